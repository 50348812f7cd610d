/*
 * Pairs an index and a ScaleGestureHandler with an Android ScaleGestureDetector built on the
 * application context, so the handler receives that detector's callbacks.
 */
package app.bridge;

import android.view.ScaleGestureDetector;

import com.solvavo.android.KonyMain;

// Wraps a ScaleGestureDetector driven by a ScaleGestureHandler
public class ScaleDetectorWrapper {
    public int index;
    public ScaleGestureHandler listener;
    public ScaleGestureDetector detector;

    public ScaleDetectorWrapper(int idx, ScaleGestureHandler lh) {
        index = idx;
        listener = lh;
        attachDetector(lh);
    }

    private void attachDetector(ScaleGestureHandler lh) {
        detector = new ScaleGestureDetector(KonyMain.getAppContext(), lh);
    }

    public ScaleDetectorWrapper dispatchTouch(GestureFlexWidget mi) {
        // Builds a fresh wrapper, and with it a fresh detector, around the copied handler under
        // the same index; this wrapper's fields stay as they were.
        ScaleGestureHandler copy = listener.copyWithWidget(mi);
        return new ScaleDetectorWrapper(index, copy);
    }

    public void dispatchScale(ScaleGestureHandler.ScaleEvent evt) {
        // Only hands the event to the handler; the detector is not involved.
        listener.setDataProvider(evt);
    }
}
