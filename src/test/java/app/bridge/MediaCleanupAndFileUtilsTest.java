package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaNil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaCleanupAndFileUtilsTest {
    static final String DELETE = Names.of(0x5d60c665, 0x5d60c6eb);
    static final String FILE_SCHEME = Names.of(0x1311a3b7, 0x1311a385, 0x1311a357);
    static final String CONTENT_SCHEME = Names.of(0x1311a3b7, 0x5d60c6e4);
    static final String MEDIA_DIR = Names.of(0x8ddd9745, 0x4ef71dd4, 0x4ef71d91);
    static final String DOT = Names.of(0x4ef71dbc, 0x8ddd97b6);
    static final String HIGH_RES = Names.of(0x4ef71d37, 0x8ddd97bb);

    @Test
    public void cameraMediaIsDeletedAndItsRawBytesCleared() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        MediaCacheCleaner cleaner = new MediaCacheCleaner();
        File photo = new File(Files.createTempDirectory("media").toFile(), MEDIA_DIR + "/shot.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        RawBytes media = new RawBytes(Uri.parse(FILE_SCHEME + "://" + photo.getAbsolutePath()));
        cleaner.execute(DELETE, new Object[] {new CameraDefaults(), media});
        assertFalse(photo.exists());
        assertEquals(RawBytes.CONTENT_TYPE_NONE, media.getContentType());

        File cache = KonyMain.getAppContext().getCacheDir();
        File copy = new File(cache, "img" + DOT + "jpg");
        File highRes = new File(cache, "img" + HIGH_RES + DOT + "jpg");
        copy.createNewFile();
        highRes.createNewFile();
        cleaner.execute(DELETE, new Object[] {new RawBytes(Uri.parse(FILE_SCHEME + ":///x/" + copy.getName()))});
        assertFalse(copy.exists() || highRes.exists());

        ContentResolver resolver = KonyMain.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p.jpg");
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cleaner.execute(DELETE, new Object[] {new RawBytes(Uri.parse(CONTENT_SCHEME + "://media/external/images/media/" + ContentUris.parseId(image)))});
        assertEquals(0, resolver.query(image, null, null, null, null).getCount());

        RawBytes bytes = new RawBytes("x");
        assertNull(cleaner.execute("other", new Object[] {bytes}));
        assertEquals(RawBytes.CONTENT_TYPE_BYTE_ARRAY, bytes.getContentType());
        cleaner.execute(DELETE, new Object[] {bytes});
        assertEquals(RawBytes.CONTENT_TYPE_NONE, bytes.getContentType());
        cleaner.execute(DELETE, new Object[] {LuaNil.nil});
    }

    @Test
    public void fileUtilsReadsLinesTextAndWholeBuffers() throws Exception {
        File file = Files.createTempFile("lines", ".txt").toFile();
        Files.write(file.toPath(), "one\ntwo".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(new String[] {"one", "two"}, FileUtils.readLines(file.getPath()));
        String text = FileUtils.readFileText(file.getPath());
        String separator = text.substring(3, 3 + (text.length() - 6) / 2);
        assertEquals("one" + separator + "two" + separator, text);
        assertNull(FileUtils.readLines("/no/such/file"));
        assertNull(FileUtils.readFileText("/no/such/file"));

        byte[] buffer = new byte[4];
        FileUtils.readFully(new FilterInputStream(new ByteArrayInputStream("abcd".getBytes(StandardCharsets.UTF_8))) {
            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                return super.read(b, off, 1);
            }
        }, buffer, 4);
        assertEquals("abcd", new String(buffer, StandardCharsets.UTF_8));
        buffer = new byte[4];
        FileUtils.readFully(new ByteArrayInputStream(new byte[] {1, 2}), buffer, 4);
        assertArrayEquals(new byte[] {1, 2, 0, 0}, buffer);
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/data/app/lib";
        assertEquals(new File("/data/app/lib"), FileUtils.getLibraryDir(RuntimeEnvironment.getApplication()));
    }
}
