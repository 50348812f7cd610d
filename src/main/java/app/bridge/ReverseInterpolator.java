/*
 * Interpolator that mirrors progress, passing input through an optional wrapped interpolator
 * first.
 */
package app.bridge;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator{
	private Interpolator wrappedInterpolator;
	
	public ReverseInterpolator() {
		super();
	}
	public ReverseInterpolator(Interpolator interpolator) {
		wrappedInterpolator = interpolator;
	}
	public float getInterpolation(float input) {
		float if_val = input;
		if (wrappedInterpolator != null) {
			if_val = wrappedInterpolator.getInterpolation(if_val);
		}
		// Input 0.25 with no wrapper gives 0.75, so output runs from 1 down to 0.
		return Math.abs(if_val - 1f);
	}
}
