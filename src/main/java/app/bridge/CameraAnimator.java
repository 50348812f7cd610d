/*
 * Pans a map widget's Google Map camera to a stored latitude and longitude. The run method holds
 * the shared SyncLock monitor and checks the widget's type. If the check fails, it wakes a waiter
 * and raises a Lua error; otherwise it starts the animation with a CameraAnimatedCallback built
 * from this task and the map.
 */
package app.bridge;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

public final class CameraAnimator
  implements Runnable
{
  public final LuaWidget widget;
  public final float latitude;
  public final float longitude;
  
  public CameraAnimator(LuaWidget widget, float latitude, float longitude)
  {
    this.widget = widget;
    this.latitude = latitude;
    this.longitude = longitude;
  }
  
  public void run()
  {
    // Holding the monitor is required for the notify call below, and throwing inside the block
    // still releases it.
    synchronized (SyncLock.getLock()) {
      // A null widget, or a type string that is not the same interned instance as the decoded
      // constant, ends the task with error code 208.
      if ((this.widget == null) || (this.widget.getType().intern() != StringDecoder2.decode("",
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d0),
          (char) (RandomGenerator.nextInt() ^ 0x1311a311),
          (char) (RandomGenerator.nextInt() ^ 0x1311a355)))) {
        // Wake the waiting thread before reporting the error
        SyncLock.getLock().notify();
        throw new LuaError(208,
            StringDecoder2.decodeOther("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),
            StringDecoder2.decodeOther("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973e), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
      }
      final KonyMapV2 map = (KonyMapV2)this.widget.getBuiltView();
      GoogleMap googleMap = map.getGoogleMap();
      // The float fields widen to double for LatLng, and newLatLng moves only the camera's centre,
      // leaving the zoom as it is.
      CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(this.latitude, this.longitude));
      GoogleMap.CancelableCallback callback = new CameraAnimatedCallback(this, map);
      // Unlike the error path, nothing on this path calls notify.
      googleMap.animateCamera(update, callback);
    }
  }
}
