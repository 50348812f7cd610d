package app.bridge;

import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

// Runs a JS function, with its optional argument, on another thread than the VM thread: the main thread,
// or the current thread's looper (a worker thread) once the running call has returned.
public class LuaCallbackRunner implements Runnable {
    private final Function function;
    private final Object arg;

    public LuaCallbackRunner(Function function, Object arg) {
        this.function = function;
        this.arg = arg;
    }

    public static void runLuaOnMainThread(Function function, Object arg) {
        new Handler(Looper.getMainLooper()).post(new LuaCallbackRunner(function, arg));
    }

    public static void runLuaOnCurrentThread(Function function, Object arg) {
        Looper looper = Looper.myLooper();
        LuaCallbackRunner runner = new LuaCallbackRunner(function, arg);
        if (looper == null) runner.run();
        else new Handler(looper).post(runner);
    }

    @Override
    public void run() {
        try {
            function.execute(arg == null ? new Object[0] : new Object[] {arg});
        } catch (Exception e) {
            if (!KonyMain.handleUncaughtException(e)) KonyApplication.getKonyLoggerInstance().log(2, "LuaCallbackRunner", String.valueOf(e));
        }
    }
}
