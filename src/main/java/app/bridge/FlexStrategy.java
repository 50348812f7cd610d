package app.bridge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

import java.util.ArrayList;

/** The layout of a flex container's children, or of a flex layout manager's items. */
public interface FlexStrategy {

    void layoutChildren(FlexContext parent);

    void layoutChild(FlexContext parent, View view, LayoutParams params);

    int[] layoutAll(FlexLayoutManager lm, Recycler recycler, State state, Rect childSpace, ArrayList visibleChildren,
            SparseArray childFrames);

    int[] layoutRange(FlexLayoutManager lm, Recycler recycler, State state, Rect childSpace, ArrayList visibleChildren,
            SparseArray childFrames, int startIndex, int count, int[] maxContentExtent);
}
