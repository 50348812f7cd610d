package app.bridge;

import android.os.Handler;
import android.os.Looper;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

// Runs the functions of a library on the main thread: a call from another thread posts the call there
// (U3afu3afu3afu3b2u3afu3afu3b2Closure), waits for its result and returns it, or throws its error.
public class MethodInvoker extends JSLibrary {
    private final Library library;
    private Object[] result;
    private RuntimeException error;
    private boolean done;
    private boolean busy;

    public MethodInvoker(Library library) {
        this.library = library;
    }

    protected Looper looper() {
        return Looper.getMainLooper();
    }

    protected Runnable closure(String name, Object[] args) {
        return new U3afu3afu3afu3b2u3afu3afu3b2Closure(this, name, args);
    }

    @Override
    public String getNameSpace() {
        return library.getNameSpace();
    }

    @Override
    public synchronized Object[] execute(String name, Object[] args) {
        if (Looper.myLooper() == looper()) return library.execute(name, args);
        boolean interrupted = false;
        while (busy) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        busy = true;
        done = false;
        new Handler(looper()).post(closure(name, args));
        try {
            while (!done) wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        busy = false;
        notifyAll();
        if (interrupted) Thread.currentThread().interrupt();
        RuntimeException thrown = error;
        error = null;
        if (thrown != null) throw thrown;
        return result;
    }

    static Object[] invokeMethod(MethodInvoker invoker, String name, Object[] args) {
        try {
            return invoker.library.execute(name, args);
        } catch (RuntimeException e) {
            invoker.error = e;
            return null;
        }
    }

    static void deliverResult(MethodInvoker invoker, Object[] result) {
        synchronized (invoker) {
            invoker.result = result;
            invoker.done = true;
            invoker.notifyAll();
        }
    }
}
