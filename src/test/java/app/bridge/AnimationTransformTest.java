package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTransformTest {
    // The names JsBridgeLibrary3 dispatches on (its getMethods() lists others, README "The cipher").
    static final String ROTATE = StringDecoder2.decodeChars("", (char) (0x8DDD9702 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5D60C6E1 ^ XorShift128PlusRandom.nextInt()));
    static final String SCALE = StringDecoder2.decodeChars("", (char) (0x1311A3CF ^ RandomGenerator.nextInt()), (char) (0x4EF71D90 ^ Mix64Random.nextInt()));
    static final String TRANSLATE = StringDecoder2.decodeChars("", (char) (0x1311A3CE ^ RandomGenerator.nextInt()), (char) (0x5D60C6E4 ^ XorShift128PlusRandom.nextInt()));
    static final String ROTATE3D = StringDecoder2.decodeChars("", (char) (0x1311A35B ^ RandomGenerator.nextInt()), (char) (0x8DDD97BA ^ Xoroshiro128PlusRandom.nextInt()));
    static final String ANCHOR = StringDecoder2.decodeChars("", (char) (0x4EF71D5D ^ Mix64Random.nextInt()), (char) (0x8DDD97B7 ^ Xoroshiro128PlusRandom.nextInt()));

    private final KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
    private final View view = new View(activity);

    // A widget of KonyMain's activity showing the view, inside a container widget.
    private LuaWidget widget() {
        activity.setCurrentView(view);
        LuaWidget w = new BaseWidget() {{ this.view = AnimationTransformTest.this.view; }};
        w.parentWidget = new BaseWidget();
        return w;
    }

    @Test
    public void createsTheTransformThroughTheVmAndAppliesItToAWidgetsView() {
        JsBridgeLibrary3 library = new JsBridgeLibrary3();
        KonyMain.getVM().register(ApiLibrary_animationTransformClassKey, library);
        WidgetTransform transform = (WidgetTransform) KonyJSVM.createJSObject(ApiLibrary_animationTransformClassKey, new Object[0]);
        assertSame(transform, KonyJSVM.getObject(transform.jsHandle));

        library.execute(SCALE, new Object[]{transform, 2.0, 3.0});
        library.execute(TRANSLATE, new Object[]{transform, 10.0, "20px"});
        library.execute(ROTATE, new Object[]{transform, 30.0});
        library.execute(ROTATE3D, new Object[]{transform, 45.0, 1.0, 1.0, 0.0});
        transform.computeMatrix(widget());
        ViewTransforms.applyTransform(view, transform);

        float dp = SkinStyle.convertDpToPixels(10);
        assertEquals(2f, view.getScaleX(), 0.001f);
        assertEquals(3f, view.getScaleY(), 0.001f);
        assertEquals(2 * dp, view.getTranslationX(), 0.001f);
        assertEquals(60f, view.getTranslationY(), 0.001f);
        assertEquals(-45f, view.getRotationX(), 0.001f);
        assertEquals(-45f, view.getRotationY(), 0.001f);
        assertNull(library.execute(ROTATE, new Object[0])); // no transform: nothing to do
    }

    @Test
    public void theAnchorPointIsThePivotOfTheViewTheTransformIsAppliedTo() throws Exception {
        WidgetTransform transform = (WidgetTransform) KonyJSVM.createJSObject(ApiLibrary_animationTransformClassKey, new Object[0]);
        KonyMain.getVM().evaluate("anchor.js", "function anchor(t) { AnimationTransform['" + ANCHOR + "'](t, {x: 0.25, y: 1}); }");
        KonyMain.getVM().getFunction("anchor").execute(new Object[] {transform});
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        widget().ѢѢѢѢ04620462Ѣ0462(transform);
        assertEquals(10f, view.getPivotX(), 0.001f);
        assertEquals(20f, view.getPivotY(), 0.001f);
        // a percentage moves by that part of the view's width along x, of its height along y
        WidgetTransform moved = (WidgetTransform) KonyJSVM.createJSObject(ApiLibrary_animationTransformClassKey, new Object[0]);
        new JsBridgeLibrary3().execute(TRANSLATE, new Object[]{moved, "50%", "50%"});
        widget().ѢѢѢѢ04620462Ѣ0462(moved);
        assertEquals(20f, view.getTranslationX(), 0.001f);
        assertEquals(10f, view.getTranslationY(), 0.001f);
    }

    @Test
    public void anAnimatedTransformScalesMovesAndTurnsTheWidgetsView() throws Exception {
        KonyMain.getVM().evaluate("move.js", "function move() { var t = new AnimationTransform();"
                + " AnimationTransform['" + SCALE + "'](t, 1.5, 2); AnimationTransform['" + TRANSLATE + "'](t, 30, '40px');"
                + " AnimationTransform['" + ROTATE + "'](t, 15); return t; }");
        Object transform = KonyMain.getVM().getFunction("move").execute(new Object[0])[0];
        activity.setCurrentView(view);
        new FlexAnimator(new LuaWidget() {{ this.view = AnimationTransformTest.this.view; }}).applyAnimation(
                FlexAnimatorTest.frames(new AnimationProperty(7, 0, transform, AnimationProperty.KIND_AUTO)), 0, 0);

        assertEquals(1.5f, view.getScaleX(), 0.001f);
        assertEquals(2f, view.getScaleY(), 0.001f);
        assertEquals(1.5f * SkinStyle.convertDpToPixels(30), view.getTranslationX(), 0.001f);
        assertEquals(80f, view.getTranslationY(), 0.001f);
        assertEquals(15f, view.getRotation(), 0.001f);
    }

    @Test
    public void readsTheViewsOwnTransformBack() {
        LuaWidget w = widget();
        view.setTranslationX(7);
        view.setRotationY(20);
        WidgetTransform transform = new WidgetTransform(true);
        transform.computeMatrix(w);
        assertEquals(7f, transform.getTranslateX(), 0.001f);
        assertEquals(20f, transform.getRotationY(), 0.001f); // applied back, the view keeps its rotation
    }

    @Test
    public void aValueAnimationScalesTheWidgetsView() {
        LuaWidget w = widget();
        WidgetValueAnimation grow = new WidgetValueAnimation(w, 1f, 2f);
        grow.setForwardInterpolator(new LinearInterpolator());
        grow.setDuration(400);
        view.startAnimation(grow.asAnimation());
        assertSame(grow, view.getAnimation());
        grow.setStartTime(0);
        grow.getTransformation(200, new Transformation());
        assertEquals(1.5f, view.getScaleX(), 0.001f);
        grow.getTransformation(400, new Transformation());
        assertEquals(2f, view.getScaleY(), 0.001f);
    }

    static final String ApiLibrary_animationTransformClassKey = "AnimationTransform";
}
