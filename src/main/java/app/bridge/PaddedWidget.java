/*
 * Skinnable flex widget that computes its padding and records whether that padding is in pixels.
 */
package app.bridge;

public interface PaddedWidget extends SkinnableFlexWidget {
    void determinePadding();

    void determinePadding(int padding);

    void setIsPaddingInPixels(boolean inPixels);

    boolean isPaddingInPixels();
}
