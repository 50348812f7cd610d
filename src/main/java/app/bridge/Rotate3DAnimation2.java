/*
 * View animation that turns its target about the Y axis between two angles, using a Camera each
 * frame and pivoting about a stored center taken from the display or from a view.
 */
package app.bridge;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.solvavo.android.KonyMain;

public class Rotate3DAnimation2 extends Animation {
    public int startDegrees, endDegrees;
    public int centerX, centerY;
    private float depth;
    private Camera camera;
    public Rotate3DAnimation2(int fromDegrees, int toDegrees) {
    	startDegrees = fromDegrees;
    	endDegrees = toDegrees;
    	KonyMain konyMain = KonyMain.getActContext();
    	if (konyMain != null) {
    		centerX = (konyMain.getDisplayWidth() / 2);
    		centerY = (konyMain.getDisplayHeight() / 2);
    	} 
    }
    
    public Rotate3DAnimation2(View v, int fromDegrees, int toDegrees) {
    	startDegrees = fromDegrees;
    	endDegrees = toDegrees;
    	if (v != null) {
	        // Integer division runs before adding .5f: width 201 gives 100, then 100.5, cast back
	        // to 100.
	        centerX = (int) (v.getWidth() / 2 + .5f);
	        centerY = (int) (v.getHeight() / 2 + .5f);
	        depth = 310;
    	}
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation relies on initialize having run
        // first.
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = startDegrees;
        // Linear between the angles: 0 to 90 at time 0.5 gives 45 degrees, and a depth of 310
        // becomes 155 at that point.
        float degrees = fromDegrees + ((endDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final float depth = this.depth * interpolatedTime;
        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.translate(0.0f, 0.0f, depth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifts the center to the origin before the turn and back after it, so the view rotates
        // about its center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
