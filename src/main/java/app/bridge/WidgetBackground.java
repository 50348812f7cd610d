/*
 * Holds a widget background as a cached Drawable, an image and a SkinStyle source. getBackground
 * builds a drawable from the source when nothing is cached, and release detaches the cached
 * drawable and cleans up the image.
 */
package app.bridge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.solvavo.api.ui.KonyImage2;

public class WidgetBackground
{
    public Drawable cachedDrawable;
    public KonyImage2 image;
    public boolean hasStateful;
    public SkinStyle source;

    public Drawable getBackground()
    {
        // getBackground never writes cachedDrawable, so a drawable built from source is rebuilt on
        // every call until the field is set elsewhere.
        if (cachedDrawable != null) {
            return cachedDrawable;
        }
        if (source != null) {
            Drawable base;
            Drawable overlay = null;
            if (source.getColor() == 0) {
                // No color set: build the drawable with a light gray, then restore
                source.setColor(-3355444);
                overlay = source.createDrawable();
                // Restoring zero leaves the SkinStyle's stored color unchanged after the temporary
                // swap.
                source.setColor(0);
            }
            else
            {
                overlay = source.createDrawable();
            }
            base = source.createBaseDrawable();
            // When both layers exist, the overlay is stacked over the base and inset on all four
            // sides; an inset of 4 leaves a 4-pixel band of base visible. Otherwise the overlay
            // alone is returned, which may be null.
            if ((base != null) && (overlay != null))
            {
                LayerDrawable layer = new LayerDrawable(new Drawable[] { base, overlay });
                int insets = source.getInset();
                layer.setLayerInset(1, insets, insets, insets, insets);
                overlay = layer;
            }
            return overlay;
        }
        return null;
    }

    public void release()
    {
        if (cachedDrawable != null) {
            // Clearing the callback unhooks the drawable from the view it last reported to before
            // the reference is dropped.
            cachedDrawable.setCallback(null);
        }
        cachedDrawable = null;
        if (image != null) {
            image.cleanup();
        }
        image = null;
    }
}
