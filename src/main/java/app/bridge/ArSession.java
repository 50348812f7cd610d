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

    public interface LayoutListener {
    }

    public final int fingers;
    public LuaWidget widget;
    public final Hashtable<Integer, Object> callbacks = new Hashtable<>();
    public final Hashtable<Integer, Object> callbackParams = new Hashtable<>();
    public final List<LayoutListener> layoutListeners = new ArrayList<>();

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

    public void addListener(LayoutListener listener) {
        layoutListeners.add(listener);
    }
}
