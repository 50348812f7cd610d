package app.bridge;

import com.solvavo.vm.LuaTable;

// Converts the table argument of DelegatingLibrary2's table function. Nothing in this tree tells into what,
// so the table is handed on as it is.
public class LuaTableConverter {
    public static Object convert(LuaTable table) {
        return table;
    }

    /** A widget path table as String[] (the playback library's name for KonyWidgetHelper.toStringArray). */
    public static String[] toStringArray(Object table) {
        return KonyWidgetHelper.toStringArray(table);
    }
}
