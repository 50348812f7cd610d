package app.bridge;

import android.graphics.drawable.Drawable;

/** Told when the image of a remote skin starts loading, is loaded, or fails (SkinLoadTask). */
public interface SkinLoadListener {
    void onSkinLoadStarted(String url);

    void onSkinLoaded(String url, Drawable drawable);

    void onSkinLoadFailed(String url);
}
