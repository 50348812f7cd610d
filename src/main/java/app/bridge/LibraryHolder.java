package app.bridge;

/**
 * The lock a caller waits on while JsEventCallbackRunner calls the JS mapper on the VM thread.
 */
public class LibraryHolder {
    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }
}
