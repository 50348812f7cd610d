package app.bridge;

import static org.junit.Assert.assertEquals;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

// The VM as an app's JS uses it, in KonyMain's VM with the libraries the program registered.
@RunWith(RobolectricTestRunner.class)
public class VmJobsTest {
    KonyJavaScriptVM vm;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
    }

    @Test
    public void tablesReachJsAsObjectsAndArrays() throws Exception {
        vm.evaluate("t.js", "function use(t) { return String(t) + ' ' + t.hasOwnProperty('a') + ' ' + t.list.join('-'); }");
        LuaTable table = new LuaTable();
        LuaTable list = new LuaTable();
        list.add("x");
        list.add("y");
        table.setTable("a", 1.0);
        table.setTable("list", list);
        assertEquals("[object Object] true x-y", vm.getFunction("use").execute(new Object[] {table})[0]);
    }

    @Test
    public void newOnAClassLibraryKeyMakesItsObject() throws Exception {
        LuaTable result = (LuaTable) vm.evaluate("n.js", "var b = new RawBytes('hello'); var f = new FormData();"
                + "f['" + RawBytesFormDataTest.APPEND + "']('k', b);"
                + "[b['" + RawBytesFormDataTest.CONTENT_TYPE + "'](), f['" + RawBytesFormDataTest.HAS + "']('k'), b.text,"
                + " f['" + RawBytesFormDataTest.GET + "']('k') instanceof Object]");
        assertEquals(java.util.List.of(1005.0, true, "hello", true), result.list);
    }

    @Test
    public void aListenerAddedFromJsIsRemovedFromJs() throws Exception {
        String target = "var t = new " + EventBridge.className + "(); function f() {}";
        vm.evaluate("e.js", target + "; t['" + DomAndEventTargetTest.ADD + "']('" + DomAndEventTargetTest.EVENT + "', f);"
                + "t['" + DomAndEventTargetTest.ADD + "']('" + DomAndEventTargetTest.EVENT + "', function() {});"
                + "t['" + DomAndEventTargetTest.REMOVE + "']('" + DomAndEventTargetTest.EVENT + "', f);");
        EventBridge bridge = (EventBridge) vm.evaluate("t.js", "t");
        assertEquals(1, bridge.getListeners(DomAndEventTargetTest.EVENT).size());
    }

    @Test
    public void anObjectsPrototypeNamesResolveBeforeTheLibrarysMethods() throws Exception {
        LuaTable result = (LuaTable) vm.evaluate("p.js", "var r = new HttpRequest();"
                + " [String(r), '' + r, r.hasOwnProperty('status'), r.hasOwnProperty('other'), typeof r.other]");
        assertEquals(java.util.List.of("[object Object]", "[object Object]", true, false, "undefined"), result.list);
    }

    @Test
    public void anAssignmentOnAnObjectReachesItsTable() throws Exception {
        String onX = Names.of(0x8ddd978e, 0x8ddd97bb);
        vm.evaluate("a.js", "var t = new " + EventBridge.className + "(); function f() {} t['" + onX + "'] = f;");
        EventBridge bridge = (EventBridge) vm.evaluate("t.js", "t");
        assertEquals(vm.evaluate("f.js", "f"), bridge.getTable(onX));
        assertEquals(true, vm.evaluate("s.js", "t['" + onX + "'] === f"));
    }

    @Test
    public void newOnAKeyWhoseLibraryIsNotHereIsATypeError() throws Exception {
        assertEquals(true, vm.evaluate("n.js", "try { new Form(); false } catch (e) { e instanceof TypeError }"));
    }

    @Test
    public void anErrorInATimerCallbackReachesTheUncaughtHandler() throws Exception {
        String set = Names.of(0x4ef71db5, 0x5d60c66c, 0x8ddd97bd), schedule = Names.of(0x1311a3d0, 0x4ef71d90);
        vm.evaluate("u.js", "var caught; lang['" + set + "'](function(e) { caught = e.message; });"
                + "timer['" + schedule + "']('boom', function() { throw new Error('bad'); }, 0.05);");
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        for (int i = 0; i < 50 && !"bad".equals(vm.evaluate("c.js", "caught")); i++) Thread.sleep(100);
        assertEquals("bad", vm.evaluate("c.js", "caught"));
    }

    @Test
    public void aLibraryRegisteredByIndexGetsTheIndexOfTheName() throws Exception {
        int[] got = {-1};
        // WidgetLibrary registers itself so; under the cipher its own name look-ups fail, so this library stands in.
        JSLibrary library = new JSLibrary() {
            @Override
            public String getNameSpace() {
                return "indexed";
            }

            @Override
            public String[] getMethods() {
                return new String[] {"a", "b"};
            }

            @Override
            public Object[] execute(int index, Object[] args) {
                got[0] = index;
                return null;
            }
        };
        vm.invokeLibrary(library, 2, false);
        vm.evaluate("i.js", "indexed.b()");
        assertEquals(1, got[0]);
    }
}
