package app.bridge;

import android.content.Context;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;

// The application library of the larger program: the "application" library (TextConstants) and the "kony"
// library (KonyNativeBridge) hand most of their functions to it. Nothing in this tree tells what those
// functions do, so it has only the members its callers use and answers each call with no value (but readContent).
public class AppLifecycleLibrary extends JSLibrary {
    public final Context context;
    // The status StatusResultListener hands to its callback; nothing in this tree tells how it is set.
    private static Double status = 0.0;

    public AppLifecycleLibrary(Context context) {
        this.context = context;
    }

    public static Object getStatus() {
        return status;
    }

    // ScreenCapture hands it the RawBytes of a widget's image; AutomationLib returns the answer, the RawBytes'
    // content (the encoded bytes), as its result.
    public static Object[] readContent(Object[] args) {
        return new Object[] {((RawBytes) args[0]).getRawContent()};
    }

    // An app setting the library keeps (KonyBoxLayout asks for "adherePercentageStrictly"); nothing in this tree
    // sets one, so every key gives null.
    public static Object getCachedValue(String key) {
        return null;
    }
}
