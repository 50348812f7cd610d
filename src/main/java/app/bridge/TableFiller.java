/*
 * Contract for copying the entries of a HashMap into a given LuaTable.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.HashMap;

public interface TableFiller {
    public void fillTable(HashMap map, LuaTable viewTable);
}
