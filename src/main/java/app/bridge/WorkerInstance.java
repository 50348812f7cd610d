package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The worker object of the app's JS (WorkerLibrary.createInstance(scriptPath)): it starts a WorkerThread that
// runs the script. Its message listeners run on the VM thread.
public class WorkerInstance extends KonyJSObject implements WorkerController {
    private final Map<String, List<Function>> listeners = new HashMap<>();
    private final WorkerThread thread;

    public WorkerInstance(Object[] args, long handle) {
        setJSObject(handle);
        thread = new WorkerThread(this, (String) args[0]);
        thread.start();
    }

    // A message the worker posted.
    public void onMessage(final Object message) {
        KonyMain.getLuaHandler().post(new Runnable() {
            @Override
            public void run() {
                fire(listeners, message);
            }
        });
    }

    // Calls the message listeners of that table with the message.
    public static void fire(Map<String, List<Function>> listeners, Object message) {
        List<Function> called;
        synchronized (listeners) {
            called = listeners.containsKey(MESSAGE_EVENT) ? new ArrayList<>(listeners.get(MESSAGE_EVENT)) : new ArrayList<Function>();
        }
        for (Function listener : called) {
            try {
                listener.execute(new Object[] {message});
            } catch (Exception e) {
                if (!KonyMain.handleUncaughtException(e)) KonyApplication.getKonyLoggerInstance().log(2, "WorkerInstance", String.valueOf(e));
            }
        }
    }

    public static void add(Map<String, List<Function>> listeners, String event, Function listener) {
        synchronized (listeners) {
            if (!listeners.containsKey(event)) listeners.put(event, new ArrayList<Function>());
            listeners.get(event).add(listener);
        }
    }

    // A function reaches the native side as a new Function each time: listeners match by the JS function (equals).
    public static void remove(Map<String, List<Function>> listeners, String event, Function listener) {
        synchronized (listeners) {
            List<Function> list = listeners.get(event);
            if (list != null) list.removeIf(listener::equals);
        }
    }

    @Override
    public void postMessage(Object message) {
        thread.onMessage(message);
    }

    @Override
    public void addEventListener(String event, Function listener) {
        add(listeners, event, listener);
    }

    @Override
    public void removeEventListener(String event, Function listener) {
        remove(listeners, event, listener);
    }

    @Override
    public void importScripts(Object[] args) {
        thread.importScripts(args);
    }

    @Override
    public void terminate() {
        thread.terminate();
    }
}
