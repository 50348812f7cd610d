package app.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.solvavo.api.ui.KonyMapV2;

// The end of CameraAnimator's camera move: when the move finishes or is cancelled, it wakes the thread
// that waits on SyncLock.
public class CameraAnimatedCallback implements GoogleMap.CancelableCallback {
    public final CameraAnimator animator;
    public final KonyMapV2 map;

    public CameraAnimatedCallback(CameraAnimator animator, KonyMapV2 map) {
        this.animator = animator;
        this.map = map;
    }

    @Override
    public void onFinish() {
        synchronized (SyncLock.getLock()) {
            SyncLock.getLock().notify();
        }
    }

    @Override
    public void onCancel() {
        onFinish();
    }
}
