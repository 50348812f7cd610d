/*
 * Keeps a registry of named menu definitions held as Lua tables, and turns the active one into a
 * list of MenuItem2 objects that it publishes through KonyMain. activateEntry switches the active
 * definition on the main thread. It rebuilds the live list and copies that entry's two SkinStyle
 * handlers into the static fields. insertItem and removeItem change the stored table, and mirror
 * the change into the live list only when their key matches the watched name. Every change to the
 * live list is republished with KonyMain.setAppMenuItems, and onChanged posts a selected item's
 * Lua callback to the Lua handler.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

public class AppMenuManager implements ChangeListener {

    /**
     * Created eagerly, so getInstance always returns the same object and needs no locking.
     */
    private static final AppMenuManager instance = new AppMenuManager();
    private Vector<MenuItem2> menuItems = new Vector<>();
    private Hashtable<String, MenuEntry> entries = new Hashtable<String, MenuEntry>();
    /**
     * Key of the entry whose items are shown now. It is set on the main thread, and insertItem and
     * removeItem compare against it.
     */
    private static String watchedName = null;
    /**
     * Set on the caller's thread as soon as activateEntry is called, before the main-thread work
     * runs; getWatchedName returns this value.
     */
    private static String pendingName = null;
    private static MenuEntry pendingEntry = null;
    private static final String logTag = "LuaAppMenu";
    /**
     * Static, so it holds one value for the whole process. activateEntry overwrites it with the
     * entry's showHandler.
     */
    public static SkinStyle selectFunction;
    public static SkinStyle secondaryFunction;

    private AppMenuManager() {
    }

    public static AppMenuManager getInstance() {
        return instance;
    }

    /**
     * Hashtable.put replaces any earlier entry under the same key; a null key or table throws
     * NullPointerException.
     */
    public void registerEntry(final String key, final LuaTable luaTable, SkinStyle selectFunction,SkinStyle secondaryFunction) {
        entries.put(key,new MenuEntry(key, luaTable, selectFunction,secondaryFunction));
    }

    /**
     * Only pendingName changes at once. The rest runs later on the main thread, so callers cannot
     * rely on the menu having changed when this returns.
     */
    public void activateEntry(final String key) {
        pendingName = key;
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                // Set before the lookup, so an unregistered key still becomes the watched name,
                // while the menu and handlers stay as they were.
                AppMenuManager.setWatchedName(key);
                setPendingEntry(AppMenuManager.this.entries.get(key));
                if (getPendingEntry() == null) {
                    return;
                }
                selectFunction = getPendingEntry().showHandler;
                secondaryFunction = getPendingEntry().hideHandler;
                AppMenuManager.this.setMenuItems(getPendingEntry().data);
            }
        };
        KonyMain.runOnMainThread(runn);
    }

    public String getWatchedName() {
        return pendingName;
    }

    public void releaseEntry(final String key) {
    }

    /**
     * The index is clamped. With three stored items, index -2 inserts at the front, 1 inserts
     * before the second item, and 7 appends as the fourth.
     */
    public void insertItem(String funcName, int index, LuaTable itemTable) {
        MenuEntry entry = this.entries.get(funcName);
        if (entry == null) {
            return;
        }

        int size = entry.data.list.size();
        if (index < 0) {
            entry.data.list.insertElementAt(itemTable,0);
        } else if (index >= 0 && index < size) {
            entry.data.list.insertElementAt(itemTable,index);
        } else if (index >= size) {
            entry.data.list.add(itemTable);
        }

        // Mirror the change into the live menu when this entry is the active one
        if (this.watchedName != null && this.watchedName.equals(funcName)) {
            // The raw index is boxed as a Double because addMenuItem reads it the way Lua numbers
            // arrive; addMenuItem applies the same clamping to the live list.
            this.addMenuItem(new Object[]{itemTable, new Double((double)index)});
        }

    }

    public void removeItem(String key, int position) {

        MenuEntry entry = this.entries.get(key);
        if (entry == null) {
            return;
        }
        final int size = entry.data.list.size();
        // An out-of-range position is ignored silently rather than reported to Lua.
        if (position < 0 || position >= size) {
            return;
        }
        entry.data.list.remove(position);
        if (watchedName != null && watchedName.equals(key)) {
            // The same position is removed from the live list, which was built from this table's
            // rows in order.
            removeMenuItemAt(position);
        }
    }

    /**
     * Each row's list needs at least four slots: an id string, an optional text string (nil
     * becomes ""), an optional icon name, and a fourth value passed to the constructor unchanged.
     * A short row or a wrong type causes LuaError 605.
     */
    public void setMenuItems(LuaTable table) {
        Vector rows = table.list;
        menuItems.clear();
        // An empty table clears the published menu but returns before the listener is registered.
        if (rows.isEmpty()) {
            KonyMain.setAppMenuItems(menuItems);
            return;
        }

        MenuItem2 item = null;

        for (int i = 0; i < rows.size(); ++i) {
            LuaTable row = (LuaTable) rows.elementAt(i);
            int count = row.size();
            Object[] values = new Object[count];
            row.list.copyInto(values);
            try {
                if (values[1] != null && values[1] != LuaNil.nil) {
                    item = new MenuItem2((String) values[0], (String) values[1], 0, values[3]);
                } else {
                    item = new MenuItem2((String) values[0], "", 0, values[3]);
                }

                if ((values[2] == null) || (values[2] == LuaNil.nil)) {
                } else {
                    item.setIconName(values[2].toString());
                }

                // The optional fifth slot is a table whose action-type value is used only when it
                // is a Double, the form Lua numbers take.
                if (values.length > 4) {
                    if (values[4] instanceof LuaTable) {
                        Object tableOb = ((LuaTable)values[4]).getTable(MenuItem2.ACTION_TYPE_KEY);
                        if (tableOb instanceof Double) {
                            item.setActionType(((Double)tableOb).intValue());
                        }
                    }
                }

                menuItems.add(item);
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, AppMenuManager.logTag, "" + e.getMessage());
                throw new LuaError("Invalid menu item arguments set. voltmx.application.setCurrentAppMenu() failed", 605);
            }
        }

        KonyMain.setAppMenuItems(menuItems);
        // Registering the singleton lets onChanged receive selections from the items just
        // published.
        KonyMain.setAppMenuListener(instance);

    }

    public void setSelectFunction(SkinStyle function) {
        selectFunction = function;
    }

    public void setSecondaryFunction (SkinStyle function) {

        secondaryFunction = function;
    }

    public void validateIndex(int index) {
        if (index >= 0 && index < menuItems.size()) {
            return;
        }
    }

    /**
     * Hides every item whose id is listed and makes every other item visible. With ids {"a"} and
     * items a and b, a is hidden and b is shown. A null or empty table changes nothing.
     */
    public void disableListedItems(LuaTable ids) {
        if (ids != null && ids.list.size() > 0) {

            for (MenuItem2 item : menuItems) {
                if (ids.list.contains(item.getId())) {
                    item.setVisible(false);
                } else {
                    item.setVisible(true);
                }
            }
            KonyMain.setAppMenuItems(menuItems);
        }
    }

    /**
     * The reverse of disableListedItems: listed ids are shown, all others hidden, and an empty
     * table changes nothing.
     */
    public void enableListedItems(LuaTable ids) {
        if (ids != null && ids.list.size() > 0) {

            for (MenuItem2 item : menuItems) {
                if (ids.list.contains(item.getId())) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            }
            KonyMain.setAppMenuItems(menuItems);
        }
    }

    @Override
    public void onChanged(MenuItem2 item) {
        if (item.callback != LuaNil.nil) {
            Message msg = Message.obtain();
            msg.what = 1;
            Function menuCallback = (Function) item.callback;
            msg.obj = menuCallback;
            Bundle b = new Bundle(1);
            b.putSerializable("key0", item.id);
            msg.setData(b);
            KonyMain.getActContext();
            Handler luaHandler = KonyMain.getLuaHandler();
            luaHandler.sendMessage(msg);
        }
    }

    /**
     * Clears the list without republishing it, so the displayed menu keeps its items until the
     * next setAppMenuItems call.
     */
    public void clearItems() {
        menuItems.removeAllElements();
    }

    /**
     * The first argument is a row table in the layout described for setMenuItems; the second is a
     * Double position, clamped to the front or the end.
     */
    public void addMenuItem(Object[] args) {
        try {
            MenuItem2 item = null;
            LuaTable itemTable = (LuaTable) args[0];
            int count = itemTable.size();
            Object[] values = new Object[count];
            itemTable.list.copyInto(values);
            int position = ((Double) args[1]).intValue();

            if (values[1] != null && values[1] != LuaNil.nil) {
                item = new MenuItem2((String) values[0], (String) values[1], 0, values[3]);
            } else {
                item = new MenuItem2((String) values[0], "", 0, values[3]);
            }

            if (values[2] != null && values[2] != LuaNil.nil) {
                item.setIconName(values[2].toString());
            }

            if (values.length > 4) {
                if (values[4] instanceof LuaTable) {
                    Object tableOb = ((LuaTable)values[4]).getTable(MenuItem2.ACTION_TYPE_KEY);
                    if (tableOb instanceof Double) {
                        item.setActionType(((Double)tableOb).intValue());
                    }
                }
            }

            int size = menuItems.size();
            if (position < 0) {
                menuItems.insertElementAt(item, 0);
            } else if (position >= 0 && position < size) {
                menuItems.insertElementAt(item, position);
            } else if (position >= size) {
                menuItems.add(item);
            }

            KonyMain.setAppMenuItems(menuItems);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, AppMenuManager.logTag, "" + e.getMessage());
            throw new LuaError("Invalid menu item arguments for voltmx.application.addAppMenuItem()", 605);
        }

    }

    public void removeAppMenuItem(String id) {
        try {
            if (id != null) {
                for (MenuItem2 item : menuItems) {
                    if (id.equals(item.getId())) {
                        menuItems.removeElement(item);
                        // Breaking right after the removal keeps the Vector's fail-fast iterator
                        // from throwing on the next step.
                        break;
                    }
                }
                // Republished even when no id matched.
                KonyMain.setAppMenuItems(menuItems);

            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, AppMenuManager.logTag, "" + e.getMessage());
            throw new LuaError("Invalid menu item arguments for addAppMenuItem.removeAppMenuItem()", 605);

        }

    }

    /**
     * Negative indexes and ones beyond size return silently; a failing removal is logged and
     * rethrown as LuaError 605.
     */
    public void removeMenuItemAt(int index) {
        if (index < 0 || (index > menuItems.size())) {
            return;
        }
        try {
            menuItems.remove(index);
            KonyMain.setAppMenuItems(menuItems);

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, AppMenuManager.logTag, "" + e.getMessage());
            throw new LuaError("Invalid menu item arguments for voltmx.application.removeAppMenuItem()", 605);

        }

    }

    /**
     * A non-static inner class, so every instance holds a reference to its AppMenuManager.
     */
    public class MenuEntry {

        public String name;
        public LuaTable data;
        public SkinStyle showHandler;
        public SkinStyle hideHandler;

        /**
         * selectHandler is stored as showHandler and groupHandler as hideHandler; activateEntry
         * later copies them to selectFunction and secondaryFunction.
         */
        public MenuEntry(String name, LuaTable data,SkinStyle selectHandler, SkinStyle groupHandler) {
            this.name = name;
            this.data = data;
            this.showHandler = selectHandler;
            this.hideHandler = groupHandler;
        }
    }

    public static String setWatchedName(String name) {
        return watchedName = name;
    }

    public static MenuEntry setPendingEntry(MenuEntry entry) {
        return pendingEntry = entry;
    }

    /**
     * Returns the live registry itself, so changes made through it affect later lookups.
     */
    public static Hashtable getEntries(AppMenuManager manager) {
        return manager.entries;
    }

    public static MenuEntry getPendingEntry() {
        return pendingEntry;
    }
}
