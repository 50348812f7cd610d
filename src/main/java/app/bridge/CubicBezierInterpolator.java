package app.bridge;

import android.view.animation.PathInterpolator;

/** The CSS cubic-bezier(x1, y1, x2, y2) timing curve from (0,0) to (1,1): Android's PathInterpolator draws it. */
public class CubicBezierInterpolator extends PathInterpolator {
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
