package app.bridge;

import android.graphics.Matrix;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;

/**
 * Javascript accessor for the transform property of widgets.
 */
public class WidgetTransform extends KonyJSObject implements ViewTransformState {
    /**
     * Whether to use View's transform property to set / get.
     */
    private boolean useViewTransform = false;
    /**
     * List of rotation operations.
     */
    public ArrayList<TransformOp> rotateOps;
    /**
     * List of scaling operations.
     */
    public ArrayList<TransformOp> scaleOps;
    /**
     * List of translation operations.
     */
    public ArrayList<TransformOp> translateOps;

    /**
     * Rotation constant.
     */
    public static int TYPE_ROTATE = 0;
    /**
     * Scale constant.
     */
    public static int TYPE_SCALE = 1;
    /**
     * Translation constant.
     */
    public static int TYPE_TRANSLATE = 2;

    /**
     * X axis.
     */
    public static int AXIS_X = 0;
    /**
     * Y axis.
     */
    public static int AXIS_Y = 1;

    /**
     * Represents a transformation matrix.
     * @see Matrix
     */
    private Matrix matrix;

    /**
     * 3D camera distance.
     */
    public float cameraDistance = Float.NaN;
    /**
     * Value of rotation on the x axis.
     */
    public float rotationX;
    /**
     * Value of rotation on the y axis.
     */
    public float rotationY;

    /**
     * Whether rotation is set.
     */
    public boolean rotationSet = false;

    /**
     * Accessor for rotation.
     * @return Whether rotation is set.
     */
    public boolean isRotationSet() {
        return rotationSet;
    }

    /**
     * Value of rotation.
     */
    public float rotation;
    /**
     * Value of a rotation in degrees.
     */
    public float rotationDegrees = 0.0f;
    /**
     * Value of scaling on the x axis.
     */
    public float scaleX = 1.0f;
    /**
     * Value of scaling on the y axis.
     */
    public float scaleY = 1.0f;
    /**
     * Value of translation on the x axis.
     */
    public float translateX = 0.0f;
    /**
     * Value of translation on the y axis.
     */
    public float translateY = 0.0f;

    /**
     * Last widget used to compute transform.
     */
    private LuaWidget lastWidget;

    /**
     * Constructor that uses a native handle.
     * @param nativeHandle Native handle for the Kony Javascript Interpreter.
     */
    public WidgetTransform(long nativeHandle) {
        this.jsHandle = KonyJSVM.createPersistent(nativeHandle);
        rotateOps = new ArrayList<TransformOp> ();
        scaleOps = new ArrayList<TransformOp> ();
        translateOps = new ArrayList<TransformOp> ();
    }

    /**
     * Empty constructor.
     */
    public WidgetTransform() {
        this.jsHandle = 0;
        rotateOps = new ArrayList<TransformOp> ();
        scaleOps = new ArrayList<TransformOp> ();
        translateOps = new ArrayList<TransformOp> ();
    }

    /**
     * Constructor taking into account ViewTransform.
     * @param useViewTransform Whether to use view transform.
     */
    public WidgetTransform(boolean useViewTransform) {
        this.jsHandle = 0;
        this.useViewTransform = useViewTransform;
        rotateOps = new ArrayList<TransformOp> ();
        scaleOps = new ArrayList<TransformOp> ();
        translateOps = new ArrayList<TransformOp> ();
        matrix = null;
    }

    /**
     * Copy constructor.
     * @param wt Input widget transform.
     */
    public WidgetTransform(Object wt) {
        this.jsHandle = 0;
        // The cast throws unless wt is a WidgetTransform. The lists are new, but their TransformOp
        // elements are shared with wt. The scalar fields, anchorPoint and the cached matrix are
        // not copied, so the first computeMatrix rebuilds from the ops.
        this.useViewTransform = ((WidgetTransform) wt).useViewTransform;
        this.translateOps = new ArrayList<TransformOp> (((WidgetTransform) wt).translateOps);
        this.scaleOps = new ArrayList<TransformOp> (((WidgetTransform) wt).scaleOps);
        this.rotateOps = new ArrayList<TransformOp> (((WidgetTransform) wt).rotateOps);
    }

    /**
     * Add a scale operation.
     * @param x Scale x.
     * @param y Scale y.
     */
    public void addScale(Object x, Object y) {
        Object[] values = new Object[2];
        values[0] = x;
        values[1] = y;
        TransformOp transformOp = new TransformOp(TYPE_SCALE, values);
        // Each list holds at most one op, so a new call replaces the previous one rather than
        // composing with it.
        if(scaleOps.size() > 0)
            scaleOps.remove(0);
        scaleOps.add(transformOp);
    }

    /**
     * Add a rotation operation.
     * @param degrees Rotation in degrees.
     */
    public void addRotate(Object degrees) {
        Object[] values = new Object[2];
        values[0] = degrees;
        // Only values[0] is read for rotation.
        values[1] = 0.0f;
        TransformOp transformOp = new TransformOp(TYPE_ROTATE, values);
        if(rotateOps.size() > 0)
            rotateOps.remove(0);
        rotateOps.add(transformOp);
    }

    /**
     * Add a translation operation.
     * @param x Translate x
     * @param y Translate y
     */
    public void addTranslate(Object x, Object y) {
        Object[] values = new Object[2];
        values[0] = x;
        values[1] = y;
        TransformOp transformOp = new TransformOp(TYPE_TRANSLATE, values);
        if(translateOps.size() > 0)
            translateOps.remove(0);
        translateOps.add(transformOp);
    }

    /**
     * Converts from dp to pixels.
     * @param dp The number of dp.
     * @return Number of pixels.
     */
    private float dpToPixels(float dp) {
        // The dp value is truncated to an int before conversion, so 1.9dp converts as 1dp.
        return SkinStyle.convertDpToPixels((int)dp);
    }

    /**
     * Convert a percentage to a value relative to a widget's layout.
     * @param widget Widget whose dimensions will determine the output.
     * @param percentage Relative percentage value.
     * @param axis Axis of reference.
     * @return Computed value.
     */
    private float percentOfWidth(LuaWidget widget, float percentage, int axis) {
        int width = 0;
        int height = 0;

        width = widget.getWidget().getMeasuredWidth();
        height = widget.getWidget().getMeasuredHeight();

        if(axis == AXIS_Y)
            return height * (percentage/100.0f);
        else
            return width * (percentage/100.0f);
    }

    /**
     * Returns the layout type of this widget's parent.
     * @param widget Input widget.
     * @return Default unit size.
     */
    private float getParentLayoutType(LuaWidget widget) {
        return ((BaseWidget)widget.getParent()).getDefaultUnitSize();
    }

    /**
     * Computes the value based on the type of layout specified.
     * @param widget Reference widget.
     * @param value Input value.
     * @param axis Axis of reference.
     * @return Computed value.
     */
    private float resolveLayoutValue(LuaWidget widget, float value, int axis) {
        if(getParentLayoutType(widget) == 2.6843546E08F) {
            return dpToPixels(value);
        } else if(getParentLayoutType(widget) == 5.368709E08F) {
            return percentOfWidth(widget, value, axis);
        } else if(getParentLayoutType(widget) == 8.053064E08F) {
            return value;
        }

        return value;
    }

    /**
     * Parses different units depending on device type and layout settings.
     * @param widget Input widget.
     * @param input Input value.
     * @param axis Axis of reference.
     * @return Parsed value in pixels.
     */
    private float parseValue(LuaWidget widget, Object input, int axis) {
        // Bare numbers and unsuffixed strings are dp. Strings may carry a "dp", "%" or "px" suffix
        // in any case. A string that does not convert to a number yields 0.
        if(input == LuaNil.nil) {
            return 0.0f;
        } else if(input instanceof Double) {
            Double output = (Double) CommonUtil.convertToType(input, CommonUtil.TYPE_NUMBER);
            return dpToPixels(output.floatValue());
        } else if(input instanceof Float) {
            return dpToPixels((Float)input);
        } else if(input instanceof Integer) {
            return dpToPixels(((Integer)input).floatValue());
        } 

        String stripped = ((String)input).toLowerCase();
        if(stripped.endsWith("dp")) {
            Object output = CommonUtil.convertToType(stripped.substring(0, stripped.length() - 2), CommonUtil.TYPE_NUMBER);
            if(output != null) {
                Double value = (Double) output;
                return dpToPixels(value.floatValue());
            }
        } else if(stripped.endsWith("%")) {
            Object output = CommonUtil.convertToType(stripped.substring(0, stripped.length() - 1), CommonUtil.TYPE_NUMBER);
            if(output != null) {
                Double value = (Double) output;
                // Percent is relative to the widget's own measured size, width for AXIS_X and
                // height for AXIS_Y. "50%" on a widget 200px wide gives 100. It gives 0 before the
                // widget is measured.
                return percentOfWidth(widget, value.floatValue(), axis);
            }
        } else if(stripped.endsWith("px")) {
            Object output = CommonUtil.convertToType(stripped.substring(0, stripped.length() - 2), CommonUtil.TYPE_NUMBER);
            if(output != null) {
                Double value = (Double) output;
                return value.floatValue();
            }
        } else {
            Object output = CommonUtil.convertToType(stripped, CommonUtil.TYPE_NUMBER);
            if(output != null) {
                Double value = (Double) output;
                return dpToPixels(value.floatValue());
            }
        }

        return 0.0f;
    }

    /**
     * Computes an affine transformation matrix based on the current operations.
     * @param widget Input widget.
     * @return A transformation Matrix.
     */
    public Matrix computeMatrix(LuaWidget widget) {
        View w = widget.getWidget();

        // Percent translations depend on the widget's measured size, so a matrix computed for
        // another widget cannot be reused.
        if(widget != lastWidget)
            matrix = null;

        lastWidget = widget;

        // Widget not yet initialized.
        if(w == null)
            return null;

        // The matrix is cached until the widget changes or resetMatrix is called. It is built only
        // on API 11 and up; below that this returns null whenever nothing is cached. It starts
        // from the widget's own transformMatrix, so the ops compose onto that rather than replace
        // it.
        if(matrix == null && KonyMain.mSDKVersion >= 11) {
            matrix = new Matrix(widget.transformMatrix);
            updateTransform(widget);
        }

        return matrix;
    }

    /**
     * Updates the current transformation matrix with the list of operations.
     * @param widget Target widget.
     */
    private void updateTransform(LuaWidget widget) {
        View w = widget.getWidget();

        // In view mode the ops are ignored. The fields mirror the View's properties and the matrix
        // stays a plain copy of the widget's transformMatrix. The rotation fields are stored
        // negated so that the negating getters hand back the View's own values, while
        // rotationDegrees is stored as is. Camera distance is read only on API 16 and up and
        // otherwise keeps its previous value.
        if(useViewTransform) {
            translateX = w.getTranslationX();
            translateY = w.getTranslationY();
            rotationDegrees = w.getRotation();
            scaleX = w.getScaleX();
            scaleY = w.getScaleY();
            rotationX = -w.getRotationX();
            rotationY = -w.getRotationY();
            rotation = -w.getRotation();
            if (KonyMain.mSDKVersion >= 16) {
                cameraDistance = w.getCameraDistance();
            }
        } else {
            // These are reset so that values from an earlier computation never leak in. With all
            // lists empty, the fields describe the base matrix alone.
            rotationDegrees = 0.0f;
            scaleX = 1.0f;
            scaleY = 1.0f;
            translateX = 0.0f;
            translateY = 0.0f;
            float x;
            float y;

            for(TransformOp scaleOp : scaleOps) {
                if(scaleOp.type == TYPE_SCALE) {
                    x = 1.0f;
                    y = 1.0f;
                    // A nil part leaves the factor at 1. Scale factors are plain multipliers,
                    // never run through unit conversion.
                    if(scaleOp.values[0] != LuaNil.nil) {
                        if(scaleOp.values[0] instanceof Double) {
                            x = ((Double) CommonUtil.convertToType(scaleOp.values[0], CommonUtil.TYPE_NUMBER)).floatValue();
                        } else if(scaleOp.values[0] instanceof Float) {
                            x = (Float) scaleOp.values[0];
                        } else {
                            x = ((Double) CommonUtil.convertToType(((String)scaleOp.values[0]).toLowerCase(), CommonUtil.TYPE_NUMBER)).floatValue();
                        }
                    }
                    if(scaleOp.values[1] != LuaNil.nil) {
                        if(scaleOp.values[1] instanceof Double) {
                            y = ((Double) CommonUtil.convertToType(scaleOp.values[1], CommonUtil.TYPE_NUMBER)).floatValue();
                        } else if(scaleOp.values[1] instanceof Float) {
                            y = (Float) scaleOp.values[1];
                        } else {
                            y = ((Double) CommonUtil.convertToType(((String)scaleOp.values[1]).toLowerCase(), CommonUtil.TYPE_NUMBER)).floatValue();
                        }
                    }

                    // The ops are pre-concatenated in the order scale, translate, rotate, giving
                    // base·S·T·R. Points are therefore rotated about the origin first, then
                    // translated, then scaled. The translation ends up scaled too: scale 2 with
                    // translate 10px gives MTRANS_X = 20 on an identity base.
                    matrix.preScale(x, y);
                }
            }

            for(TransformOp translateOp : translateOps) {
                if(translateOp.type == TYPE_TRANSLATE) {
                    x = parseValue(widget, translateOp.values[0], AXIS_X);
                    y = parseValue(widget, translateOp.values[1], AXIS_Y);

                    matrix.preTranslate(x, y);
                }
            }

            for(TransformOp rotateOp : rotateOps) {
                if(rotateOp.type == TYPE_ROTATE) {
                    x = 0.0f;
                    if(rotateOp.values[0] != LuaNil.nil) {
                        if(rotateOp.values[0] instanceof Double) {
                            x = ((Double) CommonUtil.convertToType(rotateOp.values[0], CommonUtil.TYPE_NUMBER)).floatValue();
                        } else if(rotateOp.values[0] instanceof Float) {
                            x = (Float) rotateOp.values[0];
                        } else {
                            x = ((Double) CommonUtil.convertToType(((String)rotateOp.values[0]).toLowerCase(), CommonUtil.TYPE_NUMBER)).floatValue();
                        }
                    }

                    matrix.preRotate(x);
                }
            }

            float[] mValues = new float[9];
            matrix.getValues(mValues);
            // The angle is read back from the first row, where rotating by θ with scale s leaves
            // MSCALE_X = s·cosθ and MSKEW_X = −s·sinθ. For a 30° rotation that is atan2(−0.5,
            // 0.866) = −30°, so the sign flip restores 30. The value is only meaningful while the
            // matrix has no skew.
            rotationDegrees = (float) -Math.toDegrees(Math.atan2(mValues[Matrix.MSKEW_X], mValues[Matrix.MSCALE_X]));
            float scx = mValues[Matrix.MSCALE_X];
            float mskx = mValues[Matrix.MSKEW_X];
            float scy = mValues[Matrix.MSCALE_Y];
            float skx = mValues[Matrix.MSKEW_Y];
            // The length of each row recovers the scale whatever the rotation. With scale 2 and
            // rotation 90°, MSCALE_X = 0 and MSKEW_X = −2, so scaleX = 2.
            scaleX = Double.valueOf(Math.sqrt(scx * scx + mskx * mskx)).floatValue();
            scaleY = Double.valueOf(Math.sqrt(scy * scy + skx * skx)).floatValue();
            translateX = mValues[Matrix.MTRANS_X];
            translateY = mValues[Matrix.MTRANS_Y];
        }
    }

    /**
     * Returns the scale of the matrix along x.
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Returns the scale of the matrix along y.
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Returns the translation of the matrix along x.
     */
    public float getTranslateX() {
        return translateX;
    }

    /**
     * Returns the translation of the matrix along y.
     */
    public float getTranslateY() {
        return translateY;
    }

    /**
     * Returns the rotation of the matrix in degrees.
     */
    public float getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * Reset the transformation matrix.
     */
    public void resetMatrix() {
        matrix = null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Only the native-handle constructor creates a handle; the others leave 0, so they have
        // nothing to release. Posting runs the release on the handler's thread rather than on the
        // finalizer thread.
        if (jsHandle != 0) {
            KonyMain.getCurrentThreadHandler().post(new NativeHandleReleaser(jsHandle));
        }
    }

    public class TransformOp {
        public int type;
        public Object[] values = new Object[2];

        public TransformOp(int type, Object[] values) {
            this.type = type;
            // This keeps the caller's array; the array allocated in the field initializer is
            // discarded.
            this.values = values;
        }
    }

    public void setRotationForAxes(Object pivotX, Object x, Object y, Object z) {
        rotationSet = true;
        // The value of pivotX is the angle, and x, y and z act as flags. Each axis whose flag is 1
        // or more takes that angle; the others keep their value. (45, 1, 0, 1) sets rotationX and
        // rotation to 45. rotationSet becomes true even when no flag is set.
        float xFlag = ((Double) CommonUtil.convertToType(x, CommonUtil.TYPE_NUMBER)).floatValue();
        float yFlag = ((Double) CommonUtil.convertToType(y, CommonUtil.TYPE_NUMBER)).floatValue();
        float rotationFlag = ((Double) CommonUtil.convertToType(z, CommonUtil.TYPE_NUMBER)).floatValue();
        float rotation = ((Double) CommonUtil.convertToType(pivotX, CommonUtil.TYPE_NUMBER)).floatValue();
        if (xFlag >= 1.0) {
            this.rotationX = rotation;
        }
        if (yFlag >= 1.0) {
            this.rotationY = rotation;
        }
        if (rotationFlag >= 1.0) {
            this.rotation = rotation;
        }
    }

    public float getNegatedRotationX() {
        return -rotationX;
    }

    public float getNegatedRotationY() {
        return -rotationY;
    }

    // The view's rotation about y as ViewTransforms applies it (the negated one, as getNegatedRotationX about x).
    public float getRotationY() {
        return getNegatedRotationY();
    }

    public float getRotation() {
    	// This undoes the negation applied when the value was read from the View.
    	return -rotation;
    }

    /**
     * Anchor point of the transform, as the AnimationTransform library's caller gives it: a table {x, y} of
     * fractions of the view's size, which ViewTransforms applies as the view's pivot.
     */
    public Object anchorPoint;

    public void setAnchorPoint(Object anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setCameraDistance(Object camDistance) {
        // NaN, the initial value, means no distance has been set.
        cameraDistance = ((Double) CommonUtil.convertToType(camDistance, CommonUtil.TYPE_NUMBER)).floatValue();
    }

    public float getCameraDistance() {
        return cameraDistance;
    }
}
