package app.bridge;

import android.graphics.drawable.Drawable;

/** The alert dialog's names of the skin helpers: dp to pixels, a drawable by name, a drawable of an image object. */
public class UiUtil {
    public static int toPixels(int dp) {
        return SkinStyle.toPixels(dp);
    }

    public static Drawable getDrawableByName(String name) {
        return SkinStyle.loadDrawable(name);
    }

    public static Drawable getDrawableFromObject(Object image) {
        return SkinStyle.createDrawableFromImage(image);
    }
}
