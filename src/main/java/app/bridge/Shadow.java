package app.bridge;

/**
 * A drop shadow as RoundedShapeDrawable draws it below its shape: SkinStyle.ShadowParams (a skin's shadow) is one.
 */
public interface Shadow {

    float getBlurRadius();

    int getOffsetX();

    int getOffsetY();

    int getColor();
}
