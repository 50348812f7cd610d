package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Gesture recognisers of a widget in the form KonyMain shows, their callbacks run by the VM.
@RunWith(RobolectricTestRunner.class)
public class GestureWidgetTest {
    final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

    // A container widget of the form (nothing in the tree extends GestureFlexWidget yet), its view shown.
    static class Container extends GestureFlexWidget {
        Container() {
            view = new FrameLayout(KonyMain.getActContext());
            viewBuildState = VIEW_BUILT;
        }
        public boolean isEventConsumed(Object key) { return false; }
        public void dispatchEvent(Object event, Object aPayload) { }
        public LuaWidget resolveWidget(LuaWidget widget) { return widget; }
        public LuaWidget resolveChildWidget(LuaWidget targetWidget, boolean matchSelf) { return targetWidget; }
        public void applyArguments(Object[] konyArgs, boolean readOnly) { }
        public void handleGesture(GestureDetector detector, int order) { }
        public void onGestureFinished(GestureDetector detector, int order) { }
        public void handleScale(ScaleGestureDetector detector, int order) { }
        public void onScaleFinished(ScaleGestureDetector detector, int order) { }
    }

    static MotionEvent touch(long down, int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 400 + (i == 0 ? -spread : spread);
            coords[i].y = 400 + (i == 0 ? -spread : spread);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchOnTheWidgetRunsItsJsCallback() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        KonyJavaScriptVM vm = KonyMain.getVM();
        vm.register("probe", new JSLibrary() {
            @Override
            public Object[] execute(String fn, Object[] args) {
                calls.add(args);
                return null;
            }
        });
        vm.evaluate("g", "function onPinch(widget, gesture) { probe.put(widget, gesture); }");
        Container widget = new Container();
        KonyFlexLayout.LayoutParams params = new KonyFlexLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FormController.getCurrentForm().addWidget(widget.getWidget(), params);

        LuaTable setup = new LuaTable();
        setup.setTable("fingers", 2.0);
        assertEquals("2-0-6", widget.addEntry(GestureFlexWidget.TYPE_MULTI_TOUCH, setup, vm.getFunction("onPinch")));
        ScaleDetectorWrapper entry = widget.getSecondaryEntries().get(2).get(0);

        long down = SystemClock.uptimeMillis();
        entry.detector.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 0));
        entry.detector.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        for (int spread = 120; spread <= 300; spread += 60) {
            entry.detector.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, spread));
        }
        entry.detector.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));

        double[] states = {1, 2, 3};
        for (double state : states) {
            Object[] call = calls.poll(10, TimeUnit.SECONDS);
            assertNotNull("no callback", call);
            assertSame(widget, call[0]);
            LuaTable gesture = (LuaTable) call[1];
            assertEquals(state, gesture.getTable("gestureState"));
            assertEquals(6.0, gesture.getTable("gestureType"));
            assertEquals(2.0, ((LuaTable) gesture.getTable("gesturesetUpParams")).getTable("fingers"));
        }

        // Removing an entry drops its recogniser; a later entry takes a key of its own.
        assertEquals("2-1-6", widget.addEntry(GestureFlexWidget.TYPE_MULTI_TOUCH, setup, vm.getFunction("onPinch")));
        ScaleDetectorWrapper second = widget.getSecondaryEntries().get(2).get(1);
        widget.removeEntry("2-0-6");
        assertEquals("2-2-6", widget.addEntry(GestureFlexWidget.TYPE_MULTI_TOUCH, setup, vm.getFunction("onPinch")));
        assertSame(second, widget.getSecondaryEntries().get(2).get(1));
        widget.removeEntry("2-1-6");
        widget.removeEntry("2-2-6");
        assertNull(widget.getSecondaryEntries().get(2));
    }

    // Cloning a template: its children and the clone go to their parents through the VM's addChildren, once.
    @Test
    public void cloningATemplateAddsItsWidgetsThroughTheVm() {
        Robolectric.buildActivity(KonyMain.class).setup();
        Container master = new Container();
        LuaWidget label = new LuaWidget();
        LuaWidget button = new LuaWidget();
        master.children.add(label);
        master.children.add(button);
        LuaWidget row = new LuaWidget();

        WidgetCloner.cloneWithId(master, row);
        WidgetCloner.cloneWithId(master, row);
        assertEquals(java.util.Arrays.asList(label, button), master.list);
        assertEquals(java.util.Arrays.asList(master), row.list);
        assertNotNull(master.getTable("cloneId"));
    }
}
