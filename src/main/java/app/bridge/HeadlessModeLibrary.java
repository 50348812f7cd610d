package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;
import com.wellato.library.KonyLibrary;

import java.util.Hashtable;

/**
 * The app used as a library by a native host (KonyLibrary): the state of its initialization, the start of the
 * runtime without the activity, and the callback the app registers for calls from the host. Nothing in this tree
 * says more of it (README, "App lifecycle").
 */
public class HeadlessModeLibrary {
    public static final int STATE_UNINITIALIZED = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_INITIALIZED = 2;
    public static final int STATE_FAILED = 3;

    public static final HeadlessModeLibrary instance = new HeadlessModeLibrary();

    // The app's callback for calls from the host; CallbackRunner calls it with the host's arguments.
    public static Function callback;

    private boolean enabled;

    public static HeadlessModeLibrary getInstance() {
        return instance;
    }

    // ScriptLibrary tells it of the scripts that failed to compile.
    public void reportCompileError(int result, String filename, KonyJSException e) {
        KonyApplication.getKonyLoggerInstance().log(2, "HeadlessModeLibrary", filename + " (" + result + "): " + e.getMessage());
    }

    public static String getLogTag() {
        return KonyLibrary.TAG;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Starts the VM without the activity; KonyLibrary hears of the outcome once the VM thread runs.
    public void startInitialization() {
        LibraryFlags.debugInitReport = true;
        KonyMain.startHeadlessVM();
        KonyMain.getLuaHandler().post(new Runnable() {
            @Override
            public void run() {
                KonyLibrary.libraryInitializationStatus(STATE_INITIALIZED, null);
            }
        });
    }

    // Hands the host's arguments to the app's callback on the VM thread.
    public static void invokeHeadless(Hashtable<String, Object> args) {
        if (callback == null) {
            KonyApplication.getKonyLoggerInstance().log(2, getLogTag(), "no headless mode callback registered");
            return;
        }
        KonyMain.getLuaHandler().post(new CallbackRunner(callback, CommonUtil.ѯѯ046F046F046F046F046F046F(args)));
    }
}
