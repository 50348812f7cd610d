package app.bridge;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The page-object model TableLibrary looks widgets up in: a table of tables (form, then widget, ...) whose leaves
 * are what a lookup returns; null until a model is loaded (NamespaceLibrary's init, through MappingData).
 */
public class JsonCache {
    public static LuaTable cache;

    // The entries of the table are the keys of a path through the model; the value at its end, or nil.
    public static Object[] resolveTableEntries(LuaTable path) {
        Object value = cache;
        for (Object key : path.list) {
            value = value instanceof LuaTable ? ((LuaTable) value).getTable(key) : LuaNil.nil;
        }
        return new Object[]{value == null ? LuaNil.nil : value};
    }
}
