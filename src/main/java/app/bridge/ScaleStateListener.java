package app.bridge;

// Callback interface for scale state changes
public interface ScaleStateListener {
    void onScaleBegin();
    /**
     * Receives the number of fingers currently down.
     */
    void onScaleStep(int currentNumFingers);
    void onScaleEnd();
}
