package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.splashanimation.CropableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {
    private final KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
    private final View view = new View(activity);

    // The point (x, y) as the animation's transformation at that time (ms after its start) moves it.
    private static float[] at(Animation anim, long time, float x, float y) {
        Transformation t = new Transformation();
        anim.setStartTime(0);
        anim.getTransformation(time, t);
        float[] p = {x, y};
        t.getMatrix().mapPoints(p);
        return p;
    }

    private static void assertPoint(float x, float y, float[] p) {
        assertEquals(x, p[0], 0.01f);
        assertEquals(y, p[1], 0.01f);
    }

    @Test
    public void runsAnInterpolatedAnimationAfterItsDelay() {
        activity.setCurrentView(view);
        InterpolatedTranslateAnimation move = new InterpolatedTranslateAnimation(0, 100, 0, 50);
        move.setForwardInterpolator(new LinearInterpolator());
        move.setStartDelay(100);
        move.setDuration(1000);
        view.startAnimation(move.asAnimation());
        assertSame(move, view.getAnimation());
        move.initialize(10, 10, 100, 100);
        assertPoint(0, 0, at(move, 50, 0, 0));
        assertPoint(50, 25, at(move, 600, 0, 0));

        InterpolatedScaleAnimation scale = new InterpolatedScaleAnimation(1, 2, 1, 2, 10, 10);
        scale.setDuration(100);
        scale.initialize(20, 20, 100, 100);
        assertPoint(10, 10, at(scale, 100, 10, 10));
        assertPoint(30, 30, at(scale, 100, 20, 20));
    }

    @Test
    public void pairsEachInterpolatorWithItsReverse() {
        SkewAnimation anim = new SkewAnimation(view, 0, 10, -1, -1, SkewAnimation.MODE_SKEW_X);
        anim.setBaseInterpolator(new LinearInterpolator());
        assertEquals(0.75f, anim.getInverseInterpolator().getInterpolation(0.25f), 0f);
        anim.setForwardInterpolator(new AccelerateInterpolator());
        assertTrue(anim.getInverseInterpolator() instanceof DecelerateInterpolator);
        anim.setForwardInterpolator(new DecelerateInterpolator());
        assertTrue(anim.getInverseInterpolator() instanceof AccelerateInterpolator);
        anim.setForwardInterpolator(new ReverseInterpolator());
        assertTrue(anim.getInverseInterpolator() instanceof LinearInterpolator);
        anim.setForwardInterpolator(new AccelerateDecelerateInterpolator());
        assertEquals(new AccelerateDecelerateInterpolator().getInterpolation(0.3f),
                anim.getInverseInterpolator().getInterpolation(0.3f), 1e-6f);
        anim.setForwardInterpolator(new BounceInterpolator());
        assertTrue(anim.getInverseInterpolator() instanceof ReverseInterpolator);
        assertEquals(0.75f, new ReverseInterpolator(new AccelerateInterpolator()).getInterpolation(0.5f), 0f);
    }

    // Robolectric's graphics Camera does not project on every machine (no native graphics on Linux Arm),
    // so this checks the pivots the 3D turns take: the display's centre from KonyMain, or the view's.
    @Test
    public void turnsInThreeDimensionsAboutTheCentre() {
        int cx = activity.getDisplayWidth() / 2, cy = activity.getDisplayHeight() / 2;
        assertTrue(cx > 0 && cy > 0);
        Rotate3DAnimation screen = new Rotate3DAnimation(0, 180);
        assertEquals(cx, screen.pivotX);
        assertEquals(cy, screen.pivotY);
        screen.setDuration(100);
        assertPoint(cx, cy, at(screen, 50, cx, cy));
        Rotate3DAnimation2 page = new Rotate3DAnimation2(0, 90);
        assertEquals(cx, page.centerX);
        assertEquals(cy, page.centerY);

        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        Rotate3DAnimation aboutView = new Rotate3DAnimation(view, 0, 90);
        assertEquals(20, aboutView.pivotX);
        assertEquals(10, aboutView.pivotY);
    }

    @Test
    public void skewsAboutItsPivotOrTheOrigin() {
        SkewAnimation x = new SkewAnimation(view, 0, 45, -1, -1, SkewAnimation.MODE_SKEW_X);
        x.setDuration(100);
        assertPoint(10, 10, at(x, 100, 0, 10));
        SkewAnimation y = new SkewAnimation(view, 0, 45, 10, 0, SkewAnimation.MODE_SKEW_Y);
        y.setDuration(100);
        assertPoint(10, 0, at(y, 100, 10, 0));
        assertPoint(0, -10, at(y, 100, 0, 0));
        SkewAnimation none = new SkewAnimation(view, 0, 45, -1, -1, SkewAnimation.MODE_NONE);
        none.setDuration(100);
        assertPoint(3, 4, at(none, 100, 3, 4));
    }

    @Test
    public void slidesAWidgetAlongOneAxis() {
        LuaWidget widget = new LuaWidget() {
            {
                view = AnimationsTest.this.view;
            }
        };
        activity.setCurrentView(view);
        WidgetSlideAnimation across = new WidgetSlideAnimation(widget, 0, 0, 100, 0);
        across.setDuration(100);
        at(across, 50, 0, 0);
        assertEquals(-50, view.getScrollX());
        WidgetSlideAnimation down = new WidgetSlideAnimation(widget, 0, 0, 0, 40);
        down.setDuration(100);
        at(down, 100, 0, 0);
        assertEquals(-40, view.getScrollY());
        assertEquals(-50, view.getScrollX());
    }

    @Test
    public void endsASlideWithTheWidgetsEndStepOnItsLastFrame() {
        final int[] ended = {-1};
        LuaWidget widget = new LuaWidget() {
            @Override
            public void Ѣ0462ѢѢ04620462Ѣ0462(int value) {
                ended[0] = value;
            }
        };
        activity.setCurrentView(view);
        WidgetEndAnimation end = new WidgetEndAnimation(widget, 7);
        end.setForwardInterpolator(new LinearInterpolator());
        end.setDuration(100);
        view.startAnimation(end.asAnimation());
        at(end, 50, 0, 0);
        assertEquals(-1, ended[0]);
        at(end, 100, 0, 0);
        assertEquals(7, ended[0]);
        assertTrue(end.getInverseInterpolator() instanceof ReverseInterpolator);
    }

    @Test
    public void scansFromOneImageToTheOther() {
        CropableImageView first = image(), second = image();
        ScanAnimation scan = new ScanAnimation(first, second);
        scan.applyTransformation(0.5f, new Transformation());
        assertEquals(new Rect(0, 0, 20, 5), first.getImageCrop());
        assertEquals(new Rect(0, 5, 20, 10), second.getImageCrop());
        scan.onAnimationRepeat(scan);
        scan.applyTransformation(0.25f, new Transformation());
        assertEquals(new Rect(0, 0, 5, 10), second.getImageCrop());
        assertEquals(new Rect(5, 0, 20, 10), first.getImageCrop());
        scan.onAnimationRepeat(scan);
        scan.applyTransformation(0.25f, new Transformation());
        assertEquals(new Rect(0, 0, 20, 7), second.getImageCrop());

        ScanAnimation once = new ScanAnimation(ScanAnimation.HORIZONTAL_REVERSE, first, second);
        once.applyTransformation(0.25f, new Transformation());
        assertEquals(new Rect(0, 0, 15, 10), first.getImageCrop());
        once.onAnimationRepeat(once);
        assertSame(second, once.currentFirst);
    }

    private CropableImageView image() {
        CropableImageView image = new CropableImageView(activity);
        image.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        return image;
    }

    @Test
    public void rotatesAViewWithTheFactorysAnimatorSet() {
        activity.setCurrentView(view);
        AnimatorFactory.createRotationSet(view, 1, 1f).start();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(90f, view.getRotation(), 0.01f);
    }

    // Two keyframes (0% and 100%) of one property.
    private static TreeMap<Float, SparseArray<AnimationProperty>> fromTo(int id, float from, float to) {
        TreeMap<Float, SparseArray<AnimationProperty>> frames = new TreeMap<>();
        for (float at : new float[]{0, 100}) {
            SparseArray<AnimationProperty> props = new SparseArray<>();
            props.put(id, new AnimationProperty(id, at == 0 ? from : to, null, AnimationProperty.UNIT_PERCENT));
            frames.put(at, props);
        }
        return frames;
    }

    @Test
    public void playsAKeyframeAnimationOfTranslateAndScaleOnAWidgetOfTheShownForm() {
        final KonyForm form = FormController.getCurrentForm();
        KonyFlexLayout.LayoutParams lp = new KonyFlexLayout.LayoutParams(0, 0);
        lp.flexWidth = lp.flexHeight = KonyFlexLayout.FlexUtils.parseLength("10dp");
        form.addWidget(view, lp);
        ShadowLooper.idleMainLooper();
        final LuaWidget content = new LuaWidget() {
            {
                view = form.getFormLayout();
            }
        };
        LuaWidget widget = new LuaWidget() {
            {
                view = AnimationsTest.this.view;
                parentWidget = content;
            }
        };
        // keyframe 1 moves across from 0 to 50% of the parent's width, keyframe 2 scales from 100% to 200%
        SparseArray<TreeMap<Float, SparseArray<AnimationProperty>>> frames = new SparseArray<>();
        frames.put(1, fromTo(1, 0, 50));
        frames.put(2, fromTo(2, 100, 200));
        LuaTable config = new LuaTable();
        config.setTable(LuaWidget.ЕЕ0415Е0415Е0415, 100.0);
        new CssViewAnimations(widget).applyFrames(frames, false, config, LuaNil.nil);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(form.getFormLayout().getMeasuredWidth() > 0);
        assertEquals(-form.getFormLayout().getMeasuredWidth() / 2, view.getScrollX());
        assertEquals(2f, view.getScaleX(), 0f);
        // a property with one keyframe moves from where the widget is to that keyframe
        TreeMap<Float, SparseArray<AnimationProperty>> to = fromTo(1, 0, 20);
        to.remove(0f);
        frames = new SparseArray<>();
        frames.put(1, to);
        new CssViewAnimations(widget).applyFrames(frames, false, config, LuaNil.nil);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(-form.getFormLayout().getMeasuredWidth() / 5, view.getScrollX());
    }
}
