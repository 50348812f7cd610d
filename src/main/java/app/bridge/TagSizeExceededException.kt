/*
 * Signals an oversized message; its text includes the tag's maximum size in bytes.
 */
package app.bridge

class TagSizeExceededException(tagSize: Int) :
    Exception(String.format("Tag memory size exceeded. Tag size:%d.", tagSize))
