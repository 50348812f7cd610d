package app.bridge

import android.nfc.Tag
import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class NfcLibrary2 : JSLibrary() {
    private val logTag = StringDecoder2.decode("",
        (SaltSource.value() xor 0x4ef71de5).toChar(),
        (SeedSource.value() xor 0x5d60c6e5).toChar())
    private val bindCallbacksApi =
        StringDecoder2.decodeTriple("",
            (MaskSource.value() xor 0x8ddd976b.toInt()).toChar(),
            (PadSource.value() xor 0x1311a372).toChar(),
            (MaskSource.value() xor 0x8ddd97bf.toInt()).toChar())
    private val bindTableApi =
        StringDecoder2.decode("",
            (PadSource.value() xor 0x1311a3cd).toChar(),
            (PadSource.value() xor 0x1311a351).toChar())
    private val unbindCallbackApi =
        StringDecoder2.decode("",
            (SeedSource.value() xor 0x5d60c602).toChar(),
            (PadSource.value() xor 0x1311a357).toChar())

    override fun getNameSpace() = StringDecoder2.decodeTriple("",
        (SeedSource.value() xor 0x5d60c641).toChar(),
        (SaltSource.value() xor 0x4ef71da2).toChar(),
        (MaskSource.value() xor 0x8ddd97bf.toInt()).toChar())

    override fun getMethods() = arrayOf(
        bindCallbacksApi,
        bindTableApi,
        unbindCallbackApi
    )

    override fun createInstance(params: Array<out Any>?, jsObject: Long): Any {
        val tag = if (params?.isNotEmpty() == true) params[0] as Tag
        else null
        return NfcTagBridge(tag, jsObject)
    }

    override fun execute(
        api: String?,
        params: Array<out Any>?
    ): Array<Any> {
        val nfcTagBridge =
            if (params != null && params.isNotEmpty()) params[0] as NfcTagBridge
            else return arrayOf()

        when (api) {
            bindCallbacksApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (PadSource.value() xor 0x1311a367).toChar(),
                            (PadSource.value() xor 0x1311a35f).toChar()))
                if (params.size >= 3) {
                    val onRead = params[1] as Function
                    val onError = params[2] as Function
                    nfcTagBridge.readTagRecords(onRead, onError)
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decodeTriple("",
                                (SeedSource.value() xor 0x5d60c6c1).toChar(),
                                (SaltSource.value() xor 0x4ef71d7c).toChar(),
                                (SeedSource.value() xor 0x5d60c6e2).toChar()))

                } else {
                    throw LuaError(StringDecoder2.decode("",
                        (MaskSource.value() xor 0x8ddd97cc.toInt()).toChar(),
                        (SeedSource.value() xor 0x5d60c6e1).toChar()), 101)
                }
            }

            bindTableApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (MaskSource.value() xor 0x8ddd97d8.toInt()).toChar(),
                            (MaskSource.value() xor 0x8ddd97bf.toInt()).toChar()))
                if (params.size >= 5) {
                    val records = params[1] as LuaTable
                    val bindOthers = params[2] as Boolean
                    val onSuccess = params[3] as Function
                    val onError = params[4] as Function

                    nfcTagBridge.writeRecords(records, bindOthers, onSuccess, onError)
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decodeTriple("",
                                (SeedSource.value() xor 0x5d60c678).toChar(),
                                (PadSource.value() xor 0x1311a37a).toChar(),
                                (PadSource.value() xor 0x1311a357).toChar()))

                } else {
                    throw LuaError(StringDecoder2.decode("",
                        (SaltSource.value() xor 0x4ef71d68).toChar(),
                        (MaskSource.value() xor 0x8ddd97bd.toInt()).toChar()), 101)
                }
            }

            unbindCallbackApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (MaskSource.value() xor 0x8ddd97fb.toInt()).toChar(),
                            (SaltSource.value() xor 0x4ef71d91).toChar()))
                if (params.size >= 4) {
                    val id = params[1] as String
                    val onSuccess = params[2] as Function
                    val onError = params[3] as Function

                    nfcTagBridge.writeApplicationRecord(id, onSuccess, onError)
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decode("",
                                (SaltSource.value() xor 0x4ef71dd9).toChar(),
                                (SeedSource.value() xor 0x5d60c6eb).toChar()))
                } else {
                    throw LuaError(StringDecoder2.decodeTriple("",
                        (MaskSource.value() xor 0x8ddd97cd.toInt()).toChar(),
                        (PadSource.value() xor 0x1311a3ac).toChar(),
                        (SeedSource.value() xor 0x5d60c6e6).toChar()), 101)
                }
            }

        }

        return arrayOf(Any())
    }
}
