package app.bridge;

// The lock on which a thread waits while TouchGestureRunnable plays a touch gesture on the UI thread; the runnable
// notifies it when the gesture is done.
public class TouchSimulator {
    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }
}
