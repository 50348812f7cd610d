package app.bridge;

// Reset by AppLoader with the runtime. Nothing in this tree registers in it or tells what it holds.
public class ControllerRegistry {

    public static void reset() {
    }
}
