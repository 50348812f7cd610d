/*
 * Single-method callback that is handed a MenuItem2 view on touch.
 */
package app.bridge;

public interface TouchCallback {
    void onTouch(MenuItem2 view);
}
