/*
 * Opens the activity's options menu and, if an app-menu listener is set, passes every menu item
 * whose id equals itemId to that listener. All of this runs under the shared CacheStore monitor.
 * It ends by calling notify on that monitor whether or not a listener exists, so a thread waiting
 * on it is woken in every case.
 */
package app.bridge;

import com.solvavo.android.KonyMain;

import java.util.Vector;

public final class MenuTriggerTask implements Runnable {
   public final String itemId;

   public MenuTriggerTask(String itemId) {
      this.itemId = itemId;
   }

   @Override
   public void run() {
      synchronized(CacheStore.lock()) {
         KonyMain.getActContext().openOptionsMenu();
         ChangeListener listener = KonyMain.getActContext().getAppmenulistener();
         if (listener != null) {
            try {
               // Always leaves on the first pass.
               outer:
               while (true) {
                  switch ((3 + 3 * 3) % 2 + 1) {
                     case 0:
                        continue;
                     case 1:
                        break;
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

            Vector items = KonyMain.getActContext().getAppmenuitems();

            // Every matching item is delivered, so two items with the same id fire onChanged
            // twice, and no match fires nothing.
            for(int i = 0; i < items.size(); ++i) {
               MenuItem2 item = (MenuItem2)items.elementAt(i);
               if (item.getId().equals(this.itemId)) {
                  listener.onChanged(item);
               }
            }
         }

         CacheStore.lock().notify();
      }
   }
}
