package app.bridge;

import com.solvavo.vm.LuaTable;

/**
 * The lock a caller waits on while JsEventCallbackRunner calls the JS mapper on the VM thread.
 */
public class LibraryHolder {
    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    // AutomationLib's call of a library function by its two names, in an optional environment table: nothing in
    // this tree tells what it calls, so it answers no value.
    public static Object[] callLibrary(Object library, Object function, LuaTable env) {
        return null;
    }
}
