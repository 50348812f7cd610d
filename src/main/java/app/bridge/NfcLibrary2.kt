/*
 * Exposes NFC tag operations to a script runtime as a JSLibrary. createInstance wraps an optional
 * Tag in an NfcTagBridge. execute expects that bridge as its first parameter and dispatches by api
 * name to read records, write a record table, or write an application record, handing script
 * Function callbacks to the bridge. The api names are computed once per library instance into
 * fields that both getMethods and execute read, so the advertised names and the dispatch keys are
 * the same values. A short argument list raises LuaError with code 101.
 */
package app.bridge

import android.nfc.Tag
import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class NfcLibrary2 : JSLibrary() {
    /**
     * Tag string passed with every log message written by execute.
     */
    private val logTag = StringDecoder2.decode("",
        (Mix64Random.nextInt() xor 0x4ef71de5).toChar(),
        (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e5).toChar())
    /**
     * Dispatch key in execute for the readTagRecords branch; getMethods returns this same field,
     * so the listed name and the matched name cannot drift apart.
     */
    private val bindCallbacksApi =
        StringDecoder2.decodeTriple("",
            (XorShift128PlusRandom.nextInt() xor 0x8ddd976b.toInt()).toChar(),
            (RandomGenerator.nextInt() xor 0x1311a372).toChar(),
            (XorShift128PlusRandom.nextInt() xor 0x8ddd97bf.toInt()).toChar())
    private val bindTableApi =
        StringDecoder2.decode("",
            (RandomGenerator.nextInt() xor 0x1311a3cd).toChar(),
            (RandomGenerator.nextInt() xor 0x1311a351).toChar())
    private val unbindCallbackApi =
        StringDecoder2.decode("",
            (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c602).toChar(),
            (RandomGenerator.nextInt() xor 0x1311a357).toChar())

    /**
     * Computed anew on each call, unlike the method-name fields, which are fixed when the instance
     * is built.
     */
    override fun getNameSpace() = StringDecoder2.decodeTriple("",
        (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c641).toChar(),
        (Mix64Random.nextInt() xor 0x4ef71da2).toChar(),
        (XorShift128PlusRandom.nextInt() xor 0x8ddd97bf.toInt()).toChar())

    override fun getMethods() = arrayOf(
        bindCallbacksApi,
        bindTableApi,
        unbindCallbackApi
    )

    /**
     * With null or empty params the bridge gets a null tag. A first element that is not a Tag
     * throws ClassCastException. jsObject is handed to the bridge unchanged.
     */
    override fun createInstance(params: Array<out Any>?, jsObject: Long): Any {
        val tag = if (params?.isNotEmpty() == true) params[0] as Tag
        else null
        return NfcTagBridge(tag, jsObject)
    }

    override fun execute(
        api: String?,
        params: Array<out Any>?
    ): Array<Any> {
        // Null or empty params return an empty array before any dispatch. A first element that is
        // not an NfcTagBridge throws ClassCastException.
        val nfcTagBridge =
            if (params != null && params.isNotEmpty()) params[0] as NfcTagBridge
            else return arrayOf()

        // No else branch: a null or unmatched api makes no call and falls through to the
        // one-element return.
        when (api) {
            bindCallbacksApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (RandomGenerator.nextInt() xor 0x1311a367).toChar(),
                            (RandomGenerator.nextInt() xor 0x1311a35f).toChar()))
                // Layout is bridge, onRead, onError, and extra elements are ignored. For example,
                // a two-element array throws LuaError 101.
                if (params.size >= 3) {
                    val onRead = params[1] as Function
                    val onError = params[2] as Function
                    nfcTagBridge.readTagRecords(onRead, onError)
                    // Logged only after readTagRecords returns; if it throws, this log is skipped.
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decodeTriple("",
                                (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6c1).toChar(),
                                (Mix64Random.nextInt() xor 0x4ef71d7c).toChar(),
                                (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e2).toChar()))

                } else {
                    throw LuaError(StringDecoder2.decode("",
                        (XorShift128PlusRandom.nextInt() xor 0x8ddd97cc.toInt()).toChar(),
                        (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e1).toChar()), 101)
                }
            }

            bindTableApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (XorShift128PlusRandom.nextInt() xor 0x8ddd97d8.toInt()).toChar(),
                            (XorShift128PlusRandom.nextInt() xor 0x8ddd97bf.toInt()).toChar()))
                // Layout is bridge, LuaTable records, Boolean flag, onSuccess, onError. A null or
                // non-Boolean third element throws on the cast.
                if (params.size >= 5) {
                    val records = params[1] as LuaTable
                    val bindOthers = params[2] as Boolean
                    val onSuccess = params[3] as Function
                    val onError = params[4] as Function

                    nfcTagBridge.writeRecords(records, bindOthers, onSuccess, onError)
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decodeTriple("",
                                (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c678).toChar(),
                                (RandomGenerator.nextInt() xor 0x1311a37a).toChar(),
                                (RandomGenerator.nextInt() xor 0x1311a357).toChar()))

                } else {
                    throw LuaError(StringDecoder2.decode("",
                        (Mix64Random.nextInt() xor 0x4ef71d68).toChar(),
                        (XorShift128PlusRandom.nextInt() xor 0x8ddd97bd.toInt()).toChar()), 101)
                }
            }

            unbindCallbackApi -> {
                KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, logTag,
                        StringDecoder2.decode("",
                            (XorShift128PlusRandom.nextInt() xor 0x8ddd97fb.toInt()).toChar(),
                            (Mix64Random.nextInt() xor 0x4ef71d91).toChar()))
                // Layout is bridge, String id, onSuccess, onError. Four elements are the minimum,
                // so a three-element array throws LuaError 101.
                if (params.size >= 4) {
                    val id = params[1] as String
                    val onSuccess = params[2] as Function
                    val onError = params[3] as Function

                    nfcTagBridge.writeApplicationRecord(id, onSuccess, onError)
                    KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1, logTag,
                            StringDecoder2.decode("",
                                (Mix64Random.nextInt() xor 0x4ef71dd9).toChar(),
                                (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6eb).toChar()))
                } else {
                    throw LuaError(StringDecoder2.decodeTriple("",
                        (XorShift128PlusRandom.nextInt() xor 0x8ddd97cd.toInt()).toChar(),
                        (RandomGenerator.nextInt() xor 0x1311a3ac).toChar(),
                        (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e6).toChar()), 101)
                }
            }

        }

        // Every branch that completes returns this same array holding a fresh Any. It carries no
        // result data from the bridge calls.
        return arrayOf(Any())
    }
}
