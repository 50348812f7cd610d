/*
 * Callback pair for the start and the end of a skew.
 */
package app.bridge;

public interface SkewListener {
	public void onSkewBegin();
	public void onSkewFinish();
}
