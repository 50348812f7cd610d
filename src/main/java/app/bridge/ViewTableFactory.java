package app.bridge;

import android.view.View;

import com.solvavo.vm.LuaTable;

public interface ViewTableFactory {

	/**
	 * Builds a LuaTable for the given view.
	 */
	public LuaTable toLuaTable(View view, BaseWidget widget, boolean readOnly);
}
