/*
 * Decodes an NDEF text record's payload into a String and returns it in a ParsedRecord tagged 101.
 * An empty payload yields an empty string.
 */
package app.bridge

import android.nfc.NdefRecord
import com.solvavo.android.KonyApplication
import java.nio.charset.Charset

object TextNdefParser : NdefParser {

    override fun parseRecord(record: NdefRecord): ParsedRecord {
        KonyApplication.getKonyLoggerInstance()
            .ь044C044C044C044Cь044Cь(1, "TextParser", "NFC Parsing text data ENTER")
        val payload = record.payload
        val text = if (payload.isEmpty()) {
            ""
        } else {
            // Status byte: bit 7 selects the encoding, the low six bits hold the language code length
            val textEncoding =
                if ((payload[0].toInt() and 0x80) == 0) "UTF-8" else "UTF-16"

            // For example, a status byte of 0x02 gives a language length of 2, so the text starts
            // at byte 3.
            val languageCodeLength = payload[0].toInt() and 0x3F
            val charset = Charset.forName(textEncoding)
            // The clamp keeps the offset in range. A 3-byte payload that claims a language length
            // of 5 gets offset 3, which yields empty text instead of an exception.
            val textOffset = minOf(languageCodeLength + 1, payload.size)
            String(
                payload,
                textOffset,
                payload.size - textOffset,
                charset
            )
        }
        KonyApplication.getKonyLoggerInstance()
            .ь044C044C044C044Cь044Cь(1, "TextParser", "NFC Parsing text data EXIT")
        return ParsedRecord(101, text)
    }
}
