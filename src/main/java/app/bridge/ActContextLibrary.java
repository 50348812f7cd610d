package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

// The activity library of the larger program and its factories, as the forwarding libraries call them
// (TextConstants, DelegatingLibrary(2), LibraryProxy(2)). Nothing in this tree tells what its functions do,
// so it has only the members its callers use and answers each call with no value.
public class ActContextLibrary extends JSLibrary {
    private static Library shared;
    public final KonyMain activity;

    public ActContextLibrary() {
        this(null);
    }

    public ActContextLibrary(KonyMain activity) {
        this.activity = activity;
    }

    public static Library createLibrary() {
        return new ActContextLibrary(KonyMain.getActContext());
    }

    // The one instance the proxies share.
    public static synchronized Library getLibrary() {
        if (shared == null) shared = createLibrary();
        return shared;
    }

    public static Library getLibraryInstance() {
        return getLibrary();
    }

    public static Library createSecondary() {
        return createLibrary();
    }

    public static Library createFactoryA() {
        return createLibrary();
    }

    public static Library createFactoryB() {
        return createLibrary();
    }
}
