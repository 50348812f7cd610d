package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * What a layout strategy needs of the container it lays out: its children, its sizes in pixels,
 * its default unit, the child alignment and the per-child hooks. KonyFlexLayout and the flex
 * RecyclerView layout manager are such containers.
 */
public interface FlexContext {

    int getChildCount();

    View getChildAt(int index);

    int getFlexWidth();

    int getFlexHeight();

    int getFlexMeasuredWidth();

    int getFlexMeasuredHeight();

    long getDefaultUnit();

    boolean isChildAlign_RighttoLeft_OR_BottomtoTop();

    /** Runs the layout callback of the child, or of the container itself when the child is null. */
    void doLayout(View child);

    /** Measures the child with the specs in its frame and returns {width, height}. */
    int[] getPreferredSize(View child, KonyFlexLayout.LayoutParams params);
}
