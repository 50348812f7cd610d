package bridge;

import com.solvavo.android.KonyApplication;

/**
 * The entry of the test-automation engine, started after boot and after the app's start callbacks. The engine is
 * not in this tree; starting it turns automation on (KonyApplication.automationEnabled, which the automation gates
 * read), nothing more (README, "App lifecycle").
 */
public class AutomationBridge {
    public static boolean enabled;
    private static final AutomationBridge instance = new AutomationBridge();

    // The engine is optional: callers catch ClassNotFoundException when it is not there.
    public static AutomationBridge getInstance() throws ClassNotFoundException {
        return instance;
    }

    public void start() {
        KonyApplication.automationEnabled = true;
    }

    public void startAutomation() {
        start();
    }
}
