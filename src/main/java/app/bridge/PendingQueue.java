package app.bridge;

import com.solvavo.api.ui.LuaWidget;

import java.util.Vector;

// The alert widget (the automation engine names its type voltmx.ui.Alert); tasks holds the alerts being shown,
// which WidgetLoader waits for, and AppLoader clears it with the runtime. The alert's own view is not in this
// tree, so nothing adds to it here.
public class PendingQueue extends LuaWidget {
    public static final Vector<PendingQueue> tasks = new Vector<>();

    public static void clearPending() {
        tasks.clear();
    }
}
