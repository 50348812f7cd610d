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
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.net.CookieHandler;
import java.util.HashMap;

import app.bridge.ApmEventDispatcher;
import app.bridge.CrashReporter;
import app.bridge.EventDispatcher;
import app.bridge.FlexContainerWidget;
import app.bridge.HandlerWrapper;
import app.bridge.KonyLifecycleDispatcher;
import app.bridge.WebViewCookieManager;
import app.bridge.NativeBridgeCore;
import app.bridge.NfcManager;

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
        mainHandler = new Handler(Looper.getMainLooper());
        CrashReporter.install();
        ApmEventDispatcher.startDispatcher();
        installCookieStore();
        startVM();
        NfcManager.instance.registerLifecycle(); // NFC follows the lifecycle: foreground dispatch, new intents
        KonyLifecycleDispatcher.dispatchCreate(savedInstanceState);
        setCurrentView(new FrameLayout(this));
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.appLoadEvent, null);
    }

    // The app's HTTP requests (java.net) keep their cookies in WebViewCookieManager's store.
    private static void installCookieStore() {
        if (CookieHandler.getDefault() instanceof WebViewCookieManager) return;
        CookieHandler.setDefault(new WebViewCookieManager(WebViewCookieManager.getCookieStore(null), null));
    }

    // The VM thread runs the VM's messages; the VM starts with the libraries the program registers.
    private static synchronized void startVM() {
        if (vm != null && vmThread.isAlive()) return;
        vmThread = new HandlerThread("KonyJSVM");
        vmThread.start();
        vm = new KonyJavaScriptVM();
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

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static Handler getActivity_handler() {
        return mainHandler;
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
        new Handler(Looper.getMainLooper()).postAtTime(task, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeTimer(Runnable task, Object token) {
        new Handler(Looper.getMainLooper()).removeCallbacks(task, token);
    }

    public static void setUncaughtExceptionHandler(Function handler) {
        uncaughtExceptionHandler = handler;
    }

    public static Function getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }

    public static int getAppType() {
        return appType;
    }

    public static void setAppType(int type) {
        appType = type;
    }

    public static void updateLastInteractionTime() {
        lastInteractionTime = SystemClock.uptimeMillis();
    }
}
