package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

// A timer of TimerLibrary: after delayMillis it calls its JS function on the VM thread, again every
// delayMillis while it repeats. It fires only while it stands in the timer table (cancel and clearAll take it
// out); a timer that does not repeat leaves the table once it has fired.
public class TimerEntry implements Runnable {
    public String name;
    public long delayMillis;
    public boolean repeating;
    // The thread it fires on: 0, the VM thread.
    public int mode;
    private volatile Function function;

    public void setFunction(Function function) {
        this.function = function;
    }

    public void start() {
        KonyMain.getLuaHandler().postDelayed(this, delayMillis);
    }

    public void cancel() {
        KonyMain.getLuaHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        synchronized (TimerLibrary.class) {
            if (TimerLibrary.timers.get(name) != this) return;
            if (repeating) start();
            else TimerLibrary.timers.remove(name);
        }
        try {
            function.execute(new Object[0]);
        } catch (Exception e) {
            if (!KonyMain.handleUncaughtException(e)) KonyApplication.getKonyLoggerInstance().log(2, "TimerEntry", name + ": " + e);
        }
    }
}
