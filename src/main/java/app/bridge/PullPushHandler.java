/*
 * Tracks a pull-down gesture at the top of a list and a push-up gesture at its bottom, moving each
 * through idle, dragging, release-ready and refreshing states and telling the PullRefreshHost at
 * each change. handleTouchDown anchors a new gesture on ACTION_DOWN and resets both states.
 * handleTouchEvent then turns each ACTION_MOVE into padding for the host's header or footer view
 * and, on ACTION_UP, fires the refresh callbacks if the release-ready state was reached. The host
 * supplies scroll position, view heights and edge checks; the setters supply the limits that moves
 * are compared with.
 */
package app.bridge;

import android.view.MotionEvent;
import android.widget.AbsListView;

import com.solvavo.android.KonyApplication;

public class PullPushHandler
{
    /**
     * Receives every view reset and refresh callback; set once in the constructor.
     */
    private PullRefreshHost host;

    /*
     * header states: 0 idle, 1 pull to refresh, 2 release to refresh, 3 refreshing;
     * footer states: 4 idle, 5 push to refresh, 6 release to refresh, 7 refreshing
     */
    private final float resistance = 1.7f;
    /**
     * Header state in the 0 to 3 range above; setting it through setHeaderState also resets the
     * header view when it becomes 0.
     */
    private int headerState;
    /**
     * Footer state in the 4 to 7 range above; setting it through setFooterState also resets the
     * footer view when it becomes 4.
     */
    private int footerState;
    /**
     * Last value given to onScrollStateChanged; starts as SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * Action of the latest event seen by handleTouchDown or handleTouchEvent; starts at 4.
     */
    private int touchAction;

    /**
     * pullViewHeight and pushThreshold are the limits a drag must pass to reach a release state;
     * both stay 0 until their setters run, so any positive header height or footer padding passes
     * them.
     */
    private int headerPadding = 0, pullViewHeight=0, pushThreshold = 0;
    private boolean beginNotified=false, endNotified=false;

    /**
     * Current footer drag distance in pixels, copied from the move difference and cleared on
     * release, on a new down event, and when the footer drops back to state 5.
     */
    public int footerPadding = 0;
    /**
     * Whether the header or footer drag has been anchored; the first move that reaches an edge
     * sets it and moves touchStartY to the finger.
     */
    public Boolean dragStarted = false, footerDragStarted = false;
    /**
     * Anchor Y that the move difference is measured from; a positive difference means the finger
     * moved up.
     */
    private float touchStartY = 0.0f;
    private int measuredFooterHeight = 0;

    private static final String LOG_TAG = "KonyPullPushEventHandler";

    public PullPushHandler(PullRefreshHost pullRefreshHost) {
        this.headerState   = 0;
        this.footerState   = 4;
        this.scrollState   = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        this.touchAction   = 4;
        this.headerPadding = 0;
        this.measuredFooterHeight = 0;
        this.touchStartY   = 0.0f;
        this.pullViewHeight = 0;
        this.pushThreshold = 0;

        this.beginNotified = false;
        this.endNotified   = false;
        this.footerPadding = 0;
        this.dragStarted = false;
        this.footerDragStarted = false;

        this.host = pullRefreshHost;
    }


    /**
     * Only the move to 0 resets the host's header view; other states leave the view as the gesture
     * drew it.
     */
    public void setHeaderState(int state){
        headerState = state;

        if(headerState == 0){
            host.resetPullHeaderView();
        }
    }
    public int getHeaderState(){return headerState;}

    /**
     * Only the move to 4 resets the host's footer view.
     */
    public void setFooterState(int state){
        footerState = state;

        if(footerState == 4){
            host.resetPushFooterView();
        }
    }
    public int getFooterState(){return footerState;}

    public void setPullViewHeight(int h) {
        pullViewHeight = h;
    }
    public void setPushThreshold(int threshold){
        pushThreshold = threshold;
    }
    public void setHeaderPadding(int headerPadding) {
        this.headerPadding = headerPadding;
    }
    public void setMeasuredFooterHeight(int h){measuredFooterHeight = h;}


    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    this.scrollState = scrollState;
    if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
    }
}

    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && touchAction != MotionEvent.ACTION_UP) {
            return;
        }
    }

    /**
     * On ACTION_DOWN, anchors a new gesture at the touch Y and returns both states to idle; the
     * fields are written directly, so both view resets are called here. Other actions only update
     * touchAction.
     */
    public void handleTouchDown(MotionEvent event){
        touchAction = event.getAction();
        if(touchAction == MotionEvent.ACTION_DOWN){
            touchStartY = event.getY();

            dragStarted = false;
            footerPadding = 0;
            headerState = 0;
            footerState = 4;

            host.resetPullHeaderView();
            host.resetPushFooterView();
        }
    }

    /**
     * Drives both state machines from move and up events; any other action only records
     * touchAction.
     */
    public void handleTouchEvent(MotionEvent event){

        final int touchAction = event.getAction();
        this.touchAction = touchAction;
        switch (touchAction) {
            case MotionEvent.ACTION_UP:

                // Release at the top: a header in state 2 starts a refresh, reporting state 3 and
                // raising the event, while state 1 just collapses the header. State 3 stays set
                // until a later down event resets it.
                if (host.getVisibleTopPositionY() == 0 ) {
                    if(headerState == 2){
                        setHeaderState(3);
                        host.onPullToRefresh(3);
                        host.raiseOnPullToRefresh();
                        host.resetPullHeaderView();
                    }else if (headerState == 1){
                        host.resetPullHeaderView();
                    }
                    if (host.isReachedTop()) {
                        if(!beginNotified)
                            host.onReachingBegining();
                    }

                } else if (host.isReachedBottom(footerPadding)) {
                    // Release at the bottom mirrors the header: state 6 starts a push refresh
                    // reported as 7, while state 5 just collapses the footer.
                    if(footerState == 6){
                        setFooterState(7);
                        host.onPushToRefresh(7);
                        host.raiseOnPushToRefresh();
                        host.resetPushFooterView();
                    }else if(footerState == 5){
                        host.resetPushFooterView();
                    }
                    if(!endNotified){
                        host.onReachingEnd();
                    }
                } else {
                    // Released away from both edges: both states go back to idle and both views
                    // are reset.
                    headerState = 0;
                    footerState = 4;
                    host.resetPullHeaderView();
                    host.resetPushFooterView();
                }
                // Clearing the drag flags makes the next move that reaches an edge anchor afresh.
                dragStarted = false;
                footerDragStarted = false;
                footerPadding = 0;
                touchStartY = 0.0f;

                break;
            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                // Anchor minus current Y: with touchStartY 300 and y 340 the finger moved down 40
                // pixels and diff is -40.
                int diff = (int)(touchStartY - y);
                int visibleTopPositionY = host.getVisibleTopPositionY();
                if (visibleTopPositionY == 0) {
                    // The first move at the top re-anchors at the finger, so the header padding
                    // starts at 0 rather than the distance travelled before the top was reached.
                    if (!dragStarted) {
                        touchStartY = y;
                        diff = 0;
                        dragStarted = true;
                    }
                    // reached begining
                    // pulling start
                    host.addPadding_for_PullView(diff);
                    // With pullViewHeight 120, a height of 130 moves state 1 to 2 and falling back
                    // to 110 returns 2 to 1; state 0 always goes to 1 on the first move here.
                    int height = host.getPullToRefreshViewHeight();
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG,
                            " Reach Begin  diff == " + diff + " PullView height = " + height +" PullView measuredHeight = "+pullViewHeight);

                    if(headerState == 0){
                        setHeaderState(1);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == HEADER_PULL_TO_REFRESH");
                        host.onPullToRefresh(1);
                    }else if(headerState == 1 && height > pullViewHeight){
                        setHeaderState(2);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == HEADER_RELEASE_TO_REFRESH");
                        host.onPullToRefresh(2);
                    }else if(headerState == 2 && height < pullViewHeight){
                        setHeaderState(1);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == HEADER_PULL_TO_REFRESH");
                        host.onPullToRefresh(1);
                    }
                    // Breaking here keeps the footer logic from running while the list is at the
                    // top.
                    break;
                } else if(visibleTopPositionY == 1) {
                    // A top position of exactly 1 clears the header anchor; other non-zero
                    // positions keep it.
                    dragStarted = false;
                }

                if (host.isReachedBottom(footerPadding)) {
                    // The first move at the bottom re-anchors so the footer padding grows from 0.
                    if (!footerDragStarted) {
                        touchStartY = y;
                        diff = 0;
                        footerDragStarted = true;
                    }
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(4, LOG_TAG,
                            " Reach Bottom  newFooterPadding ==== " + footerPadding + " diff==" + diff);

                    // pushing start
                    footerPadding = diff;
                    host.addPadding_for_PushView(footerPadding);

                    // With pushThreshold 60, anchor 500 and y 420 the padding is 80, moving state
                    // 5 to 6; dropping below 60 in state 6 returns to 5 and clears footerPadding.
                    if(footerState == 4){
                        setFooterState(5);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(4, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == FOOTER_PUSH_TO_REFRESH");
                        host.onPushToRefresh(5);
                    }else if(footerState == 5 && footerPadding > pushThreshold){
                        setFooterState(6);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(4, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == FOOTER_RELEASE_TO_REFRESH");
                        host.onPushToRefresh(6);
                    }else if(footerState == 6 && footerPadding < pushThreshold){
                        setFooterState(5);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(4, LOG_TAG,
                                "PULL PUSH STATE CURRENT STATE == FOOTER_PUSH_TO_REFRESH");
                        host.onPushToRefresh(5);
                        footerPadding = 0;
                    }
                    break;
                } else {
                    // Leaving the bottom drops the footer anchor, so a later return re-anchors.
                    footerDragStarted = false;
                }
                break;


            default:
                break;
        }
    }
}
