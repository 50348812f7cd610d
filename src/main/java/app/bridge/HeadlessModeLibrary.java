package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.KonyJSException;

// The headless mode (the app run as a library of a host app), as ScriptLibrary calls it: it is told of the
// scripts that failed to compile.
public class HeadlessModeLibrary {
    private static final HeadlessModeLibrary headless = new HeadlessModeLibrary();

    public static HeadlessModeLibrary getInstance() {
        return headless;
    }

    public void reportCompileError(int result, String filename, KonyJSException e) {
        KonyApplication.getKonyLoggerInstance().log(2, "HeadlessModeLibrary", filename + " (" + result + "): " + e.getMessage());
    }
}
