package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.File;
import java.net.CookieHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A debuggable app's JS reaches the automation libraries by the registry's DEBUG keys. The class runs in a sandbox
// of its own (@Config), that is a process of its own: KonyMain reads DEBUG and then builds the registry, as it does
// at an app's start (the other tests' process started a non-debuggable app first).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "debuggable")
public class AutomationKeysTest {
    static final String SLEEP = PlaybackLibraryTest.SLEEP;
    static final String LOOKUP = Names.of(0x4ef71d73, 0x1311a355);
    static final String INIT = Names.of(0x8ddd9746, 0x1311a30c, 0x5d60c6e3);
    static final String CAPTURE = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a353), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
    static final String CAPTURE_SCREEN = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ad), (char) (Mix64Random.nextInt() ^ 0x4ef71d98));
    static final String MOVE = Names.of(0x1311a324, 0x4ef71d97);
    static final String TIMER = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x1311a303), (char) (RandomGenerator.nextInt() ^ 0x5d60c6e2));

    KonyMain main;
    KonyJavaScriptVM vm;
    // What KonyMain installs for the whole JVM, given back to the other tests' process afterwards.
    static CookieHandler cookieHandler;
    static Thread.UncaughtExceptionHandler crashHandler;

    @BeforeClass
    public static void keep() {
        cookieHandler = CookieHandler.getDefault();
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @AfterClass
    public static void giveBack() {
        CookieHandler.setDefault(cookieHandler);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Before
    public void start() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        main = Robolectric.buildActivity(KonyMain.class).setup().get();
        vm = KonyMain.getVM();
        KonyWidgetHelper.setPollLimit(0);
    }

    // Runs the script as the automation engine does, on a thread of its own, while the main thread runs what the
    // libraries post to it.
    Object automation(String script) throws Exception {
        FutureTask<Object> run = new FutureTask<>(() -> vm.evaluate("a.js", script));
        new Thread(run).start();
        while (!run.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return run.get();
    }

    @Test
    public void playbackSleeps() throws Exception {
        assertTrue(KonyMain.DEBUG);
        long start = System.nanoTime();
        vm.evaluate("p.js", "playback['" + SLEEP + "'](300)");
        assertTrue(System.nanoTime() - start >= 300_000_000L);
    }

    @Test
    public void anAutomationLibraryNoKeyNamesStandsUnderItsNamespace() throws Exception {
        String delay = Names.of(0x5d60c66a, 0x5d60c65a, 0x4ef71d90) + "['" + Names.of(0x8ddd976b, 0x8ddd97fa, 0x5d60c6e1) + "']";
        assertEquals("202", vm.evaluate("n.js", "try { " + delay + "('x') } catch (e) { String(e.javaException.getErrorCode()) }"));
    }

    @Test
    public void pageObjectModelLooksUpThePathInTheLoadedModel() throws Exception {
        String lookup = "pageObjectModel['" + LOOKUP + "']";
        String code = "try { " + lookup + "(%s) } catch (e) { String(e.javaException.getErrorCode()) }";
        JsonCache.cache = null;
        assertEquals("203", vm.evaluate("p.js", String.format(code, "['login']")));
        File model = new File(RuntimeEnvironment.getApplication().getFilesDir(), "model.json");
        Files.writeString(model.toPath(), "{\"login\": {\"button\": \"frmLogin.btnLogin\"}}");
        vm.evaluate("i.js", Names.of(0x4ef71de7, 0x4ef71d91) + "['" + INIT + "'](['" + model + "'])");
        assertEquals("frmLogin.btnLogin", vm.evaluate("p.js", lookup + "(['login', 'button'])"));
        assertSame(LuaNil.nil, vm.evaluate("p.js", lookup + "(['login', 'password'])"));
        assertEquals("203", vm.evaluate("p.js", String.format(code, "'login'")));
    }

    @Test
    public void playbackPendingAlertsAnswersFalseWithinItsTimeoutWhenNoneIsShown() throws Exception {
        FutureTask<Object> run = new FutureTask<>(() -> vm.evaluate("p.js", "playback['" + PlaybackLibraryTest.PENDING + "'](200)"));
        new Thread(run).start();
        assertEquals(false, run.get(2, TimeUnit.SECONDS));
    }

    // The shown form's image, encoded as ScreenCapture asks KonyImage (format 1: JPEG, whose bytes start FF D8).
    @Test
    public void automationCapturesTheShownFormsImageBytes() throws Exception {
        byte[] bytes = (byte[]) automation("automation['" + CAPTURE + "']()");
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        View form = AppContext.getCurrentWidget().getWidget();
        assertEquals(List.of((byte) 0xff, (byte) 0xd8), List.of(bytes[0], bytes[1]));
        assertEquals(new Point(form.getWidth(), form.getHeight()), new Point(image.getWidth(), image.getHeight()));
    }

    // captureScreen writes the shown form's JPEG to a file of ScreenCapture's path, beside the external files folder.
    @Test
    public void automationCaptureScreenWritesTheFormsImageToAFile() throws Exception {
        String files = FileSystemApi.getExternalFilesDirectory(new Object[0]);
        automation("automation['" + CAPTURE_SCREEN + "']()");
        try (Stream<Path> walk = Files.walk(new File(files).getParentFile().toPath())) {
            List<Path> written = walk.filter(p -> p.toString().startsWith(files) && Files.isRegularFile(p)).collect(Collectors.toList());
            byte[] bytes = Files.readAllBytes(written.get(0));
            assertEquals(List.of((byte) 0xff, (byte) 0xd8), List.of(bytes[0], bytes[1]));
        }
    }

    @Test
    public void appMenuClickFiresTheItemsCallback() throws Exception {
        AppMenuManager.getInstance().setMenuItems((LuaTable) vm.evaluate("m.js", "[['a1', 'Help', null, function(id) { clicked = id; }]]"));
        automation("appmenu.open(); appmenu.click('a1')");
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();
        assertEquals("a1", vm.evaluate("c.js", "clicked"));
        assertEquals("202", vm.evaluate("c.js", "try { appmenu.click(5) } catch (e) { String(e.javaException.getErrorCode()) }"));
    }

    @Test
    public void mapKeyMovesTheCameraOfTheMapAtThePath() throws Exception {
        final KonyMapV2 map = new KonyMapV2(main);
        main.setCurrentView(map);
        shadowOf(Looper.getMainLooper()).idle();
        vm.register("widgets", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                return new Object[] {MapCameraTest.widget(MapCameraTest.ANIMATOR_MAP, map)};
            }
        });
        vm.evaluate("resolver.js", "function " + Names.of(0x5d60c63f, 0x4ef71d18, 0x8ddd97bc) + "(path) { return widgets.find(); }");
        automation("map['" + MOVE + "'](['frmMap', 'mapWidget'], [10, 20])");
        Point center = map.getGoogleMap().getProjection().toScreenLocation(new LatLng(10f, 20f));
        assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), center);
    }

    @Test
    public void bootTurnsAutomationOnAndAnAutomationTimerRecordsItsEvent() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        vm.evaluate("t.js", "automation['" + TIMER + "']('evt', function() {}, 1)");
        assertEquals(List.of("evt"), KonyApplication.getKonyAutomationVM().pendingEvents);
    }
}
