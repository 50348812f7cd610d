/*
 * Animation that drives a widget value rather than a matrix: each frame it interpolates a float
 * between two bounds and passes it to the widget. It implements InterpolatedAnimation with the
 * same forward and inverse interpolator pairing and start delay mapping as the other animations.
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

public class WidgetValueAnimation extends Animation implements InterpolatedAnimation{
	private LuaWidget widget;
	
	private float fromValue, toValue;
	
	public WidgetValueAnimation(LuaWidget w, float fromValue, float toValue) {
		this.fromValue = fromValue;
		this.toValue = toValue;
		widget = w;
	}
	
	@Override
	public boolean willChangeBounds() {
		// Tells the framework that the animated view's bounds may change, not just how it is
		// drawn.
		return true;
	}
	
	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the interpolated time: from 0 to 10 at 0.3 gives 3; the Transformation itself
		// is not modified.
		float currentValue = fromValue + (toValue - fromValue) * interpolatedTime;
		widget.Ѻ047AѺ047AѺѺѺ047A(currentValue);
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
		// Unknown interpolator types fall back to ReverseInterpolator, just as LinearInterpolator
		// does.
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
	public long getStartDelay() {
		return this.getStartOffset();
	}

	@Override
	public void setStartDelay(long delayMs) {
		// The delay goes into the Animation start offset, in milliseconds.
		this.setStartOffset(delayMs);
	}
	
	@Override
	public Animation asAnimation() {
		return this;
	}
}
