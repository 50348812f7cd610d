/*
 * Exposes reading and writing of NFC tags to script code through callbacks. setTag and
 * setMessages, or the two-argument constructor, store the tag and the NDEF messages already read
 * from it. readTagRecords turns those messages into result tables through NdefMessageParser and
 * RecordConverter. writeRecords and writeApplicationRecord build a new record list, which can keep
 * the records of the first stored message, and pass it to NdefTagWriter. Missing callbacks raise a
 * LuaError, caught failures go to the error callback as an errorCode/errorMessage table, and
 * success calls the success callback with a table.
 */
package app.bridge

import android.Manifest
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag

import androidx.core.content.ContextCompat

import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.js.api.KonyJSObject
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

import java.util.ArrayList

class NfcTagBridge : KonyJSObject {
    /**
     * This is the target of both write methods; when it is null they report error code 5 instead
     * of writing.
     */
    private var tag: Tag? = null
    /**
     * These are the messages already read from the tag. readTagRecords reports all their records,
     * but the write paths copy records from element 0 only, so later messages are not carried into
     * a write.
     */
    internal var messages: List<NdefMessage>? = null
    private val logTag = "JSNFCTag"

    constructor() : super()

    /**
     * Binds the bridge to the script-side handle jsObj and a tag that may be null; a null tag is
     * rejected only later, when a write method runs.
     */
    constructor(
        tag: Tag?,
        jsObj: Long
    ) : this() {
        jsHandle = jsObj
        this.tag = tag
    }

    fun setTag(tag: Tag?) {
        this.tag = tag
    }

    fun setMessages(messages: List<NdefMessage>?) {
        this.messages = messages
    }

    /**
     * Reports every record of every stored message in one success call, or stops at the first
     * message that fails to parse. For example, with two messages where the second holds an
     * unsupported record, the records already converted from the first are dropped and only the
     * error callback runs, with code 8.
     */
    fun readTagRecords(
        successCallback: Function?,
        errorCallback: Function?
    ) {
        // Both callbacks are checked first because every outcome below needs one of them; if
        // either is missing, a LuaError with code 101 is thrown to the caller instead.
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "callbacks not supplied"
            )
            throw LuaError(101, "Error", "callbacks not supplied")
        }
        // A null list is reported as error 99999, while an empty but non-null list reaches
        // notifySuccess with an empty result table.
        if (this.messages != null) {
            val dataItems = ArrayList<LuaTable>()
            val records = messages!!
            for (message in records) {
                try {
                    // An UnsupportedRecordException from the parser maps to code 8; any other
                    // exception maps to the catch-all code 99999 with the exception's message.
                    val records2 = NdefMessageParser.parse(message)
                    for (record in records2) {
                        dataItems.add(
                            RecordConverter.toLuaTable(
                                record
                            )
                        )
                    }
                } catch (e: UnsupportedRecordException) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                        2,
                        logTag,
                        "Unsupported data type"
                    )
                    notifyError(
                        errorCallback,
                        8,
                        e.message
                    )
                    return
                } catch (e2: Exception) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                        2,
                        logTag,
                        NfcManager.errorMessages[99999] as String
                    )
                    notifyError(
                        errorCallback,
                        99999,
                        e2.message
                    )
                    return
                }
            }
            // This is reached only when every message parsed; results keep message order and,
            // within each message, the parser's order.
            notifySuccess(
                successCallback,
                dataItems.toTypedArray()
            )
        } else {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "No data to read from the Tag."
            )
            notifyError(
                errorCallback,
                99999,
                "No data to read from the Tag."
            )
        }
        return
    }

    /**
     * Copies the converted record tables into one LuaTable in array order and passes it, with the
     * callback, to CommonUtil.ѡѡ0461ѡ04610461ѡѡ.
     */
    private fun notifySuccess(
        successCallback: Function,
        dataItems: Array<LuaTable>
    ) {
        val satp = LuaTable()
        for (data in dataItems) {
            satp.add(data)
        }
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(satp, successCallback)
    }

    /**
     * Every reported failure has this shape; errorMessage can be null when the caught exception
     * had no message.
     */
    private fun notifyError(
        errorCallback: Function,
        errorCode: Int,
        errorMsg: String?
    ) {
        val satp = LuaTable()
        satp.setTable("errorCode", errorCode)
        satp.setTable("errorMessage", errorMsg)
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(satp, errorCallback)
    }

    /**
     * Converts data to records, can place them after the first stored message's records, and
     * writes the combined list as one message. Checks run in a fixed order: callbacks, then NFC
     * permission (code 9), then tag presence (code 5), so a missing permission is reported even
     * when there is no tag.
     */
    fun writeRecords(
        data: LuaTable?,
        appendData: Boolean,
        successCallback: Function?,
        errorCallback: Function?
    ) {
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "callbacks not supplied"
            )
            throw LuaError(101, "Error", "callbacks not supplied")
        }
        val activity = KonyMain.getAppContext()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.NFC
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notifyError(
                errorCallback,
                9,
                NfcManager.errorMessages[Integer.valueOf(9)] as String
            )
        } else if (this.tag == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "NFC tag is null"
            )
            notifyError(
                errorCallback,
                5,
                NfcManager.errorMessages[Integer.valueOf(5)] as String
            )
        } else {
            // This is the list that gets written; it is filled only after conversion succeeds, so
            // a conversion failure never reaches the tag.
            val records = ArrayList<NdefRecord>()
            val recordsToAdd: ArrayList<NdefRecord>
            try {
                // An entry that is not a table, or whose type is not numeric, fails with a cast
                // exception and lands in the catch-all branch as 99999 rather than as code 8.
                recordsToAdd = RecordConverter.fromLuaTable(data)
            } catch (e: UnsupportedRecordException) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    2,
                    logTag,
                    "NFC unsupported data type"
                )
                notifyError(
                    errorCallback,
                    8,
                    e.message
                )
                return
            } catch (e2: Exception) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    2,
                    logTag,
                    "NFC Exception while creating data :: " + e2.message
                )
                notifyError(
                    errorCallback,
                    99999,
                    e2.message
                )
                return
            }
            // With appendData the existing records come first and the new ones follow; for
            // example, a stored message of 2 records plus 1 new record writes a 3-record message.
            // Without appendData, or with no stored message, only the new records are written.
            if (appendData && this.messages != null && !this.messages!!.isEmpty()) {
                records.addAll(this.messages!![0].records)
            }
            records.addAll(recordsToAdd)
            try {
                // The tag exceptions map to codes 7 (too large) and 6 (read-only); anything else
                // thrown while connecting or writing maps to 99999.
                NdefTagWriter.writeMessage(
                    NdefMessage(records.toTypedArray()),
                    this.tag!!
                )
            } catch (e3: TagSizeExceededException) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    2,
                    logTag,
                    "NFC Data size exceeded"
                )
                notifyError(
                    errorCallback,
                    7,
                    e3.message
                )
                return
            } catch (e4: TagReadOnlyException) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    2,
                    logTag,
                    "NFC read only card"
                )
                notifyError(
                    errorCallback,
                    6,
                    e4.message
                )
                return
            } catch (e5: Exception) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    2,
                    logTag,
                    "NFC exception while writing data ::" + e5.message
                )
                notifyError(
                    errorCallback,
                    99999,
                    e5.message
                )
                return
            }
            // Success is signalled with an empty table, since a write returns no data.
            CommonUtil.ѡѡ0461ѡ04610461ѡѡ(
                LuaTable(),
                successCallback
            )
        }
    }

    /**
     * Appends an Android application record for packageName to the tag. Unlike writeRecords, this
     * method has no permission check and no append flag: the first stored message's records are
     * always kept, and the application record goes last.
     */
    fun writeApplicationRecord(
        packageName: String,
        successCallback: Function?,
        errorCallback: Function?
    ) {
        if (successCallback == null || errorCallback == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "callbacks not supplied"
            )
            throw LuaError(101, "Error", "callbacks not supplied")
        }
        if (this.tag == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "NFC tag is null"
            )
            notifyError(
                errorCallback,
                5,
                NfcManager.errorMessages[Integer.valueOf(5)] as String
            )
            return
        }
        // This is created outside the try block, so an exception thrown here reaches the caller
        // instead of the error callback.
        val appRecord = RecordConverter.createApplicationRecord(packageName)
        val records = ArrayList<NdefRecord>()
        if (this.messages != null && !this.messages!!.isEmpty()) {
            records.addAll(this.messages!![0].records)
        }
        records.add(appRecord)
        try {
            NdefTagWriter.writeMessage(
                NdefMessage(records.toTypedArray()),
                this.tag!!
            )
        } catch (e: TagSizeExceededException) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "NFC Data size exceeded"
            )
            notifyError(
                errorCallback,
                7,
                e.message
            )
            return
        } catch (e2: TagReadOnlyException) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "NFC read only card"
            )
            notifyError(
                errorCallback,
                6,
                e2.message
            )
            return
        } catch (e3: Exception) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                2,
                logTag,
                "NFC exception while writing application record ::" + e3.message
            )
            notifyError(
                errorCallback,
                99999,
                e3.message
            )
            return
        }
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(
            LuaTable(),
            successCallback
        )
    }
}
