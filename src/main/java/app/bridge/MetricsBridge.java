package app.bridge;

import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

// The metrics service's object: JsBridgeLibrary2 makes it and posts its calls to ApmEventDispatcher,
// whose thread runs them here; ApmEventBridge hands it the app's own events. Where the events go from
// here (the metrics server and its protocol) is not in this tree, so the calls that would talk to it
// keep no more than the events they are given.
public class MetricsBridge extends KonyJSObject {
    public Object callback; // the flow tag (messages 4, 5, 6)
    public Object listener; // nil or the table of the event types to track (messages 9, 10)
    public final List<Object> events = new ArrayList<>();

    // Making the service turns APM on and lets the app's events reach this object.
    public MetricsBridge(Object[] args) {
        KonyAPM.setInitialized(true);
        EventDispatcher.addListener(new ApmEventBridge(this));
    }

    // An event type is tracked unless a tracking table is set that does not list it.
    public boolean isKnownName(String name) {
        return !(listener instanceof LuaTable) || ((LuaTable) listener).list.contains(name);
    }

    // The app may report an event of a type the service tracks.
    public boolean isKnownEvent(String name) {
        return isKnownName(name);
    }

    public void reportEvent(KonyAPMEvent event) {
        events.add(event);
    }

    public void reportEvent(Object[] args) {
        events.add(args);
    }

    public void setSession(Object[] args) {}

    public void applyUserId(Object[] args) {}

    public void configureEventMetrics(Object[] args) {}

    public void applyFlowTag(Object[] args) {}

    public void clearFlowTag(Object[] args) {}

    public void logAndReportError(Object[] args) {}

    public void logAndReportHandledError(Object[] args) {}

    public void syncFromTable(Object[] args) {}

    public void flush(Object[] args) {}

    public void sendMetrics(Object[] args) {}

    public void dispatchMetrics() {}

    public void configureBatchSize(Object[] args) {}
}
