package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSystemCameraTest {
    @Test
    public void fileSystemLibraryHandsItsCallsToFileSystemApi() {
        Robolectric.buildActivity(KonyMain.class).setup();
        LuaBridgeLibrary fs = new LuaBridgeLibrary();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(FileSystemApi.STATE_MOUNTED, ((Double) fs.execute(Names.of(0x1311a3f5, 0x4ef71d93), new Object[0])[0]).intValue());
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertEquals(true, fs.execute(Names.of(0x5d60c68d, 0x8ddd977e, 0x8ddd97bd), new Object[0])[0]);
        LuaTable filesDirs = (LuaTable) fs.execute(Names.of(0x8ddd97ca, 0x4ef71d92), new Object[0])[0];
        assertEquals(KonyMain.getAppContext().getExternalFilesDirs(null)[0].getAbsolutePath(), filesDirs.getTable(1.0));
        // an entry whose FileSystemApi member cannot be told is left out: it answers nothing
        assertNull(fs.execute(Names.of(0x4ef71d51, 0x8ddd97b7), new Object[0]));
    }

    // A child app's raw file, copied from JS: the copy's File object comes back.
    @Test
    public void copyBundledRawFileToGivesTheCopysFileObject() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        AppLoader.setStarted(false);
        AppLoader.start(new Object[] {Files.createTempDirectory("bundle").toString()});
        shadowOf(Looper.getMainLooper()).idle();
        File raw = new File(AppLoader.getAppPaths().getRawDirectoryUrl());
        raw.mkdirs();
        Files.writeString(new File(raw, "a.txt").toPath(), "raw");
        String copy = new File(raw.getParentFile(), "copy.txt").getPath();
        assertEquals(copy, KonyMain.getVM().evaluate("c.js", "FileSystem['" + Names.of(0x1311a3d2, 0x5d60c6e4) + "']('a.txt', '" + copy + "').fullPath"));
        assertEquals("raw", Files.readString(Path.of(copy)));
        KonyMain.setAppType(0);
    }

    @Test
    public void cameraLibraryRunsTheCameraOnTheMainThreadAndRefusesUnknownNames() {
        Robolectric.buildActivity(KonyMain.class).setup();
        List<String> calls = new ArrayList<>();
        CameraDefaults camera = new CameraDefaults() {
            @Override public void open() { calls.add("open " + (Looper.myLooper() == Looper.getMainLooper())); }
            @Override public void capture() { calls.add("capture"); }
            @Override public Object getResult() { return "shot"; }
        };
        MainThreadLibrary library = new MainThreadLibrary();
        library.execute(Names.of(0x8ddd9713, 0x8ddd97ad, 0x5d60c6e7), new Object[] {camera});
        library.execute(Names.of(0x8ddd9725, 0x4ef71d92), new Object[] {camera});
        library.execute(Names.of(0x1311a3d3, 0x8ddd97b9), new Object[] {"not a camera"}); // release: not cast on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open true", "capture"), calls);
        assertEquals("shot", library.execute(Names.of(0x1311a3f0, 0x4ef71d92), new Object[] {camera})[0]);
        assertEquals(108, assertThrows(LuaError.class, () -> library.execute("other", new Object[] {camera})).getErrorCode());
    }
}
