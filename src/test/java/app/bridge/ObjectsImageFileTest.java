package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Image objects (ImageLibrary over KonyImage) and File objects (LocalFile), made and called as the VM does.
@RunWith(RobolectricTestRunner.class)
public class ObjectsImageFileTest {
    KonyJavaScriptVM vm;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
    }

    static final String WIDTH = Names.of(0x8ddd973b, 0x8ddd97bc), HEIGHT = Names.of(0x1311a381, 0x1311a35f);

    static KonyImage image(int width, int height) {
        return (KonyImage) KonyJSVM.createJSObject("voltmx.image.Image", new Object[] {Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)});
    }

    @Test
    public void imageLibraryMakesImagesOfAnImageAndOfAWidget() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 30, 10);
        vm.evaluate("make.js", "function make(name, from) { return Image['" + WIDTH + "'](image[name](from)); }");
        Function make = vm.getFunction("make");
        assertEquals(40.0, make.execute(new Object[] {Names.of(0x5d60c672, 0x4ef71d40, 0x4ef71d94), image(40, 20)})[0]);
        assertEquals(30.0, make.execute(new Object[] {Names.of(0x1311a3bd, 0x1311a354), new WidgetModelTest.Shown(view)})[0]);
    }

    @Test
    public void imageLibraryCutsTilesInRowsAndColumns() throws Exception {
        vm.evaluate("tiles.js", "function tiles(img) { var t = image['" + Names.of(0x5d60c678, 0x8ddd9740, 0x8ddd97be) + "'](img, 2, 4);"
                + " return [t.length, Image['" + WIDTH + "'](t[0]), Image['" + HEIGHT + "'](t[7])].join(); }");
        assertEquals("8,10,10", vm.getFunction("tiles").execute(new Object[] {image(40, 20)})[0]);
    }

    @Test
    public void imageObjectsAreCroppedScaledAndRotatedFromScript() throws Exception {
        KonyImage image = (KonyImage) KonyJSVM.createJSObject("voltmx.image.Image",
                new Object[] {Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)});
        vm.evaluate("image.js", "function call(name, image, arg) { return Image[name](image, arg); }");
        Function call = vm.getFunction("call");
        String width = WIDTH, height = HEIGHT;
        assertEquals(40.0, call.execute(new Object[] {width, image})[0]);
        LuaTable rect = new LuaTable();
        for (double v : new double[] {0, 0, 10, 5}) rect.add(v);
        call.execute(new Object[] {Names.of(0x1311a349, 0x5d60c6e5), image, rect});
        call.execute(new Object[] {Names.of(0x8ddd9744, 0x1311a36b, 0x4ef71d90), image, 2.0});
        assertEquals(20.0, call.execute(new Object[] {width, image})[0]);
        call.execute(new Object[] {Names.of(0x8ddd970d, 0x8ddd97b7), image, 90.0});
        assertEquals(20.0, call.execute(new Object[] {height, image})[0]);
        RawBytes png = (RawBytes) call.execute(new Object[] {Names.of(0x5d60c606, 0x4ef71d62, 0x8ddd97bc), image, 0.0})[0];
        assertTrue(png.getByteArray().length > 0);
    }

    @Test
    public void imageArgumentsAreChecked() {
        ImageLibrary library = new ImageLibrary();
        KonyImage image = new KonyImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0);
        assertEquals(100, AppLibrariesTest.code(() -> library.createInstance(new Object[0], 1)));
        assertEquals(101, AppLibrariesTest.code(() -> library.createInstance(new Object[] {1.0}, 1)));
        assertEquals(100, AppLibrariesTest.code(() -> library.execute(Names.of(0x8ddd970d, 0x8ddd97b7), new Object[] {image})));
    }

    // The registry's File key makes LocalFiles; JS calls LocalFile's methods on them and reads its properties.
    @Test
    public void fileObjectsAreMadeWrittenCopiedMovedAndDeletedFromScript() throws Exception {
        String dir = Files.createTempDirectory("files").toString(), dir2 = Files.createTempDirectory("copies").toString();
        vm.evaluate("f.js", "var f = new File('" + dir + "/a.txt'); f.createNewFile(); f.write('hello', false);"
                + " var c = f.copyTo('" + dir2 + "', 'b.txt'); var g = new File('" + dir + "/none');");
        assertEquals("hello", ((RawBytes) vm.evaluate("r.js", "f.readBytes()")).asString());
        assertEquals("a.txt 5 true false undefined", vm.evaluate("p.js", "[f.name, f.size, f.exists(), g.exists(), typeof g.readBytes()].join(' ')"));
        assertEquals(dir2 + "/b.txt", vm.evaluate("c.js", "c.fullPath"));
        assertEquals("hello", ((RawBytes) vm.evaluate("c.js", "c.readBytes()")).asString());
        assertEquals(true, vm.evaluate("m.js", "f.rename('r.txt')"));
        assertEquals(dir2 + "/m.txt false", vm.evaluate("m.js", "var m = new File('" + dir + "/r.txt').moveTo('" + dir2 + "', 'm.txt');"
                + " m.fullPath + ' ' + new File('" + dir + "/r.txt').exists()"));
        assertEquals(false, vm.evaluate("d.js", "m['delete'](false); m.exists()"));
        // an argument left out or null is not given: write's append is false, moveTo and copyTo keep the name
        vm.evaluate("n.js", "var n = new File('" + dir + "/a.txt'); n.createNewFile(); n.write('one'); n.write('two', true);"
                + " var o = n.moveTo('" + dir2 + "', null); var q = new File('" + dir2 + "/a.txt').copyTo('" + dir + "');");
        assertEquals(dir2 + "/a.txt " + dir + "/a.txt", vm.evaluate("n.js", "o.fullPath + ' ' + q.fullPath"));
        assertEquals("onetwo", ((RawBytes) vm.evaluate("n.js", "q.readBytes()")).asString());
        assertEquals(false, vm.evaluate("n.js", "new File('" + dir2 + "/a.txt')['delete'](); q['delete'](); q.exists()"));
        assertEquals(List.of("b.txt"), List.of(new File(dir2).list()));
        // LocalFile's error reaches JS with its code
        String external = new File(Environment.getExternalStorageDirectory(), "e.txt").getPath();
        assertEquals(String.valueOf(PermissionHelper.DENIED), vm.evaluate("e.js",
                "try { new File('" + external + "').write('x', false) } catch (e) { String(e.javaException.getErrorCode()) }"));
    }

    @Test
    public void fileObjectsWriteReadAndGuardStorage() throws Throwable {
        File dir = Files.createTempDirectory("files").toFile();
        LocalFile file = new LocalFile(new File(dir, "a.txt").getPath(), 0);
        assertTrue(file.write("hello", false));
        assertTrue(file.write(" world", true));
        assertEquals("hello world", file.readBytes().asString());
        // the raw folder is read only
        assertFalse(new LocalFile("android.resource://app/raw/x", 0).write("x", false));
        // external storage needs the storage permissions
        LocalFile external = new LocalFile(new File(Environment.getExternalStorageDirectory(), "e.txt").getPath(), 0);
        assertEquals(PermissionHelper.DENIED, AppLibrariesTest.code(() -> external.write("x", false)));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(external.write("x", false));
        // an app built for an SDK below 33 copies out of external storage with the storage permissions alone
        int targetSdk = KonyMain.targetSDKVersion;
        KonyMain.targetSDKVersion = 30;
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(new File(dir, "c.txt"), external.copyTo(dir.getPath(), "c.txt").getFile());
        KonyMain.targetSDKVersion = targetSdk;
    }
}
