package app.bridge;

// A switch that FlagFacade reads and sets. Nothing in the tree tells what it enables: it holds only the
// value its callers get and set.
public class FeatureFlags {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
