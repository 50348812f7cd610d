package app.bridge;

/**
 * Hears a result code; ResultDispatcher notifies its listeners with one.
 */
public interface ResultListener {
    void onResult(int resultCode);
}
