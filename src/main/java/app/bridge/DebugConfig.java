package app.bridge;

/**
 * Debug switches by number (SkinStyle: 3 sends an image request at once; CrashReporter). Nothing in this tree sets
 * one, so each is off.
 */
public class DebugConfig {

    private static int flags;

    public static boolean hasFlag(int flag) {
        return (flags & 1 << flag) != 0;
    }

    public static boolean isEnabled(int flag) {
        return hasFlag(flag);
    }
}
