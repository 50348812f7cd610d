/*
 * Handles the end of a map camera animation under the shared SyncLock monitor. onFinish either
 * reports the marker as selected through the map's select listener or raises a Lua error. The
 * selection, error and cancel paths all call notify while owning the monitor, as Java requires.
 */
package app.bridge;

import android.app.Dialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solvavo.api.ui.KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.vm.LuaError;

public class MapCameraCallback
  implements GoogleMap.CancelableCallback
{
  public final KonyMapV2 map;
  public final KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 marker;
  public final MapCameraController controller;
  
  public MapCameraCallback(MapCameraController controller, KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 marker, KonyMapV2 map)
  {
    this.controller = controller;
    this.marker = marker;
    this.map = map;
  }
  
  public void onFinish()
  {
    synchronized (SyncLock.getLock()) {
      // Select the marker when its info window or the map dialog is visible, or the marker is otherwise accepted
      if ((((Marker)this.marker.ѓѓѓ04530453ѓ04530453()).isInfoWindowShown()) || ((this.map.getDialog() != null) && (((Dialog)this.map.getDialog()).isShowing())) || (this.marker.ѓѓ045304530453ѓ04530453())) {
        this.map.getOnSelectListener().ѓ045304530453ѓѓ04530453(this.marker);
      } else {
        // Wake the waiting thread before reporting the error
        SyncLock.getLock().notify();
        throw new LuaError(208,
            StringDecoder2.decodeOther("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),
            StringDecoder2.decodeOther("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
      }
      // This is reached only after the listener returns, so the waiter resumes once the selection
      // has been dispatched.
      SyncLock.getLock().notify();
      return;
    }
  }
  
  public void onCancel()
  {
    synchronized (SyncLock.getLock()) {
      // A cancelled animation wakes the waiter without selecting the marker or raising an error.
      SyncLock.getLock().notify();
    }
  }
}
