/*
 * Common contract for turning one NDEF record into a parsed value.
 */
package app.bridge

import android.nfc.NdefRecord

interface NdefParser {
    fun parseRecord(record: NdefRecord): Any
}
