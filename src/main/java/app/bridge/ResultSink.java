package app.bridge;

// Passes a computed value through unchanged.
public final class ResultSink {
    public static int accept(int value) {
        return value;
    }
}
