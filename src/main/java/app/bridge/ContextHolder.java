package app.bridge;

import com.solvavo.android.KonyMain;

// The VM whose script context AppLoader tears down (KonyJSVM.disposeContext) before it restarts it.
public class ContextHolder {

    public static Object getContext() {
        return KonyMain.getVM();
    }
}
