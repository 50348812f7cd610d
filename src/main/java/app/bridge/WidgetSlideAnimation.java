/*
 * Animates a widget's offset by calling one of two widget methods on every frame with the negated
 * interpolated position, chosen by which axis stays at zero. The constructor fixes that axis as
 * mode once, and applyTransformation reads it on each frame. Interpolator pairing and start delay
 * follow the same pattern as the other InterpolatedAnimation classes here.
 */
package app.bridge;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.api.ui.LuaWidget;

/**
 * Moves a LuaWidget along a single axis.
 *
 */

public class WidgetSlideAnimation extends Animation implements InterpolatedAnimation {

    private int toX, toY, fromX, fromY;
    private static int TYPE_X = 0;
    private static int TYPE_Y = 1;
    private LuaWidget widget;
    /**
     * -1 means neither axis qualified, and applyTransformation then changes nothing.
     */
    private int mode = -1;
    private Interpolator interpolator;
    private Interpolator inverseInterpolator;

    public WidgetSlideAnimation(LuaWidget widget, int fromX, int fromY, int toX, int toY) {
        this.toX = toX;
        this.toY = toY;
        this.fromX = fromX;
        this.fromY = fromY;
        // Both checks can match; when all four coordinates are 0 the second one overrides and mode
        // becomes TYPE_X.
        if (this.fromX == this.toX && this.fromX == 0) {
            mode = TYPE_Y;
        }
        if (this.fromY == this.toY && this.fromY == 0) {
            mode = TYPE_X;
        }
        this.widget = widget;
    }

    @Override
    public boolean willChangeBounds() {
        // Reports that this animation affects the view's bounds.
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (mode == TYPE_X) {
            // The product is truncated toward zero before adding fromX, and the whole value is
            // negated before the call.
            widget.Ѣ0462ѢѢѢѢ04620462(-(fromX + (int) (interpolatedTime * (toX - fromX))));
        }
        if (mode == TYPE_Y) {
            // Example: fromY 20, toY 80 at interpolatedTime 0.5 gives 20 + (int) 30 = 50, so
            // widget.ѢѢ0462ѢѢѢ04620462 receives -50.
            widget.ѢѢ0462ѢѢѢ04620462(-(fromY + (int) (interpolatedTime * (toY - fromY))));
        }
    }

    @Override
    public Interpolator getForwardInterpolator() {
        return interpolator;
    }

    @Override
    public Interpolator getInverseInterpolator() {
        return inverseInterpolator;
    }

    @Override
    public void setForwardInterpolator(Interpolator i) {
        this.interpolator = i;
        if (this.interpolator instanceof LinearInterpolator) {
            this.inverseInterpolator = new ReverseInterpolator();
        } else if (this.interpolator instanceof AccelerateInterpolator) {
            this.inverseInterpolator = new DecelerateInterpolator();
        } else if (this.interpolator instanceof DecelerateInterpolator) {
            this.inverseInterpolator = new AccelerateInterpolator();
        } else if (this.interpolator instanceof ReverseInterpolator) {
            this.inverseInterpolator = new LinearInterpolator();
        } else if (this.interpolator instanceof AccelerateDecelerateInterpolator) {
            this.inverseInterpolator = new AccelerateDecelerateCompatInterpolator();
        } else {
            this.inverseInterpolator = new ReverseInterpolator(); // fallback
        }
    }

    @Override
    public long getStartDelay() {
        return getStartOffset();
    }

    @Override
    public Animation asAnimation() {
        return this;
    }

    @Override
    public void setStartDelay(long startDelay) {
        setStartOffset(startDelay);
    }
}
