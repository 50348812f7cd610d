/*
 * Rotates a view about its vertical axis in two halves while the camera depth rises and then
 * falls. The pivot comes from the measured size at construction, so the view should already be
 * measured. Each frame maps the first half to 0 through angle and the second to -angle through 0.
 */
package app.bridge;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	public View view;
	public float depth;
	public int startAngle = 0;
	public int angle = 90;
	public int pivotX, pivotY;

	public FlipAnimation(View view) {
		this.view = view;
		// Integer halving means a width of 101 gives a pivot of 50.
		this.pivotX = (int) ((int) (view.getMeasuredWidth() / 2) + 0.5f);
		this.pivotY = (int) ((int) (view.getMeasuredHeight() / 2) + 0.5f);
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {

		float fromDegree = 0;
		float toDegree = angle;
		float depthZ = 0.0f;

		// The horizontal pivot distance doubles as the camera depth
		if (interpolatedTime > 0.5f) {
			fromDegree = -(angle);
			interpolatedTime = (interpolatedTime - 0.5f) * 2.0f;
			depthZ = pivotX - (interpolatedTime * pivotX);
		} else {
			interpolatedTime = interpolatedTime * 2.0f;
			depthZ = interpolatedTime * pivotX;
		}

		float degree = fromDegree + (interpolatedTime * toDegree);

		Matrix matrix = t.getMatrix();
		Camera camera = new Camera();
		camera.translate(0, 0, depthZ);
		camera.save();
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		camera.restore();
		
		// Rotate around the centre of the view
		matrix.preTranslate(-pivotX, -pivotY);
		// The pre-translate and post-translate together move the rotation origin to the pivot.
		matrix.postTranslate(pivotX, pivotY);
	}

}
