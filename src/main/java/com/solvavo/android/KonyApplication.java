package com.solvavo.android;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

import app.bridge.AutomationLockHolder;
import app.bridge.KonyLogger;

// The application: holds the application context, the app's properties and the logger.
public class KonyApplication extends Application {
    public static boolean automationEnabled;
    // The test-automation VM: there is one while automation is on (AutomationLockHolder).
    public static AutomationLockHolder automationVM;
    public static boolean isWearDevice;
    public static boolean isUniversalApp;
    public static boolean isTabletDevice;
    public static boolean jasmineCodeCoverage;
    public static String projectName;

    private static Context appContext;
    private static Properties appProps = new Properties();
    private static KonyLogger logger = new KonyLogger();

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(getApplicationContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setAppProps(Properties properties) {
        appProps = properties;
    }

    public static void createLoggerInstance(String level) {
        logger = new KonyLogger();
    }

    public static AutomationLockHolder getKonyAutomationVM() {
        if (automationVM == null && automationEnabled) automationVM = new AutomationLockHolder();
        return automationVM;
    }

    public static KonyLogger getKonyLoggerInstance() {
        return logger;
    }
}
