/*
 * Bridges Android NFC tag discovery to script callbacks. startScan stores a found-callback and an
 * error-callback taken from the script arguments, marks a scan as running and schedules a timeout.
 * onResume turns foreground dispatch on and onPause turns it off, using the PendingIntent built in
 * onCreate, so tag intents reach onNewIntent while the activity is in front. handleIntent wraps
 * each discovered Tag as a script-side NfcTagBridge and passes it to the found-callback, or sends
 * an error table to the error-callback. resetScanState cancels the timer and clears the callbacks
 * and the running flag; onCreate must run before onResume, and startScan before any tag is
 * reported.
 */
package app.bridge

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable
import com.solvavo.vmintf.KonyJSVM

object NfcManager : KonyActivityLifeCycleListener() {

    // The name its callers use for the object (NfcLibrary, AppLaunchHandler in Java)
    @JvmField
    val instance = this

    /**
     * Codes thrown with LuaError when a script call cannot go ahead, kept apart from the scan
     * result codes below.
     */
    const val ERROR_CALLBACK_NULL = 101
    const val ERROR_INVALID_ARGUMENT = 102
    const val ERROR_UNSUPPORTED = 103
    const val ERROR_STATE = 104

    /**
     * Codes sent as errorCode in the table given to the error callback; errorMessages returns null
     * for any code that has no entry in the map.
     */
    const val SCAN_TIMEOUT = 1
    const val SCAN_CANCELLED = 2
    const val SCAN_TERMINATED = 3
    const val TAG_NOT_SUPPORTED = 4
    const val NO_TAG = 5
    const val ERROR_TAG_READ_FAILED = 6
    const val ERROR_TAG_WRITE_FAILED = 7
    const val ERROR_TAG_LOST = 8
    const val PERMISSION_MISSING = 9
    const val NFC_DISABLED = 10
    const val UNKNOWN_ERROR = 99999

    private val logTag = "VoltMXNFCManager"

    /**
     * Set by startScan and cleared together by resetScanState; the intent handler and the timeout
     * task both read them.
     */
    private var tagFoundCallback: Function? = null
    private var errorCallback: Function? = null
    private var isScanInProgress = false
    /**
     * Defaults to one minute; a scanTimeOut passed to startScan replaces it and stays for later
     * scans, since nothing restores the default.
     */
    private var scanTimeoutMillis = 60000L

    /**
     * When true, a found tag leaves the scan running until stopScan or the timeout; when false,
     * handleIntent ends the scan after the first handled intent. Like the timeout, the value set
     * by one startScan carries over to later scans.
     */
    private var continuousScan = true

    private val scanContinuouslyKey = "scanContinuously"
    private val scanTimeOutKey = "scanTimeOut"

    internal val errorMessages: Map<Int, String> = mapOf(
            SCAN_TIMEOUT to "Scan time out",
            SCAN_CANCELLED to "Scan cancelled by user",
            SCAN_TERMINATED to "Scan terminated",
            TAG_NOT_SUPPORTED to "The tag is not supported.",
            NO_TAG to "No Tag available to read.",
            UNKNOWN_ERROR to "NFC Unknown Error while read or write operation",
            PERMISSION_MISSING to "NFC permission is not added to manifest",
            NFC_DISABLED to "NFC is not enabled from settings"
    )

    // Created in onCreate, used for foreground dispatch in onResume
    private lateinit var pendingIntent: PendingIntent

    const val ERROR_CODE_KEY = "errorCode"
    const val ERROR_MESSAGE_KEY = "errorMessage"

    /**
     * True when the device has an NFC adapter at all, whether or not NFC is switched on.
     */
    fun isNfcAvailable(): Boolean {
        return NfcAdapter.getDefaultAdapter(KonyMain.getAppContext()) != null
    }

    /**
     * Parses every NDEF message in the intent into records and converts each record to a LuaTable,
     * flattening all messages into one array. It returns null when the intent has no messages
     * extra, and an empty array when the messages hold no records.
     */
    fun getNdefMessages(intent: Intent): Array<LuaTable>? {
        val rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        if (rawMsgs == null) {
            return null
        }
        // An element that is not an NdefMessage throws ClassCastException here.
        val ndefMessages = rawMsgs.map { it 
            as NdefMessage }
        val records = mutableListOf<LuaTable>()
        for (msg in ndefMessages) {
            val parsedRecords = NdefMessageParser.instance.parse(msg)
            parsedRecords.forEach { record ->
                records += RecordConverter.instance.convert(record)
            }

        }
        return records.toTypedArray()
    }

    fun getErrorMessages(): Map<Int, String> {
        return errorMessages
    }

    // Runs when no scan result arrived within scanTimeoutMillis
    private val scanTimeoutTask = Runnable {
        onScanTimeout()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                "VoltMXNFCManager onNewIntent called")
        handleIntent(intent)
    }

    /**
     * Handles both the NDEF-discovered and tag-discovered actions, whose filters are registered in
     * onResume; any other action, or a null intent, is ignored.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                    "VoltMXNFCManager ACTION_NDEF_DISCOVERED")
            val rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (rawMsgs != null) {
                // In this branch the tag is only read when a messages extra exists; an NDEF intent
                // without one skips straight to the single-shot reset below.
                intent.getParcelableExtra<Tag?>(NfcAdapter.EXTRA_TAG)?.let {
                    val nfcTag = wrapTag(it)
                    val ndefMessages = rawMsgs.map { it as NdefMessage }
                    nfcTag.messages = ndefMessages
                    // Outside a scan the wrapped tag is dropped, but the object is still created.
                    if (isScanInProgress) {
                        if (tagFoundCallback == null) {
                            resetScanState()
                            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                                    "NFC tag found callback is null")
                            throw LuaError(ERROR_CALLBACK_NULL, "Error", "tagFoundCallback is NULL")
                        }
                        notifyTagFound(arrayOf(nfcTag))
                    }
                } ?: let {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                            "NFC tag is null")
                    notifyError(NO_TAG, errorMessages[NO_TAG])
                    return
                }
            }
            if (!continuousScan) {
                resetScanState()
            }
        } else if (intent != null && NfcAdapter.ACTION_TAG_DISCOVERED == intent.action) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                    "VoltMXNFCManager ACTION_TAG_DISCOVERED")
            // API 33 and later use the typed getter; older versions use the deprecated untyped
            // one.
            val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            }
            tag?.let {
                val nfcTag = wrapTag(it)
                val rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                if (rawMsgs != null) {
                    val ndefMessages = rawMsgs.map { it as NdefMessage }
                    nfcTag.messages = ndefMessages
                }
                if (isScanInProgress) {
                    if (tagFoundCallback == null) {
                        resetScanState()
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                                "NFC tag found callback is null")
                        throw LuaError(ERROR_CALLBACK_NULL, "Error", "tagFoundCallback is NULL")
                    }
                    notifyTagFound(arrayOf(nfcTag))
                }
            } ?: run {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                        "NFC tag is null")
                notifyError(NO_TAG, errorMessages[NO_TAG])
                return
            }
            if (!continuousScan) {
                resetScanState()
            }
        }
    }

    /**
     * Cancels the timer first, so a pending timeout cannot fire after the callbacks are cleared.
     */
    private fun resetScanState() {
        cancelTimeout()
        isScanInProgress = false
        tagFoundCallback = null
        errorCallback = null
    }

    /**
     * Expects params as [config table, found callback, error callback]; for example
     * {scanContinuously=false, scanTimeOut=5000} ends the scan after one tag or after five
     * seconds. While a scan is running, a second call returns without replacing the callbacks.
     */
    fun startScan(params: Array<Any?>?) {
        if (isScanInProgress) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                    "VoltMXNFCManager scan already in-progress")
            return
        }
        if (params?.isEmpty() == true) {
            throw LuaError(ERROR_CALLBACK_NULL, "Error", "callbacks not supplied")
        }

        val configParams: LuaTable = params?.get(0) as LuaTable
        val continuousScanVal = configParams.getTable(scanContinuouslyKey)
        if (continuousScanVal != LuaNil.nil) {
            continuousScan = continuousScanVal as Boolean
        }
        val scanTimeoutVal = configParams.getTable(scanTimeOutKey)
        // Only a Double is accepted; for example 5000.0 becomes 5000 ms, and values of any other
        // type keep the previous timeout.
        if (scanTimeoutVal != LuaNil.nil && scanTimeoutVal is Double) {
            scanTimeoutMillis = scanTimeoutVal.toLong()
        }

        tagFoundCallback = params?.get(1) as Function
        errorCallback = params?.get(2) as Function

        // The callbacks are stored before this check so NFC_DISABLED can reach the error callback;
        // the scan is not marked running and no timer starts.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        if (nfcAdapter == null || !nfcAdapter.isEnabled) {
            notifyError(NFC_DISABLED, errorMessages[NFC_DISABLED])
            return
        }
        isScanInProgress = true
        scheduleTimeout()
    }

    // Another name of stopScan (NfcLibrary)
    fun stop() = stopScan()

    /**
     * Calling this when no scan is running only logs and changes nothing.
     */
    fun stopScan() {
        if (isScanInProgress) {
            resetScanState()
        } else {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                    "NFC no scan in progress to stop, stop request is ignored.")
        }
    }

    private fun scheduleTimeout() {
        KonyMain.scheduleTimer(scanTimeoutTask, null, scanTimeoutMillis)
    }

    private fun cancelTimeout() {
        KonyMain.removeTimer(scanTimeoutTask, null)
    }

    /**
     * Collects the wrapped tags into one LuaTable list and hands it, with tagFoundCallback, to
     * CommonUtil.ѡѡ0461ѡ04610461ѡѡ.
     */
    private fun notifyTagFound(nfcTags: Array<NfcTagBridge>) {
        val nfcTagsList: LuaTable = LuaTable()
        nfcTags.forEach { nfcTag ->
            nfcTagsList.add(nfcTag)
        }
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(nfcTagsList, tagFoundCallback)
    }

    /**
     * For NFC_DISABLED the table is {errorCode=10, errorMessage="NFC is not enabled from
     * settings"}, handed with errorCallback to the same CommonUtil method.
     */
    private fun notifyError(errorCode: Int, errorMsg: String?) {
        val errorObj: LuaTable = LuaTable().apply {
            setTable(ERROR_CODE_KEY, errorCode)
            setTable(ERROR_MESSAGE_KEY, errorMsg)
        }
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(errorObj, errorCallback)
    }

    /**
     * Creates a voltmx.nfc.JSNFCTag script object with the Tag as its only constructor argument,
     * then casts it to NfcTagBridge.
     */
    private fun wrapTag(tag: Tag): NfcTagBridge {
        val nfcTag = KonyJSVM.createJSObject("voltmx.nfc.JSNFCTag", arrayOf(tag))
        return nfcTag as NfcTagBridge
    }

    /**
     * The lifecycle hooks below run only while this object is registered with
     * KonyLifecycleDispatcher.
     */
    fun registerLifecycle() {
        KonyLifecycleDispatcher.addListener(this)
    }

    fun unregisterLifecycle() {
        KonyLifecycleDispatcher.removeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Targets the current activity class with SINGLE_TOP, so a tag delivered through the
        // PendingIntent reuses the running activity and arrives in onNewIntent.
        val intent: Intent = Intent(KonyMain.getAppContext(),
                KonyMain.getActContext()::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                "VoltMXNFCManager on onCrate called")
        // From API 31 a mutability flag is required; it must be mutable so the system can add the
        // tag extras to the intent.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(KonyMain.getAppContext(), 0, intent,
                    PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(KonyMain.getAppContext(), 0, intent, 0)
        }
    }

    /**
     * Android requires foreground dispatch to be disabled before the activity leaves the
     * foreground; a device without an adapter skips this.
     */
    override fun onPause() {
        super.onPause()
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                "VoltMXNFCManager on Pause called")
        val nfcAdapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        nfcAdapter?.let {
            it.disableForegroundDispatch((KonyMain.getActContext() 
                    as Activity))
        }
    }

    override fun onResume() {
        super.onResume()
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag,
                "VoltMXNFCManager on Resume called")
        val ndefFilter = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        try {
            ndefFilter.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                    "Error while adding NFC Intent filter")
            throw RuntimeException("Error while adding NFC Intent filter", e)
        }
        val tagFilter = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        val nfcAdapter = NfcAdapter.getDefaultAdapter(KonyMain.getAppContext())
        // Passing both filters with no tech lists routes NDEF and plain tag discoveries to this
        // activity while it is resumed.
        nfcAdapter?.let {
            it.enableForegroundDispatch((KonyMain.getActContext() 
                    as Activity),
                    pendingIntent,
                    arrayOf<IntentFilter>(ndefFilter, tagFilter),
                    null)
        }
    }

    /**
     * Runs when the timer fires; it sends SCAN_TIMEOUT before resetting, because resetScanState
     * clears errorCallback. Without an error callback it throws instead.
     */
    private fun onScanTimeout() {
        if (errorCallback != null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                    "NFC scan time out")
            notifyError(SCAN_TIMEOUT, errorMessages[SCAN_TIMEOUT])
            resetScanState()
        } else {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag,
                    "erro callback not supplied")
            throw LuaError(ERROR_CALLBACK_NULL, "Error", "errorCallback is NULL")
        }
    }
}
