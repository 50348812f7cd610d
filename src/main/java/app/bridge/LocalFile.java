/*
 * Wraps a java.io.File as an object that script code can query by property name and use to copy,
 * move, rename, delete, create, list, read and write files. Each constructor records whether the
 * path lies in shared external storage, and checkPermission uses that flag before reads and
 * writes. The mutating operations first reject read-only paths, meaning null, empty or starting
 * with "android.resource". Those operations log and return null or false instead of throwing.
 * Copy, move, list and read results are wrapped back into script objects through the JS VM's
 * createJSObject. Several directory operations run their work only after a boolean from a
 * no-argument method invoked reflectively on the File.
 */
package app.bridge;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.GregorianCalendar;

public class LocalFile extends com.solvavo.js.api.KonyJSObject {
    /**
     * Property keys that getTable answers. As compile-time constant strings they are interned,
     * which lets getTable compare keys with ==.
     */
    private static final String PROP_NAME = "name";
    private static final String PROP_FULL_PATH = "fullPath";
    private static final String PROP_PARENT = "parent";
    private static final String PROP_READABLE = "readable";
    private static final String PROP_WRITABLE = "writable";
    private static final String PROP_MODIFICATION_TIME = "modificationTime";
    private static final String PROP_SIZE = "size";
    private static final String LOG_TAG = "KonyFile";
    /**
     * True when the path starts with the external storage root but not with any app-specific
     * external files directory. It is set once in the constructors and read by checkPermission.
     */
    private boolean external = false;
    private File file;

    /**
     * The timestamp becomes this object's jsHandle. The path string is used as given, so a
     * relative name resolves against the process working directory.
     */
    public LocalFile(String fname, long timeStamp) {
        super();
        file = new File(fname);
        this.jsHandle = timeStamp;
        external = isExternalPath(fname);
    }

    /**
     * Same as the string constructor, except that the path is classified by its absolute form.
     */
    public LocalFile(File fname, long timeStamp) {
        super();
        file = fname;
        this.jsHandle = timeStamp;
        external = isExternalPath(fname.getAbsolutePath());
    }

    @Override
    public Object getTable(Object key) {

        // With no wrapped file, every key yields null.
        if (file == null) {
            return null;
        }
        Object ret = null;
        // Interning the key makes it the same instance as the matching constant, so the == tests
        // pick the property. An unknown key leaves ret null, and a non-String key throws
        // ClassCastException.
        key = ((String) key).intern();
        if (key == PROP_NAME) {
            ret = file.getName();

        } else if (key == PROP_FULL_PATH) {
            ret = file.getAbsolutePath();

        } else if (key == PROP_PARENT) {
            ret = file.getParent();

        } else if (key == PROP_READABLE) {
            // Only readable and writable run the permission check first; the other properties do
            // not.
            checkPermission();
            ret = file.canRead();

        } else if (key == PROP_WRITABLE) {
            checkPermission();
            ret = file.canWrite();

        } else if (key == PROP_MODIFICATION_TIME) {
            // For a missing file lastModified is 0, so the result is the epoch as rendered by
            // Date.toString in the default time zone.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(file.lastModified());
            ret = calendar.getTime().toString();

        } else if (key == PROP_SIZE) {
            ret = file.length();

        }
        return ret;
    }

    /**
     * Copies this file or directory into destDir, optionally under newName, and returns a new
     * script File for the copy. Returns null for an empty or read-only destination, or when the
     * copy fails.
     */
    public LocalFile copyTo(String destDir, String newName) {

        if (destDir == null || destDir.length() == 0){
            return null;
        }
        if (isReadOnlyPath(destDir)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot copy file to raw folder -- it is read only folder ");
            return null;
        }
        // An external source or destination triggers the permission-denied report; if that call
        // returns, the copy goes ahead.
        boolean isExternalSrc = isExternalPath(file.getAbsolutePath());
        boolean isExternalDest = isExternalPath(destDir);

        if (isExternalSrc || isExternalDest) {
            reportPermissionDenied();
        }
        File f = copyRecursive(file, new File(destDir), newName);
        if (f != null) {
            return (LocalFile) KonyJSVM.createJSObject("voltmx.io.File", new Object[]{f});
        }
        return null;
    }

    /**
     * Copy a file or recursively copy a directory.
     */
    private File copyRecursive(File src, File targetDir, String newName) {
        // A destination that is an existing regular file cannot hold children.
        if (targetDir.isFile()) {
            return null;
        }
        File destFile = null;
        if (src.isFile()) { // Copy file
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                inputChannel = new FileInputStream(src).getChannel();
                // newName applies only at the top level. Recursive calls pass null, so nested
                // entries keep their own names.
                destFile = new File(targetDir, newName != null ? newName : src.getName());
                outputChannel = new FileOutputStream(destFile).getChannel();
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            } catch (IOException e) {
                if (destFile != null) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to copy " + src.getAbsolutePath() + "" + destFile.getAbsolutePath());
                }
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "" + e);
                return null;
            } finally {
                CommonUtil.closeQuietly(inputChannel);
                CommonUtil.closeQuietly(outputChannel);
            }
        } else {
            // Create directory and copy files recursively
            destFile = new File(targetDir, newName != null ? newName : src.getName());
            // mkdir fails when the target already exists or its parent is missing, so copying onto
            // an existing directory returns null.
            if (destFile.mkdir()) {
                File[] sub = src.listFiles();
                if (sub != null) {
                    for (File f : sub) {
                        // Results of the child copies are not checked; the directory is returned
                        // even if some entries were not copied.
                        copyRecursive(f, destFile, null);
                    }
                }
            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to copy " + src.getAbsolutePath() + "" + destFile.getAbsolutePath());
                return null;
            }
        }
        return destFile;
    }

    /**
     * Moves with File.renameTo, which can fail across file systems and then yields null; on
     * success returns a new script File for the destination.
     */
    public LocalFile moveTo(String destDir, String newName) {
        if (destDir == null || destDir.length() == 0) {
            return null;
        }
        if (isReadOnlyPath(destDir)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot move file to raw folder -- it is read only folder ");
            return null;
        }

        boolean isExternalSrc = isExternalPath(file.getAbsolutePath());
        boolean isExternalDest = isExternalPath(destDir);

        if (isExternalSrc || isExternalDest) {
            reportPermissionDenied();
        }
        // Example: with file /data/x/a.txt, destDir /data/y and newName null, the target is
        // /data/y/a.txt.
        File destFile = new File(destDir, newName != null ? newName : file.getName());
        if (file.renameTo(destFile)) {
            return (LocalFile) KonyJSVM.createJSObject("voltmx.io.File", new Object[]{destFile});
        }
        return null;
    }

    /**
     * Read-only paths are skipped with a log entry rather than an error, and external paths go
     * through checkPermission.
     */
    public void delete(boolean recursive) throws Throwable {
        if (isReadOnlyPath(file.getPath())) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot remove file from raw folder -- it is read only folder ");
            return;
        }
        checkPermission();

        // A regular file is deleted directly and the result of delete is ignored.
        if (file.isFile()) {
            file.delete();
        } else {

            // For anything else, a no-argument method is looked up by name and invoked on the
            // file. Deletion happens only when it returns true, either recursively or as a single
            // delete.
            Class<?> cls;
            Method m;
            cls = Class.forName(StringDecoder.decodeTwo("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c640),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
            m = cls.getMethod(StringDecoder.decodeTwo("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cc),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
            Object args[] = new Object[]{};
            boolean result = false;
            try {
                result = (Boolean) m.invoke(file, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause passes on the reflected method's own exception unwrapped,
                // which is why these methods declare Throwable.
                throw e.getCause();
            }
            if (result) {
                if (recursive) {
                    deleteRecursive(file);
                } else {
                    // A single delete of a directory succeeds only when the directory is empty.
                    file.delete();
                }
            }
        }
    }

    /**
     * Depth-first: each child is removed before its parent. Children are visited only when the
     * reflective check returns true, but delete is attempted on the file either way.
     */
    private void deleteRecursive(File file) throws Throwable {
        Class<?> cls;
        Method m;
        cls = Class.forName(StringDecoder.decodeTwo("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a368),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
        m = cls.getMethod(StringDecoder.decodeTwo("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fa),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
        Object args[] = new Object[]{};
        boolean result = false;
        try {
            result = (Boolean) m.invoke(file, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (result) {
            // listFiles returns null for a non-directory or on an I/O error, and then no children
            // are visited.
            File fs[] = file.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    deleteRecursive(f);
                }
            }
        }
        file.delete();
    }

    /**
     * Renames within the current parent directory. newname is joined to that parent, so a name
     * containing separators lands in a subdirectory of it.
     */
    public boolean rename(String newname) {
        if (newname == null || newname.length() == 0){
            return false;
        }
        // This read-only test applies to the new name, not to the current path.
        if (isReadOnlyPath(newname)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot rename file in raw folder -- it is read only folder ");
            return false;
        }

        checkPermission();
        // For a bare file name getParent is null, and new File(null, newname) then resolves
        // newname alone.
        String prefix = file.getParent();
        File newfile = new File(prefix, newname);
        return file.renameTo(newfile);
    }

    /**
     * Returns false when the file already exists, the path is read-only, or creation throws
     * IOException, for example because the parent directory is missing.
     */
    public boolean createNewFile() {
        // Here the permission check runs before the read-only test, the reverse of the other
        // mutating methods.
        checkPermission();
        try {
            if (isReadOnlyPath(file.getPath())) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot create file in raw folder -- it is read only folder ");
                return false;
            }
            return file.createNewFile();
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to create file " + file.getAbsolutePath());
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "" + e);
        }
        return false;
    }

    /**
     * Creates one directory level only, so a missing parent makes it return false.
     */
    public boolean mkdir() {
        if (isReadOnlyPath(file.getPath())) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot create Directory to raw folder -- it is read only folder ");
            return false;
        }
        checkPermission();
        return file.mkdir();
    }

    public boolean exists() {
        return file.exists();
    }

    /**
     * Returns a script list of this directory's entries. Returns null when the reflective check is
     * false or when listing fails.
     */
    public LocalFileList listFiles() throws Throwable {
        checkPermission();

        Class<?> cls;
        Method m;
        cls = Class.forName(StringDecoder.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9784),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d5b),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
        m = cls.getMethod(StringDecoder.decodeTwo("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
        Object args[] = new Object[]{};
        boolean result = false;
        try {
            result = (Boolean) m.invoke(file, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (!result){
            return null;
        }

        File[] files = file.listFiles();
        if (files != null) {
            LocalFileList fileList = (LocalFileList) KonyJSVM.createJSObject("", new Object[]{files});
            return fileList;
        }
        return null;
    }

    public boolean isFile() {
        return file.isFile();
    }

    /**
     * The result comes entirely from the reflectively invoked no-argument method cast to Boolean;
     * exceptions it throws propagate unwrapped.
     */
    public boolean isListable() throws Throwable {
        Class<?> cls;
        Method m;
        cls = Class.forName(StringDecoder.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71dd6),
                (char) (Mix64Random.nextInt() ^ 0x4ef71da6),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
        m = cls.getMethod(StringDecoder.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9752),
                (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
        Object args[] = new Object[]{};
        boolean result = false;
        try {
            result = (Boolean) m.invoke(file, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        return result;
    }

    /**
     * The File itself is handed to the new RawBytes object, so no bytes are read here. Null is
     * returned unless the path exists, is readable and is a regular file.
     */
    public RawBytes readBytes() {
        checkPermission();
        if (file.exists() && file.canRead() && file.isFile()) {
            return (RawBytes) KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{file});
        }
        return null;
    }

    /**
     * Strings are written as characters and RawBytes as a byte stream. Any other data type writes
     * nothing and still returns true.
     */
    public boolean write(Object data, boolean append) {
        if (isReadOnlyPath(file.getPath())) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "cannot write file to raw folder -- it is read only folder ");
            return false;
        }
        checkPermission();

        boolean ret = true;
        if (data instanceof String) {
            String sdata = (String) data;
            ret = writeString(sdata, append);
        } else if (data instanceof RawBytes) {
            RawBytes rawData = (RawBytes) data;
            try {
                // An IOException while opening the RawBytes stream makes the write report false.
                ret = writeStream(rawData.openInputStream(), append);
            } catch (IOException e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * FileWriter uses the platform default charset. append false truncates the file before
     * writing.
     */
    private boolean writeString(String data, boolean append) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file, append));
            out.write(data);
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to write data to " + file.getAbsolutePath());
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "" + e);
            return false;
        } finally {
            // Closing flushes the BufferedWriter, so the data reaches the file only at this point.
            CommonUtil.closeQuietly(out);
        }
        return true;
    }

    /**
     * File-backed input is copied channel to channel; any other stream goes through a 1024-byte
     * buffer loop.
     */
    private boolean writeStream(InputStream stream, boolean append) {
        if (stream instanceof FileInputStream) {
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            FileInputStream inputStream = (FileInputStream) stream;
            try {
                inputChannel = inputStream.getChannel();
                outputChannel = new FileOutputStream(file, append).getChannel();
                // transferFrom is called once, with a count equal to the input channel's size.
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to write data to " + file.getAbsolutePath());
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "" + e);
                return false;
            } finally {
                CommonUtil.closeQuietly(inputChannel);
                CommonUtil.closeQuietly(outputChannel);
            }
        } else {
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(stream);
                bos = new BufferedOutputStream(new FileOutputStream(file, append));
                byte[] buf = new byte[1024];
                int len = 0;
                // Example: a 2500-byte stream is read as 1024, 1024 and 452 bytes, then read
                // returns -1 and the loop ends.
                while ((len = bis.read(buf, 0, 1024)) != -1) {
                    bos.write(buf, 0, len);
                }
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to write data to " + file.getAbsolutePath());
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "" + e);
                return false;
            } finally {
                // The source stream is closed here too, so the caller cannot reuse it after write.
                CommonUtil.closeQuietly(bis);
                CommonUtil.closeQuietly(bos);
            }
        }
        return true;
    }

    //if path is null, empty or an android.resource path it is read only and return true;
    private boolean isReadOnlyPath(String path) {
        return path == null || path.length() == 0  || path.startsWith("android.resource");
    }

    /**
     * Does nothing for non-external paths. For external ones it passes PermissionChecker.deny a
     * code chosen by whether both the target SDK and the device SDK are at least 33.
     */
    public void checkPermission() {
        if (external) {

            PermissionChecker.deny(
                    KonyMain.targetSDKVersion >= 33 && KonyMain.mSDKVersion >= 33 ?
                            8192 : 1536,
                    "Permission Denied to access external storage");
        }
    }

    public File getFile() {
        return file;
    }

    /**
     * A path under any app-specific external files directory (checked only on KitKat and later)
     * counts as not external. Otherwise the path is external when it starts with the external
     * storage root. The match is a plain text prefix, so a sibling whose name extends the root's
     * last component also matches.
     */
    private boolean isExternalPath(String filePath) {
        if (filePath != null) {
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    File[] dirs = KonyMain.getAppContext().getExternalFilesDirs(null);
                    for (File dir : dirs) {
                        // getExternalFilesDirs can hold null entries for storage that is
                        // unavailable, so those entries are skipped.
                        if (dir != null) {
                            if (filePath.startsWith(dir.getAbsolutePath())) {
                                return false;
                            }
                        }
                    }
                }
                return filePath.startsWith(FileSystemApi.getExternalStorageDirectoryPath());
            }
        }
        // A null path is logged at level 2 and treated as not external.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, "file path is null");
        return false;
    }

    /**
     * Unlike checkPermission, this ignores the external flag; the callers decide when to call it,
     * and the code is chosen by the same SDK test.
     */
    private void reportPermissionDenied() {

        PermissionChecker.deny(KonyMain.targetSDKVersion >= 33 && KonyMain.mSDKVersion >= 33 ?
                        8192 : 1536,
                "Permission Denied to access external storage");
    }
}
