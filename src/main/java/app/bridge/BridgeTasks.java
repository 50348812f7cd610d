package app.bridge;

// Called by one "application" function (TextConstants). Nothing in this tree tells what it does.
public class BridgeTasks {
    public static void run(Object[] args) {
    }
}
