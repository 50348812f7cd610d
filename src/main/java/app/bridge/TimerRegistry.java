package app.bridge;

// Cleared by AppLoader with the runtime (after TimerLibrary.clearAll). Nothing in this tree registers in it or
// tells what it holds.
public class TimerRegistry {

    public static void clearRegistry() {
    }
}
