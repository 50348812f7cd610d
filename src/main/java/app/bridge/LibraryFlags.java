package app.bridge;

/**
 * Reporting of the library initialization: while the app starts as a library (HeadlessModeLibrary), an error of
 * the app's start callbacks (AppLaunchHandler) is reported to the host as a failed initialization.
 */
public class LibraryFlags {
    public static final int INIT_STATUS_CODE = HeadlessModeLibrary.STATE_FAILED;
    public static boolean debugInitReport;
}
