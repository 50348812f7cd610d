package app.bridge;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

// Touch moves of the UI executors: a pointer that is down on a view moves in a straight line from one point to
// another, as a series of ACTION_MOVE events of that gesture (its down time).
public class CanvasOps {
    private static final int MOVE_STEPS = 10;
    private static final Object lock = new Object();

    // The lock a thread waits on while ScrollRunnable scrolls on the UI thread; it notifies it when done.
    public static Object getLock() {
        return lock;
    }

    // AutomationLib hands it a widget path (the path before a "[i,j]" row token); nothing in this tree tells what
    // is drawn, so nothing is.
    public static void renderCanvas(String[] path) {
    }

    public static void moveBetween(View view, float fromX, float fromY, float toX, float toY, int pointerId, long downTime) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].id = pointerId;
        properties[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        for (int step = 1; step <= MOVE_STEPS; step++) {
            coords[0].x = fromX + (toX - fromX) * step / MOVE_STEPS;
            coords[0].y = fromY + (toY - fromY) * step / MOVE_STEPS;
            coords[0].pressure = 1f;
            coords[0].size = 1f;
            MotionEvent move = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1,
                    properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
            view.dispatchTouchEvent(move);
            move.recycle();
        }
    }
}
