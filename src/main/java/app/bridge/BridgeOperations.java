package app.bridge;

// Called by seven "application" functions (TextConstants). Nothing in this tree tells what they do, so the
// members only have the forms the caller uses and return no value.
public class BridgeOperations {
    public static Object[] resolve(Object[] args) {
        return null;
    }

    public static void prepare(Object[] args) {
    }

    public static void update(Object[] args) {
    }

    public static void dispatch(Object[] args) {
    }

    public static Object[] lookup(Object[] args) {
        return null;
    }

    public static Object[] snapshot() {
        return null;
    }

    public static void reset() {
    }
}
