package app.bridge;

// The wait at the end of an automation call (NumberLibrary, TableLibrary2): WidgetLoader.sleepQuietly.
public class SleepUtils {
    public static void sleepQuietly(int millis) {
        WidgetLoader.sleepQuietly(millis);
    }
}
