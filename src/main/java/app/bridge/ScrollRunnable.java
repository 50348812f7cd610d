/*
 * Replays a recorded scroll path on a widget's scroll view while holding the CanvasOps lock, then
 * notifies the lock so a waiting thread can resume.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.pulltorefresh.KonyPullPushView;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public final class ScrollRunnable implements Runnable {

	public final LuaWidget widget;
	public final Vector steps;
	public final float[] start;
	public final float[] end;

	public ScrollRunnable(LuaWidget view, float[] start, Vector steps, float[] end) {
		this.widget = view;
		this.start = start;
		this.steps = steps;
		this.end = end;
	}

	public void run() {
		synchronized (CanvasOps.getLock()) {
			View v = widget.getBuiltView();
			if (widget instanceof FormController) {
				// For forms, the scrollable view is the one the form holds, not the built view
				// itself.
				v = ((KonyForm) widget.getBuiltView()).getScrollView();
			}
			float sx = start[0];
			float sy = start[1];

			for (int i = 0; i < steps.size(); i++) {
				LuaTable innerSteps = (LuaTable) steps.get(i);
				// Only the first two list entries are read, as x and y.
				Vector<Double> values = innerSteps.list;
				float x = values.get(0).floatValue();
				float y = values.get(1).floatValue();
				// each step scrolls by its offset from the start point
				smoothScrollBy(v, (int) (x - sx), (int) (y - sy));
			}

			float ex = end[0];
			float ey = end[1];

			// Like the steps, this is measured from the start: start (0,0) and end (300,40) scroll
			// by (300,40).
			smoothScrollBy(v, (int) (ex - sx), (int) (ey - sy));
			// Called inside the synchronized block, as notify requires holding the monitor.
			CanvasOps.getLock().notify();
		}
	}

	// Scrolls the scroll view, or the one a pull-to-refresh view holds, smoothly by the offset.
	private static void smoothScrollBy(View v, int dx, int dy) {
		if (v instanceof KonyPullPushView) {
			v = ((KonyPullPushView) v).getRefreshView();
		}
		if (v instanceof Kony2DScrollView) {
			((Kony2DScrollView) v).isSmoothScroll = true;
			((Kony2DScrollView) v).smoothScrollByInUI(dx, dy);
		}
	}
}
