package com.solvavo.api.ui.flex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaTable;
import app.bridge.RoundedShapeDrawable;
import app.bridge.AutoGrowHeightAware;
import themes.PreferredSizeProvider;
import app.bridge.FlexContext;
import themes.FlexLayoutContract;
import app.bridge.KonyWidgetHelper;
import app.bridge.FlexContainerWidget;
import app.bridge.AppContext;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import app.bridge.KonyConfig;

public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget, FlexLayoutContract, AutoGrowHeightAware, PreferredSizeProvider, FlexContext {

    public FlexBlurOverlay konyBlur =null;

    public ViewGroup modelContainer = null;
    public boolean isScrollPending = false;
    public int retryCount = 0;
    public int lastScrollY = 0;

    public interface FlexScrollCallbacks {
        void onHorizontalScroll(boolean needsRelayout);
        void onEnabledChanged(boolean isEnabled);
        void fireEvent(String eventName);
    }

    public interface DoLayoutCallback {
        void reflow();
    }

    public interface DoLayoutEndListener {
        void onDoLayoutEnd();
    }

    public class Flex2DScrollView extends Kony2DScrollView implements PreferredSizeProvider {
        private boolean hasFlinged = false;
        private boolean flinged = false;
        private Handler scrollHandler;
        private LuaTable scrollParams = null;
        private boolean backgroundBlurred = false;
        public Drawable backgroundDrawable;

        @Override public void forceLayout() {
            KonyFlexLayout.setDispatchEnabled(KonyFlexLayout.this, true);
            super.forceLayout();
        }

        @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            if (getLayoutHelper(KonyFlexLayout.this) != null) {
                if (scrollHandler != null && scrollHandler.hasMessages(1)) {
                    scrollHandler.removeMessages(1);
                }
                if (scrollParams == null) {
                    scrollParams = new LuaTable();
                }
                if (getStateListener(KonyFlexLayout.this) == null) return;

                if (!isAttachedFlag(KonyFlexLayout.this) && !hasFlinged) {
                    // fire scrolling started event
                    KonyFlexLayout.setAttached(KonyFlexLayout.this, true);
                    getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_SCROLL_START);
                    getStateListener(KonyFlexLayout.this).onHorizontalScroll(isAttachedFlag(KonyFlexLayout.this));
                }

                scrollParams.setTable("x", CommonUtil.pixelsToDp(getScrollView2(KonyFlexLayout.this).getScrollX()));
                scrollParams.setTable("y", CommonUtil.pixelsToDp(getScrollView2(KonyFlexLayout.this).getScrollY()));

                getLayoutHelper(KonyFlexLayout.this).fireEventWithTable(FlexContainerWidget.EVENT_SCROLL_OFFSET, scrollParams);
                hasFlinged = true;
                KonyFlexLayout.setChildAlignReversed(KonyFlexLayout.this, true);
                getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_SCROLLING);

                if (scrollHandler == null) {
                    scrollHandler = new ScrollIdleHandler();
                }
                if (flinged || isSmoothScroll) {
                    scrollHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                }
            }
            if (hasPendingMeasure(KonyFlexLayout.this)) {
                if (getIndexListener(KonyFlexLayout.this) != null) {
                    getIndexListener(KonyFlexLayout.this).onPositionChanged();
                }
            }
            if(AppContext.blurRadius >0) {
                invalidateBlurParent();
            }
        }

        private void invalidateBlurParent(){
            View viewParent = (View) KonyFlexLayout.this.getScrollView().getParent();
            while(viewParent != null){
                if(viewParent instanceof  KonyFlexLayout) {
                    if(((KonyFlexLayout) viewParent).konyBlur != null) {
                        ((KonyFlexLayout) viewParent).konyBlur.getBlurView().isDrawn = false;
                        ((KonyFlexLayout) viewParent).konyBlur.getBlurView().invalidate();
                        break;
                    }
                }
                if(viewParent.getParent() instanceof View && !(viewParent instanceof KonyForm)){
                    viewParent = (View) viewParent.getParent();
                }else{
                    break;
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (KonyFlexLayout.isChildAlignReversed(KonyFlexLayout.this)) {
                        KonyFlexLayout.setChildAlignReversed(KonyFlexLayout.this, false);
                        if (getStateListener(KonyFlexLayout.this) != null) {
                            getStateListener(KonyFlexLayout.this).onHorizontalScroll(KonyFlexLayout.isChildAlignReversed(KonyFlexLayout.this));
                            getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_TOUCH_END);
                        }
                    }
                    KonyFlexLayout.setLayoutRequested(KonyFlexLayout.this, false);
                    if (getStateListener(KonyFlexLayout.this) != null) {
                        getStateListener(KonyFlexLayout.this).onEnabledChanged(KonyFlexLayout.isLayoutRequested(KonyFlexLayout.this));
                    }
                    if (scrollHandler != null && hasFlinged) {
                        scrollHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    KonyFlexLayout.setLayoutRequested(KonyFlexLayout.this, true);
                    flinged = false;
                    KonyFlexLayout.setChildAlignReversed(KonyFlexLayout.this, false);
                    if (getStateListener(KonyFlexLayout.this) != null) {
                        getStateListener(KonyFlexLayout.this).onEnabledChanged(KonyFlexLayout.isLayoutRequested(KonyFlexLayout.this));
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean result = super.onInterceptTouchEvent(ev);
            int swiperGesturesSize = KonyFlexLayout.getGestureDetectors(KonyFlexLayout.this).size(), pinchersSize = KonyFlexLayout.getScaleGestureDetectors(KonyFlexLayout.this).size();
            if (KonyFlexLayout.isNeedsRelayout(KonyFlexLayout.this)) {
                if (KonyFlexLayout.getFlexHelper(KonyFlexLayout.this) != null ) KonyFlexLayout.getFlexHelper(KonyFlexLayout.this).onTouch2(ev);

                if (swiperGesturesSize > 0 || pinchersSize > 0) {
                    for(int i = 0; i < swiperGesturesSize; i++) {                                    //for each id of an object
                        SparseArray<GestureDetector> grecos = (SparseArray<GestureDetector>) KonyFlexLayout.getGestureDetectors(KonyFlexLayout.this).valueAt(i);   //get all the gestures
                        for(int j = 0; j < grecos.size(); j++) {                                     //and fire them if any
                            grecos.valueAt(j).onTouchEvent(ev);
                        }
                    }
                    for(int i = 0; i < pinchersSize; i++) {                                          //for each id of an object
                        SparseArray<ScaleGestureDetector> grecos = (SparseArray<ScaleGestureDetector>) KonyFlexLayout.getScaleGestureDetectors(KonyFlexLayout.this).valueAt(i); //get all the gestures
                        for(int j = 0; j < grecos.size(); j++) {                                     //and fire them if any
                            grecos.valueAt(j).onTouchEvent(ev);
                        }
                    }
                }
            }


            return result;
        }

        @Override public boolean onTouchEvent(MotionEvent ev) {
            if (KonyWidgetHelper.isManualMode()) return false;

            boolean result = super.onTouchEvent(ev);
            int swiperGesturesSize = KonyFlexLayout.getGestureDetectors(KonyFlexLayout.this).size(), pinchersSize = KonyFlexLayout.getScaleGestureDetectors(KonyFlexLayout.this).size();
            for(int i = 0; i < swiperGesturesSize; i++) {                                    //for each id of an object
                SparseArray<GestureDetector> grecos = (SparseArray<GestureDetector>) KonyFlexLayout.getGestureDetectors(KonyFlexLayout.this).valueAt(i);   //get all the gestures
                for(int j = 0; j < grecos.size(); j++) {                                     //and fire them if any
                    grecos.valueAt(j).onTouchEvent(ev);
                }
            }
            for(int i = 0; i < pinchersSize; i++) {                                          //for each id of an object
                SparseArray<ScaleGestureDetector> grecos = (SparseArray<ScaleGestureDetector>) KonyFlexLayout.getScaleGestureDetectors(KonyFlexLayout.this).valueAt(i); //get all the gestures
                for(int j = 0; j < grecos.size(); j++) {                                     //and fire them if any
                    grecos.valueAt(j).onTouchEvent(ev);
                }
            }
            return result;
        }

        @Override public long getPreferredWidth() {
            return KonyConfig.getConfigLong("FlexContainerWidth");
        }

        @Override public long getPreferredHeight() {
            return KonyConfig.getConfigLong("FlexContainerHeight");
        }

        @Override public void dispatchDraw(Canvas canvas) {
            if (KonyFlexLayout.this.getFlexClipChildren() && !(getParent() instanceof KonyForm)) {  // Its parent should not be form
                Drawable backgroundDrawable = getBackground();
                if(backgroundDrawable != null && backgroundDrawable instanceof StateListDrawable){
                    backgroundDrawable = backgroundDrawable.getCurrent();
                }
                if(backgroundDrawable != null && backgroundDrawable instanceof RoundedShapeDrawable) {
                    Path path = ((RoundedShapeDrawable) backgroundDrawable).getPathForSize(getScrollX(), getScrollY());
                    try {
                        canvas.clipPath(path);
                    }catch (Exception e) {
                        Frame frame = KonyFlexLayout.this.getFlexLayoutParams().frame;
                        Rect rect = new Rect(0, 0, getScrollX()+frame.frameRow, getScrollY()+frame.frameColumn);
                        canvas.clipRect(rect);
                    }
                }else{
                    Frame frame = KonyFlexLayout.this.getFlexLayoutParams().frame;
                    Rect rect = new Rect(0, 0, getScrollX()+frame.frameRow, getScrollY()+frame.frameColumn);
                    canvas.clipRect(rect);
                }
            }
            if(!backgroundBlurred) {
                if ((((KonyFlexLayout)getChildAt(0)).konyBlur != null)) {
                    if((this.backgroundDrawable = getBackground()) instanceof  BitmapDrawable){
                        Bitmap blurredBitmap = ((KonyFlexLayout)getChildAt(0)).konyBlur.getBlurView().blur(((BitmapDrawable)(getBackground())).getBitmap());
                        this.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                        backgroundBlurred = true;
                    }
                } else if (backgroundDrawable != null) {
                    this.setBackgroundDrawable(this.backgroundDrawable);
                    this.backgroundDrawable = null;
                    backgroundBlurred = true;
                }
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public void scrollTo(int x, int y) {
            if (KonyFlexLayout.hasPendingMeasure(KonyFlexLayout.this)) {
                if ((KonyFlexLayout.getIndexListener(KonyFlexLayout.this) != null) && !KonyFlexLayout.this.isScrollPending) {
                    KonyFlexLayout.this.retryCount = KonyFlexLayout.getPreferredDimension(KonyFlexLayout.this);
                    if((KonyFlexLayout.this.retryCount > (KonyFlexLayout.this.modelContainer.getHeight() / 3)) && (KonyFlexLayout.this.lastScrollY != KonyFlexLayout.this.retryCount)) {
                        getIndexListener(KonyFlexLayout.this).onPositionChanged();
                        KonyFlexLayout.this.modelContainer.getViewTreeObserver().addOnGlobalLayoutListener(KonyFlexLayout.this.globalLayoutListener);
                        KonyFlexLayout.this.lastScrollY = KonyFlexLayout.this.retryCount;
                        KonyFlexLayout.this.isScrollPending = true;
                    }
                }
            }
            super.scrollTo(x, y);
        }

        @Override
        public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
            boolean ret = super.requestChildRectangleOnScreen(child, rectangle, immediate);
            if (KonyFlexLayout.hasPendingMeasure(KonyFlexLayout.this)) {
                if ((KonyFlexLayout.getIndexListener(KonyFlexLayout.this) != null) && !KonyFlexLayout.this.isScrollPending) {
                    getIndexListener(KonyFlexLayout.this).onPositionChanged();
                    KonyFlexLayout.this.modelContainer.getViewTreeObserver().addOnGlobalLayoutListener(KonyFlexLayout.this.globalLayoutListener);
                }
            }
            return ret;
        }

        // Fires the scroll-end event once scrolling has been idle for a tap timeout
        private class ScrollIdleHandler extends Handler {
            public ScrollIdleHandler() {
                super(Looper.myLooper());
            }

            @Override public void handleMessage(Message msg) {
                switch(msg.what) {
                    case 1:
                        Flex2DScrollView.setScrollDispatched(Flex2DScrollView.this, false);
                        KonyFlexLayout.setAttached(KonyFlexLayout.this, false);
                        if (KonyFlexLayout.getStateListener(KonyFlexLayout.this) != null) {
                            KonyFlexLayout.getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_SCROLL_END);
                        }
                        break;
                }
            }
        }

        private void updateClipping(boolean flag) {
                KonyFlexLayout.setParentLayout(KonyFlexLayout.this, getParent(), flag);

            setClipChildren(flag);
            setClipToPadding(flag);
        }
        public static void setClipping(Flex2DScrollView scrollView, boolean flag) {
            scrollView.updateClipping(flag);
        }

        public static boolean setBackgroundBlurred(Flex2DScrollView scrollView, boolean flag) {
            scrollView.backgroundBlurred = flag;
            return flag;
        }

        public static boolean setScrollDispatched(Flex2DScrollView scrollView, boolean flag) {
            scrollView.hasFlinged = flag;
            return flag;
        }
    }

}
