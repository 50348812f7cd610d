/*
 * Single-method callback that reports a widget state change as a boolean.
 */
package app.bridge;

public interface FlexStateCallback {

    void onStateChanged(boolean bool);
}
