/*
 * Writes one NDEF message to a tag, throwing typed exceptions for read-only or too-small tags and
 * closing the connection once it is open.
 */
package app.bridge

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef

object NdefTagWriter {
    @Throws(TagSizeExceededException::class, TagReadOnlyException::class, Exception::class)
    fun writeMessage(
        message: NdefMessage,
        tag: Tag
    ) {
        // The serialized byte length is compared with ndef.maxSize; for example, 200 bytes against
        // 137 throws TagSizeExceededException(137).
        val messageSize = message.toByteArray().size
        val ndef = Ndef.get(tag)
        if (ndef != null) {
            ndef.connect()
            try {
                if (!ndef.isWritable) {
                    throw TagReadOnlyException()
                } else if (messageSize > ndef.maxSize) {
                    throw TagSizeExceededException(ndef.maxSize)
                } else {
                    ndef.writeNdefMessage(message)
                }
            } finally {
                ndef.close()
            }
        } else {
            throw Exception("Unknown error")
        }
    }
}
