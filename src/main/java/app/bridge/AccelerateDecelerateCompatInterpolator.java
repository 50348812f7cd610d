package app.bridge;

import android.view.animation.Interpolator;

/**
 * The partner the interpolated animations pair with AccelerateDecelerateInterpolator (setForwardInterpolator
 * pairs each interpolator with its reverse): the accelerate-decelerate curve is symmetric, so its reverse is
 * the same cosine curve, starting and ending slowly.
 */
public class AccelerateDecelerateCompatInterpolator implements Interpolator {
	public float getInterpolation(float input) {
		return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
	}
}
