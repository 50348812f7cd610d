/*
 * Converts records between script-side LuaTable form and Android NdefRecord objects in both
 * directions, and also builds application records.
 */
package app.bridge

import android.nfc.NdefRecord

import com.solvavo.api.io.RawBytes
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable

import java.util.ArrayList
import java.util.Locale

object RecordConverter {

    // The names NfcManager uses for the object and for toLuaTable
    val instance = this

    fun convert(record: ParsedRecord): LuaTable = toLuaTable(record)

    /**
     * Walks the table's list part in order and builds one NdefRecord per entry; an absent or empty
     * list gives an empty result. The whole call fails on the first bad entry, such as type 103
     * without mimeType, type 103 with data that is not RawBytes, or any type outside 101 to 103.
     */
    @Throws(UnsupportedRecordException::class)
    fun fromLuaTable(dataArray: LuaTable?): ArrayList<NdefRecord> {
        val list = dataArray?.list
        val messages = ArrayList<NdefRecord>()
        if (list != null) {
            for (i in list.indices) {
                val data = list[i] as LuaTable
                val bValue = data.getTable("data")
                val record = data.getTable("type")
                // The type arrives as a Double, so 101.0 becomes 101; a non-numeric type throws a
                // cast exception rather than UnsupportedRecordException.
                val byValue: Int = (record as Double).toInt()
                // 101 text, 102 URI, 103 MIME
                when (byValue) {
                    101 ->
                        messages.add(this.createTextRecord(bValue as String))
                    102 ->
                        messages.add(this.createUriRecord(bValue as String))
                    103 -> {
                        val mimeType = data.getTable("mimeType")
                        if (mimeType == LuaNil.nil) {
                            throw UnsupportedRecordException()
                        } else if (bValue is RawBytes) {
                            val blob = bValue.byteArray
                            messages.add(this.createMimeRecord(mimeType as String, blob))
                        } else {
                            throw UnsupportedRecordException()
                        }
                    }
                    else -> throw UnsupportedRecordException()
                }
            }
        }
        return messages
    }

    private fun createTextRecord(bValue: String): NdefRecord {
        // The record is tagged with the device's current default language, so the same text can
        // encode differently under different locales.
        return NdefRecord.createTextRecord(Locale.getDefault().language, bValue)
    }

    private fun createUriRecord(bValue: String): NdefRecord {
        return NdefRecord.createUri(bValue)
    }

    private fun createMimeRecord(mimeType: String, data: ByteArray): NdefRecord {
        return NdefRecord.createMime(mimeType, data)
    }

    /**
     * The keys match those fromLuaTable reads, and mimeType is set only when the record has one.
     */
    fun toLuaTable(record: ParsedRecord): LuaTable {
        val TYPE = "type"
        val DATA = "data"
        val MIMETYPE = "mimeType"
        val satpRecord = LuaTable()
        satpRecord.setTable(TYPE, record.dataType)
        satpRecord.setTable(DATA, record.data)
        if (record.mimeType != null) {
            satpRecord.setTable(MIMETYPE, record.mimeType)
        }
        return satpRecord
    }

    fun createApplicationRecord(pkgName: String): NdefRecord {
        return NdefRecord.createApplicationRecord(pkgName)
    }

}
