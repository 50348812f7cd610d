/*
 * Setters a flex widget implements to take a visibility callback, several boolean display flags
 * and text attributes; each implementation decides how they apply.
 */
package app.bridge;

public interface FlexWidgetListeners {

    void setVisibilityCallback( FlexStateCallback callback);

    void setClippingEnabled(boolean clippingEnabled);

    void setRetainState(boolean retainState);

    void setAccessibilityLabel(String label);

    void setTooltip(String tooltip);

    void setAutoHide(boolean autoHide);

    void setTag(String tag);

    void setHint(String hintValue);
}
