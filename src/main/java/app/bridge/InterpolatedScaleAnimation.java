/*
 * Adapts the platform ScaleAnimation to the InterpolatedAnimation interface, so a caller can treat
 * it like the other animations in this package. Setting the forward interpolator also picks a
 * matching inverse one. The start delay is stored as the animation's start offset, and asAnimation
 * hands back the object itself.
 */
package app.bridge;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class InterpolatedScaleAnimation extends ScaleAnimation implements InterpolatedAnimation {

    /**
     * Both fields stay null until setForwardInterpolator runs; after that the inverse is never
     * null.
     */
    private Interpolator interpolator;
    private Interpolator inverseInterpolator;

    public InterpolatedScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        super(fromX, toX, fromY, toY, pivotX, pivotY);
    }

    @Override
    public Interpolator getForwardInterpolator() {
        return this.interpolator;
    }

    @Override
    public Interpolator getInverseInterpolator() {
        return this.inverseInterpolator;
    }

    @Override
    public void setForwardInterpolator(Interpolator i) {
        this.interpolator = i;
        // The inverse is rebuilt on every call from the new forward type; null and unlisted types
        // match no instanceof test and take the final branch.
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
    public void setStartDelay(long startDelay) {
        // Example: setStartDelay(300) makes getStartDelay return 300, read back through
        // getStartOffset.
        setStartOffset(startDelay);
    }

    @Override
    public Animation asAnimation() {
        return this;
    }
}
