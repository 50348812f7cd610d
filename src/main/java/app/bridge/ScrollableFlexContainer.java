/*
 * Contract for a flex container that can scroll horizontally or vertically. Callers add and remove
 * child views, optionally with a flex position or layout params, and set direction, scroll bars,
 * paging and fading edges. Callers also move the scroll position to the start, the end or given
 * coordinates. getView and getScrollView expose the underlying view groups, and scroll and state
 * events go to registered listeners.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.ui.flex.KonyFlexLayout;

public interface ScrollableFlexContainer {

    void setOrientation(int orientation);

    ViewGroup getView();

    void scrollToBeginning();

    void scrollToEnd();

    void scrollToXY(int x, int y);

    void scrollToXY( long x,  long y,
                     boolean isScrollingEnabled);
    ViewGroup getScrollView();
    void setEnableScrolling(boolean enableScrolling);
    void setFlexLayoutParams(KonyFlexLayout.LayoutParams layoutParams);

    void addWidget(View viewParam);

    void addWidget(View viewParam, int flexLeft);

    void addWidget(View viewParam, ViewGroup.LayoutParams FlexLayout);

    void setLayoutType(int line);

    void setScrollDirection(int orientation);

    void setHorizontalScrollBarVisibility(boolean b);

    void setVerticalScrollBarVisibility(boolean b);

    void setPagingEnabled(boolean b);

    void setScrollEventsListener(KonyFlexLayout.FlexScrollCallbacks scrollListener);

    void setStateChangeListener(MenuBridge callBackWidget);

    void addWidget(View viewParam, int flexLeft, ViewGroup.LayoutParams FlexLayout);

    void setDefaultUnit(long unitType);

    void createAsScrollContainer(boolean enableScrolling);

    void removeWidget(View viewParam);

    void showFadingEdges(boolean showFadingEdges);
}
