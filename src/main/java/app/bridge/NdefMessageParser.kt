/*
 * Turns an NDEF message into a list of ParsedRecord values, keeping message order. Each record
 * goes to a parser chosen by its TNF and type: well-known text and URI records, and every MIME
 * media record. Well-known records of any other type are skipped without error.
 */
package app.bridge

import android.nfc.NdefMessage
import android.nfc.NdefRecord

object NdefMessageParser {
    // The name NfcManager uses for the object
    val instance = this

    @Throws(UnsupportedRecordException::class)
    fun parse(message: NdefMessage): ArrayList<ParsedRecord> {
        val returnList = ArrayList<ParsedRecord>()
        val records = message.records

        for (record in records) {
            val recordTnf = record.tnf
            if (recordTnf == NdefRecord.TNF_WELL_KNOWN) {
                if (record.type.contentEquals(NdefRecord.RTD_TEXT)) {
                    /* Type TXT */
                    returnList.add(TextNdefParser.parseRecord(record));
                } else if (record.type.contentEquals(NdefRecord.RTD_URI)) {
                    /* Type URI */
                    returnList.add(UriRecordParser.parseRecord(record));
                }
            } else if (recordTnf == NdefRecord.TNF_MIME_MEDIA) {
                /* Type MIME */
                returnList.add(MediaNdefParser.parseRecord(record));
            } else {
                // Any other TNF aborts the whole parse, so records already decoded are discarded
                // along with it.
                throw UnsupportedRecordException();
            }
        }
        return returnList
    }
}
