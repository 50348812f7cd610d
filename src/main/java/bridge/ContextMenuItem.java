package bridge;

import app.bridge.MenuItem2;
import com.solvavo.vm.LuaTable;

/** An item of a box's context menu: a menu item (id, title, callback) as the app menu's. */
public class ContextMenuItem extends MenuItem2 {
    public ContextMenuItem(String id, String title, int showAs, Object callback) throws Exception {
        super(id, title, showAs, callback);
    }

    public ContextMenuItem(LuaTable paramTable, int showFlag) throws Exception {
        super(paramTable, showFlag);
    }
}
