package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A scroll view for one child that scrolls horizontally (direction 1), vertically (2), both ways
 * (3) or not at all (4): drags and flings, smooth scrolls, paging by whole viewports, bounces past
 * the edges, and drags left to the parent when it is not to send its events there.
 */
public class Kony2DScrollView extends FrameLayout {
    private static final int OVER_SCROLL_ENABLE = 2;
    private static final int OVER_SCROLL_DISABLE = 3;

    /** True while a smooth scroll (smoothScrollTo or a page snap) runs. */
    public boolean isSmoothScroll = false;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int overscrollDistance;
    private VelocityTracker velocityTracker;
    private int scrollDirection = 1;
    private boolean pagingEnabled = false;
    private boolean bounces = true;
    private boolean horizontalBounce = true;
    private boolean verticalBounce = true;
    private int overScrollX = 1;
    private int overScrollY = 1;
    private boolean sendEventsToParent = true;
    private boolean dragging = false;
    private boolean scrollerStep = false;
    private float lastX;
    private float lastY;

    public Kony2DScrollView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        overscrollDistance = configuration.getScaledOverflingDistance();
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setEnableBounces(boolean enabled) {
        bounces = enabled;
    }

    public void setEnableHorizontalBounce(boolean enabled) {
        horizontalBounce = enabled;
    }

    public void setEnableVerticalBounce(boolean enabled) {
        verticalBounce = enabled;
    }

    public void setOverScrollX(int mode) {
        overScrollX = mode;
    }

    public void setOverScrollY(int mode) {
        overScrollY = mode;
    }

    /** Whether a drag stays with this view (true) or may be taken over by the parent (false). */
    public void sendEventsToParent2D(boolean send) {
        sendEventsToParent = send;
    }

    public void scrollToXY(int x, int y) {
        scrollTo(x, y);
    }

    public void smoothScrollTo(int x, int y) {
        int fromX = getScrollX();
        int fromY = getScrollY();
        scroller.forceFinished(true);
        scroller.startScroll(fromX, fromY, clamp(x, getMaxScrollX()) - fromX, clamp(y, getMaxScrollY()) - fromY);
        isSmoothScroll = true;
        postOnAnimation(scrollStep);
    }

    // A smooth scroll by (dx, dy) from where the view stands, run on the main thread (ScrollRunnable).
    public void smoothScrollByInUI(final int dx, final int dy) {
        com.solvavo.android.KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(getScrollX() + dx, getScrollY() + dy);
            }
        });
    }

    public void fling(int velocityX, int velocityY) {
        int vx = canScrollX() ? velocityX : 0;
        int vy = canScrollY() ? velocityY : 0;
        if (pagingEnabled) {
            snapToPage(Integer.signum(vx), Integer.signum(vy));
            return;
        }
        scroller.fling(getScrollX(), getScrollY(), vx, vy, 0, getMaxScrollX(), 0, getMaxScrollY(),
                bouncesX() ? overscrollDistance : 0, bouncesY() ? overscrollDistance : 0);
        postOnAnimation(scrollStep);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollerStep) {
            super.scrollTo(x, y);
        } else {
            super.scrollTo(clamp(x, getMaxScrollX()), clamp(y, getMaxScrollY()));
        }
    }

    // One frame of a smooth scroll or a fling; a fling may run past the edges and spring back.
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollerStep = true;
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                scrollerStep = false;
                postOnAnimation(this);
            } else {
                isSmoothScroll = false;
            }
        }
    };

    // Children without a size of their own are measured without a bound along the axes that scroll.
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int horizontalPadding = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed;
        int verticalPadding = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed;
        int widthSpec = canScrollX() && lp.width < 0
                ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentWidthMeasureSpec) - horizontalPadding), MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(parentWidthMeasureSpec, horizontalPadding, lp.width);
        int heightSpec = canScrollY() && lp.height < 0
                ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - verticalPadding), MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(parentHeightMeasureSpec, verticalPadding, lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && passedSlop(ev.getX() - lastX, ev.getY() - lastY)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDirection == 4 || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && passedSlop(ev.getX() - lastX, ev.getY() - lastY)) {
                    startDrag(ev);
                }
                if (dragging) {
                    int dx = canScrollX() ? (int) (lastX - ev.getX()) : 0;
                    int dy = canScrollY() ? (int) (lastY - ev.getY()) : 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    scrollBy(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = (int) -velocityTracker.getXVelocity();
                int vy = (int) -velocityTracker.getYVelocity();
                if (dragging && (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity)) {
                    fling(vx, vy);
                } else if (pagingEnabled) {
                    snapToPage(0, 0);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        int dx = canScrollX() ? delta(child.getLeft() + rectangle.left - child.getScrollX(), rectangle.width(),
                getScrollX(), getWidth()) : 0;
        int dy = canScrollY() ? delta(child.getTop() + rectangle.top - child.getScrollY(), rectangle.height(),
                getScrollY(), getHeight()) : 0;
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollTo(getScrollX() + dx, getScrollY() + dy);
        }
        return true;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getChildCount() == 0 ? getWidth() : getChildAt(0).getWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getChildCount() == 0 ? getHeight() : getChildAt(0).getHeight();
    }

    public int getMaxScrollX() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    public int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private boolean canScrollX() {
        return scrollDirection == 1 || scrollDirection == 3;
    }

    private boolean canScrollY() {
        return scrollDirection == 2 || scrollDirection == 3;
    }

    private boolean bouncesX() {
        return overScrollX == OVER_SCROLL_ENABLE || (overScrollX != OVER_SCROLL_DISABLE && bounces && horizontalBounce);
    }

    private boolean bouncesY() {
        return overScrollY == OVER_SCROLL_ENABLE || (overScrollY != OVER_SCROLL_DISABLE && bounces && verticalBounce);
    }

    private boolean passedSlop(float dx, float dy) {
        return (canScrollX() && Math.abs(dx) > touchSlop) || (canScrollY() && Math.abs(dy) > touchSlop);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        lastY = ev.getY();
        ViewParent parent = getParent();
        if (sendEventsToParent && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // Scrolls to the page (a whole viewport) next in the given directions, or the nearest one.
    private void snapToPage(int directionX, int directionY) {
        int pageWidth = Math.max(1, getWidth());
        int pageHeight = Math.max(1, getHeight());
        smoothScrollTo(canScrollX() ? page(getScrollX(), pageWidth, directionX) * pageWidth : getScrollX(),
                canScrollY() ? page(getScrollY(), pageHeight, directionY) * pageHeight : getScrollY());
    }

    private static int page(int scroll, int size, int direction) {
        if (direction > 0) {
            return scroll / size + 1;
        }
        return direction < 0 ? (scroll + size - 1) / size - 1 : Math.round((float) scroll / size);
    }

    // The scroll that brings [start, start + size) into [scroll, scroll + viewport).
    private static int delta(int start, int size, int scroll, int viewport) {
        if (start < scroll) {
            return start - scroll;
        }
        if (start + size > scroll + viewport) {
            return Math.min(start - scroll, start + size - scroll - viewport);
        }
        return 0;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
