/*
 * Handles one activity result for a lifecycle request: it drops its own registration for that
 * request code, writes the current status from AppLifecycleLibrary into the shared table under
 * statusCode, then hands the table and the callback, which must be a Function, to a CommonUtil
 * helper.
 */
package app.bridge;

import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Unregisters itself on the activity result and passes the status code to the callback.
 *
 */
public class StatusResultListener implements ActivityResultListener {
    public final KonyMain main;
    public final LuaTable table;
    public final Object callback;

    public final AppLifecycleLibrary outer;

    public StatusResultListener(AppLifecycleLibrary outer, KonyMain main, LuaTable table, Object callback)
    {
        this.outer = outer;
        this.main = main;
        this.table = table;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (this.main != null) {
            // Registering null for the request code removes this listener, so later results with
            // that code are not routed here.
            this.main.registerActivityResultListener(requestCode, null);
        }
        this.table.setTable("statusCode", AppLifecycleLibrary.getStatus());
        CommonUtil.ѡѡ0461ѡ04610461ѡѡ(this.table, (Function)this.callback);
    }
}
