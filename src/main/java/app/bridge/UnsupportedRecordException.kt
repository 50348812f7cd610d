/*
 * Signals a record of an unsupported type; NfcTagBridge reports it as code 8.
 */
package app.bridge

class UnsupportedRecordException : Exception("One or more input records invalid, data type not supported")
