package app.bridge;

import android.content.pm.PackageManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

// The two functions of KonyBridgeLibrary. check(name) tells whether the package of that name is installed.
// Nothing in this tree tells what register(name, success, failure) does, so it has only the form its caller uses.
public class StringOperations {

    public static boolean check(String packageName) {
        try {
            KonyMain.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void register(String name, Function success, Function failure) {
    }

    // AppLoader clears what register kept, with the runtime; as register keeps nothing here, there is nothing to clear.
    public static void clearState() {
    }
}
