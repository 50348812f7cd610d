/*
 * Scrolls a list-like widget so that the item at a given index and section comes into view, and
 * wakes a thread waiting on CacheStore's lock once that is done. All the work runs while holding
 * that lock, and every exit path calls notify() on it. The one exception is the smooth-scroll
 * path, where a scroll listener notifies once scrolling stops. A missing item, or a widget of an
 * unsupported kind, calls notify() first and then throws LuaError.
 */
package app.bridge;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public final class ScrollToItemRunnable
    implements Runnable {
    /**
     * list holds Doubles: either [section] or [index, section].
     */
    public final LuaTable table;
    public final LuaWidget widget;

    public ScrollToItemRunnable(LuaTable table, LuaWidget widget) {
        this.table = table;
        this.widget = widget;
    }

    @Override
    public void run() {
        // notify() may only be called by a thread holding this monitor. That is why each path
        // calls it inside the synchronized block.
        synchronized (CacheStore.getLock()) {
            int index = 0, sec = 0;
            final Vector vector = table.list;
            // With a single entry it is taken as the section and the index stays 0.
            if (vector.size() == 1) {
                sec = ((Double) vector.get(0)).intValue();
            } else {
                index = ((Double) vector.get(0)).intValue();
                sec = ((Double) vector.get(1)).intValue();
            }
            // The type string is interned and then compared by reference with the string
            // StringDecoder.decode returns. If they differ, or the widget is null, the waiter is
            // released without any scrolling.
            if (widget == null || widget.getType()
                .intern() != StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fd), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
                CacheStore.getLock().notify();
                return;
            } else if (widget instanceof MapWidget) {
                KonyRecyclerView recyclerView = (KonyRecyclerView) widget.getBuiltView();
                // The first and last visible positions from the LinearLayoutManager decide whether
                // a scroll is needed.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int position = ((MapWidget)widget).getMapHelper().findPosition(index, sec);
                // notify() runs before the throw so that the waiting thread is not left blocked on
                // the error path.
                if(position == -1){
                    CacheStore.getLock().notify();
                    throw new LuaError(204, StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9770), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e9), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c0), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
                }
                // The item is already between the first and last visible positions, so nothing
                // scrolls.
                if (!(position < firstVisibleItem || position > lastVisibleItem)) {
                    CacheStore.getLock().notify();
                    return;
                } else {
                    // Releases the waiting caller once the scroll has come to rest.
                    class ScrollIdleListener extends RecyclerView.OnScrollListener {
                        /**
                         * Takes the lock itself, because the scroll callback arrives outside run's
                         * synchronized block.
                         */
                        public void onScrollStateChanged(RecyclerView rcv, int newState) {
                            synchronized (CacheStore.getLock()) {
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // Removing the listener makes it fire only once, so a later
                                    // scroll of the same view does not notify again.
                                    rcv.removeOnScrollListener(this);
                                    CacheStore.getLock().notify();
                                }
                            }
                        }
                    }
                    // The listener is registered before smoothScrollToPosition so that the idle
                    // state at the end of this scroll is not missed. This path returns without
                    // notifying.
                    recyclerView.addOnScrollListener(new ScrollIdleListener());
                    recyclerView.smoothScrollToPosition(position);
                    return;
                }
            }else if(widget instanceof SegPageWidget){
                KonySegUIPageView pageView = (KonySegUIPageView) widget.getBuiltView();
                // A result of -1 means no matching item was found, so nothing scrolls. The widget
                // also does not scroll when the pager already shows that position.
                int position = LuaTableConverter.computeItemIndex(((SegPageWidget) widget).getItems(), index, sec);
                if(position != -1 && pageView.seguiViewPager.getCurrentItem() != position){
                    pageView.scrollToPosition(position);
                }
                CacheStore.getLock().notify();
            } else {
                // Widgets of any other kind get notify() and then LuaError 208.
                CacheStore.getLock().notify();
                throw new LuaError(208, StringDecoder.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b8), (char) (Mix64Random.nextInt() ^ 0x4ef71daf), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
            }
        }
    }
}
