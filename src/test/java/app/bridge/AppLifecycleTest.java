package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    // A JS callback: records each call the VM thread makes.
    static class Callback extends Function {
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        @Override
        public Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }

        LuaTable next() throws InterruptedException {
            return (LuaTable) calls.poll(5, TimeUnit.SECONDS)[0];
        }
    }

    static void assertCode(int code, Runnable call) {
        try {
            call.run();
            fail("no LuaError " + code);
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    static List<Object> values(Object[] result) {
        return new ArrayList<Object>(((LuaTable) result[0]).map.values());
    }

    static void drainVmThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        KonyMain.getLuaHandler().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void activityResultReachesTheCallbackOnceWithTheStatus() throws Exception {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        LuaTable table = new LuaTable();
        Callback callback = new Callback();
        main.registerActivityResultListener(5, new StatusResultListener(null, main, table, callback));
        for (int i = 0; i < 2; i++) {
            main.startActivityForResult(new Intent("pick"), 5);
            shadowOf(main).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        }
        assertSame(table, callback.next());
        assertEquals(AppLifecycleLibrary.getStatus(), table.getTable("statusCode"));
        drainVmThread();
        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void aDeepLinkLaunchGoesOnWithItsUri() {
        String link = "myapp://open?item=7&color=red";
        Robolectric.buildActivity(KonyMain.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        assertEquals(AppLaunchHandler.MODE_SHORTCUT_URI, AppLaunchHandler.getLaunchMode());
        assertEquals(link, AppLaunchHandler.getLaunchTable().getTable(Names.of(0x1311a389, 0x1311a32e, 0x5d60c6e7)));
    }

    @Test
    public void hasPermissionChecksItsArgumentsAndGivesTheStatus() {
        Robolectric.buildActivity(KonyMain.class).setup();
        assertCode(100, () -> LuaFunctions.hasPermission(new Object[0]));
        assertCode(101, () -> LuaFunctions.hasPermission(new Object[] {Manifest.permission.CAMERA, "opts"}));
        assertEquals(List.of(50000), values(LuaFunctions.hasPermission(new Object[] {LuaNil.nil})));
        assertEquals(List.of(50000), values(LuaFunctions.hasPermission(new Object[] {7.0})));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(values(LuaFunctions.hasPermission(new Object[] {Manifest.permission.CAMERA})).contains(0.0));
        assertTrue(values(LuaFunctions.hasPermission(new Object[] {Manifest.permission.RECORD_AUDIO})).contains(-1.0));
    }

    @Test
    public void permissionRequestsHandTheirResultsToTheCallback() throws Exception {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        Callback callback = new Callback();
        LuaTable names = new LuaTable();
        names.add(Manifest.permission.CAMERA);
        names.add(Manifest.permission.RECORD_AUDIO);
        assertCode(100, () -> LuaFunctions.registerStrings(new Object[] {names}));
        assertCode(101, () -> LuaFunctions.registerStrings(new Object[] {names, "cb"}));
        assertCode(100, () -> LuaFunctions.addListener(new Object[] {Manifest.permission.CAMERA}));
        assertCode(101, () -> LuaFunctions.addListener(new Object[] {Manifest.permission.CAMERA, callback, "opts"}));

        LuaFunctions.registerStrings(new Object[] {names, callback});
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, -1});
        LuaTable results = callback.next();
        assertEquals(0.0, results.getTable(Manifest.permission.CAMERA));
        assertEquals(-1.0, results.getTable(Manifest.permission.RECORD_AUDIO));

        LuaFunctions.addListener(new Object[] {Manifest.permission.CAMERA, callback});
        request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        assertEquals(List.of(-1.0), new ArrayList<Object>(callback.next().map.values()));

        LuaTable bad = new LuaTable();
        bad.add("");
        LuaFunctions.registerStrings(new Object[] {bad, callback});
        assertEquals(List.of(50000.0), new ArrayList<Object>(callback.next().map.values()));
    }

    @Test
    public void pushRegistrationSendsTheC2dmIntents() {
        Robolectric.buildActivity(KonyMain.class).setup();
        GcmPushManager push = new GcmPushManager();
        push.registerForRemoteNotifications("4711");
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("4711", register.getStringExtra("sender"));
        assertEquals("com.google.android.gms", register.getPackage());
        assertEquals(GcmPushManager.REGISTERING, GcmPushManager.registrationState);
        push.deregisterRemoteNotifications();
        Intent unregister = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", unregister.getAction());
        assertNull(unregister.getStringExtra("sender"));
        assertEquals(GcmPushManager.UNREGISTERING, GcmPushManager.registrationState);
    }

    @Test
    public void consoleRedirectorCapturesStdoutAndStderr() {
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            ConsoleRedirector.redirectOutput(RuntimeEnvironment.getApplication());
            assertTrue(System.out instanceof ConsolePrintStream);
            assertSame(System.out, System.err);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void eventRunnerWritesTheJsMappersResult() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        // "_6_bb_7" is the cipher's name of the mapper the runner looks up.
        KonyMain.getVM().evaluate("mapper.js", "function _6_bb_7(list, event) { return event + ':' + list.size(); }");
        Object[] result = new Object[1];
        new JsEventCallbackRunner(new Object[] {"a", "b"}, "tap", result).run();
        assertEquals("tap:2", result[0]);
    }
}
