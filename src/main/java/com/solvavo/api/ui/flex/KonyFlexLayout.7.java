package com.solvavo.api.ui.flex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyBoxLayout;
import com.solvavo.vm.LuaTable;

import support.LayoutStrategies;
import support.FlexLayoutHost;
import support.ViewCompatHelper;
import support.FlexScrollable;
import support.FlexViewCallbacks;
import support.FlexLayoutHelper;
import support.ClippingAware;
import support.FlexHelper;
import support.FlexProperties;
import support.AccessibilityFocusTracker;
import support.FlexContainerView;
import support.FlexWidgetView;

public class KonyFlexLayout extends ViewGroup implements FlexWidgetView, FlexContainerView, ClippingAware,FlexLayoutHost,FlexScrollable,FlexViewCallbacks{
    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
    private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();
    
    public int mLayoutType = 1;
    private boolean useScrollView = false;
    
    private long baseSize = UnitConverter.defaultUnit;
    private boolean dispatchEnabled = true;
    private boolean isDrawingOrderEnabled = false;
    
    public KonyFlexLayout.LayoutParams mFlexParams;
    public boolean hExpand;
    public boolean vExpand;
    
    private int childAlignment = 0;
    private Flex2DScrollView scrollView = null;
    private int lastWidthSpec;
    private int lastHeightSpec;
    private View anchorView;
    
    private boolean measureInProgress = false;
    private LinearLayout.LayoutParams scrollLayoutParams;
    private boolean isLayoutEnabled = true;
    
    private boolean isAttached, isTouchIntercepted;
    private boolean deferredUpdate;
    private ScrollEventListener scrollEventsListener;
    private long scrollStartTime, heightValue;
    
    private FlexLayoutHelper layoutHelper;
    private FlexHelper  flexHelper;
    private int heightMode=-1;
    private boolean childAlignReversed = false;
    
    private PositionChangeListener indexListener;
	
	public boolean isChildOfModelContainer = false;

    public interface PositionChangeListener {
        public void onPositionChanged();
    }

    public interface ScrollEventListener {
        public void onEnabledChanged(boolean enabled);
        public void onHorizontalScroll(boolean bLeftToRight);
        public void fireEvent(String msg);
    }

    public interface IndexChangeListener {
        public void onIndexChanged(int direction);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        if (!AccessibilityFocusTracker.trackingLocked) {
            AccessibilityFocusTracker.lastEventView = this;
        }
    }

    public void setChildOfModelContainer(boolean isChildOfModelContainer) {
        this.isChildOfModelContainer = isChildOfModelContainer;
    }

    public boolean getChildOfModelContainer() {
        return isChildOfModelContainer;
    }

    /**
     * Scroll view that hosts a single flex layout as its content.
     */
    public class Flex2DScrollView extends Kony2DScrollView implements FlexScrollable {
        
        private Handler scrollHandler;
        private boolean hasFlinged = false, flinged = false, backgroundBlurred = false;
        private LuaTable scrollParams = null;
        private static final int DEFAULT_STATE = 1;
        public Drawable backgroundDrawable;
        
        public Flex2DScrollView(Context context) {
            super(context);
            
            if(KonyFlexLayout.getLayoutHelper(KonyFlexLayout.this) != null) {
                if(scrollParams == null)
                    scrollParams = new LuaTable();
                
                scrollParams.setTable("x", 0);
                scrollParams.setTable("y", 0);
                KonyFlexLayout.getLayoutHelper(KonyFlexLayout.this).setProperty(FlexProperties.CONTENT_OFFSET, scrollParams);
            }
        }
        
        @Override
        public void fling(int velocityX, int velocityY) {
            super.fling(velocityX, velocityY);
            flinged = true;
        }
        
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) this.getParent();
            
            if(dispatchEnabled)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            
            if (parent instanceof KonyFlexLayout) {
                if (widthMode != View.MeasureSpec.EXACTLY)
                    width = (int) UnitConverter.toPixels(mFlexParams.flexWidth, baseSize, width);

                if (heightMode != View.MeasureSpec.EXACTLY)
                    height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, height);
            }else if (parent instanceof KonyFlexPullPushView) {
                
            } else {
                // 9221120237041090560L is the bit pattern of Double.NaN and marks a size that is not set
                if(mFlexParams.flexWidth == 9221120237041090560L)
                    width = (int) UnitConverter.toPixels(getPreferredWidth(), baseSize, width);
                else
                    width = (int) UnitConverter.toPixels(mFlexParams.flexWidth, baseSize, width);
                
                if (mFlexParams.flexHeight == 9221120237041090560L)
                    height = (int) UnitConverter.toPixels(getPreferredHeight(), baseSize, View.MeasureSpec.getSize(widthMeasureSpec));
                else if(KonyFlexLayout.this.heightMode != -1)
                    height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, KonyFlexLayout.this.heightMode);
                else
                    height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, View.MeasureSpec.getSize(widthMeasureSpec));
                
                if (parent instanceof KonyBoxLayout) { //Applicable only when this View's container is KonyBoxLayout
                    if(((KonyBoxLayout) parent).isPercentBox()) {
                        int boxWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) / getParentLayoutParams(KonyFlexLayout.this).weight);
                        
                        if (mFlexParams.flexWidth != 9221120237041090560L)
                            width = (int) UnitConverter.toPixels(mFlexParams.flexWidth, baseSize, boxWidth);
                        if (mFlexParams.flexHeight != 9221120237041090560L)
                            height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, boxWidth);
                    } else {
                        int boxWidth = parent.getMeasuredWidth();
                        
                        if(mFlexParams.flexWidth == 9221120237041090560L)
                            width = (int) UnitConverter.toPixels(getPreferredWidth(), baseSize, boxWidth);
                        else
                            width = (int) UnitConverter.toPixels(mFlexParams.flexWidth, baseSize, boxWidth);
                        
                        if (mFlexParams.flexHeight == 9221120237041090560L)
                            height = (int) UnitConverter.toPixels(getPreferredHeight(), baseSize, boxWidth);
                        else
                            height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, boxWidth);
                    }

                    if (hExpand || ((KonyBoxLayout) parent).getOrientation() == 1)
                        width = MeasureSpec.getSize(widthMeasureSpec);
                    if (vExpand && heightMode == MeasureSpec.EXACTLY)
                        height = MeasureSpec.getSize(heightMeasureSpec);
                }else if (KonyFlexLayout.this.heightMode == -1 && heightMode == MeasureSpec.EXACTLY) {
                    height = MeasureSpec.getSize(heightMeasureSpec);
                }
                
                if(KonyMain.mSDKVersion >= 11)
                    ViewCompatHelper.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
                
                mFlexParams.frame.frameLeft = this.getLeft();
                mFlexParams.frame.frameTop = this.getTop();
                mFlexParams.frame.frameColumn = (int) height;
                mFlexParams.frame.frameRow = (int) width;

                if(!isChildAlign_RighttoLeft_OR_BottomtoTop())
                    doLayout(null);
            }
            
            this.setMeasuredDimension(width, height);
            
            if(!dispatchEnabled && this.getChildCount() > 0)
                this.getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
            
            setDispatchEnabled(KonyFlexLayout.this, false);
        }
        
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            KonyFlexLayout childLayout = (KonyFlexLayout) this.getChildAt(0);
            
            if(KonyFlexLayout.getChildAlignment(KonyFlexLayout.this) == 1)
                LayoutStrategies.getStrategy(mLayoutType).layoutPassOne(childLayout);
            else if(KonyFlexLayout.getChildAlignment(KonyFlexLayout.this) == 3)
                LayoutStrategies.getStrategy(mLayoutType).layoutPassVertical(childLayout);
            
            super.onLayout(changed, l, t, r, b);
        }
    }

	public static void setLayoutFlag(KonyFlexLayout flexLayout, boolean flag) {
		flexLayout.applyClippingChange(flag);
	}

	public static boolean setMeasureInProgress(KonyFlexLayout konyFlexLayout,
			boolean flag) {
		konyFlexLayout.measureInProgress = flag;
		return flag;
	}

	public static int getLastWidthSpec(KonyFlexLayout flexLayout) {
		return flexLayout.lastWidthSpec;
	}

	public static int getLastHeightSpec(KonyFlexLayout flexLayout) {
		return flexLayout.lastHeightSpec;
	}

	public static View getAnchorView(KonyFlexLayout flexLayout) {
		return flexLayout.anchorView;
	}

	public static boolean isDeferredUpdate(KonyFlexLayout flexLayout) {
		return flexLayout.deferredUpdate;
	}

	public static long getScrollStartTime(KonyFlexLayout flexLayout) {
		return flexLayout.scrollStartTime;
	}

	public static long getHeightValue(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.heightValue;
	}

	public static int getChildAlignment(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.childAlignment;
	}

	public static boolean isLayoutEnabled(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.isLayoutEnabled;
	}

	public static int setLastWidthSpec(KonyFlexLayout konyFlexLayout,
			int lastWidthSpec) {
		konyFlexLayout.lastWidthSpec = lastWidthSpec;
		return lastWidthSpec;
	}

	public static FlexLayoutHelper getLayoutHelper(KonyFlexLayout flexLayout) {
		return flexLayout.layoutHelper;
	}

	public static boolean isDispatchEnabled(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.dispatchEnabled;
	}

	public static long getBaseSize(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.baseSize;
	}

	public static int getHeightMode(KonyFlexLayout flexLayout) {
		return flexLayout.heightMode;
	}

	public static LinearLayout.LayoutParams getParentLayoutParams(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.scrollLayoutParams;
	}

	public static boolean setDispatchEnabled(KonyFlexLayout konyFlexLayout, 
			boolean flag) {
		konyFlexLayout.dispatchEnabled = flag;
		return flag;
	}

	public static boolean setAttached(KonyFlexLayout konyFlexLayout, boolean flag) {
		konyFlexLayout.isAttached = flag;
		return flag;
	}

	public static ScrollEventListener getScrollEventsListener(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.scrollEventsListener;
	}

	public static boolean isAttachedFlag(KonyFlexLayout flexLayout) {
		return flexLayout.isAttached;
	}

	public static Flex2DScrollView getScrollView(KonyFlexLayout flexLayout) {
		return flexLayout.scrollView;
	}

	public static boolean setChildAlignReversed(KonyFlexLayout konyFlexLayout,
			boolean flag) {
		konyFlexLayout.childAlignReversed = flag;
		return flag;
	}

	public static boolean isTouchIntercepted(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.isTouchIntercepted;
	}

	public static PositionChangeListener getIndexListener(
			KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.indexListener;
	}

	public static boolean setTouchIntercepted(KonyFlexLayout konyFlexLayout,
			boolean flag) {
		konyFlexLayout.isTouchIntercepted = flag;
		return flag;
	}

	public static boolean isChildAlignReversed(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.childAlignReversed;
	}

	public static boolean isDrawingOrderEnabled(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.isDrawingOrderEnabled;
	}

	public static SparseArray getGestureDetectors(
			KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.gestureDetectors;
	}

	public static SparseArray getScaleGestureDetectors(
			KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.scaleGestureDetectors;
	}

	public static boolean isUseScrollView(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.useScrollView;
	}

	public static FlexHelper getFlexHelper(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.flexHelper;
	}

	
	public static void updateParentClipping(KonyFlexLayout konyFlexLayout, ViewParent parent, boolean clip) {
		konyFlexLayout.updateParentClipping(parent, clip);
		
	}

	public static int getBottomInset(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.getBottomInset();
	}

	public static void scrollToView(KonyFlexLayout konyFlexLayout, Kony2DScrollView scrollView, View target) {
		konyFlexLayout.scrollToView(scrollView, target);
	}

	public static void restoreScrollPosition(KonyFlexLayout konyFlexLayout,
			Kony2DScrollView kony2dScrollView, int orientation) {
		konyFlexLayout.restoreScrollPosition(kony2dScrollView, orientation);
	}

	public static void scrollToContentEdge(KonyFlexLayout konyFlexLayout,
			Kony2DScrollView kony2dScrollView, int orientation) {
		konyFlexLayout.scrollToContentEdge(kony2dScrollView, orientation);
	}
}
