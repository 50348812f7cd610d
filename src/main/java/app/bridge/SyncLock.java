package app.bridge;

// The lock on which a thread waits while a UI executor (CameraAnimator, MapCameraCallback) runs on the
// UI thread; the executor notifies it when it is done.
public class SyncLock {
    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }
}
