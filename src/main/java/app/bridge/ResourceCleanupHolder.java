package app.bridge;

// Cleared by AppLoader when a bundle's files are set up. Nothing in this tree puts anything in it or tells what it
// holds.
public class ResourceCleanupHolder {

    public static void clear() {
    }
}
