package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

// Runs the functions of a library on the VM thread without waiting for them
// (U3beu3d2u3d2u3beu3d2u3beu3beClosure): a call returns no value at once.
public class LuaRunner extends JSLibrary {
    private final Library library;

    public LuaRunner(Library library) {
        this.library = library;
    }

    @Override
    public String getNameSpace() {
        return library.getNameSpace();
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        KonyMain.getLuaHandler().post(new U3beu3d2u3d2u3beu3d2u3beu3beClosure(this, name, args));
        return null;
    }

    static void dispatch(LuaRunner runner, String name, Object[] args) {
        try {
            runner.library.execute(name, args);
        } catch (RuntimeException e) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRunner", name + ": " + e);
        }
    }
}
