/*
 * Deletes the media referenced by a script-supplied RawBytes, exposed to a script runtime as a
 * library. execute accepts only one method name, unwraps the parameters and passes them to
 * deleteUriContent. deleteUriContent branches on the URI scheme. Under one scheme it deletes a
 * file at the URI path, or a file in the app cache directory plus a companion file. Under the
 * other it deletes the file behind a media store entry and then the store row. A RawBytes that
 * reaches the end of deleteUriContent is cleared.
 */
package app.bridge;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

import java.io.File;

public class MediaCacheCleaner extends JSLibrary {
    @Override
    public String getNameSpace() {
        // The namespace is rebuilt from three computed characters by StringDecoder on each call
        // rather than held in a field.
        return StringDecoder.decodeTriple("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1),
                (char) (RandomGenerator.nextInt() ^ 0x1311a351));
    }

    @Override
    public final Object[] execute(String methodName, Object[] params) {
        // Logs the requested method name at level 1 before any check, so rejected names are also
        // recorded.
        KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(1,
                        StringDecoder.decodePair("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71da0),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a35f)),
                        StringDecoder.decodePair("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71de4),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a35e)) + methodName);
        // Any name other than the single supported one returns null without reading params.
        if (methodName.intern() != StringDecoder.decodePair("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c665),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb))) {
            return null;
        }
        Object uri = null;
        // When the first parameter is a CameraDefaults and a second follows, only the second is
        // forwarded. For example, {defaults, raw} becomes {raw}, while {raw} or {defaults} alone
        // is passed through unchanged.
        if (params.length > 1 && params[0] instanceof CameraDefaults) {
            uri = new Object[]{params[1]};
        } else {
            uri = params;
        }
        // Both paths return null, so callers get no result or status from the deletion.
        deleteUriContent((Object[]) uri);
        return null;
    }

    /**
     * Expects element 0 to be a RawBytes or LuaNil.nil; any other type throws ClassCastException
     * at the cast. A null array, an empty array or a nil first element returns without logging or
     * clearing anything.
     */
    private void deleteUriContent(Object[] uriContent) {
        if (uriContent == null) return;
        if (uriContent.length == 0 || uriContent[0] == LuaNil.nil) return;
        RawBytes rawBytes = (RawBytes) uriContent[0];
        // Only content type 1003 is read as holding a Uri; any other type skips deletion and logs
        // at level 3 before clearing.
        if (rawBytes.getContentType() == 1003) {
            Uri uri = (Uri) rawBytes.getRawContent();
            String mediaLocalDir = null;
            // A scheme matching neither decoded string deletes nothing and logs nothing, but the
            // RawBytes is still cleared.
            if (StringDecoder.decodeTriple("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3b7),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a385),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a357)).equals(uri.getScheme())) {
                // A URI string containing the decoded marker is treated as a direct file path; the
                // delete result is ignored.
                if (uri.toString().contains(StringDecoder.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9745),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dd4),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d91)))) {
                    File file = new File(uri.getPath());
                    if (file.exists()) {
                        file.delete();
                    }

                    KonyApplication.getKonyLoggerInstance()
                            .ь044C044C044C044Cь044Cь(3,
                                    StringDecoder.decodePair("",
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a2),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                                    StringDecoder.decodeTriple("",
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64a),
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71df4),
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
                } else {
                    // Otherwise the file is looked up by the URI's last path segment inside the
                    // app cache directory.
                    File cacheDir = KonyMain.getAppContext().getCacheDir();
                    File file = new File(cacheDir, uri.getLastPathSegment());
                    // The companion file is only attempted when the primary file existed and its
                    // delete succeeded.
                    if (file.exists() && file.delete()) {
                        // the companion cache file carries a marker inserted before the separator
                        String uriString = uri.getLastPathSegment();
                        // indexOf returns the first occurrence, not the last. If the separator is
                        // absent it returns -1, and substring(0, -1) throws
                        // StringIndexOutOfBoundsException. Example: a 9-character segment with the
                        // separator at index 5 yields characters 0–4, then the marker, then
                        // characters 5–8.
                        int indexOfLastDot = uriString.indexOf(StringDecoder.decodePair("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dbc),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
                        mediaLocalDir = uriString.substring(0, indexOfLastDot)
                                + StringDecoder.decodePair("",
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d37),
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))
                                + uriString.substring(indexOfLastDot, uriString.length());
                        // The companion is removed only if present, and a failed delete is not
                        // reported.
                        File file_highres = new File(cacheDir, mediaLocalDir);
                        if (file_highres.exists())
                            file_highres.delete();
                    }

                    KonyApplication.getKonyLoggerInstance()
                            .ь044C044C044C044Cь044Cь(3,
                                    StringDecoder.decodeTriple("",
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71d4e),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c8),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)),
                                    StringDecoder.decodePair("",
                                            (char) (RandomGenerator.nextInt() ^ 0x1311a391),
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));
                }
            } else if (StringDecoder.decodePair("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3b7),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)).equals(uri.getScheme())) {
                // parseId throws if the last path segment is not a number. The id is kept to
                // rebuild the delete URI below.
                long id = ContentUris.parseId(uri);
                ContentResolver resolver = KonyMain.getAppContext()
                        .getContentResolver();
                Uri deleteUri = null;
                // A URI containing this decoded string takes the video path: it queries one column
                // for the backing file path, deletes that file, and targets the external video
                // collection. Other URIs target the external images collection without deleting a
                // file directly.
                if (uri.toString().contains(StringDecoder.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a338),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))) {
                    Cursor cursor = resolver.query(uri, new String[] {
                            StringDecoder.decodePair("",
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))
                    }, null, null, null);
                    if (cursor != null) {
                        // Only the first row is read; a null path skips the direct file deletion.
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor
                                    .getColumnIndex(StringDecoder.decodeTriple("",
                                            (char) (RandomGenerator.nextInt() ^ 0x1311a333),
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71de2),
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
                            String str = cursor.getString(dataIndex);
                            cursor.close();
                            if (str != null) {
                                File file = new File(str);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // The delete target is rebuilt from the id alone, so id 42 becomes the
                    // external video collection URI with "42" appended, whatever authority the
                    // original URI had.
                    deleteUri = Uri
                            .withAppendedPath(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    "" + id);
                } else {
                    deleteUri = Uri
                            .withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "" + id);
                }
                // Removes the media store row; the returned row count is not checked.
                resolver.delete(deleteUri, null, null);

                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(3,
                                StringDecoder.decodeTriple("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cc),
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dd),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
                                StringDecoder.decodeTriple("",
                                        (char) (RandomGenerator.nextInt() ^ 0x1311a360),
                                        (char) (RandomGenerator.nextInt() ^ 0x1311a325),
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
            }
        } else {
            // Reached when the content type is not 1003; logs at level 3 so the skipped deletion
            // is visible.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(3,
                            StringDecoder.decodeTriple("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631),
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a363),
                                    (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
                            StringDecoder.decodeTriple("",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a3d2),
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a360),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
        }
        // Runs after every branch that got past the early returns. An exception thrown above, such
        // as from parseId or substring, skips this clear.
        rawBytes.clear();
    }

    /**
     * Built once during class initialisation from computed characters, like every other string in
     * this class.
     */
    public static final String encodedTextOne = StringDecoder.decodeTriple("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fa),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ca),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));
    public static final String encodedTextTwo = StringDecoder.decodePair("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d97));
    public static final String[] encodedTextList = {
        StringDecoder.decodePair("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c619),
                (char) (RandomGenerator.nextInt() ^ 0x1311a350))
    };

}
