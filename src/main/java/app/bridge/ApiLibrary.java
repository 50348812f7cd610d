package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class ApiLibrary extends JSLibrary {

    private static final String LOG_TAG = "KonyAPILibrary";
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
    public static String mapWidgetKey = "map";
    public static String richTextKey = "richtext";
    public static String boxKey = "box";
    public static String playbackKey = "playback";
    public static String cameraWidgetKey = "camera";
    public static String webSocketKey = "webSocket";
    public static String pageObjectModelKey = "pageObjectModel";
    private static Hashtable<String,Object> classRegistry = null;
    public Library delegate;
    public String libraryName;

    static {
        konyKey = "kony";
    }

    public ApiLibrary(final String libName) {
        this.libraryName = ((String)libName).intern();
    }

    @Override
    public String[] getMethods() {
        return this.delegate.getMethods();
    }

    @Override
    public String[] getProperties() {
        return ((JSLibrary)this.delegate).getProperties();
    }

    @Override
    public String getNameSpace() {
        return this.delegate.getNameSpace();
    }

    @Override
    public Library[] getClasses() {
        return ((JSLibrary)this.delegate).getClasses();
    }

    @Override
    public Object createInstance(final Object[] array) {
        return ((JSLibrary)this.getDelegate()).createInstance(array);
    }

    @Override
    public Object createInstance(final Object[] array, final long n) {
        return ((JSLibrary)this.getDelegate()).createInstance(array, n);
    }

    @Override
    public void configureInstance(final Object o) {
        ((JSLibrary)this.getDelegate()).configureInstance(o);
    }

    @Override
    public Object[] execute(final String method, final Object[] array) {
        return this.getDelegate().execute(method.intern(), array);
    }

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

    public Library createDelegate() {
        // Library names are interned, so most keys are compared by identity
        if (this.libraryName == konyKey) {
            return new SettingsFlags();
        } else if (this.libraryName == applicationKey) {
            return new TextConstants();
        } else if (this.libraryName == formClassKey) {
            return new FormBridge();
        } else if (this.libraryName == locationKey) {
            return new LocationBridge();
        } else if (this.libraryName == i18nKey) {
            return new LocaleLibrary(KonyMain.getAppContext());
        } else if (this.libraryName == storeKey) {
            return new KonyBridgeLibrary2();
        } else if (this.libraryName == netKey) {
            return new NetLibrary(KonyMain.getAppContext());
        } else if (this.libraryName == themeKey) {
            return new ThemeLibrary();
        } else if (this.libraryName == widgetClassKey) {
            return new WidgetClassLibrary();
        } else if (this.libraryName == globalKey) {
            return new GlobalLibrary();
        } else if (this.libraryName == cryptoKey) {
            return new CryptoLibrary();
        } else if (this.libraryName == dbKey) {
            return new DbLibrary();
        } else if (this.libraryName == osKey) {
            return new OsLibrary();
        } else if (this.libraryName == phoneKey) {
            return new PhoneLibrary();
        } else if (this.libraryName == pushKey) {
            return new PushLibrary();
        } else if (this.libraryName == timerKey) {
            return new TimerLibrary2();
        } else if (this.libraryName == browserClassKey) {
            return new BrowserLibrary();
        } else if (this.libraryName == mapClassKey) {
            return new MapClassLibrary();
        } else if (this.libraryName == segmentedUi2ClassKey) {
            return new SegmentedUi2Library();
        } else if (this.libraryName == calendarClassKey) {
            return new CalendarLibrary();
        } else if (this.libraryName == segmentedUiClassKey) {
            return new SegmentedUiLibrary();
        } else if (this.libraryName == uiKey) {
            return new UiLibrary();
        } else if (this.libraryName == accelerometerKey) {
            return new AccelerometerLibrary();
        } else if (this.libraryName == cameraKey) {
            return new CameraLibrary();
        } else if (this.libraryName == pickerViewClassKey) {
            return new PickerViewLibrary();
        } else if (this.libraryName == tabPaneClassKey) {
            return new TabPaneLibrary();
        } else if (this.libraryName == hybridKey) {
            return new HybridLibrary();
        } else if (this.libraryName == dataGridClassKey) {
            return new DataGridLibrary();
        } else if (this.libraryName == contactKey) {
            return new ContactLibrary(KonyMain.getAppContext());
        } else if (this.libraryName == dsKey) {
            return new DsLibrary(KonyMain.getAppContext());
        } else if (this.libraryName == httpRequestClassKey) {
            return new HttpRequestLibrary();
        } else if (this.libraryName == formDataClassKey) {
            return new FormDataLibrary();
        } else if (this.libraryName == cameraClassKey) {
            return new CameraClassLibrary();
        } else if (this.libraryName == fileSystemClassKey) {
            return new FileSystemLibrary2();
        } else if (this.libraryName == fileClassKey) {
            return new FileLibrary();
        } else if (this.libraryName == fileListClassKey) {
            return new FileListLibrary();
        } else if (this.libraryName == rawBytesClassKey) {
            return new RawBytesLibrary2();
        } else if (this.libraryName == modulesKey) {
            return new ModulesLibrary();
        } else if (this.libraryName == workerKey) {
            return new WorkerLibrary2();
        } else if (this.libraryName == flexContainerClassKey) {
            return new FlexContainerLibrary();
        } else if (this.libraryName == animationTransformClassKey) {
            return new AnimationTransformLibrary();
        } else if (this.libraryName == langKey) {
            return new LangLibrary();
        } else if (this.libraryName == servicesKey) {
            return new ServicesLibrary();
        } else if (this.libraryName == metricsServiceClassKey) {
            return new MetricsServiceLibrary();
        } else if (this.libraryName == notificationSettingsKey) {
            return new NotificationSettingsLibrary();
        } else if (this.libraryName == localNotificationsKey) {
            return new LocalNotificationsLibrary();
        } else if (this.libraryName == textBox2ClassKey) {
            return new TextBox2Library();
        } else if (this.libraryName == imageKey) {
            return new ImageLibrary2();
        } else if (this.libraryName == imageClassKey) {
            return new ImageClassLibrary();
        } else if (this.libraryName == filterKey) {
            return new FilterLibrary();
        } else if (this.libraryName == filterClassKey) {
            return new FilterClassLibrary();
        } else if (this.libraryName == mapKey) {
            return new MapLibrary();
        } else if (this.libraryName == nativeContainerClassKey) {
            return new NativeContainerLibrary();
        } else if (this.libraryName == localAuthenticationKey) {
            return new LocalAuthenticationLibrary();
        } else if (this.libraryName == ioKey) {
            return new IoLibrary();
        } else if (this.libraryName == cordovaBrowserClassKey) {
            return new CordovaBrowserLibrary();
        } else if (this.libraryName == domParserClassKey) {
            return new DomParserLibrary();
        } else if (this.libraryName == domDocumentClassKey) {
            return new DomDocumentLibrary();
        } else if (this.libraryName == uploadClassKey) {
            return new UploadLibrary();
        } else if (this.libraryName == mvcKey) {
            return new MvcLibrary();
        } else if (this.libraryName == toastClassKey) {
            return new ToastLibrary();
        } else if (this.libraryName == mediaKey) {
            return new MediaLibrary();
        } else if (this.libraryName == mediaClassKey) {
            return new MediaClassLibrary();
        } else if (this.libraryName == recordClassKey) {
            return new RecordLibrary();
        } else if (this.libraryName == collectionViewClassKey) {
            return new CollectionViewLibrary();
        } else if (this.libraryName == forceTouchKey) {
            return new ForceTouchLibrary();
        } else if (this.libraryName == wearableKey) {
            return new WearableLibrary();
        } else if (this.libraryName == bottomSheetClassKey) {
            return new BottomSheetLibrary();
        } else if (this.libraryName == paymentKey) {
            return new PaymentLibrary();
        } else if (this.libraryName == keychainKey) {
            return new KeychainLibrary();
        } else if (this.libraryName == automationInJsContextClassKey) {
            return new AutomationInJsContextLibrary();
        } else if (this.libraryName == browserSettingsClassKey) {
            return new BrowserSettingsLibrary();
        } else if (this.libraryName == image2ClassKey) {
            return new Image2Library();
        } else if (this.libraryName == reactNativeKey) {
            return new ReactNativeLibrary();
        } else if (this.libraryName == canvasClassKey) {
            return new CanvasLibrary();
        } else if (this.libraryName == imageClassifierClassKey) {
            return new ImageClassifierLibrary();
        } else if (this.libraryName == mlCameraClassKey) {
            return new MlCameraLibrary();
        } else if (this.libraryName == arRendererClassKey) {
            return new ArRendererLibrary();
        } else if (this.libraryName == safetyNetKey) {
            return new SafetyNetLibrary();
        } else if(this.libraryName == gmsKey) {
            return new GmsLibrary();
        } else if(this.libraryName.equals(nfcKey)) {
            return new NfcLibrary3();
        } else if(this.libraryName.equals(jsNfcTagClassKey)) {
            return new JsNfcTagLibrary();
        } else if(KonyMain.DEBUG) {
            if (this.libraryName == automationKey) {
                return new AutomationDebugLibrary();
            } else if (this.libraryName == globalClassKey) {
                return new GlobalClassDebugLibrary();
            } else if (this.libraryName == deviceKey) {
                return new DeviceDebugLibrary();
            } else if (this.libraryName == widgetKey) {
                return new WidgetDebugLibrary();
            } else if (this.libraryName == segmentedUiKey) {
                return new SegmentedUiDebugLibrary();
            } else if (this.libraryName == alertKey) {
                return new AlertDebugLibrary();
            } else if (this.libraryName == appMenuKey) {
                return new AppMenuDebugLibrary();
            } else if (this.libraryName == checkBoxGroupKey) {
                return new CheckBoxGroupDebugLibrary();
            } else if (this.libraryName == radioButtonGroupKey) {
                return new RadioButtonGroupDebugLibrary();
            } else if (this.libraryName == listBoxKey) {
                return new ListBoxDebugLibrary();
            } else if (this.libraryName == pickerViewKey) {
                return new PickerViewDebugLibrary();
            } else if (this.libraryName == sliderKey) {
                return new SliderDebugLibrary();
            } else if (this.libraryName == switchKey) {
                return new SwitchDebugLibrary();
            } else if (this.libraryName == dataGridKey) {
                return new DataGridDebugLibrary();
            } else if (this.libraryName == calendarKey) {
                return new CalendarDebugLibrary();
            } else if (this.libraryName == tabPaneKey) {
                return new TabPaneDebugLibrary();
            } else if (this.libraryName == buttonKey) {
                return new ButtonDebugLibrary();
            } else if (this.libraryName == textBoxKey) {
                return new TextBoxDebugLibrary();
            } else if (this.libraryName == textAreaKey) {
                return new TextAreaDebugLibrary();
            } else if (this.libraryName == flexContainerKey) {
                return new FlexContainerDebugLibrary();
            } else if (this.libraryName == flexScrollContainerKey) {
                return new FlexScrollContainerDebugLibrary();
            } else if (this.libraryName == gestureKey) {
                return new GestureDebugLibrary();
            } else if (this.libraryName == browserKey) {
                return new BrowserDebugLibrary();
            } else if (this.libraryName == mapWidgetKey) {
                return new MapWidgetDebugLibrary();
            } else if (this.libraryName == richTextKey) {
                return new RichTextDebugLibrary();
            } else if (this.libraryName == boxKey) {
                return new BoxDebugLibrary();
            } else if (this.libraryName == playbackKey) {
                return new PlaybackDebugLibrary();
            } else if (this.libraryName == cameraWidgetKey) {
                return new CameraWidgetDebugLibrary();
            } else if (this.libraryName == webSocketKey) {
                return new WebSocketDebugLibrary();
            } else if (this.libraryName == pageObjectModelKey) {
                return new PageObjectModelDebugLibrary();
            }
        } else {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "KonyAPILibrary", "Initializing " + this.libraryName + " library failed");
            return null;
        }
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "KonyAPILibrary", "Initializing " + this.libraryName + " library failed");
        return null;
    }

    public static Hashtable<String, Object> getLibraryRegistry() {
        if (classRegistry == null) {
            classRegistry = buildLibraryRegistry();
        }
        return classRegistry;
    }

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
        KonyJavaScriptVM.librariesLength = list.size();
        if (KonyMain.DEBUG) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,"KonyAPILibrary", "api libs length: " + KonyJavaScriptVM.librariesLength);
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
        for (int i = 0; i < list.size(); ++i) {
            hashtable.put((String) list.get(i), new ApiLibrary((String) list.get(i)));
        }
        return hashtable;
    }
}
