package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.hcl.voltmx.android.VoltMxApplication;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bridge.KonyLifecycleDispatcher;

@RunWith(RobolectricTestRunner.class)
public class KonyMainTest {

    static class Recorder extends KonyActivityLifeCycleListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onCreate(Bundle b) { calls.add("create"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onNewIntent(Intent i) { calls.add("intent"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void startsTheAppTheVmAndTheFirstScreen() {
        Recorder recorder = new Recorder();
        KonyLifecycleDispatcher.addListener(recorder);
        ActivityController<KonyMain> controller = Robolectric.buildActivity(KonyMain.class).setup();
        KonyMain main = controller.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof VoltMxApplication);
        assertSame(RuntimeEnvironment.getApplication(), KonyMain.getAppContext());
        assertSame(main, KonyMain.getActContext());
        assertTrue(KonyMain.getLuaHandler().getLooper().getThread().isAlive());
        assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof com.solvavo.api.ui.KonyForm);
        controller.newIntent(new Intent("x"));
        controller.pause().stop().destroy();
        KonyLifecycleDispatcher.removeListener(recorder);
        assertEquals(List.of("create", "resume", "intent", "destroy"), recorder.calls);
    }

    @Test
    public void functionMessageRunsOnTheVmThreadWithItsArguments() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        final CountDownLatch done = new CountDownLatch(1);
        final Object[][] got = new Object[1][];
        final Thread[] thread = new Thread[1];
        Message message = Message.obtain();
        message.what = 1;
        message.obj = new Function() {
            @Override
            public Object[] execute(Object[] args) {
                got[0] = args;
                thread[0] = Thread.currentThread();
                done.countDown();
                return null;
            }
        };
        Bundle data = new Bundle();
        data.putSerializable("key0", "a");
        data.putSerializable("key1", 2.0);
        message.setData(data);
        KonyMain.getLuaHandler().sendMessage(message);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(KonyMain.getLuaHandler().getLooper().getThread(), thread[0]);
        assertEquals(List.of("a", 2.0), List.of(got[0]));
    }

    static class Point {
        final Object[] args;
        long persistent;
        Point(Object[] args) { this.args = args; }
    }

    @Test
    public void vmRunsScriptsThatCallLibrariesAndMakesClassObjects() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        KonyJavaScriptVM vm = KonyMain.getVM();
        vm.register("test.math", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                return name == "add" ? new Object[] {(Double) args[0] + (Double) args[1]} : null;
            }
        });
        vm.register("Point", new JSLibrary() {
            @Override
            public Object createInstance(Object[] args, long handle) {
                Point point = new Point(args);
                point.persistent = KonyJSVM.createPersistent(handle);
                return point;
            }
        });
        vm.evaluate("a.js", "var lib = { twice: function(x) { return test.math.add(x, x); }, "
                + "pair: function(t) { return [t.n, t.list[1]]; } };");
        assertEquals(4.0, vm.getFunction("lib.twice").execute(new Object[] {2.0})[0]);
        LuaTable arg = new LuaTable();
        arg.setTable("n", "x");
        LuaTable list = new LuaTable();
        list.add(7.0);
        list.add(8.0);
        arg.setTable("list", list);
        LuaTable pair = (LuaTable) vm.getFunction("lib.pair").execute(new Object[] {arg})[0];
        assertEquals(List.of("x", 8.0), pair.list);
        assertNull(vm.getFunction("lib.missing"));
        Point point = (Point) KonyJSVM.createJSObject("voltmx.geo.Point", new Object[] {1.0});
        assertEquals(1.0, point.args[0]);
        assertSame(point, KonyJSVM.getObject(point.persistent));
        final KonyJSException[] error = new KonyJSException[1];
        vm.ЋЋ040BЋЋ040BЋЋ("bad.js", "var = ;", (file, result, e) -> error[0] = e);
        assertEquals("bad.js", error[0].fileName);
    }
}
