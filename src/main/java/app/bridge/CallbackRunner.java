/*
 * Runs a VM Function on whichever thread executes this Runnable, passing the stored LuaTable as
 * its single argument. A message is logged before the call, and any Exception from the call is
 * caught and its message logged instead of propagating.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Both fields are public and final, so the callback and its argument are fixed at construction.
 */
public final class CallbackRunner implements Runnable {
    public final Function function;
    public final LuaTable table;

    public CallbackRunner(Function function, LuaTable table) {
        this.function = function;
        this.table = table;
    }

    @Override
    public void run() {
        try {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, HeadlessModeLibrary.getLogTag(), "Calling registered headless mode library callback ");
            this.function.execute(new Object[]{this.table});
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, HeadlessModeLibrary.getLogTag(), e.getMessage());
        }
    }
}
