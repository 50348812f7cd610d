package app.bridge;

// What NativeBridgeLibrary2's four functions call. Nothing in this tree tells what they start, stop or fetch,
// so it has only the forms its caller uses: no count (0, none of the error codes 1400/1401) and no results.
public class CallDispatcher {
    public static void startCall(Object[] args) {
    }

    public static void stopCall(Object[] args) {
    }

    public static int pollCount(Object[] args) {
        return 0;
    }

    public static Object[] fetchResults() {
        return null;
    }
}
