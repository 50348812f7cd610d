package com.solvavo.api.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexPullPushView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.CustomScrollEventListener;

// Pull-to-refresh: a drag down at the top of the scroll view, released past the header, raises the events.
@RunWith(RobolectricTestRunner.class)
public class PullPushViewTest {
    KonyMain main;
    final List<String> events = new ArrayList<>();

    final CustomScrollEventListener listener = new CustomScrollEventListener() {
        @Override
        public boolean canRaiseReachedTop() {
            return true;
        }

        @Override
        public void raiseReachedTop() {
            events.add("top");
        }

        @Override
        public boolean canRaisePullToRefresh() {
            return true;
        }

        @Override
        public void raisePullToRefresh() {
            events.add("pull");
        }
    };

    @Before
    public void start() {
        main = Robolectric.buildActivity(KonyMain.class).setup().get();
    }

    private ScrollView content() {
        ScrollView scroll = new ScrollView(main);
        View tall = new View(main);
        tall.setMinimumHeight(5000);
        scroll.addView(tall);
        return scroll;
    }

    private void drag(ViewGroup view) {
        main.setCurrentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 110, 400, 700, 900};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    @Test
    public void pullingDownAtTheTopRaisesReachedTopAndPull() {
        KonyPullPushView form = new KonyPullPushView(main, true, true, null);
        form.setRefreshView(content());
        form.setListener(listener);
        drag(form);
        assertEquals("[top, pull]", events.toString());

        events.clear();
        KonyFlexPullPushView flex = new KonyFlexPullPushView(main, true, true,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flex.setRefreshView(content());
        flex.setListener(listener);
        drag(flex);
        assertEquals("[top, pull]", events.toString());
    }
}
