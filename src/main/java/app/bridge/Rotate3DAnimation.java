/*
 * Rotates a view's image in 3D about one axis, from fromValue to toValue degrees, by filling each
 * frame's Transformation matrix from a Camera. The constructors choose the pivot: half the display
 * size, half a reference view's measured size, or explicit custom coordinates that take
 * precedence. As in the other animations here, the forward interpolator decides the inverse one
 * and the start delay is the start offset.
 */
package app.bridge;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.android.KonyMain;

public class Rotate3DAnimation extends Animation implements InterpolatedAnimation {

    public static int AXIS_X = 0;
    public static int AXIS_Y = 1;
    public static int AXIS_Z = 2;
    public int axis = AXIS_Y;
    public int pivotX;
    public int pivotY;
    /**
     * -1 in both means no custom pivot, so applyTransformation falls back to pivotX and pivotY.
     */
    private int customPivotX = -1;
    private int customPivotY = -1;
    public int fromValue;
    public int toValue;
    private Interpolator interpolator;
    private Interpolator inverseInterpolator;

    public Rotate3DAnimation(int fromValue, int toValue) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        KonyMain act = KonyMain.getActContext();
        // With no activity context the pivot stays at 0,0, the top-left corner.
        if (act != null) {
            this.pivotX = act.getDisplayWidth() / 2;
            this.pivotY = act.getDisplayHeight() / 2;
        }
    }

    public Rotate3DAnimation(View refView, int fromValue, int toValue) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        if (refView != null) {
            // Integer division runs before adding 0.5f, so a measured width of 101 gives 101 / 2 =
            // 50, then 50.5, truncated to 50.
            this.pivotX = (int) (refView.getMeasuredWidth() / 2 + 0.5f);
            this.pivotY = (int) (refView.getMeasuredHeight() / 2 + 0.5f);
        }
    }

    public Rotate3DAnimation(View refView, int fromValue, int toValue, int pivotX, int pivotY, int axis) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        if (refView != null) {
            this.pivotX = (int) (refView.getMeasuredWidth() / 2 + 0.5f);
            this.pivotY = (int) (refView.getMeasuredHeight() / 2 + 0.5f);
        }
        // The computed half-size pivot is still stored, but the custom values take its place
        // whenever either is not -1.
        this.axis = axis;
        this.customPivotX = pivotX;
        this.customPivotY = pivotY;
    }

    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromValue;
        // Linear blend of the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((this.toValue - fromDegrees) * interpolatedTime);
        final Camera camera = new Camera();
        final Matrix matrix = t.getMatrix();

        camera.save();
        // An axis other than the three constants applies no rotation before the matrix is read.
        if (axis == AXIS_Y)
            camera.rotateY(degrees);
        else if (axis == AXIS_X)
            camera.rotateX(degrees);
        else if (axis == AXIS_Z)
            camera.rotateZ(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating by minus the pivot first and back after makes the rotation turn about the
        // pivot instead of the origin; with customPivotX -1 and customPivotY 30 the else branch
        // runs and uses -1, 30.
        if (this.customPivotX == -1 && this.customPivotY == -1) {
            matrix.preTranslate(-this.pivotX, -this.pivotY);
            matrix.postTranslate(this.pivotX, this.pivotY);
        } else {
            matrix.preTranslate(-this.customPivotX, -this.customPivotY);
            matrix.postTranslate(this.customPivotX, this.customPivotY);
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
