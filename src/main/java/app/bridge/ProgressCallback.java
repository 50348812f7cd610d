/*
 * Callback for reporting upload progress as a percentage and completion.
 */
package app.bridge;

public interface ProgressCallback {
    void reportPercent(int percent);
    void complete();
}
