package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served here): a camera over the
 * view that shows the map. animateCamera moves the camera and finishes on the main thread; a new move
 * cancels the one still running. getProjection maps positions to the view's pixels.
 */
public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    private CancelableCallback running;

    public GoogleMap(View view) {
        this.view = view;
    }

    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        if (running != null) {
            CancelableCallback cancelled = running;
            running = null;
            cancelled.onCancel();
        }
        target = update.apply(target);
        running = callback;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (running == callback && callback != null) {
                    running = null;
                    callback.onFinish();
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }
}
