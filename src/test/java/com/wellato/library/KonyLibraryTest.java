package com.wellato.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bridge.AppLaunchHandler;
import app.bridge.HeadlessModeLibrary;
import com.solvavo.api.service.KonyForegroundService;

@RunWith(RobolectricTestRunner.class)
public class KonyLibraryTest {

    final List<String> events = new ArrayList<>();
    final List<Hashtable<String, Object>> results = new ArrayList<>();

    final KonyLibrary.OnLibraryInitializationListener listener = new KonyLibrary.OnLibraryInitializationListener() {
        @Override
        public void onLibraryInitSuccess(String name) {
            events.add("success " + name);
        }

        @Override
        public void onLibraryInitFailed(String name, Throwable exception) {
            events.add("failed " + name);
        }
    };

    // The host's context, with the app's two properties files. "_24_0" (app name under "_ca_0") and "_c0_bd_1"
    // (activity class under "_5a_0") are the cipher's names of texts this tree does not hold.
    static Context hostWithAppProperties() throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/_24_0"));
            out.write("_ca_0=Lib\n".getBytes());
            out.putNextEntry(new ZipEntry("assets/_c0_bd_1"));
            out.write(("_5a_0=" + KonyMain.class.getName() + "\n").getBytes());
        }
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(zip.getPath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    // Lets the VM thread finish what it was given, then the main thread.
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        KonyMain.getLuaHandler().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostInitializesStartsAndCallsTheApp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Hashtable<String, Object> args = new Hashtable<>();
        args.put("id", "7");
        KonyLibrary.OnLibraryResultListener resultListener = (name, result) -> results.add(result);
        assertThrows(Exception.class, () -> KonyLibrary.initialize("Lib", null, listener));
        assertThrows(Exception.class, () -> KonyLibrary.start("Lib", host, args, args, resultListener));
        Context context = hostWithAppProperties();
        assertThrows(Exception.class, () -> KonyLibrary.initialize(null, context, listener));
        assertThrows(Exception.class, () -> KonyLibrary.initialize("Other", context, listener));
        assertThrows(Exception.class, () -> KonyLibrary.initialize("Lib", context, null));

        String name = "Lib";
        KonyLibrary.initialize(name, context, listener);
        settle();
        KonyLibrary.initialize(new String(name), context, listener); // the name's text, not that string object
        assertEquals(List.of("success Lib", "success Lib"), events);
        assertEquals(HeadlessModeLibrary.STATE_INITIALIZED, KonyLibrary.libraryInitializationState);
        assertThrows(Exception.class, () -> KonyLibrary.start(name, null, args, args, resultListener));

        KonyLibrary.start(new String(name), host, args, args, resultListener);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KonyMain.class.getName(), started.getComponent().getClassName());
        assertEquals(args, started.getBundleExtra(KonyLibrary.KEY_LIBRARY_ARGS).getSerializable(KonyLibrary.KEY_LIBRARY_ARGS));

        HeadlessModeLibrary.callback = new Function() {
            @Override
            public Object[] execute(Object[] callArgs) {
                Hashtable<String, Object> answer = new Hashtable<>();
                answer.put("echo", ((LuaTable) callArgs[0]).getTable("id"));
                KonyLibrary.sendLibraryResultToNativeApp(answer);
                return null;
            }
        };
        KonyLibrary.invokeInHeadlessMode(new String(name), args, resultListener);
        settle();
        assertEquals("7", results.get(0).get("echo"));

        // KonyMain hands its launch intent and each new intent to AppLaunchHandler
        ActivityController<KonyMain> main = Robolectric.buildActivity(KonyMain.class, started).setup();
        assertEquals(AppLaunchHandler.MODE_LIBRARY_ARGS, AppLaunchHandler.getLaunchMode());
        assertEquals("7", AppLaunchHandler.getLaunchTable().getTable("id"));
        main.newIntent(new Intent().putExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE, 1));
        assertEquals(AppLaunchHandler.MODE_FOREGROUND, AppLaunchHandler.getLaunchMode());
        main.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(AppLaunchHandler.MODE_NONE, AppLaunchHandler.getLaunchMode());
    }
}
