/*
 * Turns an NFC NDEF media record into a ParsedRecord tagged 103. The record holds a script-side
 * RawBytes object built around the payload, together with the record's MIME type.
 */
package app.bridge

import android.nfc.NdefRecord
import com.solvavo.android.KonyApplication
import com.solvavo.vmintf.KonyJSVM

object MediaNdefParser : NdefParser {

    override fun parseRecord(record: NdefRecord): ParsedRecord {
        KonyApplication.getKonyLoggerInstance()
            .ь044C044C044C044Cь044Cь(1, "MediaParser", "NFC Parsing Media data ENTER")
        val rawBytesObject = KonyJSVM.createJSObject(
            "voltmx.types.RawBytes",
            arrayOf<Any>(record.payload)
        )
        // This is null when the record carries no MIME type.
        val mimeType = record.toMimeType()
        KonyApplication.getKonyLoggerInstance()
            .ь044C044C044C044Cь044Cь(1, "MediaParser", "NFC Parsing Media data EXIT")
        return ParsedRecord(103, rawBytesObject, mimeType)
    }
}
