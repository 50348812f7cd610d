package app.bridge;

/**
 * Receives the scroll and pull/push events of a scroll container (the flex container hands it to its pull/push view).
 * The widget that gives a form or a scroll container its pull/push settings and events is not in this tree: by
 * itself this listener has neither enabled and raises no event; the widget's listener overrides what it has.
 * The flex container's pull/push view names the reached-top and reached-bottom events scroll begin and scroll end;
 * those names hand on to the ones the form's view uses.
 */
public class CustomScrollEventListener {

    /** Whether the form's pull/push view shows the pull header (top) and the push footer (bottom). */
    public boolean getPullSettings() {
        return false;
    }

    public boolean getPushSettings() {
        return false;
    }

    public boolean canRaiseReachedTop() {
        return false;
    }

    public void raiseReachedTop() {
    }

    public boolean canRaiseReachedBottom() {
        return false;
    }

    public void raiseReachedBottom() {
    }

    public boolean canRaisePullToRefresh() {
        return false;
    }

    public void raisePullToRefresh() {
    }

    public boolean canRaisePushToRefresh() {
        return false;
    }

    public void raisePushToRefresh() {
    }

    public boolean canRaiseScrollBegin() {
        return canRaiseReachedTop();
    }

    public void onScrollBegin() {
        raiseReachedTop();
    }

    public boolean canRaiseScrollEnd() {
        return canRaiseReachedBottom();
    }

    public void onScrollEnd() {
        raiseReachedBottom();
    }

    public void onPullToRefresh() {
        raisePullToRefresh();
    }

    public void onPushToRefresh() {
        raisePushToRefresh();
    }
}
