/*
 * Keeps one process-wide list of listeners and broadcasts widget, table, JSON and error
 * notifications to them. Subclasses implement the four callbacks and register with addListener.
 * Each fire method then calls the matching callback on every registered listener, in registration
 * order, on the calling thread. Every fire method returns at once when no listener has been added.
 */
package app.bridge;

import com.solvavo.api.ui.LuaWidget;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

public abstract class EventDispatcher {

	public static final String formPreShowEvent = "FormPreShow";
	public static final String formPostShowEvent = "FormPostShow";
	public static final String formOnHideEvent = "FormOnHide";
	public static final String touchEvent = "Touch";
	public static final String orientationEvent = "Orientation";
	public static final String gestureEvent = "Gesture";
	public static final String appTransitionEvent = "AppTransition";
	public static final String appLoadEvent = "AppLoad";
	/**
	 * The first addListener creates the list and nothing resets it to null, so null and empty both
	 * mean there are no listeners.
	 */
	private static ArrayList<EventDispatcher> listeners = null;

	public abstract void onWidgetEvent(String widgetId,
			String widgetEvent, String widgetEventName, JSONObject data);

	public abstract void onTableEvent(String widgetEvent,
			Hashtable data, String elementID);

	public abstract void onJsonEvent(String widgetEvent, String eventName,
			JSONObject data);

	public abstract void onError(Throwable error);

	public static int listenerCount() {
		int i = 0;
		if (listeners != null) {
			i = listeners.size();
		}
		return i;
	}

	public static boolean hasListeners() {
		return listenerCount() > 0;
	}

	/**
	 * Duplicates are not filtered, so a dispatcher added twice is notified twice for each event.
	 */
	public static void addListener(EventDispatcher dispatcher) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		listeners.add(dispatcher);
	}

	public static void removeListener(EventDispatcher sender) {
		if ((listeners == null) || (sender == null)) {
			return;
		}
		// ArrayList.remove drops only the first matching entry, so a dispatcher added twice needs
		// two removals.
		listeners.remove(sender);
	}

	public static final void fireWidgetEvent(LuaWidget widget,
			String widgetEvent, String widgetEventName) {
		if ((listeners == null) || (listeners.size() <= 0)) {
			return;
		}
		// A null widget still notifies the listeners, with a null widget id.
		String str = null;
		if (widget != null) {
			str = (String) widget.getTable(LuaWidget.ID_KEY);
		}
		// Callbacks must not add or remove listeners, because changing the list during this
		// for-each loop makes its iterator throw ConcurrentModificationException.
		for (EventDispatcher dispatcher : listeners) {
			// Here data is always null; fireWidgetEventWithData is the variant that forwards a
			// payload.
			dispatcher.onWidgetEvent(str,widgetEvent,widgetEventName,null);
		}
	}

	public static final void fireWidgetEventWithData(LuaWidget widget,
			String widgetEvent, String widgetEventName, JSONObject data) {
		if ((listeners == null) || (listeners.size() <= 0)) {
			return;
		}
		String str = null;
		if (widget != null) {
			str = (String) widget.getTable(LuaWidget.ID_KEY);
		}
		for (EventDispatcher dispatcher : listeners) {
			dispatcher.onWidgetEvent(str, widgetEvent, widgetEventName, data);
		}
	}

	public static final void fireTableEvent(String widgetEvent,
			Hashtable data, String elementID) {
		if ((listeners == null) || (listeners.size() <= 0)) {
			return;
		}
		for (EventDispatcher dispatcher : listeners) {
			dispatcher.onTableEvent(widgetEvent, data, elementID);
		}
	}

	public static final void fireJsonEvent(String widgetEvent,
			String eventName, JSONObject data) {
		if ((listeners == null) || (listeners.size() <= 0)) {
			return;
		}
		for (EventDispatcher dispatcher : listeners) {
			dispatcher.onJsonEvent(widgetEvent, eventName, data);
		}
	}

	public static final void fireError(Throwable error) {
		if ((listeners == null) || (listeners.size() <= 0)) {
			return;
		}
		for (EventDispatcher dispatcher : listeners) {
			dispatcher.onError(error);
		}
	}
}
