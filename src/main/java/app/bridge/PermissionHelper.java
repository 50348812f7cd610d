package app.bridge;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;

// The status of the storage permissions KonyImage and LocalFile name by flags: 50002 when all are granted, 50001
// when one is not. The flags are read off their callers: 512 to read the gallery (findImageInGallery), 512|1024 to
// write external storage (writeToMediaGallery, LocalFile before API 33), 8192 for the images of API 33 on.
public class PermissionHelper {
    public static final int GRANTED = 50002;
    public static final int DENIED = 50001;

    static String[] permissionsOf(int flags) {
        ArrayList<String> permissions = new ArrayList<>();
        if ((flags & 512) != 0) permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((flags & 1024) != 0) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((flags & 8192) != 0) permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        return permissions.toArray(new String[0]);
    }

    public static int checkPermissions(int flags, String deniedMessage) {
        for (String permission : permissionsOf(flags)) {
            if (ContextCompat.checkSelfPermission(KonyMain.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return DENIED;
            }
        }
        return GRANTED;
    }
}
