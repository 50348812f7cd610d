package app.bridge;

import android.view.GestureDetector;

import com.solvavo.api.ui.LuaWidget;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A gesture session of a widget (the AR widget's and the gesture widgets' touch entries): the number of fingers,
 * the widget, and the callbacks and their parameters by gesture type, as ArWidget and TouchHandler use it. It
 * listens to its GestureDetector; what each gesture hands to its callback is not in this tree, so it calls none.
 */
public class ArSession extends GestureDetector.SimpleOnGestureListener {

    /** The last part of a tap entry's id: a single tap's callback stands under key 0, a multi-tap's under 1. */
    public static final Integer SINGLE_TAP_TYPE = 0;
    public static final Integer MULTI_TAP_TYPE = 1;
    /** The other gestures' entries end in their type (GestureFlexWidget.TYPE_SWIPE, TYPE_PAN, TYPE_PINCH). */
    public static final Integer SWIPE_TYPE = 2;
    public static final Integer PAN_TYPE = 3;
    public static final Integer PINCH_TYPE = 4;

    public interface LayoutListener {
    }

    public final int fingers;
    public LuaWidget widget;
    public final Hashtable<Integer, Object> callbacks = new Hashtable<>();
    public final Hashtable<Integer, Object> callbackParams = new Hashtable<>();
    public final List<LayoutListener> layoutListeners = new ArrayList<>();
    // GestureFlexWidget names the callbacks and their parameters so.
    public final Hashtable<Integer, Object> listeners = callbacks;
    public final Hashtable<Integer, Object> gestureParams = callbackParams;
    // The velocity tracker of a pinch entry (GestureFlexWidget recycles it when the entry goes).
    public android.view.VelocityTracker velocityTracker;
    // A swipe's optional least distance and velocity (the "swipedistance", "swipevelocity" parameters).
    public int swipeDistance;
    public int swipeVelocity;

    public ArSession(int fingers) {
        this.fingers = fingers;
    }

    public void setWidget(LuaWidget widget) {
        this.widget = widget;
    }

    /** A session of the same fingers and callbacks for another widget (a clone). */
    public ArSession attach(BaseWidget baseWidget) {
        ArSession session = new ArSession(fingers);
        session.setWidget(baseWidget);
        session.callbacks.putAll(callbacks);
        session.callbackParams.putAll(callbackParams);
        return session;
    }

    public void setSwipeDistance(int distance) {
        this.swipeDistance = distance;
    }

    public void setSwipeVelocity(int velocity) {
        this.swipeVelocity = velocity;
    }

    public void addListener(LayoutListener listener) {
        layoutListeners.add(listener);
    }
}
