package app.bridge;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Loads the image of a remote skin (its url) off the main thread, through the skin image cache, and
 * tells the listeners on the main thread when it starts and when it is loaded or has failed.
 */
public class SkinLoadTask extends CoroutineAsyncTask<String, Void, Drawable> {
    private final String url;
    private final ArrayList<SkinLoadListener> listeners = new ArrayList<>();

    public SkinLoadTask(String url) {
        this.url = url;
    }

    public void addListener(SkinLoadListener listener) {
        listeners.add(listener);
    }

    public void cancel(boolean mayInterrupt) {
        cancel();
    }

    @Override
    public void onPreExecute() {
        for (SkinLoadListener listener : listeners) listener.onSkinLoadStarted(url);
    }

    @Override
    public Drawable doInBackground(String... params) {
        Object image = SkinStyle.getImageObject(url);
        return image instanceof Drawable ? (Drawable) image : null;
    }

    @Override
    public void onPostExecute(Drawable drawable) {
        for (SkinLoadListener listener : listeners) {
            if (drawable != null) listener.onSkinLoaded(url, drawable);
            else listener.onSkinLoadFailed(url);
        }
    }
}
