package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.bridge.SkinLoadListener;
import app.bridge.SkinLoadTask;
import app.bridge.SkinStyle;

/**
 * The image widget's view: shows the image of a uri, a drawable of the app by name or a remote image
 * (loaded off the main thread through the skin image cache), with a default image while a remote one
 * loads and an error image when none can be had. Images are cached by the skin helpers (cleanCache).
 */
public class KonyImage2 extends ImageView {
    private String defaultImage;
    private String errorImage;
    private SkinLoadTask loadTask;

    public KonyImage2(Context context) {
        super(context);
    }

    public void setDefaultImage(String name) {
        defaultImage = name;
    }

    public void setErrorImage(String name) {
        errorImage = name;
    }

    // The cover flow lays the image out with its own parameters.
    public void applyLayout() {
    }

    public void cropToDimensions() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void fitToDimensions() {
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImageUri(final String uri) {
        cancelLoad();
        if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
            showNamed(defaultImage);
            loadTask = new SkinLoadTask(uri);
            loadTask.addListener(new SkinLoadListener() {
                @Override
                public void onSkinLoadStarted(String url) {
                }

                @Override
                public void onSkinLoaded(String url, Drawable drawable) {
                    setImageDrawable(drawable);
                }

                @Override
                public void onSkinLoadFailed(String url) {
                    showNamed(errorImage);
                }
            });
            loadTask.execute();
            return;
        }
        Drawable drawable = uri == null ? null : SkinStyle.loadDrawable(uri);
        if (drawable != null) setImageDrawable(drawable);
        else showNamed(errorImage);
    }

    private void showNamed(String name) {
        setImageDrawable(name == null ? null : SkinStyle.loadDrawable(name));
    }

    private void cancelLoad() {
        if (loadTask != null) loadTask.cancel(true);
        loadTask = null;
    }

    public void cleanup() {
        cancelLoad();
        setImageDrawable(null);
    }

    public static void cleanCache() {
        SkinStyle.clearDrawableCache();
    }
}
