/*
 * A LinearLayout that wraps one content view between an optional header strip and footer strip,
 * hidden by negative padding, and turns an overscroll drag at either edge into pull or push
 * refresh events on a CustomScrollEventListener. setPullPushOrientation must come before
 * setRefreshView, which builds the strips, adds them around the content and measures them into
 * headerSize and footerSize. onInterceptTouchEvent decides when a move becomes a drag and sets
 * dragging and direction. onTouchEvent then tracks the finger, and moveHeader scrolls this layout
 * by the damped distance and sets state. On release, dispatchRelease raises events from state
 * before resetHeader restores padding and scroll; vertical mode shows text labels, horizontal mode
 * shows arrow images.
 */
package com.solvavo.api.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import app.bridge.CustomScrollEventListener;
import app.bridge.SkinStyle;

public class KonyPullPushView extends LinearLayout {

    private static final String LOG_TAG = "KonyPullPushView";

    /**
     * Divisor applied to finger travel in moveHeader: a 150 px drag scrolls round(150 / 1.5) = 100
     * px.
     */
    private static final float RESISTANCE = 1.5f;
    /**
     * MODE_BOTH equals MODE_PULL | MODE_PUSH; the constructor picks one mode from its two flags.
     */
    private static final int MODE_NONE = 0x0;
    private static final int MODE_PULL = 0x1;
    private static final int MODE_PUSH = 0x2;
    private static final int MODE_BOTH = 0x3;
    /**
     * Values for setPullPushOrientation; with any other value most orientation branches below do
     * nothing and the edge checks return false.
     */
    public static final int ORIENTATION_VERTICAL = 0x0;
    public static final int ORIENTATION_HORIZONTAL = 0x1;
    /**
     * These values serve two fields: direction, the edge found when a drag starts, and state,
     * whether the drag has passed the header or footer size.
     */
    private static final int DIRECTION_PULL = 1;
    private static final int DIRECTION_PUSH = 2;
    private static final int DIRECTION_NONE = 0;


    /**
     * Defaults that the text setters fall back to when given null.
     */
    private final String PULL_TEXT = "Pull to refresh";
    private final String PUSH_TEXT = "Push to refresh";
    private final String RELEASE_TEXT = "Release to refresh";
    private String pullText = PULL_TEXT;
    private String releaseText = RELEASE_TEXT;
    private String pushText = PUSH_TEXT;
    private String releasePushText = RELEASE_TEXT;

    /**
     * Set by setRefreshView; isAtTop and isAtBottom read it without a null check, so touch
     * handling depends on it being set.
     */
    private View contentView;
    /**
     * These flags decide whether the strips are added and measured; whether a gesture is accepted
     * depends on mode instead.
     */
    private boolean pullEnabled;
    private boolean pushEnabled;

    private Context context;

    /**
     * Vertical tracking keeps downY at the ACTION_DOWN point and moves lastY with the finger.
     * Horizontal tracking swaps the roles: lastX stays at the down point and downX follows the
     * finger.
     */
    private float lastY;
    private float downY;
    private float lastX;
    private float downX;

    private CustomScrollEventListener listener;

    /**
     * DIRECTION_NONE until the drag passes the strip size, then DIRECTION_PULL or DIRECTION_PUSH;
     * dispatchRelease reads it, and resetHeader clears it.
     */
    private int state;

    private int mode;

    private int orientation = ORIENTATION_VERTICAL;
    private LinearLayout headerLayout;
    private TextView headerText;
    private ImageView headerArrow;

    private LinearLayout footerLayout;
    private TextView footerText;
    private ImageView footerArrow;

    /**
     * Measured strip sizes in pixels; moveHeader compares the scroll offset against them to decide
     * whether releasing would refresh.
     */
    private int headerSize;
    private int footerSize;

    /**
     * System touch slop in pixels minus 22; a move along the main axis must exceed this before a
     * drag can start.
     */
    private float touchSlop;

    /**
     * Holds the most recent arrow rotation built by updatePullPushImage.
     */
    private RotateAnimation arrowAnimation;

    /**
     * Set by onInterceptTouchEvent once a drag starts, and cleared on ACTION_UP, ACTION_CANCEL or
     * resetHeader.
     */
    private boolean dragging;

    /**
     * Edge of the current drag, fixed when the drag starts; moveHeader, updatePullPushImage and
     * clearArrowAnimation branch on it.
     */
    private int direction;

    /**
     * Skins set through the skin setters; their backgrounds are cached below so the apply methods
     * can test for them.
     */
    private SkinStyle pullSkin;
    private SkinStyle pushSkin;


    private Drawable pullBackground;
    private Drawable pushBackground;



    /**
     * Folds the two flags into mode; if both are false the result is MODE_NONE, which canDrag and
     * the enabled checks treat like both edges. A null layout-params argument falls back to
     * filling the parent in both directions. Strips and content are added later by setRefreshView.
     */
    public KonyPullPushView(Context context, boolean pull, boolean push, ViewGroup.LayoutParams konyLayoutParams) {
        super(context);
        this.context = context;

        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop() - 22;
        this.pullEnabled = pull;
        this.pushEnabled = push;
        if (pull && push) {
            mode = MODE_BOTH;
        } else if (pull) {
            mode = MODE_PULL;
        } else if (push) {
            mode = MODE_PUSH;
        } else {
            mode = MODE_NONE;
        }
        if (konyLayoutParams != null) {
            this.setLayoutParams(konyLayoutParams);
        } else {
            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Builds a new header each call. Vertical mode gets a full-width strip holding a centred text
     * label. Horizontal mode gets a full-height strip holding an arrow image, whose drawable is
     * looked up by name in the application package at runtime.
     */
    private void buildPullHeader() {
        if (orientation == ORIENTATION_VERTICAL) {
            headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout wrapper = new LinearLayout(context);
            // The same fixed background colour used by applyDefaultStyle and the skin fallbacks.
            wrapper.setBackgroundColor(Color.argb(255, 0xEA, 0xF3, 0xF8));
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            headerText = new TextView(context);
            LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            centered.gravity = Gravity.CENTER_VERTICAL;
            headerText.setLayoutParams(centered);
            headerText.setGravity(Gravity.CENTER_HORIZONTAL);
            headerText.setTextColor(getResources().getColor(android.R.color.black));
            headerText.setText(pullText);
            wrapper.addView(headerText);
            headerLayout.addView(wrapper);
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            headerArrow = new ImageView(context);
            final int RESOURCE_ID = KonyMain.getAppContext().getResources().getIdentifier("ic_cal_next", "drawable", KonyMain.getAppContext().getPackageName());
            headerArrow.setBackgroundResource(RESOURCE_ID);
            LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            centered.gravity = Gravity.CENTER_VERTICAL;
            headerArrow.setLayoutParams(centered);
            headerLayout.addView(headerArrow);
        }
    }

    /**
     * Mirror of buildPullHeader for the trailing strip; horizontal mode uses the other arrow
     * drawable, and vertical mode starts with pushText.
     */
    private void buildPushFooter() {
        if (orientation == ORIENTATION_VERTICAL) {
            footerLayout = new LinearLayout(context);
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setBackgroundColor(Color.argb(255, 0xEA, 0xF3, 0xF8));
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            footerText = new TextView(context);
            LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            centered.gravity = Gravity.CENTER_VERTICAL;
            footerText.setLayoutParams(centered);
            footerText.setGravity(Gravity.CENTER_HORIZONTAL);
            footerText.setTextColor(getResources().getColor(android.R.color.black));
            footerText.setText(pushText);
            wrapper.addView(footerText);
            footerLayout.addView(wrapper);
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            footerLayout = new LinearLayout(context);
            footerLayout.setOrientation(LinearLayout.HORIZONTAL);
            footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            footerArrow = new ImageView(context);
            final int RESOURCE_ID = KonyMain.getAppContext().getResources().getIdentifier("ic_cal_prev", "drawable", KonyMain.getAppContext().getPackageName());
            footerArrow.setBackgroundResource(RESOURCE_ID);
            LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            centered.gravity = Gravity.CENTER_VERTICAL;
            footerArrow.setLayoutParams(centered);
            footerLayout.addView(footerArrow);
        }
    }


    /**
     * Every event first stops the parent from intercepting, so this view sees the gesture; a move
     * mostly along the cross axis hands it back. The method returns dragging, so once a drag
     * starts the child receives ACTION_CANCEL and later events go to onTouchEvent. Without a
     * listener it never intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ((ViewGroup) KonyPullPushView.this.getParent()).requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }

        if (listener != null) {

            final int action = event.getAction();

            // With a drag already running, the method claims the move at once and skips the slop
            // checks.
            if (action == MotionEvent.ACTION_MOVE && dragging) {
                return true;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is recorded only when the content sits at an allowed edge;
                    // elsewhere the old coordinates stay, and the move branch hands the gesture
                    // back to the parent.
                    if (canDrag()) {
                        downY = lastY = event.getY();
                        downX = lastX = event.getX();
                        dragging = false;
                    }
                    break;


                case MotionEvent.ACTION_MOVE:
                    if (canDrag()) {
                        float newY = event.getY();
                        // The vertical delta is taken from lastY, which equals the down point
                        // until a drag starts. The horizontal delta is taken from downX.
                        float deltaY = newY - lastY;
                        float friction_Y = Math.abs(deltaY);

                        float newX = event.getX();
                        float deltaX = newX - downX;
                        float friction_X = Math.abs(deltaX);
                        if (orientation == ORIENTATION_VERTICAL) {
                            // Example: if touchSlop were 10, a 30 px downward move with 5 px
                            // sideways at the top gives friction_Y 30 > 10 and 30 > 5, so a pull
                            // drag starts.
                            if (friction_Y > touchSlop && friction_Y > friction_X) {
                                // A pull needs a downward finger move at the top, and a push an
                                // upward move at the bottom. Both edges are checked again here,
                                // because canDrag accepts either edge in MODE_BOTH.
                                if (isPullEnabled() && deltaY >= 1f && isAtTop()) {
                                    lastY = newY;
                                    dragging = true;
                                    direction = DIRECTION_PULL;
                                } else if (isPushEnabled() && deltaY <= -1f && isAtBottom()) {
                                    lastY = newY;
                                    dragging = true;
                                    direction = DIRECTION_PUSH;
                                }
                            } else if (friction_X > friction_Y) { // let the parent handle the cross-axis gesture
                                ((ViewGroup) KonyPullPushView.this.getParent()).requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (orientation == ORIENTATION_HORIZONTAL) {
                            // In horizontal mode, isAtTop and isAtBottom mean the start and end of
                            // the scroll. A rightward finger move at the start pulls, and a
                            // leftward move at the end pushes; break leaves the switch early with
                            // dragging set.
                            if (friction_X > touchSlop && friction_X > friction_Y) {
                                if (isPullEnabled() && deltaX >= 1f && isAtTop()) {
                                    downX = newX;
                                    dragging = true;
                                    direction = DIRECTION_PULL;
                                    break;
                                } else if (isPushEnabled() && deltaX <= -1f && isAtBottom()) {
                                    downX = newX;
                                    dragging = true;
                                    direction = DIRECTION_PUSH;
                                    break;
                                }
                            } else if (friction_Y > friction_X) {
                                ((ViewGroup) KonyPullPushView.this.getParent()).requestDisallowInterceptTouchEvent(false);
                            }

                        }
                        break;
                    } else {
                        ((ViewGroup) KonyPullPushView.this.getParent()).requestDisallowInterceptTouchEvent(false);
                        break;
                    }
            }

            // Returns true only once a drag has started, which steals the rest of the gesture from
            // the child.
            return dragging;
        } else {
            dragging = false;
            return false;
        }
    }

    /**
     * Accepts a drag only at an edge that the mode allows; MODE_NONE behaves like MODE_BOTH here.
     */
    private boolean canDrag() {
        switch (mode) {
            case MODE_NONE:
                return isAtTop() || isAtBottom();
            case MODE_PULL:
                return isAtTop();
            case MODE_PUSH:
                return isAtBottom();
            case MODE_BOTH:
                return isAtTop() || isAtBottom();
            default:
                return false;
        }
    }

    /**
     * For a vertical AdapterView, the top means the first item is visible and its top is not above
     * the top padding, or there are no children. A horizontal AdapterView always counts as at the
     * start. Other views are at the start when their scroll offset on the main axis is 0.
     */
    private boolean isAtTop() {
        if (contentView instanceof AdapterView) {
            if (orientation == ORIENTATION_VERTICAL) {
                AdapterView<?> adapterView = (AdapterView<?>) contentView;
                return adapterView.getFirstVisiblePosition() == 0
                        && (adapterView.getChildCount() == 0 || adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop());
            } else if (orientation == ORIENTATION_HORIZONTAL) {
                return true;
            }
        } else {
            if (orientation == ORIENTATION_VERTICAL) {
                return contentView.getScrollY() == 0;
            } else if (orientation == ORIENTATION_HORIZONTAL) {
                return contentView.getScrollX() == 0   ;
            }

        }
        return false;
    }

    /**
     * For a vertical AdapterView, the last adapter item must be visible and its bottom must not
     * extend past contentView's bottom. When no child is found at the computed index, the method
     * falls through to false. A horizontal AdapterView always counts as at the end.
     */
    private boolean isAtBottom() {
        if (contentView instanceof AdapterView) {
            if (orientation == ORIENTATION_VERTICAL) {
                int count = ((AdapterView<?>) contentView).getCount() - 1;
                int lastvisible = ((AdapterView<?>) contentView).getLastVisiblePosition();

                if (lastvisible >= count) {
                    final int childIndex = lastvisible - ((AdapterView<?>) contentView).getFirstVisiblePosition();
                    final View view = ((ViewGroup) contentView).getChildAt(childIndex);
                    if (view != null) {
                        return view.getBottom() <= contentView.getBottom();
                    }
                }
            } else if (orientation == ORIENTATION_HORIZONTAL) {
                return true;
            }
        } else {

            // Views that are not AdapterViews are cast to ViewGroup, and their first child gives
            // the scrollable extent. Example: a child 1200 px tall inside a layout 800 px tall is
            // at the bottom once scrollY reaches 400. The comparison uses this layout's size, not
            // contentView's.
            View scrollViewChild = ((ViewGroup) contentView).getChildAt(0);
            if (null != scrollViewChild) {
                if (orientation == ORIENTATION_VERTICAL) {
                    return contentView.getScrollY() >= (scrollViewChild.getHeight() - this.getHeight());
                } else if (orientation == ORIENTATION_HORIZONTAL) {
                    return contentView.getScrollX() >= (scrollViewChild.getWidth() - this.getWidth());
                }
            }
        }

        return false;
    }

    /**
     * Depends only on mode, not on pullEnabled, and is also true for MODE_NONE.
     */
    public boolean isPullEnabled() {
        return mode == MODE_PULL || mode == MODE_BOTH || mode == MODE_NONE;
    }

    public boolean isPushEnabled() {
        return mode == MODE_PUSH || mode == MODE_BOTH || mode == MODE_NONE;
    }

    /**
     * Clears the drag, then scrolls back to the origin. In vertical mode it recomputes the sizes
     * from the text labels' measured heights, 0 when a label is absent, and hides them again with
     * negative padding. In horizontal mode it only stops the arrow rotation and leaves the padding
     * alone.
     */
    public void resetHeader() {
        dragging = false;
        state = DIRECTION_NONE;
        if (orientation == ORIENTATION_HORIZONTAL) {
            clearArrowAnimation();
        } else {
            headerSize = headerText != null ? headerText.getMeasuredHeight() : 0;
            footerSize = footerText != null ? footerText.getMeasuredHeight() : 0;
            this.setPadding(0, -headerSize, 0, -footerSize);
        }
        scrollTo(0, 0);
    }
    /**
     * A down event at an allowed edge is claimed so later events arrive here. Moves are handled
     * only while dragging, which is set by onInterceptTouchEvent. A release runs dispatchRelease
     * before resetHeader, because resetHeader clears the state that dispatchRelease reads.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (canDrag()) {
                    if (orientation == ORIENTATION_VERTICAL) {
                        downY = lastY = event.getY();

                    } else if (orientation == ORIENTATION_HORIZONTAL) {
                        downX = lastX = event.getX();
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (orientation == ORIENTATION_VERTICAL) {
                        // Updates only the moving coordinate; moveHeader measures from the fixed
                        // down point, so the offset covers the whole gesture since ACTION_DOWN.
                        lastY = event.getY();
                    } else if (orientation == ORIENTATION_HORIZONTAL) {
                        downX = event.getX();
                    }
                    moveHeader();
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    dispatchRelease();
                    resetHeader();
                    return true;
                }
                break;
        }


        return false;
    }

    /**
     * Assumes setListener has been called, since the listener is used without a check.
     */
    public void raiseScrollBegin() {

        // Trigger OnReachedTop event
        if (listener.canRaiseReachedTop()) {
            listener.raiseReachedTop();
        }
    }

    public void raiseScrollEnd() {

        // Trigger OnReachedBottom event
        if (listener.canRaiseReachedBottom()) {
            listener.raiseReachedBottom();
        }
    }

    /**
     * The two edge checks are independent, so content that fits entirely can raise both the
     * reached-top and reached-bottom events. The refresh event then depends only on state, and the
     * listener can veto each event through its can-raise checks.
     */
    private void dispatchRelease() {
        if (isAtTop()) {
            KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "KonyRefreshView RAISE REACHED TO TOP--------");
            if (listener.canRaiseReachedTop()) {
                listener.raiseReachedTop();
            }
        }

        if (isAtBottom()) {
            KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "KonyRefreshView RAISE REACHED TO BOTTOM--------");
            if (listener.canRaiseReachedBottom()) {
                listener.raiseReachedBottom();
            }
        }

        if (state == DIRECTION_PULL) {
            KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "KonyRefreshView RAISE_PULL_TO_REFRESH--------");
            if (listener.canRaisePullToRefresh()) {
                listener.raisePullToRefresh();
            }
        } else if (state == DIRECTION_PUSH) {
            KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "KonyRefreshView RAISE_PUSH_TO_REFRESH--------");
            if (listener.canRaisePushToRefresh()) {
                listener.raisePushToRefresh();
            }
        }
    }

    /**
     * Sets this layout's scroll from the damped offset and returns whether it changed. Vertical
     * pull example: downY 100 and lastY 250 give min(-150, 0) / 1.5 = -100; with headerSize 60, 60
     * < 100 shows the release text and sets state to PULL. If the listener refuses, the offset
     * stays 0 and the view snaps back.
     */
    private boolean moveHeader() {
        int scrollValue = 0;
        int originalScrollValue;
        if (this.orientation == ORIENTATION_VERTICAL) {
            originalScrollValue = getScrollY();
            switch (direction) {
                case DIRECTION_PUSH:
                    if (listener.canRaisePushToRefresh()) {
                        // A push takes only the positive part of the offset, so a downward finger
                        // move scrolls nothing. A positive scrollY reveals the footer, and the
                        // drag counts only once it is strictly larger than footerSize.
                        scrollValue = Math.round(Math.max(downY - lastY, 0) / RESISTANCE);

                        if (footerSize >= Math.abs(scrollValue)) {
                            footerText.setText(pushText);
                            state = DIRECTION_NONE;
                        } else {
                            footerText.setText(releasePushText);
                            state = DIRECTION_PUSH;
                        }
                    }
                    break;
                case DIRECTION_PULL:
                default:
                    if (listener.canRaisePullToRefresh()) {
                        scrollValue = Math.round(Math.min(downY - lastY, 0) / RESISTANCE);

                        if (headerSize < Math.abs(scrollValue)) {
                            headerText.setText(releaseText);
                            state = DIRECTION_PULL;
                        } else {
                            headerText.setText(pullText);
                            state = DIRECTION_NONE;
                        }

                    }
                    break;
            }
            scrollTo(0, scrollValue);
        } else {
            originalScrollValue = getScrollX();
            // Horizontal mode measures lastX, the down point, minus downX, the current point.
            // State changes here call updatePullPushImage only when the state actually changes, so
            // the arrow flips once per threshold crossing. A pull counts here once it reaches
            // headerSize exactly, unlike the vertical branch.
            switch (direction) {
                case DIRECTION_PUSH:
                    if (listener.canRaisePushToRefresh()) {
                        scrollValue = Math.round(Math.max(lastX - downX, 0) / RESISTANCE);
                        float friction_X = (float)Math.abs(scrollValue) / footerSize;
                        if (footerSize >= Math.abs(scrollValue)) {
                            if (state != DIRECTION_NONE) {
                                state = DIRECTION_NONE;
                                updatePullPushImage();
                            }
                        } else {
                            if (state != DIRECTION_PUSH) {
                                state = DIRECTION_PUSH;
                                updatePullPushImage();
                            }
                        }
                    }
                    break;
                case DIRECTION_PULL:
                default:
                    if (listener.canRaisePullToRefresh()) {
                        scrollValue = Math.round(Math.min(lastX - downX, 0) / RESISTANCE);
                        float friction_X = (float)Math.abs(scrollValue) / headerSize;
                        if (headerSize <= Math.abs(scrollValue)) {
                            if (state != DIRECTION_PULL) {
                                state = DIRECTION_PULL;
                                updatePullPushImage();
                            }
                        } else {
                            if (state != DIRECTION_NONE) {
                                state = DIRECTION_NONE;
                                updatePullPushImage();
                            }
                        }
                    }
                    break;
            }
            scrollTo(scrollValue, 0);
        }

        return originalScrollValue != scrollValue;
    }


    public void setPulltoRefreshView(View refreshView) {

    }

    public void setPushtoRefreshView(View refreshView) {

    }

    /**
     * Builds both strips fresh, even a disabled one. It adds the header at index 0, the content
     * with weight 1 so it fills the remaining space, and the footer at the end. The strips are
     * then measured with unbounded height and pushed out of sight by negative padding equal to
     * their measured heights. The orientation must already be set.
     */
    public void setRefreshView(View refreshView) {

        contentView = refreshView;

        int pullLbelMeasuredHeight = 0;
        int footerLabelMeasuredHeight = 0;

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            this.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            this.setOrientation(LinearLayout.VERTICAL);
        }


        buildPullHeader();
        buildPushFooter();

        if (pullEnabled) {
            this.addView(headerLayout, 0);

            measureView(headerLayout);
            pullLbelMeasuredHeight = headerLayout.getMeasuredHeight();
            headerSize = pullLbelMeasuredHeight;
        }
        LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        this.addView(contentView, wrapContent);
        if (pushEnabled) {
            this.addView(footerLayout, -1);

            measureView(footerLayout);
            footerLabelMeasuredHeight = footerLayout.getMeasuredHeight();
            footerSize = footerLabelMeasuredHeight;
        }
        // Hiding Header and Footer Views
        if (orientation == ORIENTATION_HORIZONTAL) {
            this.setPadding(-pullLbelMeasuredHeight, 0, -footerLabelMeasuredHeight, 0);
        } else {
            this.setPadding(0, -pullLbelMeasuredHeight, 0, -footerLabelMeasuredHeight);
        }
    }

    /**
     * A positive layout width or height is measured exactly. Otherwise the parent spec is empty
     * and unspecified, so the view takes its natural size. Only the measured size is set; no
     * layout pass runs.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams pullParams = view.getLayoutParams();
        if (pullParams == null) {
            pullParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, pullParams.width);

        int pullHeightMeasureSpec;
        final int pullHeightHeight = pullParams.height;
        if (pullHeightHeight > 0) {
            pullHeightMeasureSpec = MeasureSpec.makeMeasureSpec(pullHeightHeight, MeasureSpec.EXACTLY);
        } else {
            pullHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthMeasureSpec, pullHeightMeasureSpec);
    }

    /**
     * Read by setRefreshView and the touch code; changing it after setRefreshView leaves the
     * strips built for the old orientation.
     */
    public void setPullPushOrientation(final int orientationValue) {
        orientation = orientationValue;
    }

    /**
     * Rotates the arrow for the current direction around its centre: 0 to -180 when the threshold
     * is passed, and -180 back to 0 when not. setFillAfter keeps the final angle after the 250 ms
     * linear rotation. Arrow views exist only in horizontal mode.
     */
    public void updatePullPushImage() {
        switch (direction) {
            case DIRECTION_PUSH:
                if (state == DIRECTION_PUSH) {
                    arrowAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                } else if (state == DIRECTION_NONE) {
                    arrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                arrowAnimation.setInterpolator(new LinearInterpolator());
                arrowAnimation.setDuration(250);
                arrowAnimation.setFillAfter(true);
                footerArrow.startAnimation(arrowAnimation);
                break;
            case DIRECTION_PULL:
            default:
                if (state == DIRECTION_PULL) {
                    arrowAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                } else if (state == DIRECTION_NONE) {
                    arrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                arrowAnimation.setInterpolator(new LinearInterpolator());
                arrowAnimation.setDuration(250);
                arrowAnimation.setFillAfter(true);
                headerArrow.startAnimation(arrowAnimation);
                break;
        }
    }

    /**
     * Removes the rotation from the arrow on the drag's side, returning it to its unrotated
     * drawing; a direction of NONE clears the header arrow.
     */
    private void clearArrowAnimation() {
        switch (direction) {
            case DIRECTION_PUSH:
                footerArrow.clearAnimation();
                break;
            case DIRECTION_PULL:
            default:
                headerArrow.clearAnimation();
                break;
        }
    }

    public void setListener(CustomScrollEventListener _listener) {
        this.listener = _listener;
    }


    /**
     * The requestLayout call is posted to the UI thread's queue, so it runs after the current pass
     * rather than inside it.
     */
    public void setParams(ViewGroup.LayoutParams params) {
        this.setLayoutParams(params);
        this.post(new Runnable() {
            @Override
            public void run() {
                KonyPullPushView.this.requestLayout();
            }
        });
    }

    /**
     * A null argument restores the default. The new text appears the next time moveHeader or
     * buildPullHeader sets the label, not immediately.
     */
    public void setPullToRefreshText(String string) {
        if (string != null) {
            pullText = string;
        } else {
            pullText = PULL_TEXT;
        }
    }

    public void setReleaseToPullRefreshText(String string) {
        if (string != null) {
            releaseText = string;
        } else {
            releaseText = RELEASE_TEXT;
        }
    }

    public void setPushToRefreshText(String string) {
        if (string != null) {
            pushText = string;
        } else {
            pushText = PUSH_TEXT;
        }
    }

    public void setReleaseToPushRefreshText(String string) {
        if (string != null) {
            releasePushText = string;
        } else {
            releasePushText = RELEASE_TEXT;
        }
    }


    /**
     * A skin with a background applies that background, its text colour and its style to the
     * header label. A skin without a background only resets the label's background, and null
     * restores the full default style. The header is then remeasured, since the style can change
     * its height and therefore the hiding padding and the release threshold. With pull enabled
     * this must follow setRefreshView, because remeasureHeaders measures headerLayout.
     */
    public void setPullToRefreshSkin(SkinStyle string) {
        pullSkin = string;
        
        if (pullSkin != null) {
            
            pullBackground = pullSkin.getBackground();
            applyPullSkin();
        } else {
            pullBackground = null;           
            applyDefaultStyle(headerText);
            
        }
        
        remeasureHeaders();
    }

    public void setPushToRefreshSkin(SkinStyle string) {
        pushSkin = string;
        
        if (pushSkin != null) {
            pushBackground = pushSkin.getBackground();
            applyPushSkin();
        } else {
            pushBackground = null;
            applyDefaultStyle(footerText);
        }
        
        remeasureHeaders();
    }

    /**
     * Repeats the measurement and padding step of setRefreshView for the enabled strips; a
     * disabled side gets 0 padding.
     */
    private void remeasureHeaders(){

        int pullLbelMeasuredHeight = 0;
        int pushLabelMeasuredHeight = 0;

        if (pullEnabled) {
            measureView(headerLayout);
            pullLbelMeasuredHeight = headerLayout.getMeasuredHeight();
            headerSize = pullLbelMeasuredHeight;
        }
        if (pushEnabled) {
            measureView(footerLayout);
            pushLabelMeasuredHeight = footerLayout.getMeasuredHeight();
            footerSize = pushLabelMeasuredHeight;
        }

        if (orientation == ORIENTATION_HORIZONTAL) {
            this.setPadding(-pullLbelMeasuredHeight, 0, -pushLabelMeasuredHeight, 0);
        } else {
            this.setPadding(0, -pullLbelMeasuredHeight, 0, -pushLabelMeasuredHeight);
        }

    }

    /**
     * Sets the text size in scaled pixels, the default unit of setTextSize, and returns early for
     * a label that has not been built.
     */
    private void applyDefaultStyle(TextView target){
        if(target == null){
            return;
        }
        target.setTextColor(getResources().getColor(android.R.color.black));
        target.setTextSize(14.0f);
        target.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        target.setBackgroundColor(Color.argb(255, 0xEA, 0xF3, 0xF8));
    }
    
    /**
     * Sets the text colour and skin styling only when the skin has a background; otherwise only
     * the default background is restored.
     */
    private void applyPullSkin(){
          if (headerText != null) {
              if(pullBackground != null){
                  headerText.setBackgroundDrawable(pullBackground);
                  
                  if(pullSkin != null){
                      headerText.setTextColor(pullSkin.getTextColor());
                      pullSkin.applyTo(headerText);
                  }
              }else{
                  headerText.setBackgroundColor(Color.argb(255, 0xEA, 0xF3, 0xF8));
              }
          }
    }
    /** applies the background color and style for footer text */
    private void applyPushSkin(){
            if (footerText != null) {
                
                if(pushBackground != null){
                    footerText.setBackgroundDrawable(pushBackground);
                    if(pushSkin != null){
                        footerText.setTextColor(pushSkin.getTextColor());
                        pushSkin.applyTo(footerText);
                    }
                }else{
                    footerText.setBackgroundColor(Color.argb(255, 0xEA, 0xF3, 0xF8));
                }
            }

    }


    public View getRefreshView() {
        return contentView;
    }

}
