package app.bridge;

// What LuaBridgeLibrary3's three functions hand their string arguments to. Nothing in this tree tells what
// they do, so it has only the forms its caller uses and answers 0 (no value for the first).
public class NativeArgHelper {
    public static Object handleString(String value) {
        return null;
    }

    public static int handleStringCode(String value) {
        return 0;
    }

    public static int handleStringPair(String first, String second, int size) {
        return 0;
    }
}
