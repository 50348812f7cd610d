/*
 * Callback pair for the start and the end of a transform.
 */
package app.bridge;

public interface TransformListener {
	public void onTransformBegin();
	public void onTransformFinish();
}
