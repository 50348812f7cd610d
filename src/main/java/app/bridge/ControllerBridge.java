package app.bridge;

import java.util.Arrays;
import java.util.Vector;

/**
 * Native values handed to the JS controller functions.
 */
public class ControllerBridge {
    // The arguments as one list value for the JS side.
    public static Object toVector(Object[] args) {
        return args == null ? new Vector<Object>() : new Vector<Object>(Arrays.asList(args));
    }
}
