package app.bridge;

/**
 * The list view that PullPushHandler drives: its pull header (top) and push footer (bottom), their padding while
 * the user drags, the edge the list rests on, and the events raised to the app. The list widget of the larger
 * program implements it; nothing in this tree does.
 */
public interface PullRefreshHost {
    /** 0 while the list rests at its top, else its first visible position's offset (1 once it has left the top). */
    int getVisibleTopPositionY();

    boolean isReachedTop();

    boolean isReachedBottom(int footerPadding);

    int getPullToRefreshViewHeight();

    void addPadding_for_PullView(int diff);

    void addPadding_for_PushView(int padding);

    /** The header's state changed: 1 pull to refresh, 2 release to refresh, 3 refreshing. */
    void onPullToRefresh(int state);

    /** The footer's state changed: 5 push to refresh, 6 release to refresh, 7 refreshing. */
    void onPushToRefresh(int state);

    void raiseOnPullToRefresh();

    void raiseOnPushToRefresh();

    void onReachingBegining();

    void onReachingEnd();

    void resetPullHeaderView();

    void resetPushFooterView();
}
