package app.bridge;

// The runtime's shared thread pool, shut down when AppLoader resets the runtime. No code of this tree runs work on
// a pool, so there is none to shut down.
public class ThreadPoolHelper {

    public static void shutdownPool() {
    }
}
