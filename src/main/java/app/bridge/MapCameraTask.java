/*
 * Moves the camera of a map widget to the pin whose coordinates exactly equal the given lat and
 * lng. The work runs while holding the shared CacheStore.lock() monitor. A thread waiting on that
 * monitor is woken by notify on every exit. When the widget is null, has the wrong type or has no
 * matching pin, the code calls notify and then throws a LuaError with code 208. On a match, notify
 * comes from the animation callback once the camera move finishes or is cancelled. A finished move
 * also passes the marker's screen position to CanvasDrawer.
 */
package app.bridge;

import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvavo.api.ui.KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;

public final class MapCameraTask implements Runnable {
   /**
    * These coordinates are matched exactly against each pin with no tolerance, so 12.5f finds only
    * a pin holding 12.5 and not 12.5001.
    */
   public final float lat;
   public final float lng;
   public final LuaWidget widget;

   public MapCameraTask(LuaWidget widget, float lat, float lng) {
      this.widget = widget;
      this.lat = lat;
      this.lng = lng;
   }

   @Override
   public void run() {
      // Holding this monitor is what makes the notify calls below legal, since calling notify
      // without owning it throws IllegalMonitorStateException.
      synchronized(CacheStore.lock()) {
         // The type string is interned and compared by reference against the decoded name. A null
         // widget or any other type falls through to the notify and throw after this block.
         if (this.widget != null && this.widget.getType().intern() == StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311a314), (char)(Mix64Random.nextInt() ^ 0x4ef71d40), (char)(Mix64Random.nextInt() ^ 0x4ef71d96))) {
            KonyMapV2 mapView = (KonyMapV2)this.widget.getBuiltView();
            ArrayList pins = mapView.getPinLocations();
            int i = 0;

            // Pins are scanned in list order and the scan stops at the first match: with three
            // pins and a match at index 1, i ends at 1 and the size check below is skipped.
            while(true) {
               if (i < pins.size()) {
                  KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6 pin = (KonyMap$u3c6u3c6u3c3u3c6u3c3u3c6u3c6)pins.get(i);
                  try {
                     // Always leaves on the first pass.
                     outer:
                     while (true) {
                        switch (4 * (4 + 1) % 2) {
                           case 0:
                              break;
                           case 1:
                              continue;
                           default:
                              while (true) {
                                 switch ((3 + 3 * 3) % 2 + 1) {
                                    case 0:
                                       continue outer;
                                    case 1:
                                       break outer;
                                    default:
                                       continue;
                                 }
                              }
                        }
                        break;
                     }
                  } catch (Throwable e) {
                     throw new IllegalMonitorStateException();
                  }

                  // Both coordinates must compare equal, so a pin matching only one of them is
                  // passed over.
                  if (pin.Ѵ0474Ѵ04740474Ѵ0474 != this.lat || pin.ѴѴ047404740474Ѵ0474 != this.lng) {
                     ++i;
                     continue;
                  }

                  // The marker is captured before the animation so onFinish can read its position
                  // after the camera has moved.
                  Marker marker = (Marker)pin.ѓѓѓ04530453ѓ04530453();
                  // animateCamera returns at once, so the waiting thread is released later from
                  // onFinish or onCancel, which is why the matching path returns without calling
                  // notify.
                  mapView.getGoogleMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(pin.Ѵ0474Ѵ04740474Ѵ0474, pin.ѴѴ047404740474Ѵ0474)), new GoogleMap.CancelableCallback() {
                     public void onFinish() {
                        synchronized(CacheStore.lock()) {
                           // The projection is taken after the move, so the pixel point reflects
                           // the new camera position.
                           Point point = mapView.getGoogleMap().getProjection().toScreenLocation(marker.getPosition());
                           CanvasDrawer.drawAt(mapView, point.x, point.y);
                           Object lock = CacheStore.lock();
                           try {
                              // Always leaves on the first pass.
                              while (true) {
                                 if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                                    break;
                                 }
                              }
                           } catch (Throwable e) {
                              throw new IllegalMonitorStateException();
                           }
                           // notify is called on the same object the enclosing synchronized block
                           // locked, so this thread owns its monitor.
                           lock.notify();
                        }
                     }

                     public void onCancel() {
                        synchronized(CacheStore.lock()) {
                           // A cancelled animation still wakes the waiter, but the drawing step is
                           // skipped.
                           CacheStore.lock().notify();
                        }
                     }
                  });
               }

               // This is reached only when the scan ran past the end with no match; an empty pin
               // list gives i 0 equal to size 0 and lands here at once.
               if (i == pins.size()) {
                  CacheStore.lock().notify();
                  throw new LuaError(208, StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4ef71df7), (char)(Mix64Random.nextInt() ^ 0x4ef71d50), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decodePair("", (char)(RandomGenerator.nextInt() ^ 0x1311a3d8), (char)(RandomGenerator.nextInt() ^ 0x1311a355)));
               }

               return;
            }
         }

         // The waiter is woken before throwing, because the exception releases the monitor without
         // notifying anyone.
         CacheStore.lock().notify();
         throw new LuaError(208, StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f7), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c619), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311a30e), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd979d), (char)(RandomGenerator.nextInt() ^ 0x1311a353)));
      }
   }
}
