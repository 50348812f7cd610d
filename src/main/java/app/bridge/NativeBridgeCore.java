package app.bridge;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvavo.android.KonyMain;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions for LuaFunctions: the status of a permission (PackageManager's PERMISSION_GRANTED or
 * PERMISSION_DENIED) and requests whose results reach a listener, through KonyMain's onRequestPermissionsResult.
 * A permission is named by its Android name; the numeric resource codes of the JS API and the permissions behind
 * them are not in this tree, so CODES starts empty and an unknown code gets LuaFunctions' 50000 (README).
 */
public class NativeBridgeCore {
    public interface NativeListener {
        void onCode(int code);

        void onResults(String[] permissions, int[] grantResults);
    }

    public interface ResultListener extends app.bridge.ResultListener {
    }

    // Resource code (or flag code) -> the Android permissions it stands for.
    public static final Map<Integer, String[]> CODES = new HashMap<>();

    private static final Map<Integer, NativeListener> pending = new HashMap<>();
    private static final Map<Integer, Boolean> pendingAll = new HashMap<>();
    private static int nextRequestCode = 0x4000;

    public static boolean isKnownCode(int code) {
        return CODES.containsKey(code);
    }

    public static int normalizeCode(int flags) {
        return status(CODES.get(flags));
    }

    public static int resolveName(String permission) {
        return status(new String[]{permission});
    }

    private static int status(String[] permissions) {
        if (permissions == null) {
            return 50000;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(KonyMain.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBackgroundAccess() {
        return resolveName(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Asks for all of them; the listener hears every result (onResults).
    public static void registerWithListener(String[] permissions, NativeListener listener) {
        request(permissions, listener, true);
    }

    // Asks for the permissions of a code; the listener hears one status (onCode).
    public static void dispatchCode(int flags, NativeListener listener) {
        request(CODES.get(flags), listener, false);
    }

    public static void dispatchName(String permission, NativeListener listener) {
        request(new String[]{permission}, listener, false);
    }

    private static synchronized void request(String[] permissions, NativeListener listener, boolean all) {
        KonyMain activity = KonyMain.getActContext();
        if (activity == null || permissions == null) {
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        pendingAll.put(requestCode, all);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NativeListener listener;
        boolean all;
        synchronized (NativeBridgeCore.class) {
            listener = pending.remove(requestCode);
            all = Boolean.TRUE.equals(pendingAll.remove(requestCode));
        }
        if (listener == null) {
            return;
        }
        if (all) {
            listener.onResults(permissions, grantResults);
            return;
        }
        int code = PackageManager.PERMISSION_GRANTED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                code = PackageManager.PERMISSION_DENIED;
            }
        }
        listener.onCode(grantResults.length == 0 ? PackageManager.PERMISSION_DENIED : code);
    }
}
