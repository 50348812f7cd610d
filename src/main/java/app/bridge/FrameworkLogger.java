package app.bridge;

// A logger the runtime's own messages go to.
public interface FrameworkLogger {
    void logToFramework(int level, String tag, String message);
}
