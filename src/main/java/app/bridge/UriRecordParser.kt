/*
 * Decodes an NFC Forum URI record. The first payload byte selects a prefix from a fixed table, and
 * the remaining bytes are appended to it. The result is decoded as UTF-8 and passed through
 * Uri.parse. Its string form is returned in a ParsedRecord with kind code 102 and no MIME type.
 */
package app.bridge

import android.net.Uri
import android.nfc.NdefRecord

import com.solvavo.android.KonyApplication

import java.nio.charset.Charset

object UriRecordParser : NdefParser {
    // URI identifier code (first payload byte) to prefix
    private val prefixes = mapOf(
        0x00.toByte() to "",
        0x01.toByte() to "http://www.",
        0x02.toByte() to "https://www.",
        0x03.toByte() to "http://",
        0x04.toByte() to "https://",
        0x05.toByte() to "tel:",
        0x06.toByte() to "mailto:",
        0x07.toByte() to "ftp://anonymous:anonymous@",
        0x08.toByte() to "ftp://ftp.",
        0x09.toByte() to "ftps://",
        0x0A.toByte() to "sftp://",
        0x0B.toByte() to "smb://",
        0x0C.toByte() to "nfs://",
        0x0D.toByte() to "ftp://",
        0x0E.toByte() to "dav://",
        0x0F.toByte() to "news:",
        0x10.toByte() to "telnet://",
        0x11.toByte() to "imap:",
        0x12.toByte() to "rtsp://",
        0x13.toByte() to "urn:",
        0x14.toByte() to "pop:",
        0x15.toByte() to "sip:",
        0x16.toByte() to "sips:",
        0x17.toByte() to "tftp:",
        0x18.toByte() to "btspp://",
        0x19.toByte() to "btl2cap://",
        0x1A.toByte() to "btgoep://",
        0x1B.toByte() to "tcpobex://",
        0x1C.toByte() to "irdaobex://",
        0x1D.toByte() to "file://",
        0x1E.toByte() to "urn:epc:id:",
        0x1F.toByte() to "urn:epc:tag:",
        0x20.toByte() to "urn:epc:pat:",
        0x21.toByte() to "urn:epc:raw:",
        0x22.toByte() to "urn:epc:",
        0x23.toByte() to "urn:nfc:"
    )

    override fun parseRecord(record: NdefRecord): ParsedRecord {
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "URIParser", "NFC Parsing URI data ENTER")
        val payloadBytes = record.payload
        // An empty payload makes this index throw; a code absent from the table gives a null
        // prefix, which makes bytes null as well.
        val prefix = prefixes[payloadBytes[0]]
        val bytes = prefix?.toByteArray()?.plus(payloadBytes.copyOfRange(1, payloadBytes.size))

        val uri = Uri.parse(bytes?.let { String(it, Charset.forName("UTF-8")) })

        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "URIParser", "NFC Parsing URI data ENTER")

        return ParsedRecord(102, uri.toString());
    }
}
