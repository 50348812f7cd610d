package app.bridge;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * Common view of the bridge animations, so callers can set interpolators and start delays without
 * knowing the concrete Animation subclass.
 */
public interface InterpolatedAnimation {
    void setForwardInterpolator(Interpolator interpolator);
    Interpolator getForwardInterpolator();
    Interpolator getInverseInterpolator();
    // The base interpolator is the forward one (the CSS animations call it so).
    default void setBaseInterpolator(Interpolator interpolator) {
        setForwardInterpolator(interpolator);
    }
    default Interpolator getBaseInterpolator() {
        return getForwardInterpolator();
    }
    void setStartDelay(long startDelay);
    long getStartDelay();
    Animation asAnimation();
}
