package app.bridge;

// The lock on which a thread waits while MapCameraTask runs on the UI thread; the task notifies it when done.
public class CacheStore {
    private static final Object lock = new Object();

    public static Object lock() {
        return lock;
    }
}
