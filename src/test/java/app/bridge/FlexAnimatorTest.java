package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlexAnimatorTest {
    private final KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();

    static SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames(AnimationProperty... props) {
        SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames = new SparseArray<>();
        for (AnimationProperty p : props) {
            SparseArray<AnimationProperty> at = new SparseArray<>();
            at.put(p.id, p);
            TreeMap<Float, SparseArray<AnimationProperty>> frame = new TreeMap<>();
            frame.put(100f, at);
            frames.put(p.id, frame);
        }
        return frames;
    }

    // a 10dp child at 0,0 in a flex box the activity shows
    private View shownChild() {
        KonyFlexLayout box = new KonyFlexLayout(main);
        box.setLayoutType(1);
        KonyFlexLayout.LayoutParams full = new KonyFlexLayout.LayoutParams(0, 0);
        full.flexWidth = FlexUtils.parseLength("100%");
        full.flexHeight = FlexUtils.parseLength("100%");
        box.setFlexLayoutParams(full);
        View child = new View(main);
        KonyFlexLayout.LayoutParams lp = new KonyFlexLayout.LayoutParams(0, 0);
        lp.left = FlexUtils.parseLength("0dp");
        lp.top = FlexUtils.parseLength("0dp");
        lp.flexWidth = FlexUtils.parseLength("10dp");
        lp.flexHeight = FlexUtils.parseLength("10dp");
        box.addView(child, lp);
        main.setCurrentView(box);
        return child;
    }

    @Test
    public void theLastKeyframeMovesTheWidgetsViewInItsFlexParentAndIsWrittenBack() {
        final View child = shownChild();
        LuaWidget widget = new LuaWidget() {
            {
                view = child;
            }
        };
        FlexAnimator animator = new FlexAnimator(widget);

        // pixels (id 4, left), percent of the parent's width (id 1, width); end easing 0: written to the widget
        animator.applyAnimation(frames(new AnimationProperty(4, 30, 30.0, AnimationProperty.UNIT_PIXEL),
                new AnimationProperty(1, 50, "50%", AnimationProperty.UNIT_PERCENT)), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(30, child.getLeft());
        assertEquals(((View) child.getParent()).getWidth() / 2, child.getWidth());
        assertEquals(true, child.getWidth() > 0);
        assertEquals(30.0, widget.getTable(LuaWidget.ЕЕ0415ЕЕ04150415));
        assertEquals("50%", widget.getTable(LuaWidget.ЕЕЕЕЕ04150415));

        // with the default easing while idle nothing is written back
        animator.applyAnimation(frames(new AnimationProperty(3, 5, 5.0, AnimationProperty.UNIT_PIXEL)), 0,
                FlexAnimator.EASE_LINEAR);
        assertSame(LuaNil.nil, widget.getTable(LuaWidget.ЕЕЕ0415Е04150415));
    }

    @Test
    public void anAnimationPlayedFromItsFirstFrameMovesTheChild() {
        final View child = shownChild();
        FlexAnimator animator = new FlexAnimator(new LuaWidget() {
            {
                view = child;
            }
        });
        // left starts at its 0% frame; top has no 0% frame and starts where the layout puts the child
        SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames = frames(
                new AnimationProperty(4, 20, 20.0, AnimationProperty.UNIT_PIXEL),
                new AnimationProperty(3, 30, 30.0, AnimationProperty.UNIT_PIXEL));
        frames.get(4).put(0f, frames.get(4).remove(100f));
        animator.applyAnimation(frames, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(20, child.getLeft());
        assertEquals(0, child.getTop());
    }

    @Test
    public void easingsAndCubicBeziersMakeTheirCurves() {
        FlexAnimator animator = new FlexAnimator();
        assertEquals(AccelerateInterpolator.class, animator.createInterpolator(2.0).getClass());
        LuaTable curve = new LuaTable();
        for (double v : new double[]{0.42, 0, 1, 1}) {
            curve.list.add(v);
        }
        LuaTable easing = new LuaTable();
        easing.setTable(FlexAnimator.CUBIC_BEZIER_KEY, curve);
        // ease-in: slow start, 0.5 of the time covers well under half the way
        float half = animator.createInterpolator(easing).getInterpolation(0.5f);
        assertEquals(0.315f, half, 0.01f);
        assertEquals(1f, animator.createInterpolator(curve).getInterpolation(1f), 0.001f);
    }

    @Test
    public void aTransitionPlaysItsKeyframesOnTheViewAndCallsItsStartCallbackOnTheVmThread() throws Exception {
        final LinkedBlockingQueue<Thread> calls = new LinkedBlockingQueue<>();
        KonyJavaScriptVM vm = KonyMain.getVM();
        vm.register("probe", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                calls.add(Thread.currentThread());
                return null;
            }
        });
        vm.evaluate("t.js", "function onStart() { probe.hit(); }");
        final KonyFlexLayout box = new KonyFlexLayout(main);
        final View child = new View(main);
        box.addView(child, new KonyFlexLayout.LayoutParams(0, 0));
        main.setCurrentView(box);
        final LuaWidget parent = new LuaWidget() {
            {
                view = box;
                type = "FlexContainer";
            }
        };
        LuaWidget widget = new LuaWidget() {
            {
                view = child;
                parentWidget = parent;
            }
        };
        LuaTable config = new LuaTable();
        config.setTable(LuaWidget.ЕЕ041504150415Е0415, 0.0);
        config.setTable(LuaWidget.Е0415Е04150415Е0415, 0.0);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable(LuaWidget.Е0415Е0415ЕЕ0415, vm.getFunction("onStart"));

        new WidgetTransitionController(widget).applyFrames(
                frames(new AnimationProperty(4, 12, 12.0, AnimationProperty.UNIT_PIXEL)), false, config, callbacks);
        KonyFlexLayout.LayoutParams lp = (KonyFlexLayout.LayoutParams) child.getLayoutParams();
        assertEquals(KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ыы044B044B044Bыы044B(12.0, 0x30000000L),
                lp.left);
        assertSame(KonyMain.getLuaHandler().getLooper().getThread(), calls.poll(5, TimeUnit.SECONDS));
    }
}
