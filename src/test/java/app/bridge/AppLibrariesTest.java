package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

// The app libraries as the program joins them: registered in KonyMain's VM and called from JS.
@RunWith(RobolectricTestRunner.class)
public class AppLibrariesTest {
    static final LinkedBlockingQueue<Object[]> hits = new LinkedBlockingQueue<>();
    KonyJavaScriptVM vm;

    // The key characters of a name, as the libraries compute them.
    static char M(int c) { return (char) (Mix64Random.nextInt() ^ c); }
    static char R(int c) { return (char) (RandomGenerator.nextInt() ^ c); }
    static char X(int c) { return (char) (XorShift128PlusRandom.nextInt() ^ c); }
    static char O(int c) { return (char) (Xoroshiro128PlusRandom.nextInt() ^ c); }
    static String n(char k, char m) { return StringDecoder2.decode2("", k, m); }
    static String n(char a, char b, char m) { return StringDecoder2.decode3("", a, b, m); }

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
        hits.clear();
        vm.register("probe", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                hits.add(new Object[] {args.length > 0 ? args[0] : null, Thread.currentThread()});
                return null;
            }
        });
    }

    static Object[] hit() throws InterruptedException {
        Object[] hit = hits.poll(5, TimeUnit.SECONDS);
        assertTrue("no call", hit != null);
        return hit;
    }

    static Thread vmThread() {
        return KonyMain.getLuaHandler().getLooper().getThread();
    }

    static int code(Runnable call) {
        return assertThrows(LuaError.class, call::run).getErrorCode();
    }

    @Test
    public void timerCallsItsFunctionOnTheVmThreadUntilCancelled() throws Exception {
        TimerLibrary timer = new TimerLibrary();
        vm.register("timer", timer);
        String schedule = n(R(0x1311a3d0), M(0x4ef71d90)), cancel = n(R(0x1311a372), O(0x5d60c6eb));
        String setCallback = n(X(0x8ddd97c6), R(0x1311a350));
        vm.evaluate("t.js", "timer['" + schedule + "']('t', function() { probe.hit('a'); }, 0.05, true);");
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        Object[] hit = hit();
        assertEquals("a", hit[0]);
        assertSame(vmThread(), hit[1]);
        assertEquals(0.0, vm.evaluate("c.js", "timer['" + setCallback + "']('t', function() { probe.hit('b'); })"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        assertEquals("b", hit()[0]);
        vm.evaluate("c.js", "timer['" + cancel + "']('t')");
        vm.evaluate("c.js", "timer['" + schedule + "']('u', function() { probe.hit('c'); }, 0.05)");
        TimerLibrary.clearAll();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertNull(hits.poll(200, TimeUnit.MILLISECONDS));
        assertTrue(TimerLibrary.timers.isEmpty());
    }

    @Test
    public void timerArgumentsAreChecked() {
        TimerLibrary timer = new TimerLibrary();
        String schedule = n(R(0x1311a3d0), M(0x4ef71d90)), cancel = n(R(0x1311a372), O(0x5d60c6eb));
        String setCallback = n(X(0x8ddd97c6), R(0x1311a350));
        com.solvavo.vm.Function f = new com.solvavo.vm.Function();
        assertEquals(101, code(() -> timer.execute(schedule, new Object[] {"t", f})));
        assertEquals(100, code(() -> timer.execute(schedule, new Object[] {"t", "f", 1.0})));
        assertEquals(100, code(() -> timer.execute(schedule, new Object[] {"t", f, 1.0, "yes"})));
        timer.execute(schedule, new Object[] {"t", f, 10.0});
        assertEquals(1201, code(() -> timer.execute(schedule, new Object[] {"t", f, 1.0})));
        assertEquals(101, code(() -> timer.execute(cancel, new Object[0])));
        assertEquals(100, code(() -> timer.execute(cancel, new Object[] {1.0})));
        assertEquals(101, code(() -> timer.execute(setCallback, new Object[] {"t", "f"})));
        assertEquals(101.0, timer.execute(setCallback, new Object[] {"other", f})[0]);
        timer.execute(cancel, new Object[] {"t"});
        assertTrue(TimerLibrary.timers.isEmpty());
    }

    @Test
    public void workerRunsItsScriptOnItsThreadAndTradesMessages() throws Exception {
        vm.register("worker", new WorkerLibrary());
        String post = n(M(0x4ef71dfb), M(0x4ef71d67), O(0x5d60c6e3)), add = n(O(0x5d60c60b), R(0x1311a357));
        String close = n(O(0x5d60c6b8), O(0x5d60c6e5));
        File script = File.createTempFile("worker", ".js");
        Files.writeString(script.toPath(), "probe.hit('started');"
                + "worker['" + add + "']('" + WorkerController.MESSAGE_EVENT + "', function(m) { worker['" + post + "'](m + '!'); });");
        WorkerInstance worker = (WorkerInstance) KonyJSVM.createJSObject("worker", new Object[] {script.getPath()});
        Object[] started = hit();
        assertTrue(started[1] instanceof WorkerThread);
        vm.evaluate("w.js", "function talk(w) { worker['" + add + "'](w, '" + WorkerController.MESSAGE_EVENT
                + "', function(m) { probe.hit(m); }); worker['" + post + "'](w, 'hi'); }");
        vm.getFunction("talk").execute(new Object[] {worker});
        Object[] answer = hit();
        assertEquals("hi!", answer[0]);
        assertSame(vmThread(), answer[1]);
        new WorkerLibrary().execute(close, new Object[] {worker});
        ((Thread) started[1]).join(5000);
        assertTrue(!((Thread) started[1]).isAlive());
    }

    @Test
    public void workerArgumentsAreChecked() throws Exception {
        WorkerLibrary library = new WorkerLibrary();
        String post = n(M(0x4ef71dfb), M(0x4ef71d67), O(0x5d60c6e3)), add = n(O(0x5d60c60b), R(0x1311a357));
        assertEquals(3001, code(() -> library.createInstance(new Object[0], 0)));
        assertEquals(3002, code(() -> library.createInstance(new Object[] {1.0}, 0)));
        WorkerInstance worker = new WorkerInstance(new Object[] {"missing.js"}, 0);
        com.solvavo.vm.Function f = new com.solvavo.vm.Function();
        assertEquals(3001, code(() -> library.execute(post, new Object[] {worker})));
        assertEquals(3002, code(() -> library.execute(post, new Object[] {worker, 1.0})));
        assertEquals(3001, code(() -> library.execute(add, new Object[] {worker, "x"})));
        assertEquals(3002, code(() -> library.execute(add, new Object[] {worker, "x", f})));
        assertEquals(3002, code(() -> library.execute(add, new Object[] {worker, WorkerController.MESSAGE_EVENT, "f"})));
        assertNull(library.execute(post, new Object[] {"no worker"}));
        WorkerThread.terminateAllWorkerThreads();
    }

    @Test
    public void konyRunsAFunctionOnTheMainThreadOrTheCurrentOne() throws Exception {
        vm.register("kony", new KonyNativeBridge());
        String onMain = n(O(0x5d60c60a), O(0x5d60c6e0)), onCurrent = n(M(0x4ef71d13), M(0x4ef71de0), M(0x4ef71d91));
        vm.evaluate("k.js", "kony['" + onMain + "'](function(a) { probe.hit(a); }, 'main'); kony['" + onMain + "']('no function');");
        assertTrue(hits.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        Object[] hit = hit();
        assertEquals("main", hit[0]);
        assertSame(Looper.getMainLooper().getThread(), hit[1]);
        KonyMain.getLuaHandler().post(() -> {
            try {
                vm.evaluate("k.js", "kony['" + onCurrent + "'](function() { probe.hit('later'); }); probe.hit('now');");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("now", hit()[0]);
        hit = hit();
        assertEquals("later", hit[0]);
        assertSame(vmThread(), hit[1]);
    }

    @Test
    public void langKeepsTheUncaughtExceptionHandler() throws Exception {
        vm.register("lang", new UncaughtHandlerLibrary());
        String set = n(M(0x4ef71db5), O(0x5d60c66c), X(0x8ddd97bd)), get = n(O(0x5d60c6fc), M(0x4ef71d91));
        vm.evaluate("l.js", "lang['" + set + "'](function(e) { probe.hit(e); });");
        KonyMain.getUncaughtExceptionHandler().execute(new Object[] {"boom"});
        assertEquals("boom", hit()[0]);
        assertEquals(true, vm.evaluate("l.js", "typeof lang['" + get + "']() == 'function'"));
        vm.evaluate("l.js", "lang['" + set + "'](null);");
        assertNull(KonyMain.getUncaughtExceptionHandler());
    }

    @Test
    public void i18nLooksUpStringsOfTheCurrentOrDefaultLocale() throws Exception {
        vm.register("i18n", new LocaleLibrary(KonyMain.getAppContext()));
        String lookup = n(X(0x8ddd9757), X(0x8ddd97bc)), current = n(M(0x4ef71d27), O(0x5d60c6f2), O(0x5d60c6e7));
        String put = n(X(0x8ddd97a9), X(0x1311a355)), setLocale = n(X(0x1311a313), O(0x5d60c684), O(0x5d60c6e6));
        String setDefault = n(O(0x5d60c6b4), M(0x4ef71de4), M(0x4ef71d91)), isSet = n(M(0x4ef71da4), X(0x8ddd97cf), O(0x5d60c6e2));
        String count = n(M(0x4ef71d3f), O(0x5d60c6e4)), clear = n(X(0x1311a327), M(0x4ef71dc2), O(0x5d60c6e6));
        String setLanguage = n(M(0x4ef71dbc), M(0x4ef71d90)), hasLocale = n(X(0x1311a346), M(0x4ef71d99));
        String device = n(X(0x8ddd971d), X(0x1311a355)), reset = n(O(0x5d60c648), O(0x5d60c6e5));
        vm.evaluate("i.js", "var i = function(f, a, b) { return i18n[f](a, b); };"
                + "i('" + put + "', {hello: 'Bonjour', only: 'fr'}, 'fr_FR'); i('" + put + "', {hello: 'Hello'}, 'en_US');"
                + "i('" + setDefault + "', 'en_US'); i('" + setLocale + "', 'fr_FR');");
        assertEquals("Bonjour", vm.evaluate("i.js", "i('" + lookup + "', 'hello')"));
        assertEquals("fr_FR", vm.evaluate("i.js", "i('" + current + "')"));
        assertEquals(true, vm.evaluate("i.js", "i('" + isSet + "', 'fr_FR')"));
        assertEquals(2.0, vm.evaluate("i.js", "i('" + count + "', 'fr_FR')"));
        vm.evaluate("i.js", "i('" + setLanguage + "', 'en')");
        assertEquals("en_FR", vm.evaluate("i.js", "i('" + current + "')"));
        assertEquals("Hello", vm.evaluate("i.js", "i('" + lookup + "', 'hello')"));
        assertSame(com.solvavo.vm.LuaNil.nil, vm.evaluate("i.js", "i('" + lookup + "', 'only')"));
        vm.evaluate("i.js", "i('" + clear + "', 'en_US')");
        assertEquals(false, vm.evaluate("i.js", "i('" + isSet + "', 'en_US')"));
        assertEquals(true, vm.evaluate("i.js", "i('" + hasLocale + "', 'en_US')"));
        com.solvavo.vm.LuaTable table = (com.solvavo.vm.LuaTable) vm.evaluate("i.js", "i('" + device + "')");
        assertTrue(table.map.containsValue(java.util.Locale.getDefault().getLanguage()));
        vm.evaluate("i.js", "i('" + reset + "')");
        assertEquals(java.util.Locale.getDefault().toString(), vm.evaluate("i.js", "i('" + current + "')"));
        assertEquals(308, code(() -> new LocaleLibrary(KonyMain.getAppContext()).execute("unknown", new Object[0])));
    }

    @Test
    public void reactNativeKeepsTheCallbackAndHandsResultsToTheHost() throws Exception {
        ReactNativeBridge bridge = new ReactNativeBridge();
        vm.register("reactNative", bridge);
        String register = n(R(0x1311a3df), O(0x5d60c68b), M(0x4ef71d95)), send = n(X(0x8ddd97a6), O(0x5d60c63a), X(0x8ddd97bf));
        vm.evaluate("r.js", "reactNative['" + register + "'](function(x) { probe.hit(x); });"
                + "reactNative['" + send + "'](7, {done: true});");
        ReactNativeBridge.registeredCallback.execute(new Object[] {"cb"});
        assertEquals("cb", hit()[0]);
        assertEquals(true, com.solvavo.reactNative.bridge.KonyReactNativeModule.results.get("7").getTable("done"));
        assertEquals(101, code(() -> bridge.execute(register, new Object[] {"not a function"})));
        assertEquals(101, code(() -> bridge.execute(send, new Object[] {"k"})));
        assertEquals(101, code(() -> bridge.execute(send, new Object[] {"k", "not a table"})));
    }

    @Test
    public void applicationHandsItsFunctionsToItsLibraries() throws Exception {
        vm.register("application", new TextConstants());
        String toPlain = n(O(0x5d60c6a7), O(0x5d60c6e5)), toActivity = n(X(0x8ddd972e), X(0x8ddd975b), O(0x5d60c6e2));
        String toSession = n(X(0x8ddd973a), M(0x4ef71df7), X(0x8ddd97bb));
        vm.evaluate("a.js", "application['" + toPlain + "'](); application['" + toActivity + "'](); application['" + toSession + "']();");
    }

    @Test
    public void forwardingLibrariesReachTheirSharedDelegate() {
        for (JSLibrary library : new JSLibrary[] {new DelegatingLibrary(), new DelegatingJsLibrary(), new DelegatingLibrary2(),
                new LibraryProxy(), new LibraryProxy2()}) {
            assertNull(library.execute("any", new Object[0]));
        }
        String convert = n(R(0x1311a34a), X(0x8ddd97be));
        com.solvavo.vm.LuaTable table = new com.solvavo.vm.LuaTable();
        assertSame(table, new DelegatingLibrary2().execute(convert, new Object[] {table})[0]);
        assertEquals(900, code(() -> new DelegatingLibrary2().execute(convert, new Object[] {table, table})));
    }

    @Test
    public void smallLibrariesCheckTheirArguments() {
        KonyBridgeLibrary packages = new KonyBridgeLibrary();
        String check = n(O(0x5d60c63f), X(0x8ddd97ba)), register = n(R(0x1311a3e3), X(0x8ddd97bd));
        assertEquals(true, packages.execute(check, new Object[] {KonyMain.getAppContext().getPackageName()})[0]);
        assertEquals(false, packages.execute(check, new Object[] {"no.such.app"})[0]);
        assertEquals(11001, code(() -> packages.execute(check, new Object[0])));
        assertEquals(11001, code(() -> packages.execute(register, new Object[] {1.0})));

        JSObjectLibrary objects = new JSObjectLibrary();
        String configure = n(O(0x5d60c6de), O(0x5d60c6ea)), apply = n(R(0x1311a327), X(0x8ddd976a), R(0x1311a356));
        ClientHost host = (ClientHost) objects.createInstance(new Object[0], 5);
        assertEquals(5, host.jsHandle);
        assertEquals(100, code(() -> objects.execute(configure, new Object[] {host, 1.0, 2.0})));
        assertEquals(101, code(() -> objects.execute(configure, new Object[] {host, 1.0, 2.0, 3.0})));
        com.solvavo.vm.LuaTable properties = new com.solvavo.vm.LuaTable();
        properties.setTable("color", "red");
        objects.execute(apply, new Object[] {host, properties});
        assertEquals("red", host.getTable("color"));

        LuaBridgeLibrary3 strings = new LuaBridgeLibrary3();
        String read = n(R(0x1311a3d2), X(0x8ddd97ba));
        assertArrayEquals(new Object[] {-50}, strings.execute(read, new Object[0]));
        assertArrayEquals(new Object[] {-50}, strings.execute(read, new Object[] {new com.solvavo.vm.LuaTable()}));

        NativeBridgeLibrary instances = new NativeBridgeLibrary();
        String configureInstance = n(O(0x5d60c698), R(0x1311a357));
        LibraryInstance instance = (LibraryInstance) instances.createInstance(new Object[0], 9);
        assertNull(instances.execute(configureInstance, new Object[0]));
        instances.execute(configureInstance, new Object[] {instance, properties});
        assertSame(properties.map, instance.configuration);
    }

    @Test
    public void invokersRunALibraryOnItsThreadAndHandBackTheResult() throws Exception {
        JSLibrary where = new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                if (name.equals("fail")) throw new LuaError(101, "e", "m");
                return new Object[] {Thread.currentThread()};
            }
        };
        assertSame(vmThread(), new MethodDispatcher(where).execute("x", new Object[0])[0]);
        assertEquals(101, code(() -> new MethodDispatcher(where).execute("fail", new Object[0])));
        final Object[][] got = new Object[1][];
        KonyMain.getLuaHandler().post(() -> got[0] = new MethodInvoker(where).execute("x", new Object[0]));
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(Looper.getMainLooper().getThread(), got[0][0]);
        assertNull(new LuaRunner(new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                hits.add(new Object[] {name, Thread.currentThread()});
                return null;
            }
        }).execute("later", new Object[0]));
        assertSame(vmThread(), hit()[1]);
    }

    @Test
    public void valueStoreKeepsATableUnderItsKey() {
        KonyLibraryBridge2 store = new KonyLibraryBridge2(KonyMain.getAppContext());
        com.solvavo.vm.LuaTable value = new com.solvavo.vm.LuaTable();
        value.setTable("k", "v");
        store.execute(n(O(0x5d60c6ed), O(0x5d60c696), M(0x4ef71d90)), new Object[] {value, "saved"});
        Object[] got = new KonyLibraryBridge2(KonyMain.getAppContext()).execute(n(R(0x1311a3ef), X(0x8ddd9792), R(0x1311a355)), new Object[] {"saved"});
        assertEquals("v", ((com.solvavo.vm.LuaTable) got[0]).getTable("k"));
    }
}
