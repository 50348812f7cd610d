package app.bridge;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// KonyImage's gallery work: the image's own orientation (EXIF), finding an image of an album in the pictures
// collection, and writing one there, through MediaStore from API 29 on and as a file in the public pictures
// folder before. An album is a folder under Pictures; an image is written as <imageName>.<extension> (PNG when
// the caller names no extension, the time when it names no image) and the success callback gets its URI or path.
public class MediaGalleryHelper {
    private static final int RECOVERABLE_REQUEST = 0x4d47;

    // The bitmap decoded from a URI or a byte array, turned as the EXIF orientation of its source says.
    public static Bitmap adjustBitmap(Object content, Bitmap bitmap) {
        InputStream in = null;
        try {
            if (content instanceof Uri) in = KonyMain.getAppContext().getContentResolver().openInputStream((Uri) content);
            else if (content instanceof byte[]) in = new ByteArrayInputStream((byte[]) content);
            if (in == null) return bitmap;
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return bitmap;
        } finally {
            CommonUtil.closeQuietly(in);
        }
    }

    private static String relativePath(String albumName) {
        return Environment.DIRECTORY_PICTURES + (albumName == null ? "" : File.separator + albumName) + File.separator;
    }

    private static File albumDir(String albumName) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return albumName == null ? pictures : new File(pictures, albumName);
    }

    private static String fileName(String imageName, String extension) {
        return (imageName == null ? String.valueOf(System.currentTimeMillis()) : imageName) + "." + (extension == null ? "png" : extension);
    }

    // The content URI of the image of that display name in the album (API 29 on), or null.
    public static Uri findImage(String albumName, String imageName) {
        ContentResolver resolver = KonyMain.getAppContext().getContentResolver();
        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        Cursor cursor = resolver.query(collection, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=? AND " + MediaStore.Images.Media.RELATIVE_PATH + "=?",
                new String[] {imageName, relativePath(albumName)}, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0))) : null;
        } finally {
            cursor.close();
        }
    }

    // The file URI of the image in the album's folder (before API 29), or null.
    public static Uri findImageLegacy(String albumName, String imageName) {
        File file = new File(albumDir(albumName), imageName);
        return file.isFile() ? Uri.fromFile(file) : null;
    }

    // Inserts the image, or replaces the one of that name when overwrite is set. An image of another app may only
    // be replaced with the user's consent: with handleRecoverableException the user is asked and, once granted,
    // the write is done again and its outcome reaches the callbacks (the caller then returns without one).
    public static String saveImage(final Bitmap bitmap, final String albumName, final String imageName, final boolean overwrite,
                                   final String extension, boolean handleRecoverableException, final Object successCallback,
                                   final Object failureCallback) throws IOException {
        String name = fileName(imageName, extension);
        ContentResolver resolver = KonyMain.getAppContext().getContentResolver();
        Uri uri = overwrite ? findImage(albumName, name) : null;
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "png".equals(extension) || extension == null ? "image/png" : "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath(albumName));
            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            if (uri == null) return null;
        }
        try {
            writeBitmap(bitmap, extension, resolver.openOutputStream(uri, "wt"));
        } catch (SecurityException e) {
            Activity activity = KonyMain.getActContext();
            if (!handleRecoverableException || activity == null || Build.VERSION.SDK_INT < 29
                    || !(e instanceof RecoverableSecurityException)) {
                throw new SecurityException(e.getMessage());
            }
            final KonyMain main = (KonyMain) activity;
            main.registerActivityResultListener(RECOVERABLE_REQUEST, (requestCode, resultCode, data) -> {
                main.registerActivityResultListener(RECOVERABLE_REQUEST, null);
                if (resultCode != Activity.RESULT_OK) {
                    KonyImage.notifyStatus(failureCallback, KonyImage.FAILED_INSUFFICIENT_PERMISSIONS, "Permission denied by the user");
                    return;
                }
                try {
                    String result = saveImage(bitmap, albumName, imageName, overwrite, extension, false, successCallback, failureCallback);
                    if (result != null) KonyImage.notifySuccess(successCallback, result);
                    else KonyImage.notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, "Failed to insert/update the image");
                } catch (Exception again) {
                    KonyImage.notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, again.getMessage());
                }
            });
            try {
                activity.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(),
                        RECOVERABLE_REQUEST, new Intent(), 0, 0, 0);
            } catch (Exception start) {
                throw new SecurityException(start.getMessage());
            }
            throw e;
        }
        return uri.toString();
    }

    // Writes the image file into the album's folder and has the media scanner add it; null when an image of that
    // name is there and overwrite is not set.
    public static String saveImageLegacy(Bitmap bitmap, String albumName, String imageName, boolean overwrite, String extension)
            throws IOException {
        File dir = albumDir(albumName);
        dir.mkdirs();
        File file = new File(dir, fileName(imageName, extension));
        if (file.exists() && !overwrite) return null;
        writeBitmap(bitmap, extension, new FileOutputStream(file));
        MediaScannerConnection.scanFile(KonyMain.getAppContext(), new String[] {file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    private static void writeBitmap(Bitmap bitmap, String extension, OutputStream out) throws IOException {
        if (out == null) throw new IOException("no output stream");
        try {
            bitmap.compress("jpg".equals(extension) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            CommonUtil.closeQuietly(out);
        }
    }
}
