/*
 * Scrolls a map widget's recycler view to its final item, under the shared CacheStore monitor,
 * when the widget's scroll tracker is active. A null widget, one of another type, or one that is
 * not a MapWidget gets a notify followed by a LuaError with code 208. With an inactive tracker the
 * code only notifies. Otherwise it scrolls and either finishes the tracker at once or hands off to
 * a scroll listener.
 */
package app.bridge;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaError;

public final class ScrollToLastTask implements Runnable {
   public final LuaWidget widget;

   public ScrollToLastTask(LuaWidget widget) {
      this.widget = widget;
   }

   @Override
   public void run() {
      synchronized(CacheStore.lock()) {
         if (this.widget == null || this.widget.getType().intern() != StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68a), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c633), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)) || !(this.widget instanceof MapWidget)) {
            CacheStore.lock().notify();
            throw new LuaError(208, StringDecoder2.decodePair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65e), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c670), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
         }

         MapWidget mapWidget = (MapWidget)this.widget;
         KonyRecyclerView recyclerView = (KonyRecyclerView)this.widget.getBuiltView();
         // Both positions come from the layout manager, and beforeLast is the next-to-last adapter
         // position.
         int lastVisible = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
         int lastIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).getItemCount() - 1;
         int beforeLast = lastIndex - 1;
         if (mapWidget.getScrollTracker().isActive()) {
            try {
               // Always leaves on the first pass.
               while (true) {
                  if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                     break;
                  }
               }
            } catch (Throwable e) {
               throw new IllegalMonitorStateException();
            }

            // A fully scrolled list is treated like one stopping one item short: with 10 items,
            // lastIndex is 9 and beforeLast 8, so a last visible 9 becomes 8 and takes the direct
            // branch below.
            if (lastVisible == lastIndex) {
               lastVisible--;
            }

            // The tracker is finished and the waiter woken here only when the list is within one
            // item of the end; for example, last visible 5 of 10 takes the listener branch
            // instead.
            if (lastVisible == beforeLast) {
               recyclerView.smoothScrollToPosition(lastIndex);
               mapWidget.getScrollTracker().finish();
               CacheStore.lock().notify();
            } else {
               // The listener is attached before the scroll starts so it receives that scroll's
               // events, and this branch does not call notify itself.
               recyclerView.addOnScrollListener(new U3d3u3d3u3c2u3c2u3d3u3c2u3d31u3d3u3d3u3c2u3c2u3d3u3c2u3d31u3d3u3d3u3c2u3c2u3d3u3c2u3d3Closure11x11x1(this, mapWidget));
               recyclerView.smoothScrollToPosition(lastIndex);
            }
         } else {
            // With an inactive tracker nothing is scrolled and the waiter is simply released.
            CacheStore.lock().notify();
         }
      }
   }
}
