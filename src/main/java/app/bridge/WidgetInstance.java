package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * The widget a user-defined widget's controller builds (ControllerBridge.createWidget), held by its ClonableWidget.
 * The callers use no member of it: it is a widget with the creation properties and the instance id it was made for.
 */
public class WidgetInstance extends LuaWidget {
    public final String instanceId;
    public final Object controller;

    public WidgetInstance(String instanceId, Object controller, LuaTable properties) {
        super(properties, null);
        this.instanceId = instanceId;
        this.controller = controller;
    }
}
