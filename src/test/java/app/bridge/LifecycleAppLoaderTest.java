package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// AppLoader: a child app's bundle, the runtime reset and the VM restart, the bundle's files, unzip.
@RunWith(RobolectricTestRunner.class)
public class LifecycleAppLoaderTest {
    KonyJavaScriptVM vm;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
        AppLoader.setStarted(false);
    }

    private static void awaitVmThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        KonyMain.getLuaHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void startLoadsTheBundleAndRestartsTheVm() throws Exception {
        vm.register("probe", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                return new Object[] {name};
            }
        });
        vm.evaluate("old.js", "var leftover = 1;");
        File bundle = Files.createTempDirectory("bundle").toFile();
        AppLoader.start(new Object[] {bundle.getPath()});
        awaitVmThread();
        assertEquals(3, KonyMain.getAppType());
        assertEquals(bundle.getPath(), AppLoader.getAppPaths().getPath());
        // the last app's globals are gone, the libraries stand anew
        assertEquals("undefined", vm.evaluate("new.js", "typeof leftover"));
        assertEquals("x", vm.evaluate("new.js", "probe.x()"));

        // the bundle's own files: scripts by their suffix, data in its own folder when asked to
        AppLoader.AppPaths paths = AppLoader.getAppPaths();
        String suffix = StringCipher.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c660),
                (char) (Mix64Random.nextInt() ^ 0x1311a3b9), (char) (RandomGenerator.nextInt() ^ 0x4ef71d90));
        new File(paths.getLuaPath()).mkdirs();
        Files.write(new File(paths.getLuaPath(), "app" + suffix).toPath(), new byte[] {1});
        assertEquals(1, AppLoader.openScriptStream("app" + suffix).read());
        assertNull(AppLoader.openScriptStream("app.txt"));
        KonyMain.separateChildAppData = true;
        assertEquals(paths.getDataPath(), FileSystemApi.getAppDataDirectory());
        assertTrue(new File(paths.getDataPath()).isDirectory());
        KonyMain.separateChildAppData = false;
    }

    @Test
    public void startNeedsAnExistingBundle() throws Exception {
        assertEquals(101, AppLibrariesTest.code(() -> AppLoader.start(new Object[] {"/no/such/bundle"})));
        // the failed start does not block the next one
        File bundle = Files.createTempDirectory("bundle").toFile();
        AppLoader.start(new Object[] {bundle.getPath()});
        assertEquals(bundle.getPath(), AppLoader.getAppPaths().getPath());
    }

    @Test
    public void startRunsTheBundlesScriptsInNameOrder() throws Exception {
        File bundle = Files.createTempDirectory("bundle").toFile();
        File scripts = new File(bundle.getPath() + StringCipher.decodePair("",
                (char) (Mix64Random.nextInt() ^ 0x1311a36d), (char) (Mix64Random.nextInt() ^ 0x1311a352)));
        scripts.mkdirs();
        String suffix = StringCipher.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c660),
                (char) (Mix64Random.nextInt() ^ 0x1311a3b9), (char) (RandomGenerator.nextInt() ^ 0x4ef71d90));
        String setHandler = Names.of(0x4ef71db5, 0x5d60c66c, 0x8ddd97bd); // lang's, as in RegistryTest
        Files.write(new File(scripts, "b" + suffix).toPath(),
                ("var second = first + 1; lang['" + setHandler + "'](function(e) {});").getBytes());
        Files.write(new File(scripts, "a" + suffix).toPath(), "var first = 1;".getBytes());
        Files.write(new File(scripts, "c.txt").toPath(), "var third = 3;".getBytes());
        AppLoader.start(new Object[] {bundle.getPath()});
        awaitVmThread();
        assertEquals(3.0, vm.evaluate("t.js", "first + second"));
        assertEquals("undefined", vm.evaluate("t.js", "typeof third"));
        assertNotNull(KonyMain.getUncaughtExceptionHandler());
    }

    @Test
    public void unzipKeepsEntriesInsideTheTarget() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"inside.txt", "/../../evil.txt", "a/b/deep.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(7);
                out.closeEntry();
            }
        }
        File target = new File(dir, "out");
        target.mkdirs();
        FileCopyLibrary library = new FileCopyLibrary();
        String namespace = Names.of(0x1311a345, 0x5d60c6e5); // KonyMain registers it under its namespace
        vm.evaluate("unzip.js", "function unzip(name, a, b) { return " + namespace + "[name](a, b); }");
        Function unzip = vm.getFunction("unzip");
        String name = Names.of(0x8ddd97c7, 0x1311a350);
        unzip.execute(new Object[] {name, zip.getPath(), target.getPath() + File.separator});
        String[] written = target.list();
        assertEquals(2, written.length);
        List<Path> files = Files.walk(target.toPath()).collect(Collectors.toList());
        assertTrue(files.stream().anyMatch(p -> p.toString().endsWith("inside.txt")));
        assertTrue(files.stream().anyMatch(p -> p.toString().endsWith("a/b/deep.txt"))); // its folders made too
        assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
        String missing = new File(dir, "none.zip").getPath();
        assertEquals(100, AppLibrariesTest.code(() -> library.execute(name, new Object[] {missing, target.getPath()})));
        assertEquals(101, AppLibrariesTest.code(() -> library.execute(name, new Object[] {1.0, target.getPath()})));
        // an archive that cannot be read still answers true
        assertTrue(AppLoader.unzipFile(dir, target.getPath()));
    }
}
