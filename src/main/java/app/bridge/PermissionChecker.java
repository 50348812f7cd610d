package app.bridge;

import com.solvavo.vm.LuaError;

// LocalFile's check before it touches external storage: an error with the caller's message when a permission of
// the flags (PermissionHelper) is not granted.
public class PermissionChecker {

    public static void deny(int flags, String message) {
        if (PermissionHelper.checkPermissions(flags, message) != PermissionHelper.GRANTED) {
            throw new LuaError(PermissionHelper.DENIED, "Error", message);
        }
    }
}
