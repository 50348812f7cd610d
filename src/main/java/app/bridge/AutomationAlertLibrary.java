/*
 * Exposes two commands, open and click, under the voltmx.automation namespace. execute switches on
 * the method name and forwards to SyncLock, then refreshes the current widget through WidgetLoader
 * and updates the last interaction time. Unrecognised names skip the switch but still refresh, and
 * every call that does not throw returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

//Jasmine Features Start
public class AutomationAlertLibrary extends JSLibrary {
    private static final String LOG_TAG = "JSAutomationAlertLib";
    private static final String OPEN_ACTION = "open";
    private static final String CLICK_ACTION = "click";

    @Override
    public Object[] execute(String methodname, Object[] parameters) {
        // postProcess is never changed, so updateLastInteractionTime runs on every call that does
        // not throw.
        boolean postProcess = true;
        Object[] arrReturn = null;
        switch (methodname.intern()) {
            case OPEN_ACTION:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG, "ENTER menu.open");
                SyncLock.openMenu();
                break;

            case CLICK_ACTION:
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG, "ENTER menu.click");
                // click needs a String first argument. A nil or non-String value throws LuaError
                // 202 before the refresh or the interaction-time update runs, and an empty
                // parameters array fails here with an index exception.
                if (parameters[0] != LuaNil.nil && parameters[0] instanceof String) {
                    SyncLock.clickMenuItem(((String) parameters[0]));
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG, "EXIT menu.click via String param");
                } else {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, "AutomationThread", "EXIT menu.click via syntaxError");
                    throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
                }

                break;
            default:
                break;
        }
        // This runs after either command and also for unknown names, so any call that does not
        // throw refreshes the current widget.
        WidgetLoader.refresh(WidgetHelper.getCurrent());

        if (postProcess) {
            KonyMain.updateLastInteractionTime();
        }
        return arrReturn;
    }

    @Override
    public String getNameSpace() {
        return "voltmx.automation";
    }
}
//Jasmine Features End
