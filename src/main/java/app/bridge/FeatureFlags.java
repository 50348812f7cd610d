package app.bridge;

/**
 * The feature switch FlagFacade reads and sets.
 */
public class FeatureFlags {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
