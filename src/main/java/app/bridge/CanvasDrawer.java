package app.bridge;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solvavo.api.ui.KonyMapV2;

// Taps the map view at a point of it (MapCameraTask taps a pin where the camera brought it).
public class CanvasDrawer {
    public static void drawAt(KonyMapV2 map, int x, int y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        map.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        map.dispatchTouchEvent(up);
        up.recycle();
    }
}
