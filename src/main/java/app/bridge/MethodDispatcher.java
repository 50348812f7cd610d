package app.bridge;

import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;

// Runs the functions of a library on the VM thread: a call from another thread (the main thread) posts the
// call there (U3afu3b2u3afu3afu3afu3afu3b2Closure), waits for its result and returns it.
public class MethodDispatcher extends MethodInvoker {

    public MethodDispatcher(Library library) {
        super(library);
    }

    @Override
    protected Looper looper() {
        return KonyMain.getLuaHandler().getLooper();
    }

    @Override
    protected Runnable closure(String name, Object[] args) {
        return new U3afu3b2u3afu3afu3afu3afu3b2Closure(this, name, args);
    }
}
