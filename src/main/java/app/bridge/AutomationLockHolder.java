package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

import org.java_websocket.client.WebSocketClient;

/**
 * The test-automation VM (KonyApplication.getKonyAutomationVM()): the engine that records and plays back a test run
 * on the form KonyMain shows. The engine is not in this tree; nothing here tells what its calls do, so it holds only
 * the members the automation libraries call: its lock (the permission-result hook notifies it), the String value
 * AutomationBridgeLibrary sets and reads, and the calls the libraries hand on (README, "Test automation").
 */
public class AutomationLockHolder {
    private final Object lock = new Object();

    // The String AutomationBridgeLibrary sets and reads back.
    public String Ї0407ЇЇЇ0407ЇЇ;

    /** Whether test automation records this run: KonyApplication.automationEnabled, as the libraries check it. */
    public enum Mode { DISABLED, ENABLED }

    public static Mode getMode() {
        return KonyApplication.automationEnabled ? Mode.ENABLED : Mode.DISABLED;
    }

    public static Object getLock(AutomationLockHolder holder) {
        return holder.lock;
    }

    // The engine's connection to its test server, over which AutomationLib reports and which it closes. The engine
    // that opens it is not in this tree: there is no connection, so no state, socket or connection to close.
    public enum ConnectionState { CONNECTED }

    public static class Connection {
        public void close() {
        }
    }

    public static ConnectionState getConnectionState() {
        return null;
    }

    public Connection getConnection() {
        return null;
    }

    public WebSocketClient getSocket() {
        return null;
    }

    // The events named by AutomationLib's timer calls.
    public final Vector<String> pendingEvents = new Vector<>();

    // AutomationLib's report: its label, and the run's state table (null: AutomationLib then reports in batch mode).
    public void setReportLabel(String label) {
    }

    public LuaTable getStateTable() {
        return null;
    }

    // AutomationLibrary's one function hands its parameters on here.
    public void dispatch(Object[] parameters) {
    }

    // AutomationBridgeLibrary: (String, table).
    public void Ѓ0403Ѓ04030403ЃЃЃ(String name, LuaTable table) {
    }

    // AutomationBridgeLibrary: (String, index, table).
    public void ЃЃЃ04030403ЃЃЃ(String name, int index, LuaTable table) {
    }

    // AutomationBridgeLibrary: a Boolean.
    public void ЃЃ0403Ѓ0403ЃЃЃ(Boolean value) {
    }

    // ScaleGestureHandler hands a pinch on here (event data, widget, its row in a segment, the gesture's id).
    public void ЃЃ04030403ЃЃЃЃ(java.util.HashMap<String, Object> eventData, com.solvavo.api.ui.LuaWidget widget,
            LuaTable widgetInfo, String gestureId) {
    }

    // The permission-result hook, once the permission it asked for is granted (50002).
    public void Ѓ0403040304030403ЃЃЃ(String argument) {
    }
}
