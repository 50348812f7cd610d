package com.solvavo.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.HashMap;

import app.bridge.ApmEventDispatcher;
import app.bridge.AppLaunchHandler;
import app.bridge.AppWidgetLibrary;
import app.bridge.AutomationBridgeLibrary;
import app.bridge.BridgeLibrary;
import app.bridge.CertificatePinner;
import app.bridge.CrashReporter;
import app.bridge.DataTableLibrary;
import app.bridge.DelegatingJsLibrary;
import app.bridge.DelegatingLibrary;
import app.bridge.DelegatingLibrary2;
import app.bridge.EventBridge;
import app.bridge.EventDispatcher;
import app.bridge.FileCopyLibrary;
import app.bridge.FlexContainerWidget;
import app.bridge.HandlerWrapper;
import app.bridge.InteractionLibrary;
import app.bridge.JSObjectLibrary;
import app.bridge.JsBridgeLibrary;
import app.bridge.KonyBridgeLibrary;
import app.bridge.KonyLifecycleDispatcher;
import app.bridge.LibraryProxy;
import app.bridge.LibraryProxy2;
import app.bridge.LocalStorageLibrary;
import app.bridge.LoggerBridge;
import app.bridge.LuaBridgeLibrary3;
import app.bridge.LuaLibraryBridge;
import app.bridge.MultiPartLibrary;
import app.bridge.NamespaceLibrary;
import app.bridge.NativeBridgeCore;
import app.bridge.NativeBridgeLibrary;
import app.bridge.NativeBridgeLibrary2;
import app.bridge.NativeInitLibrary;
import app.bridge.NfcManager;
import app.bridge.NumberLibrary;
import app.bridge.PageCacheLibrary;
import app.bridge.PullPushLibrary;
import app.bridge.QuadPointLibrary;
import app.bridge.ResourceListLibrary;
import app.bridge.ScriptLibrary;
import app.bridge.SessionLibrary;
import app.bridge.TableLibrary2;
import app.bridge.ValueBridgeLibrary;
import app.bridge.WebViewCookieManager;
import app.bridge.WidgetTextLibrary;

// The main activity and the start of the program: it starts the VM thread and the VM, forwards its
// lifecycle to KonyLifecycleDispatcher and shows the first screen.
public class KonyMain extends AppCompatActivity {
    public static int mSDKVersion = Build.VERSION.SDK_INT;
    public static int targetSDKVersion;
    public static boolean DEBUG;
    // true from onStop to the next onStart: a flex container keeps its pre-draw scroll listener meanwhile
    public static boolean onStopTriggered;
    // flex containers may blur on Vulkan (API 28 onwards) when set
    public static boolean isVulkanEnabled;
    public static String currentformID;
    // The app-level header and footer containers the app sets through its widget library (AppWidgetLibrary).
    public static FlexContainerWidget appLevelWidgetHeader;
    public static FlexContainerWidget appLevelWidgetFooter;
    // Set while the app starts from one of its shortcuts (AppLaunchHandler).
    public static boolean APP_SHORTCUT;
    // A child app (app type 3) keeps its data and databases in its bundle's data folder when set (FileSystemApi);
    // AppLoader clears it for each bundle.
    public static boolean separateChildAppData;
    // The status bar's height in pixels (automation geometry); this program draws no status bar of its own.
    public static int statusbarHeight;

    private static KonyMain actContext;
    private static Handler mainHandler;
    private static HandlerThread vmThread;
    private static Handler luaHandler;
    private static KonyJavaScriptVM vm;
    private static int appType;
    private static Function uncaughtExceptionHandler;
    private static long lastInteractionTime;

    private final HashMap<Integer, ActivityResultListener> activityResultListeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actContext = this;
        if (KonyApplication.getAppContext() == null) KonyApplication.setAppContext(getApplicationContext());
        targetSDKVersion = getApplicationInfo().targetSdkVersion;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        CrashReporter.install();
        ApmEventDispatcher.startDispatcher();
        installCookieStore();
        loadCertificatePins();
        startVM();
        NfcManager.instance.registerLifecycle(); // NFC follows the lifecycle: foreground dispatch, new intents
        KonyLifecycleDispatcher.dispatchCreate(savedInstanceState);
        AppLaunchHandler.resolveLaunchMode(getIntent()); // how the app was launched, and the launch table
        AppLaunchHandler.handleLaunch(getIntent(), false);
        app.bridge.ThemeManager.initDefaultTheme(); // the bundled default theme (assets/default.theme): skins resolve in it
        // The first screen is a form: its content a flex scroll container (the app's JS shows its own forms later).
        // It has an id, as every form: themes find the shown form by it.
        com.solvavo.vm.LuaTable firstForm = new com.solvavo.vm.LuaTable();
        firstForm.setTable(com.solvavo.api.ui.LuaWidget.ID_KEY, "frmKonyMain");
        new app.bridge.FormController(firstForm, com.solvavo.api.ui.KonyForm.FORM_TYPE_PLAIN).show();
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.appLoadEvent, null);
    }

    // The app's HTTP requests (java.net) keep their cookies in WebViewCookieManager's store.
    private static void installCookieStore() {
        if (CookieHandler.getDefault() instanceof WebViewCookieManager) return;
        CookieHandler.setDefault(new WebViewCookieManager(WebViewCookieManager.getCookieStore(null), null));
    }

    // Certificate pinning follows the app's properties (its flag, then the pin file); without them it stays off.
    private static void loadCertificatePins() {
        try {
            CertificatePinner.loadEnabledFlag();
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, "KonyMain", "no certificate pins: " + e);
        }
    }

    // The VM thread runs the VM's messages; the VM starts with the libraries the program registers.
    private static synchronized void startVM() {
        if (vm != null && vmThread.isAlive()) return;
        vmThread = new HandlerThread("KonyJSVM");
        vmThread.start();
        vm = new KonyJavaScriptVM();
        vm.registerLibraries(app.bridge.ApiLibrary.getLibraryRegistry());
        // The libraries no registry key names stand under their own namespace ("" puts their functions in the global
        // scope); the event target under the class name EventBridge asks for, JSObjectLibrary (no text names its
        // class) under its Java class name.
        for (JSLibrary library : new JSLibrary[] {new FileCopyLibrary(), new AppWidgetLibrary(), new WidgetTextLibrary(),
                new KonyBridgeLibrary(), new ScriptLibrary(), new DelegatingLibrary2(), new NativeBridgeLibrary2(),
                new LuaBridgeLibrary3(), new LoggerBridge(), new NativeBridgeLibrary(), new DelegatingLibrary(),
                new DelegatingJsLibrary(), new LibraryProxy(), new LibraryProxy2()}) {
            vm.invokeLibrary(library, 0, false);
        }
        vm.register(EventBridge.className, new PullPushLibrary());
        vm.register(JSObjectLibrary.class.getSimpleName(), new JSObjectLibrary());
        if (DEBUG) { // the automation libraries no DEBUG key names, in a debuggable app as the registry's DEBUG keys
            for (JSLibrary library : new JSLibrary[] {new AutomationBridgeLibrary(), new BridgeLibrary(), new DataTableLibrary(),
                    new InteractionLibrary(), new JsBridgeLibrary(), new LocalStorageLibrary(), new LuaLibraryBridge(),
                    new MultiPartLibrary(), new NamespaceLibrary(), new NativeInitLibrary(), new NumberLibrary(),
                    new PageCacheLibrary(), new QuadPointLibrary(), new ResourceListLibrary(), new SessionLibrary(),
                    new TableLibrary2(), new ValueBridgeLibrary()}) {
                vm.invokeLibrary(library, 0, false);
            }
        }
        luaHandler = new Handler(vmThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                vm.handleMessage(message);
            }
        };
    }

    // The VM without the activity: the app used as a library starts it so (HeadlessModeLibrary).
    public static void startHeadlessVM() {
        startVM();
    }

    public void setCurrentView(View view) {
        setContentView(view);
    }

    // ---- Forms: the form shown, its menu, drawer toggle and action bar, the keyboard and the display.
    // The platform API level the app was built for; forms lay out as before 7000 while it is unknown (0).
    public static int konyAPILevel;
    private static java.util.Vector optionsMenuItems = new java.util.Vector();
    private androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    private androidx.appcompat.widget.Toolbar konyActionBar;

    // Widgets take their view ids from res/values/ids.xml by their widget id when set, else from the id's hash.
    public static boolean enableViewID;
    // With DEBUG: containers hand out copies of their children (GestureFlexWidget.getChildren,
    // WidgetDataExtractor); nothing in this tree sets it.
    public static boolean enableBox2FlexConversion;

    // The id of the runtime's view of that name (res/values/ids.xml), 0 when there is none.
    public static int getKonyResourceID(String name) {
        Context context = getAppContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    // The KonyForm shown now, or null.
    public com.solvavo.api.ui.KonyForm getCurrentForm() {
        return app.bridge.FormController.getCurrentForm();
    }

    public void hideProgressIndicator() {
        com.solvavo.api.ui.KonyForm form = getCurrentForm();
        if (form != null) form.setProgress(false);
    }

    public void closeVKeyBoard() {
        View focus = getCurrentFocus();
        android.view.inputmethod.InputMethodManager input =
                (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    // The action bar a form shows under its title when the action bar is enabled.
    public androidx.appcompat.widget.Toolbar getKonyActionBar() {
        if (konyActionBar == null) konyActionBar = new androidx.appcompat.widget.Toolbar(this);
        return konyActionBar;
    }

    public androidx.appcompat.app.ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public void setDrawerToggle(androidx.appcompat.app.ActionBarDrawerToggle toggle) {
        drawerToggle = toggle;
    }

    // The shown form's menu items (MenuItem2) make the options menu; a click goes to the form.
    public static void setOptionsMenuItems(java.util.Vector items) {
        optionsMenuItems = items == null ? new java.util.Vector() : items;
        if (actContext != null) actContext.invalidateOptionsMenu();
    }

    // The app menu (AppMenuManager): its items join the options menu of a form that shows it, before or after the
    // form's own (KonyForm.formMenuPosition); a click goes to its listener.
    private static java.util.Vector appMenuItems = new java.util.Vector();
    private static app.bridge.ChangeListener appMenuListener;

    public static void setAppMenuItems(java.util.Vector items) {
        appMenuItems = items == null ? new java.util.Vector() : items;
        if (actContext != null) actContext.invalidateOptionsMenu();
    }

    public static void setAppMenuListener(app.bridge.ChangeListener listener) {
        appMenuListener = listener;
    }

    public java.util.Vector getAppmenuitems() {
        return appMenuItems;
    }

    public app.bridge.ChangeListener getAppmenulistener() {
        return appMenuListener;
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        menu.clear();
        com.solvavo.api.ui.KonyForm form = getCurrentForm();
        boolean appMenu = form != null && form.bAppMenuVisibility;
        boolean formFirst = form != null && form.formMenuPosition == com.solvavo.api.ui.KonyForm.FORM_MENUPOSITION_BEFORE_APPMENU;
        if (appMenu && !formFirst) addMenuItems(menu, appMenuItems, null);
        addMenuItems(menu, optionsMenuItems, form);
        if (appMenu && formFirst) addMenuItems(menu, appMenuItems, null);
        return super.onPrepareOptionsMenu(menu) || menu.size() > 0;
    }

    private void addMenuItems(android.view.Menu menu, java.util.Vector items, final com.solvavo.api.ui.KonyForm form) {
        for (Object element : items) {
            final app.bridge.MenuItem2 item = (app.bridge.MenuItem2) element;
            if (!item.isVisible()) continue;
            android.view.MenuItem menuItem = menu.add(item.title);
            menuItem.setShowAsAction(item.getActionType());
            if (form != null) {
                menuItem.setOnMenuItemClickListener(form);
            } else {
                menuItem.setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(android.view.MenuItem clicked) {
                        if (appMenuListener != null) appMenuListener.onChanged(item);
                        return appMenuListener != null;
                    }
                });
            }
        }
    }

    // The size of the display in pixels (a 3D rotation of the whole screen turns about its centre).
    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    // The app's JS asks to take down the native splash screen; this program starts without one.
    public void exitNativeSplashScreen() {
    }

    // AppLoader shows the splash screen while it loads a child app: there is none either.
    public void loadSplashScreen() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStopTriggered = false;
        KonyLifecycleDispatcher.dispatchStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KonyLifecycleDispatcher.dispatchRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KonyLifecycleDispatcher.dispatchResume();
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.appTransitionEvent, "Foreground");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KonyLifecycleDispatcher.dispatchPause();
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.appTransitionEvent, "Background");
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopTriggered = true;
        KonyLifecycleDispatcher.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KonyLifecycleDispatcher.dispatchDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        KonyLifecycleDispatcher.dispatchNewIntent(intent);
        AppLaunchHandler.resolveLaunchMode(intent);
        AppLaunchHandler.handleLaunch(intent, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = activityResultListeners.get(requestCode);
        if (listener != null) listener.onActivityResult(requestCode, resultCode, data);
        KonyLifecycleDispatcher.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NativeBridgeCore.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // A listener for the results of that request code; null removes it.
    public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
        if (listener == null) activityResultListeners.remove(requestCode);
        else activityResultListeners.put(requestCode, listener);
    }

    public String getCurrentFormId() {
        return currentformID;
    }

    public static KonyMain getActContext() {
        return actContext;
    }

    public static KonyMain getActivityContext() {
        return actContext;
    }

    public static Context getAppContext() {
        return KonyApplication.getAppContext();
    }

    // The class of the main activity: the running one, else this class (the manifest's launcher).
    public static String getMainActivityClassName() {
        return actContext != null ? actContext.getClass().getName() : KonyMain.class.getName();
    }

    // The drawable name of the application's icon, or null when it has none.
    public static String getAppIconName() {
        Context context = getAppContext();
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? null : context.getResources().getResourceEntryName(icon);
    }

    // A drawable of res/drawable by its file name (the extension left out), or null when the app has none.
    public android.graphics.drawable.Drawable getResourceDrawable(String name) {
        int dot = name.lastIndexOf('.');
        int id = getResources().getIdentifier(dot > 0 ? name.substring(0, dot) : name, "drawable", getPackageName());
        return id == 0 ? null : getResources().getDrawable(id, getTheme());
    }

    // The runtime's own resource images (SkinStyle.loadDrawable asks for them after res/drawable) and a preview
    // app's (app type 1) images and theme files from its preview bundle: this tree holds none of them.
    public android.graphics.drawable.Drawable getKonyResourceDrawable(String name) {
        return null;
    }

    public android.graphics.Bitmap getPreviewBitmap(String name) {
        return null;
    }

    public java.io.InputStream getPreviewResource(String name) {
        return null;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainThread().post(runnable);
    }

    // One handler of the main thread: a timer is removed through the handler that posted it.
    private static synchronized Handler mainThread() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static Handler getActivity_handler() {
        return mainThread();
    }

    // The VM thread's handler.
    public static Handler getLuaHandler() {
        return luaHandler;
    }

    public static HandlerWrapper getVMThreadHandler() {
        return new HandlerWrapper(luaHandler);
    }

    public static HandlerWrapper getCurrentThreadHandler() {
        Looper looper = Looper.myLooper();
        return new HandlerWrapper(looper == null ? null : new Handler(looper));
    }

    public static KonyJavaScriptVM getVM() {
        return vm;
    }

    public static void scheduleTimer(Runnable task, Object token, long delayMillis) {
        mainThread().postAtTime(task, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeTimer(Runnable task, Object token) {
        mainThread().removeCallbacks(task, token);
    }

    public static void setUncaughtExceptionHandler(Function handler) {
        uncaughtExceptionHandler = handler;
    }

    public static Function getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }

    // A JS error of a callback the VM ran goes to the app's uncaught-exception handler, on the VM thread, with the
    // value the script threw (else the error's message); false when none is set, and the caller logs it as before.
    public static boolean handleUncaughtException(Exception e) {
        final Function handler = uncaughtExceptionHandler;
        if (handler == null) return false;
        Object thrown = e instanceof KonyJSException ? KonyJSVM.getObject(((KonyJSException) e).getJSObject()) : null;
        final Object error = thrown != null ? thrown : e.getMessage();
        luaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.execute(new Object[] {error});
                } catch (Exception failed) {
                    KonyApplication.getKonyLoggerInstance().log(2, "KonyMain", String.valueOf(failed));
                }
            }
        });
        return true;
    }

    public static int getAppType() {
        return appType;
    }

    public static void setAppType(int type) {
        appType = type;
    }

    // AppLoader's runtime reset: the JS handler and the form of the app that was running are gone.
    public static void resetState() {
        uncaughtExceptionHandler = null;
        currentformID = null;
    }

    public static void updateLastInteractionTime() {
        lastInteractionTime = SystemClock.uptimeMillis();
    }
}
