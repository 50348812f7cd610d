package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The widget-action automation libraries check their arguments (202) before they hand the widget path on.
@RunWith(RobolectricTestRunner.class)
public class AutomationActionTest {
    @After
    public void restore() {
        KonyWidgetHelper.setPollLimit(500);
    }

    static LuaTable path(Object... ids) {
        LuaTable table = new LuaTable();
        for (Object id : ids) table.add(id);
        return table;
    }

    static int code(JSLibrary library, String function, Object... args) {
        return assertThrows(LuaError.class, () -> library.execute(function, args)).getErrorCode();
    }

    @Test
    public void widgetActionLibrariesRejectWrongArgumentsWith202() {
        Robolectric.buildActivity(KonyMain.class).setup();
        KonyWidgetHelper.setPollLimit(0);
        LuaTable form = path("frmLogin", "btnOk");
        // a path and a value
        assertEquals(202, code(new BridgeLibrary(), Names.of(0x5d60c6d1, 0x4ef71d81, 0x1311a357), form));
        assertEquals(202, code(new InteractionLibrary(), Names.of(0x4ef71de1, 0x8ddd97fc, 0x1311a355), form, 1.0));
        assertEquals(202, code(new SessionLibrary(), Names.of(0x4ef71d8e, 0x8ddd9782, 0x8ddd97bb), form));
        assertEquals(202, code(new PageCacheLibrary(), Names.of(0x8ddd975a, 0x5d60c6e0), form, "3"));
        assertEquals(202, code(new DataTableLibrary(), Names.of(0x1311a376, 0x4ef71d93), form, "rows"));
        assertEquals(202, code(new MultiPartLibrary(), Names.of(0x5d60c69e, 0x4ef71d96), form, 1.0));
        assertEquals(202, code(new RegionLibrary(), Names.of(0x1311a324, 0x4ef71d97), form, 1.0));
        assertEquals(202, code(new ResourceListLibrary(), Names.of(0x5d60c6ed, 0x5d60c6e0), form, 1.0));
        assertEquals(202, code(new JsBridgeLibrary(), Names.of(0x8ddd97f2, 0x5d60c6e1), form, 1.0));
        // a path alone
        assertEquals(202, code(new TableLibrary2(), Names.of(0x5d60c6bf, 0x8ddd97b5, 0x4ef71d95), "frmLogin"));
        assertEquals(202, code(new NativeInitLibrary(), Names.of(0x8ddd97ae, 0x1311a3d3, 0x1311a350), form, form));
        assertEquals(202, code(new LuaLibraryBridge(), Names.of(0x8ddd97be, 0x8ddd97b8), "frmLogin"));
        assertEquals(202, code(new NamespaceLibrary(), Names.of(0x8ddd9746, 0x1311a30c, 0x5d60c6e3), 1.0));
        assertEquals(202, code(new LocalStorageLibrary(), Names.of(0x1311a3d8, 0x4ef71d94), form, form));
        assertEquals(202, code(new LocalStorageLibrary(), Names.of(0x1311a3d8, 0x4ef71d94)));
        assertEquals(202, code(new JsBridgeLibrary(), Names.of(0x1311a383, 0x4ef71d90), form, form));
        // ValueBridgeLibrary wants the path first whatever the call; NumberLibrary a number or nothing
        assertEquals(202, code(new ValueBridgeLibrary(), "any", "frmLogin"));
        assertEquals(202, code(new NumberLibrary(), Names.of(0x8ddd976b, 0x8ddd97fa, 0x5d60c6e1), "fast"));
        assertNull(new NumberLibrary().execute(Names.of(0x8ddd976b, 0x8ddd97fa, 0x5d60c6e1), new Object[0]));
        assertNull(new QuadPointLibrary().execute(Names.of(0x5d60c62a, 0x8ddd97b7), new Object[] {form}));
    }
}
