package app.bridge;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

public interface InterpolatedAnimation {
    void setForwardInterpolator(Interpolator interpolator);
    Interpolator getForwardInterpolator();
    Interpolator getInverseInterpolator();
    void setStartDelay(long startDelay);
    long getStartDelay();
    Animation asAnimation();
}
