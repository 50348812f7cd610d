package com.google.ar.sceneform;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform's Scene (Sceneform is not served here): the root of the nodes. A touch goes to
 * the peek listeners with the node it hit (dispatchTouchEvent).
 */
public class Scene extends NodeParent {
    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final List<OnPeekTouchListener> peekListeners = new ArrayList<>();

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        if (!peekListeners.contains(listener)) {
            peekListeners.add(listener);
        }
    }

    public void dispatchTouchEvent(MotionEvent event, Node hit) {
        HitTestResult result = new HitTestResult();
        result.setNode(hit);
        for (OnPeekTouchListener l : new ArrayList<>(peekListeners)) {
            l.onPeekTouch(result, event);
        }
    }
}
