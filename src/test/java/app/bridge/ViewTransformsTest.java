package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ViewTransformsTest {

    static class State implements ViewTransformState {
        boolean rotationSet;
        float camera = Float.NaN;
        public float getScaleX() { return 2f; }
        public float getScaleY() { return 3f; }
        public float getTranslateX() { return 4f; }
        public float getTranslateY() { return 5f; }
        public float getRotationDegrees() { return 6f; }
        public boolean isRotationSet() { return rotationSet; }
        public float getNegatedRotationX() { return -7f; }
        public float getRotationY() { return 8f; }
        public float getRotation() { return 9f; }
        public float getCameraDistance() { return camera; }
    }

    private final View view = new View(Robolectric.buildActivity(KonyMain.class).setup().get());

    @Test
    public void appliesAMatrixAsScaleTranslationAndRotation() {
        Matrix matrix = new Matrix();
        matrix.setRotate(30);
        matrix.postScale(2, 2);
        matrix.postTranslate(10, 20);
        ViewTransforms.applyMatrix(view, matrix);
        assertEquals(30f, view.getRotation(), 0.01f);
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(10f, view.getTranslationX(), 0.01f);
        assertEquals(20f, view.getTranslationY(), 0.01f);
    }

    @Test
    public void appliesATransformStateWithItsRotationsAndCamera() throws Exception {
        State state = new State();
        float distance = view.getCameraDistance();
        ViewTransforms.applyTransform(view, state);
        assertEquals(2f, view.getScaleX(), 0f);
        assertEquals(5f, view.getTranslationY(), 0f);
        assertEquals(6f, view.getRotation(), 0f);
        assertEquals(0f, view.getRotationX(), 0f);
        assertEquals(distance, view.getCameraDistance(), 0f);

        state.rotationSet = true;
        state.camera = 100f;
        ViewTransforms.applyTransform(view, state);
        assertEquals(-7f, view.getRotationX(), 0f);
        assertEquals(8f, view.getRotationY(), 0f);
        assertEquals(9f, view.getRotation(), 0f);
        // ViewTransforms keeps the density of the first app that loaded it (a device's never changes)
        java.lang.reflect.Field density = ViewTransforms.class.getDeclaredField("density");
        density.setAccessible(true);
        assertEquals(100f * density.getFloat(null), view.getCameraDistance(), 0.5f);

        ViewTransforms.resetRotation(view);
        ViewTransforms.resetTranslationX(view);
        assertEquals(0f, view.getRotation() + view.getRotationX() + view.getRotationY() + view.getTranslationX(), 0f);
    }

    @Test
    public void pivotIsAFractionOfTheMeasuredSizeAndOnlyRealValuesAreValid() {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        ViewTransforms.setPivotFraction(view, 0.5f, 1f);
        assertEquals(50f, view.getPivotX(), 0f);
        assertEquals(50f, view.getPivotY(), 0f);
        assertTrue(ViewTransforms.isValid(0));
        assertFalse(ViewTransforms.isValid(null));
        assertFalse(ViewTransforms.isValid(LuaNil.nil));
        assertFalse(ViewTransforms.isValid(JSUndefined.jsUndefined));
        assertFalse(ViewTransforms.isValid(JSNull.jsNull));
    }
}
