package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Kony2DScrollViewTest {
    private Kony2DScrollView scroller;

    @Before
    public void show() {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        scroller = new Kony2DScrollView(main);
        scroller.addView(new View(main), new FrameLayout.LayoutParams(300, 2000));
        FrameLayout host = new FrameLayout(main);
        host.addView(scroller, new FrameLayout.LayoutParams(300, 500));
        main.setCurrentView(host);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scrollsWithinItsContentAtOnceOrSmoothly() {
        scroller.setScrollDirection(2);
        scroller.scrollToXY(40, 5000);
        assertEquals(0, scroller.getScrollX());
        assertEquals(1500, scroller.getScrollY());
        scroller.smoothScrollTo(0, 800);
        assertTrue(scroller.isSmoothScroll);
        settle();
        assertEquals(800, scroller.getScrollY());
        assertFalse(scroller.isSmoothScroll);
        // a rectangle of the child below the viewport comes into view
        assertTrue(scroller.requestChildRectangleOnScreen(scroller.getChildAt(0), new Rect(0, 1800, 10, 1900), true));
        assertEquals(1900 - 500, scroller.getScrollY());
        assertFalse(scroller.requestChildRectangleOnScreen(scroller.getChildAt(0), new Rect(0, 1500, 10, 1600), true));
    }

    @Test
    public void pagingSnapsFlingsToTheNextViewport() {
        scroller.setScrollDirection(2);
        scroller.setPagingEnabled(true);
        scroller.scrollToXY(0, 120);
        scroller.fling(0, 3000);
        settle();
        assertEquals(500, scroller.getScrollY());
        scroller.fling(0, -3000);
        settle();
        assertEquals(0, scroller.getScrollY());
    }

    @Test
    public void dragsOnlyAlongItsDirection() {
        scroller.setScrollDirection(1);
        scroller.getChildAt(0).setLayoutParams(new FrameLayout.LayoutParams(900, 2000));
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float[][] points = {{250, 250}, {200, 200}, {150, 150}, {100, 100}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, points[i][0], points[i][1], 0));
        }
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        // the first move past the slop starts the drag; the next two move it by 50 each
        assertEquals(100, scroller.getScrollX());
        assertEquals(0, scroller.getScrollY());

        scroller.setScrollDirection(4);
        assertFalse(scroller.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
