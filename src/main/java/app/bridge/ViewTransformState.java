package app.bridge;

/** The transform a view takes (scale, translation, rotations, camera distance); ViewTransforms applies it. */
public interface ViewTransformState {

    float getScaleX();

    float getScaleY();

    float getTranslateX();

    float getTranslateY();

    float getRotationDegrees();

    boolean isRotationSet();

    float getNegatedRotationX();

    float getRotationY();

    float getRotation();

    float getCameraDistance();
}
