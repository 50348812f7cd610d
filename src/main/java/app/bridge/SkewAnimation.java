/*
 * View animation that skews its target along X or Y by an angle interpolated between two values,
 * optionally about a pivot. It also implements InterpolatedAnimation, storing a forward
 * interpolator with a matching inverse and mapping start delay onto the Animation start offset.
 */
package app.bridge;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class SkewAnimation extends Animation implements InterpolatedAnimation{
	public int startValue, endValue;
	
	private int pivotX, pivotY;		//skew pivot, -1 for both means no pivot
	
	public static int MODE_SKEW_X = 0;
	public static int MODE_SKEW_Y = 1;
	/**
	 * In MODE_NONE, or with any other mode value, applyTransformation leaves the matrix untouched.
	 */
	public static int MODE_NONE = 2;
	
	public int mode = MODE_SKEW_Y;
	
	public SkewAnimation(View view, int fromDegrees, int toDegrees, int pivotX, int pivotY, int mode) {
		startValue = fromDegrees;
		endValue = toDegrees;
		
		this.mode = mode;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// From 0 to 90 degrees at time 0.5 this gives 45, whose tangent, 1.0, becomes the skew
		// factor.
		float degrees = startValue + (endValue - (float) startValue) * interpolatedTime;
		degrees = (float) Math.tan(Math.toRadians(degrees)); // Matrix skews by the tangent of the angle
		final Matrix matrix = t.getMatrix();
		if (mode == MODE_SKEW_Y) {
			// Both pivots at -1 skew about the origin; any other pair is used as the pivot point.
			if (pivotX == -1 && pivotY == -1) {
				matrix.setSkew(0,degrees);
			} else {
				matrix.setSkew(0,degrees,pivotX,pivotY);
			}
		} else if (mode == MODE_SKEW_X) {
			if (pivotX == -1 && pivotY == -1) {
				matrix.setSkew(degrees,0);
			} else {
				matrix.setSkew(degrees,0,pivotX,pivotY);
			}
		}
	}
	
	private Interpolator interpolator;
	@Override
	public Interpolator getForwardInterpolator() {
		return interpolator;
	}
	
	private Interpolator compatInterpolator;
	@Override
	public Interpolator getInverseInterpolator() {
		return compatInterpolator;
	}
	
	@Override
	public void setForwardInterpolator(Interpolator i) {
		interpolator = i;
		// Linear gives ReverseInterpolator, accelerate and decelerate swap, reverse gives linear,
		// and any other type falls back to ReverseInterpolator.
		if (interpolator instanceof LinearInterpolator) { //pair each interpolator with its reverse
			compatInterpolator = new ReverseInterpolator();
		} else if (interpolator instanceof AccelerateInterpolator) {
			compatInterpolator = new DecelerateInterpolator();
		} else if (interpolator instanceof DecelerateInterpolator) {
			compatInterpolator = new AccelerateInterpolator();
		} else if (interpolator instanceof ReverseInterpolator) {
			compatInterpolator = new LinearInterpolator();
		} else if (interpolator instanceof AccelerateDecelerateInterpolator) {
			compatInterpolator = new AccelerateDecelerateCompatInterpolator();
		} else { 
			compatInterpolator = new ReverseInterpolator();
		}
	}
	
	@Override
	public void setStartDelay(long delay) {
		// The delay is kept as the Animation start offset, so getStartDelay reads back the same
		// value in milliseconds.
		this.setStartOffset(delay);
	}
	
	@Override
	public long getStartDelay() {
		return this.getStartOffset();
	}
	
	@Override
	public Animation asAnimation() {
		return this;
	}
}
