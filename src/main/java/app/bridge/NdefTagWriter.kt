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
        val messageSize = message.toByteArray().size
        val ndef = Ndef.get(tag)
        if (ndef != null) {
            ndef.connect()
            if (!ndef.isWritable) {
                throw TagReadOnlyException()
            } else if (messageSize > ndef.maxSize) {
                throw TagSizeExceededException(ndef.maxSize)
            } else {
                ndef.writeNdefMessage(message)
            }
        } else {
            throw Exception("Unknown error")
        }
    }
}
