package com.solvavo.api.ui.flex;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyForm;
import java.util.Vector;

import app.bridge.FlexLayoutStrategy;
import app.bridge.RoundedShapeDrawable;
import app.bridge.AutoGrowHeightAware;
import app.bridge.ViewTransforms;
import themes.FlexScrollHost;
import app.bridge.FlexContext;
import themes.FlexSizeable;
import app.bridge.KonyWidgetHelper;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.AppContext;
import app.bridge.TypedWidget2;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;

public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget, FlexSizeable, AutoGrowHeightAware, FlexScrollHost, FlexContext {
    public SkinStyle skin = null;
    public SkinStyle focusskin = null;
    public Drawable offfocusBkgrnd;
    public Drawable onfocusBkgrnd;
    public KonyFlexLayout.LayoutParams mFlexParams;
    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
    private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();
    public Rect padding = null;
    public int mLayoutType = 1;
    public boolean layoutApplied = false;
    private boolean useScrollView = false;
    private long baseSize = FlexUtils.defaultUnit;
    private DoLayoutEndListener doLayoutEndListener;
    private Handler postHandler;

    public FlexBlurOverlay konyBlur = null;
    public int viewState;

    /** Which layout pass of the strategy runs in onLayout (1 or 3) */
    private int layoutPassMode = 0;
    private Flex2DScrollView scrollView = null;
    /** 1: horizontal, 2: vertical, 3: both directions */
    private int scrollDirection = 1;
    private boolean horizontalScrollBarVisible = true;
    private boolean verticalScrollBarVisible = true;
    private boolean pagingEnabled = false;
    private int pendingScroll;
    private View anchorView;
    private boolean scrollRequested = false;
    private LinearLayout.LayoutParams scrollLayoutParams;
    private boolean isDrawingOrderEnabled = true;
    public InputMethodManager inputMethodManager = null;
    private boolean animateScroll;
    private TouchListener flexHelper;

    public ViewGroup modelContainer = null;

    public Vector<TouchListener> childModels = null;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (!useScrollView) {
            if (layoutPassMode == 1) {
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutSinglePass(this);
            } else if (layoutPassMode == 3) {
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutPassOne(this);
            }
        }

        int dl, dt, dr, db;
        LayoutParams lParams;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            lParams = (LayoutParams) child.getLayoutParams();

            if (lParams.frame != null) {
                if (!(child instanceof FlexBlurOverlay.KonyBlurView)) {
                    dl = lParams.frame.frameLeft;
                    dt = lParams.frame.frameTop;
                    dr = lParams.frame.frameLeft + lParams.frame.frameRow;
                    db = lParams.frame.frameTop + lParams.frame.frameColumn;
                    child.layout(dl, dt, dr, db);
                }
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewTransforms.setPivotFraction(child, lParams.pivotX, lParams.pivotY);
                }
            }
        }

        if (doLayoutEndListener != null) {
            doLayoutEndListener.onDoLayoutEnd();
        }

        isDrawingOrderEnabled = false;

        /* the blur view covers the whole container */
        if (konyBlur != null) {
            konyBlur.getBlurView().isDrawn = false;
            konyBlur.getBlurView().layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    /**
     * This method disbles drawing cache of the form
     *
     * @param group - reference for a flexcontainer of the form
     */
    public void disableDrawingCache(ViewGroup group) {
        View element;
        group.setDrawingCacheEnabled(false);
        for (int i = 0; i < group.getChildCount(); i++) {
            element = group.getChildAt(i);
            if (element instanceof ViewGroup) {
                disableDrawingCache((ViewGroup) element);
                continue;
            } else if (element instanceof FlexBlurOverlay.KonyBlurView) {
                continue;
            }

            element.setDrawingCacheEnabled(false);
        }
    }

    public boolean isCacheableWidget(View v) {
        boolean enableCache = false;

        if (v instanceof TypedWidget2) {

            String widgetType = ((TypedWidget2) v).getKonyWidgetType();
            widgetType = widgetType.intern();
            if (widgetType == "KonyButton" ||
                    widgetType == "KonyLabel" ||
                    widgetType == "KonyRichText" ||
                    widgetType == "KonyCollapsibleWidget" ||
                    widgetType == "KonyBoxLayout" ||
                    widgetType == "KonyGridCalendar") {
                enableCache = true;
            }
        }

        return enableCache;
    }

    /**
     * This method enables drawing cache of the form
     *
     * @param group - reference for a flexcontainer of the form
     */
    public void enableDrawingCache(ViewGroup group) {
        View element;
        // Enable cache for the container itself if it is a cacheable widget
        if (isCacheableWidget(group)) {
            group.setDrawingCacheEnabled(true);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            element = group.getChildAt(i);
            if (element instanceof ViewGroup) {
                disableDrawingCache((ViewGroup) element);
                continue;
            }

            if (isCacheableWidget(element)) {
                element.setDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // If clip to bounds property is set to true then clip flexcontainer based on its shape
        if (getFlexClipChildren() && !useScrollView) {
            boolean clipped = false;
            Drawable drawable = this.getBackground();
            if (drawable != null) {
                if (drawable instanceof StateListDrawable) {
                    drawable = ((StateListDrawable) drawable).getCurrent();
                }

                if (drawable != null && drawable instanceof RoundedShapeDrawable) {
                    RoundedShapeDrawable roundDrawable = (RoundedShapeDrawable) drawable;
                    /* Clip to the shape's path, falling back to the frame rectangle */
                    Path p = roundDrawable.getPath();
                    try{
                    canvas.clipPath(p);
                    }catch (Exception e){
                        Frame currentFrame = getFlexLayoutParams().frame;
                        Rect r = new Rect(0, 0, currentFrame.frameRow, currentFrame.frameColumn);
                        canvas.clipRect(r);
                    }
                    clipped = true;
                }
            }
            if (clipped == false) {
                Frame currentFrame = getFlexLayoutParams().frame;
                Rect r = new Rect(0, 0, currentFrame.frameRow, currentFrame.frameColumn);
                canvas.clipRect(r);
            }
        }
        // if blur is applied, draw without drawing cache
        if (konyBlur != null) {
            disableDrawingCache(this);
            if (viewState == 1) {
                konyBlur.getBlurView().isDrawn = false;
                viewState = 0;
            }
        }
        super.dispatchDraw(canvas);
        // Enable the drawing cache to apply blur
        if (konyBlur != null) {
            enableDrawingCache(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (KonyWidgetHelper.isManualMode() ) {
            return false;
        }
        KonyForm currentForm = (AppContext.getInstance() != null) ? AppContext.getInstance().getCurrentForm() : null;
        //Consume the events on a non-clickable modal flex container
        if (currentForm != null && currentForm.isModalFlexContainerEnable() && currentForm.getModalFlexContainer() == this && !isClickable())
            return true;

        if (!useScrollView && null != childModels) {
            int len = childModels.size();
            if (len > 0) {
                for (int k = 0; k < len; k++) {
                    childModels.elementAt(k).onTouch2(event);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        int size = gestureDetectors.size();
        int scaleSize = scaleGestureDetectors.size();

        if (!useScrollView && flexHelper != null) {
            flexHelper.onTouch2(ev);
        }

        if (!useScrollView && (size > 0 || scaleSize > 0)) {
            for (int i = 0; i < size; i++) {
                SparseArray<GestureDetector> array = gestureDetectors.valueAt(i);
                for (int j = 0; j < array.size(); j++) {
                    array.valueAt(j).onTouchEvent(ev);
                }
            }
            for (int i = 0; i < scaleSize; i++) {
                SparseArray<ScaleGestureDetector> array = scaleGestureDetectors.valueAt(i);
                for (int j = 0; j < array.size(); j++) {
                    array.valueAt(j).onTouchEvent(ev);
                }
            }
        }
        return result;
    }

    @Override
    public boolean post(Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAttachedToWindow() == false && r != null) {
            postHandler = new Handler(Looper.myLooper());
            return postHandler.post(r);
        } else
            return super.post(r);
    }

    public boolean hExpand = false;
    public boolean vExpand = false;

    /**
     * Sets hExpand property for this FlexLayout
     *
     * @param hExpandFlag - value for the property
     */
    public void setHExpand(boolean hExpandFlag) {
        hExpand = hExpandFlag;
    }

    /**
     * Sets vExpand property for this FlexLayout
     *
     * @param vExpandFlag - value for the property
     */
    public void setVExpand(boolean vExpandFlag) {
        vExpand = vExpandFlag;
    }

    /**
     * Sets weight of this FlexLayout
     *
     * @param weight - value for the weight property
     */
    public void setWeight(float weight) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            if (useScrollView) {
                scrollLayoutParams.width = 0;
                scrollLayoutParams.weight = weight;
            } else {
                params.width = 0;
                ((LinearLayout.LayoutParams) params).weight = weight;
                setLayoutParams(params);
            }
        }
    }

    /**
     * Sets width percentage. Currently has no effect.
     *
     * @param percent
     */
    public void setWidth(float percent) {
    }

    public void refreshLayout() {
        layoutApplied = false;
        applyLayout();
    }

    public void applyLayout() {
        if (layoutApplied)
            return;
        applySkin();
        layoutApplied = true;
    }

    private int[] margins;

    /**
     * Sets margin for Kony Flex Container
     *
     * @param margins
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
        int marginLeft = margins[0];
        int marginTop = margins[1];
        int marginRight = margins[2];
        int marginBottom = margins[3];

        if (useScrollView) {
            scrollLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            if (scrollView != null) {
                scrollView.setLayoutParams(scrollLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                ((MarginLayoutParams) params).setMargins(marginLeft, marginTop, marginRight, marginBottom);
                this.setLayoutParams(params);
            }
        }
    }

    /**
     * Sets padding for Kony Flex Container (left, top, right, bottom)
     *
     * @param paddings
     */
    public void setPadding(int[] paddings) {
        padding = new Rect();
        padding.left = paddings[0];
        padding.top = paddings[1];
        padding.right = paddings[2];
        padding.bottom = paddings[3];
    }

    private boolean isPaddingInPixels = false;
    private Rect computedPadding = null;

    /** Specifies if padding is in pixels or percentage
     * @param isInPixels
     */
    public void setIsPaddingInPixels(boolean isInPixels) {
        isPaddingInPixels = isInPixels;
    }

    /**
     * The function returns the paddings of all 4 edges in pixels
     * @return - padding in pixels
     */
    public Rect getComputedPaddings() {
        if (scrollView != null && scrollView.getParent() instanceof KonyForm) {
            return ((KonyForm) scrollView.getParent()).getPadding();
        }
        if (isPaddingInPixels) {
            return padding;
        }
        else if (padding!=null) {

            int flexWidth = 0;

            if (scrollView != null) {
                flexWidth = ((KonyFlexLayout) getScrollView().getParent()).getFlexWidth();
            } else if (getParent() instanceof KonyFlexLayout) {
                flexWidth = ((KonyFlexLayout) getParent()).getFlexWidth();
            } else {
                return null;
            }
            computedPadding = new Rect();
            int l = padding.left;
            int t = padding.top;
            int r = padding.right;
            int b = padding.bottom;
            computedPadding.left = flexWidth * l / 100;
            computedPadding.top = flexWidth * t / 100;
            computedPadding.right = flexWidth * r / 100;
            computedPadding.bottom = flexWidth * b / 100;
            return computedPadding;
        }
        return computedPadding;
    }

    public int getGutterY() {
        int gutterY = 0;
        if (mFlexParams.gutterY != 9221120237041090560L) {
            gutterY = (int) FlexUtils.toPixels(mFlexParams.gutterY, baseSize, getFlexHeight());
        }
        return gutterY;
    }

    public int getGutterX() {
        int gutterX = 0;
        if (mFlexParams.gutterX != 9221120237041090560L) {
            gutterX = (int) FlexUtils.toPixels(mFlexParams.gutterX, baseSize, getFlexWidth());
        }
        return gutterX;
    }

    /**
     * This API will cleanup all the references from the FlexLayout
     */
    public void cleanup() {
        if (offfocusBkgrnd != null) {
            offfocusBkgrnd.setCallback(null);
            SkinStyle.releaseDrawable(offfocusBkgrnd);
        }

        if (onfocusBkgrnd != null) {
            onfocusBkgrnd.setCallback(null);
        }

        removeBlurOnWidget();
        setBackgroundDrawable(null);

        offfocusBkgrnd = null;
        onfocusBkgrnd = null;
        konyBlur = null;

        if (scrollView != null) {
            scrollView.removeAllViews();
        }

        if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
            modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            modelContainer = null;
        }

        if (inputMethodManager != null) {
            inputMethodManager = null;
        }

        anchorView = null;
        scrollView = null;
        removeAllViews();
    }

    public View getViewObject() {
        return useScrollView ? getScrollView() : this;
    }

    public void handleOrientationChange() {
        setOffFocusSkin(skin);
        setOnFocusSkin(focusskin);
        applySkin();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.isEnabled()) {
            return super.dispatchTouchEvent(ev);
        } else return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.isEnabled()) {
            return super.dispatchKeyEvent(event);
        } else return true;
    }

    @Override
    public void setLayoutType(int mLayoutType) {
        this.mLayoutType = mLayoutType;
    }

    public int getLayoutType() {
        return mLayoutType;
    }

    @Override
    public void setHorizontalScrollBarVisibility(boolean visible) {
        horizontalScrollBarVisible = visible;
        if (scrollView != null) {
            scrollView.setHorizontalScrollBarEnabled(horizontalScrollBarVisible);
        }
    }

    @Override
    public void setVerticalScrollBarVisibility(boolean visible) {
        verticalScrollBarVisible = visible;
        if (scrollView != null) {
            scrollView.setVerticalScrollBarEnabled(verticalScrollBarVisible);
        }
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
        if (scrollView != null) {
            scrollView.setPagingEnabled(pagingEnabled);
        }
    }

    /**
     * Scrolls the given scroller to the position of the given child
     */
    private void scrollToChild(Kony2DScrollView scroller, View child) {
        if (child == null) {
            return;
        }
        int left = child.getLeft();
        int top = child.getTop();
        if (KonyApplication.automationEnabled) {
            // keep the current position on the axes outside the scroll direction
            left = scroller.getScrollX();
            top = scroller.getScrollY();
            if (scrollDirection == 2) {
                top = child.getTop();
            } else if (scrollDirection == 1) {
                left = child.getLeft();
            } else if (scrollDirection == 3) {
                left = child.getLeft();
                top = child.getTop();
            }
        }
        if (scroller != null && scrollView != null) {
            if (scrollRequested && animateScroll) {
                scroller.smoothScrollTo(left, top);
            } else if (animateScroll) {
                scroller.smoothScrollTo(left, top);
            } else {
                scroller.scrollTo(left, top);
            }
            pendingScroll = 0;
            return;
        }
    }

}
