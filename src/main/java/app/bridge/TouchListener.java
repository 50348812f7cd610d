/*
 * Callback contract for receiving raw MotionEvents through onTouch2.
 */
package app.bridge;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch2(MotionEvent event);
}
