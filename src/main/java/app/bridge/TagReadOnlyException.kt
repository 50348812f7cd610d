/*
 * Signals that the tag refuses writes; NfcTagBridge reports it as code 6.
 */
package app.bridge

class TagReadOnlyException : Exception("Tag is read only, can not write data to tag.")
