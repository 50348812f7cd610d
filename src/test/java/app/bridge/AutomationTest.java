package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The test-automation libraries as the program joins them: registered in KonyMain's VM, acting on the automation VM,
// the WebSocket peer, and the touch and scroll executors with their waiting threads.
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {
    // What reaches the automation VM.
    static class Recorder extends AutomationLockHolder {
        final List<String> calls = new ArrayList<>();

        @Override
        public void dispatch(Object[] parameters) {
            calls.add("dispatch " + parameters[0]);
        }

        @Override
        public void Ѓ0403Ѓ04030403ЃЃЃ(String name, LuaTable table) {
            calls.add(name + " " + table.getTable("x"));
        }

        @Override
        public void ЃЃЃ04030403ЃЃЃ(String name, int index, LuaTable table) {
            calls.add(name + " " + index);
        }

        @Override
        public void Ѓ0403040304030403ЃЃЃ(String argument) {
            calls.add("granted " + argument);
        }
    }

    KonyJavaScriptVM vm;
    Recorder recorder = new Recorder();

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
        KonyMain.DEBUG = true;
        KonyApplication.automationVM = recorder;
    }

    @After
    public void stop() {
        KonyApplication.automationEnabled = false;
        KonyApplication.automationVM = null;
    }

    @Test
    public void automationBridgeReachesTheAutomationVmOnlyWhileDebugAndAutomationAreOn() throws Exception {
        AutomationBridgeLibrary library = new AutomationBridgeLibrary();
        vm.register(library.getNameSpace(), library);
        String call = "this['" + library.getNameSpace() + "']['" + Names.of(0x1311a3ac, 0x8ddd97bb) + "']('tap', {x: 1})";
        String indexed = "this['" + library.getNameSpace() + "']['" + Names.of(0x8ddd972b, 0x1311a320, 0x8ddd97bd) + "']('row', 2, {})";
        vm.evaluate("a.js", call + ";" + indexed);
        assertEquals(List.of(), recorder.calls);
        KonyApplication.automationEnabled = true;
        KonyMain.DEBUG = false;
        vm.evaluate("a.js", call + ";" + indexed);
        assertEquals(List.of(), recorder.calls);
        KonyMain.DEBUG = true;
        vm.evaluate("a.js", call + ";" + indexed + ";" + indexed.replace(", 2, {})", ", 3)")); // the table may be left out
        assertEquals(List.of("tap 1.0", "row 2", "row 3"), recorder.calls);
        library.execute(Names.of(0x1311a346, 0x8ddd97bf), new Object[] {"frmLogin"});
        library.execute(Names.of(0x1311a346, 0x8ddd97bf), new Object[] {1.0});
        assertEquals("frmLogin", library.execute(Names.of(0x1311a3b0, 0x8ddd970f, 0x8ddd97bd), new Object[0])[0]);
    }

    @Test
    public void automationLibraryHandsItsParametersToTheAutomationVmWhenThereIsOne() {
        AutomationLibrary library = new AutomationLibrary();
        String dispatch = Names.of(0x1311a309, 0x8ddd97b7);
        library.execute(dispatch, new Object[] {"step"});
        assertEquals(List.of("dispatch step"), recorder.calls);
        KonyApplication.automationVM = null;
        library.execute(dispatch, new Object[] {"lost"});
        assertEquals(List.of("dispatch step"), recorder.calls);
    }

    // Runs the task while another thread waits on the lock; true when that thread was woken.
    static boolean wakes(Object lock, Runnable task) throws InterruptedException {
        final CountDownLatch woken = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            synchronized (lock) {
                try {
                    lock.wait(10000);
                    woken.countDown();
                } catch (InterruptedException e) {
                }
            }
        });
        waiter.start();
        while (waiter.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
        task.run();
        return woken.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void permissionResultRunsTheAutomationStepOnlyWhenGrantedAndWakesTheWaiter() throws Exception {
        AutomationLockHolder owner = new AutomationLockHolder();
        Object lock = AutomationLockHolder.getLock(owner);
        assertTrue(wakes(lock, () -> new U3bau3bau3bau3c1u3bau3c1u3ba1u3bau3bau3bau3c1u3bau3c1u3baClosure5(owner, "shot").onResult(50001)));
        assertEquals(List.of(), recorder.calls);
        assertTrue(wakes(lock, () -> new U3bau3bau3bau3c1u3bau3c1u3ba1u3bau3bau3bau3c1u3bau3c1u3baClosure5(owner, "shot").onResult(50002)));
        assertEquals(List.of("granted shot"), recorder.calls);
    }

    @Test
    public void webSocketLibrarySendsTablesToThePeerAndReturnsItsAnswer() throws Exception {
        final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        final CountDownLatch started = new CountDownLatch(1);
        WebSocketServer peer = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(WebSocket socket, ClientHandshake handshake) {}
            public void onClose(WebSocket socket, int code, String reason, boolean remote) {}
            public void onError(WebSocket socket, Exception e) {}
            public void onStart() { started.countDown(); }
            public void onMessage(WebSocket socket, String message) {
                received.add(message);
                if (message.contains("ask")) socket.send("answer");
            }
        };
        peer.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        NativeLuaBridge library = new NativeLuaBridge();
        String send = Names.of(0x4ef71da6, 0x1311a3d7, 0x4ef71d95), sendAndWait = Names.of(0x1311a345, 0x8ddd97bf);
        LuaTable table = new LuaTable();
        table.setTable("op", "tell");
        assertEquals(203, assertThrows(LuaError.class, () -> library.execute(send, new Object[] {table})).getErrorCode());
        try {
            WebSocketBridge.connect(new URI("ws://127.0.0.1:" + peer.getPort()));
            vm.register(library.getNameSpace(), library);
            vm.evaluate("w.js", "this['" + library.getNameSpace() + "']['" + send + "']({op: 'tell', n: [1, {a: 2}]})");
            JSONObject told = new JSONObject(received.poll(5, TimeUnit.SECONDS));
            assertEquals("tell", told.get("op"));
            assertEquals(2, told.getJSONArray("n").getJSONObject(1).getInt("a"));
            table.setTable("op", "ask");
            assertEquals("answer", library.execute(sendAndWait, new Object[] {table})[0]);
            assertEquals(203, assertThrows(LuaError.class, () -> library.execute(sendAndWait, new Object[] {"ask"})).getErrorCode());
            assertEquals(203, assertThrows(LuaError.class, () -> library.execute(send, new Object[0])).getErrorCode());
        } finally {
            peer.stop(1000);
        }
        for (int i = 0; i < 100 && WebSocketBridge.connected; i++) Thread.sleep(20);
        assertEquals(203, assertThrows(LuaError.class, () -> library.execute(sendAndWait, new Object[] {table})).getErrorCode());
    }

    static LuaTable path(Object... keys) {
        LuaTable table = new LuaTable();
        for (Object key : keys) table.add(key);
        return table;
    }

    @Test
    public void touchGesturePressesMovesAlongThePointsReleasesAndWakesTheWaiter() throws Exception {
        final View touched = new View(KonyMain.getActContext());
        final List<String> events = new ArrayList<>();
        touched.setOnTouchListener((v, event) -> events.add(event.getActionMasked() + "@" + (int) event.getX() + "," + (int) event.getY()));
        LuaWidget widget = new LuaWidget() {
            @Override
            public View getWidget() {
                return touched;
            }
        };
        Vector<Object> points = new Vector<>();
        points.add(path(10.0, 10.0));
        assertTrue(wakes(TouchSimulator.getLock(), new TouchGestureRunnable(widget, new float[] {0f, 0f}, points, new float[] {10f, 30f})));
        assertEquals(MotionEvent.ACTION_DOWN + "@0,0", events.get(0));
        assertEquals(MotionEvent.ACTION_MOVE + "@1,1", events.get(1));
        assertEquals(MotionEvent.ACTION_MOVE + "@10,10", events.get(10));
        assertEquals(MotionEvent.ACTION_MOVE + "@10,30", events.get(20));
        assertEquals(List.of(MotionEvent.ACTION_UP + "@10,30"), events.subList(21, events.size()));
    }

    @Test
    public void scrollRunnableScrollsTheScrollViewSmoothlyToTheEndPointAndWakesTheWaiter() throws Exception {
        final Kony2DScrollView scroller = new Kony2DScrollView(KonyMain.getActContext());
        scroller.setScrollDirection(2);
        scroller.addView(new View(KonyMain.getActContext()), new FrameLayout.LayoutParams(300, 2000));
        KonyMain.getActContext().setCurrentView(scroller);
        shadowOf(Looper.getMainLooper()).idle();
        LuaWidget widget = new LuaWidget() {
            @Override
            public View getBuiltView() {
                return scroller;
            }
        };
        Vector<Object> steps = new Vector<>();
        steps.add(path(0.0, 50.0));
        assertTrue(wakes(CanvasOps.getLock(), new ScrollRunnable(widget, new float[] {0f, 0f}, steps, new float[] {0f, 120f})));
        assertTrue(scroller.isSmoothScroll);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(120, scroller.getScrollY());
    }
}
