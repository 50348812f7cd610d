/*
 * Holds one decoded record: a kind code, its value, and an optional MIME type.
 */
package app.bridge

data class ParsedRecord(
    val dataType: Int,
    val data: Any,
    val mimeType: String? = null
)
