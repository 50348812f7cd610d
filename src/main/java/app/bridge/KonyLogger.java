package app.bridge;

import android.util.Log;

// The application's logger: writes to android.util.Log by level
// (0 debug, 1 info, 2 error, 3 warning, 4 verbose).
public class KonyLogger implements FrameworkLogger {

    public void log(int level, String tag, String message) {
        switch (level) {
            case 1: Log.i(tag, "" + message); break;
            case 2: Log.e(tag, "" + message); break;
            case 3: Log.w(tag, "" + message); break;
            case 4: Log.v(tag, "" + message); break;
            default: Log.d(tag, "" + message);
        }
    }

    public void ь044C044C044C044Cь044Cь(int level, String tag, String message) {
        log(level, tag, message);
    }

    @Override
    public void logToFramework(int level, String tag, String message) {
        log(level, tag, message);
    }
}
