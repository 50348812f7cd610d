/*
 * Maps the names of script-facing libraries to wrapper objects for the JavaScript VM, and each
 * wrapper builds its real library only when it is first used. buildLibraryRegistry turns a fixed
 * list of name strings into a Hashtable of ApiLibrary wrappers. Before DEBUG builds append extra
 * names, it stores the length of the base list in KonyJavaScriptVM.librariesLength. Each wrapper
 * forwards the JSLibrary calls to a delegate that getDelegate creates on demand through
 * createDelegate, which picks an implementation by comparing the interned name with the static key
 * fields. A name with no matching branch gets a null delegate; createInstance then returns null
 * and configureInstance does nothing.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * One wrapper per registered library name; the wrapper itself holds no library behaviour, only the
 * name and the lazily built delegate that every overridden call goes through.
 */
public class ApiLibrary extends JSLibrary {

    private static final String LOG_TAG = "KonyAPILibrary";
    /**
     * Every key below is compared by identity in createDelegate, so a value assigned to one of
     * these public fields at run time must be an interned string, or its branch stops matching and
     * the library gets no delegate.
     */
    public static String konyKey;
    public static String applicationKey = "application";
    public static String formClassKey = "Form";
    public static String locationKey = "location";
    public static String i18nKey = "i18n";
    public static String storeKey = "store";
    public static String netKey = "net";
    public static String themeKey = "theme";
    public static String widgetClassKey = "Widget";
    public static String globalKey = "global";
    public static String cryptoKey = "crypto";
    public static String dbKey = "db";
    public static String osKey = "os";
    public static String phoneKey = "phone";
    public static String pushKey = "push";
    public static String timerKey = "timer";
    public static String browserClassKey = "Browser";
    public static String mapClassKey = "Map";
    public static String segmentedUi2ClassKey = "SegmentedUI2";
    public static String calendarClassKey = "Calendar";
    public static String segmentedUiClassKey = "SegmentedUI";
    public static String uiKey = "ui";
    public static String accelerometerKey = "accelerometer";
    public static String cameraKey = "camera";
    public static String pickerViewClassKey = "PickerView";
    public static String tabPaneClassKey = "TabPane";
    public static String hybridKey = "hybrid";
    public static String dataGridClassKey = "DataGrid";
    public static String contactKey = "contact";
    public static String dsKey = "ds";
    public static String httpRequestClassKey = "HttpRequest";
    public static String formDataClassKey = "FormData";
    public static String cameraClassKey = "Camera";
    public static String fileSystemClassKey = "FileSystem";
    public static String fileClassKey = "File";
    public static String fileListClassKey = "FileList";
    public static String rawBytesClassKey = "RawBytes";
    public static String modulesKey = "modules";
    public static String workerKey = "worker";
    public static String flexContainerClassKey = "FlexContainer";
    public static String animationTransformClassKey = "AnimationTransform";
    public static String langKey = "lang";
    public static String servicesKey = "Services";
    public static String metricsServiceClassKey = "MetricsService";
    public static String notificationSettingsKey = "notificationsettings";
    public static String localNotificationsKey = "localnotifications";
    public static String textBox2ClassKey = "TextBox2";
    public static String imageKey = "image";
    public static String imageClassKey = "Image";
    public static String filterKey = "filter";
    public static String filterClassKey = "Filter";
    public static String mapKey = "map";
    public static String nativeContainerClassKey = "NativeContainer";
    public static String localAuthenticationKey = "localAuthentication";
    public static String ioKey = "io";
    public static String cordovaBrowserClassKey = "CordovaBrowser";
    public static String domParserClassKey = "DOMParser";
    public static String domDocumentClassKey = "DOMDocument";
    public static String uploadClassKey = "Upload";
    public static String mvcKey = "mvc";
    public static String toastClassKey = "Toast";
    public static String mediaKey = "media";
    public static String mediaClassKey = "Media";
    public static String recordClassKey = "Record";
    public static String collectionViewClassKey = "CollectionView";
    public static String forceTouchKey = "forcetouch";
    public static String wearableKey = "wearable";
    public static String bottomSheetClassKey = "BottomSheet";
    public static String paymentKey = "payment";
    public static String keychainKey = "keychain";
    public static String automationInJsContextClassKey = "AutomationInJSContext";
    public static String browserSettingsClassKey = "BrowserSettings";
    public static String image2ClassKey = "Image2";
    public static String reactNativeKey = "reactNative";
    public static String canvasClassKey = "Canvas";
    public static String imageClassifierClassKey = "ImageClassifier";
    public static String mlCameraClassKey = "MLCamera";
    public static String arRendererClassKey = "ARRenderer";
    public static String safetyNetKey = "safetynet";
    public static String gmsKey = "gms";
    /**
     * These two keys are the only ones createDelegate compares with equals rather than identity,
     * so they match even when the name string is not interned.
     */
    private static String nfcKey = "nfc";
    private static String jsNfcTagClassKey = "JSNFCTag";
    public static String automationKey = "automation";
    public static String globalClassKey = "Global";
    public static String deviceKey = "device";
    public static String widgetKey = "widget";
    public static String segmentedUiKey = "segmentedui";
    public static String alertKey = "alert";
    public static String appMenuKey = "appmenu";
    public static String checkBoxGroupKey = "checkboxgroup";
    public static String radioButtonGroupKey = "radiobuttongroup";
    public static String listBoxKey = "listbox";
    public static String pickerViewKey = "pickerview";
    public static String sliderKey = "slider";
    public static String switchKey = "switch";
    public static String dataGridKey = "datagrid";
    public static String calendarKey = "calendar";
    public static String tabPaneKey = "tabpane";
    public static String buttonKey = "button";
    public static String textBoxKey = "textbox";
    public static String textAreaKey = "textarea";
    public static String flexContainerKey = "flexcontainer";
    public static String flexScrollContainerKey = "flexscrollcontainer";
    public static String gestureKey = "gesture";
    public static String browserKey = "browser";
    /**
     * Holds the same text as mapKey, so both fields refer to the same interned string: "map"
     * matches no branch before the DEBUG block, and it gets a RegionLibrary delegate only when
     * KonyMain.DEBUG is set.
     */
    public static String mapWidgetKey = "map";
    public static String richTextKey = "richtext";
    public static String boxKey = "box";
    public static String playbackKey = "playback";
    /**
     * Same text as cameraKey, so "camera" always reaches the earlier cameraKey branch and gets a
     * MediaCacheCleaner, whether or not DEBUG is set.
     */
    public static String cameraWidgetKey = "camera";
    public static String webSocketKey = "webSocket";
    public static String pageObjectModelKey = "pageObjectModel";
    /**
     * Stays null until the first getLibraryRegistry call builds it; later calls return the same
     * table.
     */
    private static Hashtable<String,Object> classRegistry = null;
    /**
     * Set by getDelegate on first use; stays null when createDelegate finds no implementation for
     * libraryName.
     */
    public Library delegate;
    /**
     * Always the interned form of the constructor argument, which is what lets createDelegate use
     * == against the key fields.
     */
    public String libraryName;

    static {
        // Assigned during class initialisation, before any instance exists, so createDelegate and
        // buildLibraryRegistry both see "kony" here.
        konyKey = "kony";
    }

    /**
     * Interning is required: a name built at run time, for example by concatenation, would
     * otherwise fail every identity test in createDelegate and end with a null delegate. A null
     * libName fails here because intern is called on it.
     */
    public ApiLibrary(final String libName) {
        this.libraryName = libName.intern();
    }

    /**
     * Each forwarding method calls getDelegate, so the first call of any of them triggers creation
     * of the underlying library.
     */
    @Override
    public String[] getMethods() {
        return this.getDelegate().getMethods();
    }

    @Override
    public String[] getProperties() {
        // The cast needs the delegate to be a JSLibrary; getClasses, createInstance and
        // configureInstance rely on the same rule.
        return ((JSLibrary)this.getDelegate()).getProperties();
    }

    @Override
    public String getNameSpace() {
        return this.getDelegate().getNameSpace();
    }

    @Override
    public Library[] getClasses() {
        return ((JSLibrary)this.getDelegate()).getClasses();
    }

    /**
     * Returns null instead of forwarding when no delegate could be created for this name.
     */
    @Override
    public Object createInstance(final Object[] array) {
        return this.getDelegate() == null ? null : ((JSLibrary)this.getDelegate()).createInstance(array);
    }

    @Override
    public Object createInstance(final Object[] array, final long n) {
        // a key whose library is not in this program has no delegate: it makes no object
        return this.getDelegate() == null ? null : ((JSLibrary)this.getDelegate()).createInstance(array, n);
    }

    /**
     * Silently does nothing when this name has no delegate.
     */
    @Override
    public void configureInstance(final Object o) {
        if (this.getDelegate() != null) {
            ((JSLibrary)this.getDelegate()).configureInstance(o);
        }
    }

    /**
     * Passes the interned form of the method name, so names equal in content reach the delegate as
     * the same String object.
     */
    @Override
    public Object[] execute(final String method, final Object[] array) {
        return this.getDelegate().execute(method.intern(), array);
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once a delegate exists. A
     * null result from createDelegate is not stored as a success, so each later call for an
     * unmatched name runs createDelegate again and logs the failure again.
     */
    public Library getDelegate() {
        if (this.delegate == null) {
            synchronized (this) {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
            }
        }
        return this.delegate;
    }

    /**
     * Chooses the implementation by name through one branch per supported key, and returns null
     * after logging when no branch fits. Registered names with no branch, such as "location" or
     * "net", therefore yield a null delegate.
     */
    public Library createDelegate() {
        // Library names are interned, so most keys are compared by identity
        if (this.libraryName == konyKey) {
            return new KonyNativeBridge();
        } else if (this.libraryName == applicationKey) {
            return new TextConstants();
        } else if (this.libraryName == i18nKey) {
            return new LocaleLibrary(KonyMain.getAppContext());
        } else if (this.libraryName == storeKey) {
            return new KonyBridgeLibrary2();
        } else if (this.libraryName == themeKey) {
            return new FormLibrary();
        } else if (this.libraryName == timerKey) {
            return new TimerLibrary();
        } else if (this.libraryName == accelerometerKey) {
            return new JsFunctionLibrary();
        } else if (this.libraryName == cameraKey) {
            return new MediaCacheCleaner();
        } else if (this.libraryName == httpRequestClassKey) {
            return new LuaBridgeLibrary2();
        } else if (this.libraryName == formDataClassKey) {
            return new StorageLibrary();
        } else if (this.libraryName == cameraClassKey) {
            return new MainThreadLibrary();
        } else if (this.libraryName == fileSystemClassKey) {
            return new LuaBridgeLibrary();
        } else if (this.libraryName == fileClassKey) {
            return new FileLibrary();
        } else if (this.libraryName == rawBytesClassKey) {
            return new RawBytesLibrary();
        } else if (this.libraryName == workerKey) {
            return new WorkerLibrary();
        } else if (this.libraryName == langKey) {
            return new UncaughtHandlerLibrary();
        } else if (this.libraryName == metricsServiceClassKey) {
            return new JsBridgeLibrary2();
        } else if (this.libraryName == imageKey) {
            return new RectLibrary();
        } else if (this.libraryName == imageClassKey) {
            return new ImageLibrary();
        } else if (this.libraryName == domParserClassKey) {
            return new KonyLibraryBridge();
        } else if (this.libraryName == domDocumentClassKey) {
            return new LocationLibrary();
        } else if (this.libraryName == keychainKey) {
            return new KonyLibraryBridge2(KonyMain.getAppContext());
        } else if (this.libraryName == automationInJsContextClassKey) {
            return new AutomationLibrary();
        } else if (this.libraryName == animationTransformClassKey) {
            return new JsBridgeLibrary3();
        } else if (this.libraryName == arRendererClassKey) {
            return new LuaTableListLibrary();
        } else if (this.libraryName == reactNativeKey) {
            return new ReactNativeBridge();
        } else if(this.libraryName.equals(nfcKey)) {
            return new NfcLibrary();
        } else if(this.libraryName.equals(jsNfcTagClassKey)) {
            return new NfcLibrary2();
        } else if(KonyMain.DEBUG) {
            if (this.libraryName == automationKey) {
                return new AutomationLib();
            } else if (this.libraryName == appMenuKey) {
                return new AutomationAlertLibrary();
            } else if (this.libraryName == mapWidgetKey) {
                return new RegionLibrary();
            } else if (this.libraryName == playbackKey) {
                return new TableBridgeLibrary();
            } else if (this.libraryName == webSocketKey) {
                return new NativeLuaBridge();
            } else if (this.libraryName == pageObjectModelKey) {
                return new TableLibrary();
            }
        } else {
            // Non-DEBUG failure path; it logs at level 1 with the same message as the DEBUG
            // fall-through below.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "KonyAPILibrary", "Initializing " + this.libraryName + " library failed");
            return null;
        }
        // Reached only in DEBUG builds, when the name matches none of the DEBUG branches either;
        // for example "ui" is logged here and gets null.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "KonyAPILibrary", "Initializing " + this.libraryName + " library failed");
        return null;
    }

    /**
     * Builds the table on the first call and returns the cached one on every later call, so
     * librariesLength is set as a side effect of that first call.
     */
    public static Hashtable<String, Object> getLibraryRegistry() {
        if (classRegistry == null) {
            classRegistry = buildLibraryRegistry();
        }
        return classRegistry;
    }

    /**
     * Registers a fresh ApiLibrary for every base name, and in DEBUG builds for the extra names
     * too. No delegate is created here; each stays unbuilt until its wrapper is first used.
     */
    private static Hashtable<String, Object> buildLibraryRegistry() {
        final ArrayList list = new ArrayList();
        list.addAll(Arrays.asList(new String[]{
                ApiLibrary.konyKey,
                ApiLibrary.applicationKey,
                ApiLibrary.formClassKey,
                ApiLibrary.locationKey,
                ApiLibrary.i18nKey,
                ApiLibrary.storeKey,
                ApiLibrary.netKey,
                ApiLibrary.themeKey,
                ApiLibrary.widgetClassKey,
                ApiLibrary.globalKey,
                ApiLibrary.cryptoKey,
                ApiLibrary.dbKey,
                ApiLibrary.osKey,
                ApiLibrary.phoneKey,
                ApiLibrary.pushKey,
                ApiLibrary.timerKey,
                ApiLibrary.browserClassKey,
                ApiLibrary.mapClassKey,
                ApiLibrary.segmentedUi2ClassKey,
                ApiLibrary.calendarClassKey,
                ApiLibrary.segmentedUiClassKey,
                ApiLibrary.uiKey,
                ApiLibrary.accelerometerKey,
                ApiLibrary.cameraKey,
                ApiLibrary.pickerViewClassKey,
                ApiLibrary.tabPaneClassKey,
                ApiLibrary.hybridKey,
                ApiLibrary.dataGridClassKey,
                ApiLibrary.contactKey,
                ApiLibrary.dsKey,
                ApiLibrary.httpRequestClassKey,
                ApiLibrary.formDataClassKey,
                ApiLibrary.cameraClassKey,
                ApiLibrary.fileSystemClassKey,
                ApiLibrary.fileClassKey,
                ApiLibrary.fileListClassKey,
                ApiLibrary.rawBytesClassKey,
                ApiLibrary.modulesKey,
                ApiLibrary.workerKey,
                ApiLibrary.flexContainerClassKey,
                ApiLibrary.animationTransformClassKey,
                ApiLibrary.langKey,
                ApiLibrary.servicesKey,
                ApiLibrary.metricsServiceClassKey,
                ApiLibrary.notificationSettingsKey,
                ApiLibrary.localNotificationsKey,
                ApiLibrary.textBox2ClassKey,
                ApiLibrary.imageKey,
                ApiLibrary.imageClassKey,
                ApiLibrary.filterKey,
                ApiLibrary.filterClassKey,
                ApiLibrary.mapKey,
                ApiLibrary.nativeContainerClassKey,
                ApiLibrary.localAuthenticationKey,
                ApiLibrary.ioKey,
                ApiLibrary.cordovaBrowserClassKey,
                ApiLibrary.domParserClassKey,
                ApiLibrary.domDocumentClassKey,
                ApiLibrary.uploadClassKey,
                ApiLibrary.mvcKey,
                ApiLibrary.toastClassKey,
                ApiLibrary.mediaKey,
                ApiLibrary.mediaClassKey,
                ApiLibrary.recordClassKey,
                ApiLibrary.collectionViewClassKey,
                ApiLibrary.forceTouchKey,
                ApiLibrary.wearableKey,
                ApiLibrary.bottomSheetClassKey,
                ApiLibrary.paymentKey,
                ApiLibrary.keychainKey,
                ApiLibrary.automationInJsContextClassKey,
                ApiLibrary.browserSettingsClassKey,
                ApiLibrary.image2ClassKey,
                ApiLibrary.reactNativeKey,
                ApiLibrary.canvasClassKey,
                ApiLibrary.imageClassifierClassKey,
                ApiLibrary.mlCameraClassKey,
                ApiLibrary.arRendererClassKey,
                ApiLibrary.safetyNetKey,
                ApiLibrary.gmsKey,
                ApiLibrary.nfcKey,
                ApiLibrary.jsNfcTagClassKey}));
        // Recorded before the DEBUG names are appended, so this count covers only the base list,
        // even in DEBUG builds where the list grows afterwards.
        KonyJavaScriptVM.librariesLength = list.size();
        // In DEBUG builds the base count is logged at level 0, and the extra names are placed
        // after the base names in the list.
        if (KonyMain.DEBUG) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,"KonyAPILibrary", "api libs length: " + KonyJavaScriptVM.librariesLength);
            // "map" and "camera" in this list repeat base names, so in DEBUG builds the final
            // table holds two fewer entries than list.size().
            list.addAll(Arrays.asList(new String[]{
                    automationKey,
                    globalClassKey,
                    deviceKey,
                    widgetKey,
                    segmentedUiKey,
                    alertKey,
                    appMenuKey,
                    checkBoxGroupKey,
                    radioButtonGroupKey,
                    listBoxKey,
                    pickerViewKey,
                    sliderKey,
                    switchKey,
                    dataGridKey,
                    calendarKey,
                    tabPaneKey,
                    buttonKey,
                    textBoxKey,
                    textAreaKey,
                    flexContainerKey,
                    flexScrollContainerKey,
                    gestureKey,
                    browserKey,
                    mapWidgetKey,
                    richTextKey,
                    boxKey,
                    playbackKey,
                    cameraWidgetKey,
                    webSocketKey,
                    pageObjectModelKey}));
        }
        final Hashtable<String,Object>hashtable = new Hashtable<String, Object>();
        // Puts one new wrapper per list element. A repeated name replaces the earlier wrapper with
        // an equivalent one of the same name, so the table still holds one wrapper per distinct
        // name.
        for (int i = 0; i < list.size(); ++i) {
            hashtable.put((String) list.get(i), new ApiLibrary((String) list.get(i)));
        }
        return hashtable;
    }
}
