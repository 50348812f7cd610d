package app.bridge;

/**
 * The application library's state that StatusResultListener hands to its callback. Nothing in this tree says how
 * the status is set (README, "App lifecycle").
 */
public class AppLifecycleLibrary {
    private static Double status = 0.0;

    public static Object getStatus() {
        return status;
    }
}
