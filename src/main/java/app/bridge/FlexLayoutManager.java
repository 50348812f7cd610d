package app.bridge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView layout manager that places its items with a flex layout strategy. Each item view
 * is a KonyFlexLayout; the flex layout params of the items are known by position before their views
 * are bound. The strategy (layoutAll) computes every item's frame, attaches the items that meet the
 * visible area and returns the extent of the content, over which the manager scrolls.
 */
public class FlexLayoutManager extends RecyclerView.LayoutManager implements FlexContext {
    /** Set by the strategy when an item came into view while laying out from a position. */
    public boolean layoutChanged = false;

    private final int layoutType;
    private final long defaultUnit;
    private final List<KonyFlexLayout.LayoutParams> itemParams;
    private final SparseArray<Rect> childFrames = new SparseArray<>();
    private final ArrayList<Integer> unattachedItems = new ArrayList<>();
    private int[] contentExtent = {0, 0};
    private int scrollX = 0;
    private int scrollY = 0;

    public FlexLayoutManager(int layoutType, long defaultUnit, List<KonyFlexLayout.LayoutParams> itemParams) {
        this.layoutType = layoutType;
        this.defaultUnit = defaultUnit;
        this.itemParams = itemParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        childFrames.clear();
        unattachedItems.clear();
        if (state.getItemCount() == 0) {
            contentExtent = new int[]{0, 0};
            return;
        }
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        contentExtent = FlexLayoutStrategy.getStrategy(layoutType)
                .layoutAll(this, recycler, state, visible, unattachedItems, childFrames);
    }

    @Override
    public boolean canScrollVertically() {
        return contentExtent[1] > getHeight();
    }

    @Override
    public boolean canScrollHorizontally() {
        return contentExtent[0] > getWidth();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int to = Math.max(0, Math.min(scrollY + dy, contentExtent[1] - getHeight()));
        int consumed = to - scrollY;
        scrollY = to;
        if (consumed != 0) {
            onLayoutChildren(recycler, state);
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int to = Math.max(0, Math.min(scrollX + dx, contentExtent[0] - getWidth()));
        int consumed = to - scrollX;
        scrollX = to;
        if (consumed != 0) {
            onLayoutChildren(recycler, state);
        }
        return consumed;
    }

    /** A copy of the flex layout params of the item at the position (the strategy fills its frames). */
    public KonyFlexLayout.LayoutParams getLayoutParamsAt(int position) {
        return new KonyFlexLayout.LayoutParams(itemParams.get(position));
    }

    public long getItemUnit(int position) {
        return defaultUnit;
    }

    /** An item without a height takes the height its view measures. */
    public boolean needsMeasure(int position) {
        return itemParams.get(position).flexHeight == 9221120237041090560L;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    /** The frame of the item at the position, in the manager's coordinates (scroll applied). */
    public Rect getChildFrame(int position) {
        return childFrames.get(position);
    }

    /** Redraws an item placed at its new frame. */
    public void refreshChild(View child) {
        child.invalidate();
    }

    @Override
    public int getFlexWidth() {
        return getWidth();
    }

    @Override
    public int getFlexHeight() {
        return getHeight();
    }

    @Override
    public int getFlexMeasuredWidth() {
        return getWidth();
    }

    @Override
    public int getFlexMeasuredHeight() {
        return getHeight();
    }

    @Override
    public long getDefaultUnit() {
        return defaultUnit;
    }

    @Override
    public boolean isChildAlign_RighttoLeft_OR_BottomtoTop() {
        return false;
    }

    @Override
    public void doLayout(View child) {
        if (child instanceof KonyFlexLayout) {
            KonyFlexLayout.LayoutParams lp = ((KonyFlexLayout) child).getFlexLayoutParams();
            if (lp != null && lp.layoutChangeListener != null) {
                lp.layoutChangeListener.reflow();
            }
        }
    }

    @Override
    public int[] getPreferredSize(View child, KonyFlexLayout.LayoutParams params) {
        if (child == null) {
            return new int[]{View.MeasureSpec.getSize(params.frame.ѹ0479ѹ0479ѹ04790479),
                    View.MeasureSpec.getSize(params.frame.ѹѹ04790479ѹ04790479)};
        }
        if (child.getVisibility() != View.GONE) {
            child.measure(params.frame.ѹ0479ѹ0479ѹ04790479, params.frame.ѹѹ04790479ѹ04790479);
        }
        return new int[]{child.getMeasuredWidth(), child.getMeasuredHeight()};
    }
}
