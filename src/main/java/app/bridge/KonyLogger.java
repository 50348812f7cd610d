package app.bridge;

// The application's logger. It is the framework logger GestureLogger (levels 0 debug, 1 trace, 2 error,
// 3 warning, 4 info, 5 verbose, 6 fatal; persistors; logcat), in debug mode.
public class KonyLogger extends GestureLogger implements FrameworkLogger {

    public KonyLogger() {
        super(KonyLogger.class.getSimpleName(), "debug");
    }

    public void ь044C044C044C044Cь044Cь(int level, String tag, String message) {
        log(level, tag, message);
    }
}
