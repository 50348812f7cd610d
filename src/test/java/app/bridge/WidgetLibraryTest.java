package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// User-defined widget classes: WidgetLibrary registers each with KonyMain's VM and makes its component widgets.
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {
    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        WidgetLibrary.clearRegistry();
    }

    static LuaTable keys(Object ns, Object cls, Object id) {
        LuaTable t = new LuaTable();
        t.setTable(ClonableWidget.NAMESPACE_KEY, ns);
        t.setTable(ClonableWidget.CLASS_NAME_KEY, cls);
        t.setTable(ClonableWidget.INSTANCE_ID_KEY, id);
        return t;
    }

    // As from a script on the VM thread (the registration needs the script's context).
    static void initialize(Object arg) {
        Context.enter();
        try {
            new WidgetLibrary().initialize(new Object[] {arg});
        } finally {
            Context.exit();
        }
    }

    static void fails(int code, Object arg) {
        try {
            initialize(arg);
            fail();
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void initializeRegistersTheClassWithTheVmOncePerInstanceId() throws Exception {
        initialize(keys("acme", "Rating", "r1"));
        assertEquals("function", KonyMain.getVM().evaluate("t", "typeof acme"));
        fails(103, keys("acme", "Rating", "r1"));
        LuaTable two = new LuaTable();
        two.setTable(ClonableWidget.NAMESPACE_KEY, "a");
        two.setTable(ClonableWidget.CLASS_NAME_KEY, "b");
        fails(100, two);
        two.setTable("other", "c");
        fails(102, two);
        fails(101, keys("a", 1.0, "r2"));
        fails(101, keys("a", "", "r2"));
    }

    @Test
    public void aComponentIsMadeForItsControllerAndShownOnTheMainThread() {
        WidgetLibrary cls = (WidgetLibrary) new WidgetLibrary("ns", "Rating", "r1", false).getClasses()[0];
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ID_KEY, "rating1");
        assertNull(cls.createInstance(new Object[] {props}, 7));
        props.setTable(Names.of(0x5d60c662, 0x5d60c6e3), "ratingController");
        ClonableWidget widget = (ClonableWidget) cls.createInstance(new Object[] {props}, 7);
        assertEquals("rating1", widget.getID());
        assertSame(widget, widget.innerWidget.getParent());
        assertEquals("ratingController", widget.innerWidget.controller);
        // The calls as the main-thread task runs them (execute's own name lookups: README).
        WidgetLibrary.invokeDispatch(cls, 0, new Object[] {widget, false});
        assertEquals(false, widget.getTable(ClonableWidget.VISIBILITY_KEY));
        WidgetLibrary.invokeDispatch(cls, 2, new Object[] {widget, false, new LuaTable()});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BlockUi.isShowing());
        WidgetLibrary.invokeDispatch(cls, 2, new Object[] {widget, true, new LuaTable()});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BlockUi.isShowing());
        assertEquals(900, code(cls, 1, new Object[] {null}));
        assertEquals(11001, code(cls, 8, new Object[] {widget}));
    }

    static int code(WidgetLibrary cls, int index, Object[] args) {
        try {
            WidgetLibrary.invokeDispatch(cls, index, args);
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return -1;
    }
}
