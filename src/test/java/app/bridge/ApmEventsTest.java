package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApmEventsTest {

    static Object nextEvent(MetricsBridge metrics, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (metrics.events.size() <= count && System.currentTimeMillis() < end) Thread.sleep(10);
        return metrics.events.get(count);
    }

    @Test
    public void lifecycleAndErrorEventsReachTheMetricsObjectOnTheDispatcherThread() throws Exception {
        ActivityController<KonyMain> controller = Robolectric.buildActivity(KonyMain.class).setup();
        MetricsBridge metrics = new MetricsBridge(new Object[0]);
        KonyMain.currentformID = "frmLogin";
        controller.pause();
        KonyAPMEvent event = (KonyAPMEvent) nextEvent(metrics, 0);
        assertEquals(EventDispatcher.appTransitionEvent, event.eventType);
        assertEquals("Background", event.subEventType);
        assertEquals("frmLogin", event.formId);
        assertSame(metrics, event.target);
        EventDispatcher.fireError(new KonyJSException("m", "app.js", "f()", "x is undefined", 12, 3, "at f"));
        JSONObject error = new JSONObject(((KonyAPMEvent) nextEvent(metrics, 1)).metaData);
        assertEquals(5, error.length());
        assertTrue(error.toString().contains("app.js") && error.toString().contains("x is undefined"));
    }

    @Test
    public void theMetricsLibraryKeepsFlowTagAndTrackingAndReportsOnlyWhileApmIsOn() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        JsBridgeLibrary2 library = new JsBridgeLibrary2();
        MetricsBridge metrics = (MetricsBridge) library.createInstance(new Object[0], 0);
        String setFlowTag = Names.of(0x5D60C683, 0x5D60C60B, 0x5D60C6E3), getFlowTag = Names.of(0x1311A325, 0x4EF71D86, 0x4EF71D90);
        String setTracking = Names.of(0x4EF71D1F, 0x1311A399, 0x1311A355), report = Names.of(0x8DDD9791, 0x5D60C6E0);
        library.execute(setFlowTag, new Object[] {metrics, "checkout"});
        assertEquals("checkout", library.execute(getFlowTag, new Object[] {metrics})[0]);
        library.execute(Names.of(0x4EF71DCB, 0x4EF71D94), new Object[] {metrics});
        assertNull(library.execute(getFlowTag, new Object[] {metrics})[0]);
        assertEquals(101, assertThrows(LuaError.class, () -> library.execute(setFlowTag, new Object[] {metrics, 1.0})).getErrorCode());
        assertEquals(100, assertThrows(LuaError.class, () -> library.execute(setFlowTag, new Object[] {metrics})).getErrorCode());

        LuaTable tracked = new LuaTable();
        tracked.add("purchase");
        library.execute(setTracking, new Object[] {metrics, tracked});
        assertSame(tracked, library.execute(Names.of(0x1311A33E, 0x1311A35E), new Object[] {metrics})[0]);
        assertEquals(101, assertThrows(LuaError.class, () -> library.execute(report, new Object[] {metrics, "login"})).getErrorCode());
        library.execute(report, new Object[] {metrics, "purchase"});
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.touchEvent, "tap"); // not tracked: dropped
        library.execute(setTracking, new Object[] {metrics, LuaNil.nil});
        EventDispatcher.fireWidgetEvent(null, EventDispatcher.touchEvent, "swipe");
        assertEquals("purchase", ((Object[]) nextEvent(metrics, 0))[1]);
        assertEquals("swipe", ((KonyAPMEvent) nextEvent(metrics, 1)).subEventType);

        KonyAPM.setInitialized(false);
        try {
            library.execute(setFlowTag, new Object[] {metrics, "ignored"});
            assertNull(metrics.callback);
            EventDispatcher.fireWidgetEvent(null, EventDispatcher.touchEvent, "ignored");
        } finally {
            KonyAPM.setInitialized(true);
        }
        Thread.sleep(100);
        assertEquals(2, metrics.events.size());
    }
}
