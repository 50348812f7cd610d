package app.bridge;

import android.graphics.Matrix;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Helpers for applying transforms to views.
 */
public class ViewTransforms {
    /**
     * This is read once when the class loads, so the app context must already exist.
     */
    private static float density = KonyMain.getAppContext().getResources().getDisplayMetrics().density;
    
    /**
     * Apply the transformation matrix to the widget.
     * @param widget Instance of any Android transformable view.
     * @param matrix Transformation matrix.
     */
    public static void applyMatrix(View widget, Matrix matrix){
    	float[] values = new float[9];
    	matrix.getValues(values);
    	// Matrix stores -sin in MSKEW_X. For a 90 degree rotation, atan2(-1, 0) gives -90, and
    	// negating it yields 90.
    	float deg = (float) (0.0 - (Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * 180 / Math.PI));

		float _x = values[Matrix.MSCALE_X];
		float _y = values[Matrix.MSKEW_X];
		float _x4 = values[Matrix.MSCALE_Y];
		float _x3 = values[Matrix.MSKEW_Y];
                
		// Each scale is the length of a matrix column. A pure 2x scale gives sqrt(4 + 0) = 2.
		float scaleX = Double.valueOf(Math.sqrt(_x * _x + _x3 * _x3)).floatValue();
		float scaleY = Double.valueOf(Math.sqrt(_y * _y + _x4 * _x4)).floatValue();

		float translateX	=	values[Matrix.MTRANS_X];
		float translateY	=	values[Matrix.MTRANS_Y];
		widget.setScaleX(scaleX);
		widget.setScaleY(scaleY);
		widget.setTranslationX(translateX);
		widget.setTranslationY(translateY);
		widget.setRotation(deg);
    }
    
    /**
     * Apply transformation states directly to Android view from ViewTransformState object.
     * @param widget Instance of any Android transformable view.
     * @param alteredTransformState A ViewTransformState object that contains the transform properties.
     */
    public static void applyTransform(View widget, ViewTransformState alteredTransformState){
    	widget.setScaleX(alteredTransformState.getScaleX());
		widget.setScaleY(alteredTransformState.getScaleY());
		widget.setTranslationX(alteredTransformState.getTranslateX());
		widget.setTranslationY(alteredTransformState.getTranslateY());
		widget.setRotation(alteredTransformState.getRotationDegrees());
		// When rotation is set, the earlier setRotation call is overridden and the X and Y axes
		// are applied as well.
		if (alteredTransformState.isRotationSet()) {
			widget.setRotationX(alteredTransformState.getNegatedRotationX());
			widget.setRotationY(alteredTransformState.getRotationY());
			widget.setRotation(alteredTransformState.getRotation());
		}
                
		// setCameraDistance exists from API level 12. A NaN distance means the current distance is
		// kept.
		if (KonyMain.mSDKVersion >= 12) {
			float cameraDistance = alteredTransformState.getCameraDistance();            
			if (!Float.isNaN(cameraDistance)) {
				widget.setCameraDistance(cameraDistance * density);
			}
		}
		// The anchor table's x and y entries must be Double, because they are cast directly.
		if (alteredTransformState instanceof WidgetTransform && ((WidgetTransform) alteredTransformState).anchorPoint instanceof LuaTable) {
			LuaTable anchor = (LuaTable) ((WidgetTransform) alteredTransformState).anchorPoint;
			setPivotFraction(widget, ((Double) anchor.getTable("x")).floatValue(), ((Double) anchor.getTable("y")).floatValue());
		}
    }
    
    /**
     * Identical to <code>setPivot</code> functions in <code> View </code>, except that the pivot
     * is given as fraction.
     * @param widget Instance of any Android view.
     * @param anchorX Horizontal position for pivot point as fraction of widget width.
     * @param anchorY Vertical position for pivot point as fraction of widget height.
     */
    public static void setPivotFraction(View widget, float anchorX, float anchorY) {
		// Measured size is used, so the pivot falls at 0 before the first measure. For example,
		// 0.5 on a width of 200 gives 100.
		widget.setPivotX(anchorX * widget.getMeasuredWidth());
		widget.setPivotY(anchorY * widget.getMeasuredHeight());
    }
    
    /**
     * Check that the given object holds a real value.
     * @param protoObject Object to be checked, can be <code>null</code>.
     * @return <code>true</code> if <code>protoObject</code> is not null and not LuaNil, JSUndefined or JSNull.
     */
    public static boolean isValid(Object protoObject) {
        // The comparisons are by identity against each runtime's nil and undefined singletons.
        return (null != protoObject && LuaNil.nil != protoObject && JSUndefined.jsUndefined != protoObject && JSNull.jsNull != protoObject);
    }
    
    /**
     * Reset the rotation of the given widget about all axes to zero.
     * @param widget Instance of any Android view.
     */
    public static void resetRotation(View widget) {
		widget.setRotationX(0f);
		widget.setRotationY(0f);
		widget.setRotation(0f);
    }
    
    /**
     * Reset the translation (in X direction) of the given widget to default.
     * @param widget Instance of any Android view
     */
    public static void resetTranslationX(View widget) {
		widget.setTranslationX(0f);
    }
}
