package com.solvavo.api.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bridge.WorkerController;
import app.bridge.WorkerInstance;

// The thread of a worker: it runs the worker's script in a VM scope of its own, in which the registered
// libraries are reachable too (WorkerLibrary's functions then act on this thread), and calls its message
// listeners with what the app's JS posts. A script is an asset of the app or a file.
public class WorkerThread extends HandlerThread implements WorkerController {
    private static final Set<WorkerThread> running = Collections.synchronizedSet(new HashSet<WorkerThread>());
    private final Map<String, List<Function>> listeners = new HashMap<>();
    private final WorkerInstance owner;
    private final String scriptPath;
    private KonyJavaScriptVM vm;

    public WorkerThread(WorkerInstance owner, String scriptPath) {
        super("KonyWorker");
        this.owner = owner;
        this.scriptPath = scriptPath;
        running.add(this);
    }

    @Override
    protected void onLooperPrepared() {
        vm = new KonyJavaScriptVM();
        for (String name : KonyJSVM.getLibraryNames()) vm.register(name, KonyJSVM.getLibrary(name));
        load(scriptPath);
    }

    private void load(String path) {
        try {
            InputStream in;
            try {
                in = KonyMain.getAppContext().getAssets().open(path);
            } catch (IOException e) {
                in = new FileInputStream(path);
            }
            try {
                vm.evaluate(path, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, "WorkerThread", path + ": " + e);
        }
    }

    private void post(Runnable runnable) {
        Looper looper = getLooper();
        if (looper != null) new Handler(looper).post(runnable);
    }

    // A message the app's JS posted to this worker.
    public void onMessage(final Object message) {
        post(new Runnable() {
            @Override
            public void run() {
                WorkerInstance.fire(listeners, message);
            }
        });
    }

    @Override
    public void postMessage(Object message) {
        owner.onMessage(message);
    }

    @Override
    public void addEventListener(String event, Function listener) {
        WorkerInstance.add(listeners, event, listener);
    }

    @Override
    public void removeEventListener(String event, Function listener) {
        WorkerInstance.remove(listeners, event, listener);
    }

    // Runs the scripts of those paths in the worker's scope.
    @Override
    public void importScripts(final Object[] args) {
        if (Thread.currentThread() != this) {
            post(new Runnable() {
                @Override
                public void run() {
                    importScripts(args);
                }
            });
            return;
        }
        for (Object path : args) {
            if (path instanceof String) load((String) path);
        }
    }

    @Override
    public void terminate() {
        running.remove(this);
        quit();
    }

    public static void terminateAllWorkerThreads() {
        for (WorkerThread thread : new ArrayList<>(running)) thread.terminate();
    }
}
