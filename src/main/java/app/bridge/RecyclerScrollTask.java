/*
 * Selects an entry of a widget from one or two numbers in a LuaTable's list, all under the shared
 * SyncLock monitor. The numbers are mapped to an adapter or page position; then the row is clicked
 * directly, clicked after a smooth scroll, or its page is switched to. Scrolling defers the click
 * and notify to a scroll listener. The paged path posts a SegPageScrollTask and does not notify
 * itself.
 */
package app.bridge;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public final class RecyclerScrollTask
  implements Runnable
{
  public final LuaTable table;
  public final LuaWidget widget;
  
  public RecyclerScrollTask(LuaTable table, LuaWidget widget)
  {
    this.table = table;
    this.widget = widget;
  }
  
  public void run()
  {
    synchronized (SyncLock.getLock()) {
      int groupIndex = 0;int itemIndex = 0;
      // Each entry is cast to Double, so it must be a Lua number.
      Vector data = this.table.list;
      // A single entry holds only the second index; two entries hold both
      if (data.size() == 1) {
        groupIndex = ((Double)data.get(0)).intValue();
      } else {
        // Example: a list of [3.0] gives groupIndex 3 and itemIndex 0, while [2.0, 1.0] gives
        // itemIndex 2 and groupIndex 1. An empty list takes this branch, and get(0) throws.
        itemIndex = ((Double)data.get(0)).intValue();
        groupIndex = ((Double)data.get(1)).intValue();
      }
      // A null or non-matching widget only wakes the waiter and raises no error.
      if ((this.widget != null) && (this.widget.getType().intern() == StringDecoder2.decode("",
          (char) (Mix64Random.nextInt() ^ 0x4ef71d03),
          (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9747),
          (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)))) {
        int position;
        if ((this.widget instanceof MapWidget)) {
          // The built view and its layout manager are cast, so a different layout manager fails
          // with a ClassCastException.
          KonyRecyclerView recycler = (KonyRecyclerView)this.widget.getBuiltView();
          int firstVisibleItemPosition = ((LinearLayoutManager)recycler.getLayoutManager()).findFirstVisibleItemPosition();
          int lastVisibleItemPosition = ((LinearLayoutManager)recycler.getLayoutManager()).findLastVisibleItemPosition();
          position = ((MapWidget)this.widget).getAdapter().findPosition(itemIndex, groupIndex);
          // An unknown item and group pair raises error 204 instead of scrolling.
          if (position == -1) {
            SyncLock.getLock().notify();
            throw new LuaError(204,
                StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfe), (char) (Mix64Random.nextInt() ^ 0x4ef71d79), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
                StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9739), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9712), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
          }
          // Both bounds are inclusive: with rows 4 to 9 visible, position 6 is clicked at once and
          // position 12 is scrolled to first.
          if ((position >= firstVisibleItemPosition) && (position <= lastVisibleItemPosition)) {
            recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
            SyncLock.getLock().notify();
          } else {
            // Click the row once the smooth scroll has come to rest
            class ScrollStateListener
            extends RecyclerView.OnScrollListener
            {
              ScrollStateListener() {}
              
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                synchronized (SyncLock.getLock()) {
                  // Zero is the idle state, so dragging and settling states are ignored until the
                  // scroll stops.
                  if (newState == 0) {
                    recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
                    // Removing the listener keeps later scrolls from clicking the row again.
                    recyclerView.removeOnScrollListener(this);
                    SyncLock.getLock().notify();
                  }
                }
              }
            }
            
            // The listener is registered before the scroll starts, so the idle event that ends the
            // scroll cannot be missed.
            recycler.addOnScrollListener(new ScrollStateListener());
            recycler.smoothScrollToPosition(position);
          }
        } else if ((this.widget instanceof SegPageWidget)) {
          KonySegUIPageView pageView = (KonySegUIPageView)this.widget.getBuiltView();
          SegPageWidget segPageWidget = (SegPageWidget)this.widget;
          position = KonyWidgetHelper.computeItemIndex(((SegPageWidget)this.widget).getItems(), itemIndex, groupIndex);
          if (position != -1) {
            if (pageView.seguiViewPager.getCurrentItem() != position) {
              pageView.seguiViewPager.setCurrentItem(position, false);
            }
            // The task runs 500 ms later on the activity handler, after this block has released
            // the monitor.
            KonyMain.getActivity_handler().postDelayed(new SegPageScrollTask(this, segPageWidget), 500L);
          } else {
            // Unlike the recycler path, a missing page position ends without an error.
            SyncLock.getLock().notify();
          }
        } else {
          SyncLock.getLock().notify();
          throw new LuaError(208,
              StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b3), (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
              StringDecoder2.decodeOther("", (char) (RandomGenerator.nextInt() ^ 0x1311a31b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
        }
      } else {
        SyncLock.getLock().notify();
      }
    }
  }
}
