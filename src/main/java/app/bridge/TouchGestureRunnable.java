/*
 * Replays a single-finger touch gesture on a widget's view. It sends a down event at the start
 * point, moves through each intermediate point and then to the end point via
 * CanvasOps.moveBetween, and sends an up event at the end point. The whole sequence runs while
 * holding TouchSimulator's lock, and a waiting thread is notified when it finishes.
 */
package app.bridge;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public final class TouchGestureRunnable implements Runnable {
    public final float[] startPoint;
    /**
     * Elements are LuaTables whose list holds x and y as Doubles.
     */
    public final Vector points;
    public final float[] endPoint;
    public final LuaWidget luaWidget;

    public TouchGestureRunnable(LuaWidget widget, float[] sPoint, Vector vector, float[] floats2) {
        luaWidget = widget;
        startPoint = sPoint;
        points = vector;
        endPoint = floats2;
    }

    @Override
    public void run() {
        synchronized (TouchSimulator.getLock()) {
            View view = luaWidget.getWidget();
            float x1 = 0.0f;
            float y1 = 0.0f;
            // The same pointerId and downTime go to every move, so they all belong to one gesture.
            int pointerId = 1;
            long downTime = SystemClock.uptimeMillis();
            long eventTime = SystemClock.uptimeMillis();

            // A null startPoint makes the gesture start at (0, 0).
            if (startPoint != null) {
                x1 = startPoint[0];
                y1 = startPoint[1];
            }
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime,
                    MotionEvent.ACTION_DOWN, x1, y1, 0));
            if (points != null) {
                for (int i = 0; i < points.size(); i++) {
                    LuaTable point = (LuaTable) points.get(i);
                    Vector vector = point.list;
                    float x2 = ((Double) vector.get(0)).floatValue();
                    float y2 = ((Double) vector.get(1)).floatValue();
                    CanvasOps.moveBetween(view, x1, y1, x2, y2, pointerId, downTime);
                    // Each segment starts where the previous one ended.
                    x1 = x2;
                    y1 = y2;
                }
                // The final move to endPoint happens only when points is non-null.
                if (endPoint != null) {
                    CanvasOps.moveBetween(view, x1, y1, endPoint[0], endPoint[1], pointerId,
                            downTime);
                }
            }
            // With a null endPoint no up event is sent, so the gesture ends with no up event.
            if (endPoint != null) {
                float x2 = endPoint[0];
                float y2 = endPoint[1];
                view.dispatchTouchEvent(MotionEvent.obtain(downTime,
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, x2, y2, 0));
            }
            // This requires holding the lock, which the synchronized block guarantees.
            TouchSimulator.getLock().notify();
        }
    }
}
