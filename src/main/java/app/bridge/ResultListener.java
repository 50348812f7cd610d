package app.bridge;

// Receives the result codes ResultDispatcher hands to its listeners.
public interface ResultListener {
    void onResult(int resultCode);
}
