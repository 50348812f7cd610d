package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.Vector;

/**
 * Native values handed to the JS controller functions.
 */
public class ControllerBridge {
    // The widget a user-defined widget class builds for its controller (WidgetLibrary.createInstance): it carries
    // the creation properties (args[0]) and the instance id.
    public static WidgetInstance createWidget(String instanceId, Object controller, Object[] args) {
        Object properties = args != null && args.length > 0 ? args[0] : null;
        return new WidgetInstance(instanceId, controller, properties instanceof LuaTable ? (LuaTable) properties : null);
    }

    // Called once the VM has tied a new instance to its JS object; nothing in this tree tells of more to do.
    public static void configure(Object instance) {
    }

    // The arguments as one list value for the JS side.
    public static Object toVector(Object[] args) {
        return args == null ? new Vector<Object>() : new Vector<Object>(Arrays.asList(args));
    }
}
