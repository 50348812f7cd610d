package app.bridge;

// Called by three "application" functions (TextConstants). Nothing in this tree tells what they do.
public class BridgeUtility {
    public static Object[] evaluate(Object[] args) {
        return null;
    }

    public static void apply(Object[] args) {
    }

    public static void clear(Object[] args) {
    }
}
