package com.solvavo.api.ui.flex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import com.solvavo.android.KonyMain;
import java.util.Vector;
import app.bridge.AutoGrowHeightAware;
import bridge.ScrollPositionAware;
import app.bridge.FlexContext;
import app.bridge.MenuBridge;
import bridge.FlexPaddingAware;
import app.bridge.CustomScrollEventListener;
import app.bridge.RippleBackground;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;

/**
 * KonyFlexLayout is a container for laying out child views. It can also host
 * a scroll view for scrollable containers.
 */
public class KonyFlexLayout extends ViewGroup
    implements ScrollableFlexContainer, SkinnableFlexWidget, FlexPaddingAware, AutoGrowHeightAware, ScrollPositionAware,
    FlexContext
{

  public interface LayoutRefreshListener {

    public void refreshLayout();
  }

  public interface ScrollStateCallback {

    public void onScrollingStateChanged(boolean state);

    public void onDraggingStateChanged(boolean state);

    public void onScrollEvent(String event);
  }

  public SkinStyle skin = null;

  public SkinStyle focusskin = null;

  public Drawable offfocusBkgrnd;
  public Drawable onfocusBkgrnd;

  public KonyFlexLayout.LayoutParams mFlexParams;
  public SparseArray<SparseIntArray> childOrder = new SparseArray<SparseIntArray>();
  private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
  private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();
  public Rect padding = null;
  public int mLayoutType = 1;
  private float scrollOffsetX;
  private float scrollOffsetY;

  private int scrollMode;
  public boolean hExpand;
  public boolean vExpand;
  public boolean layoutApplied = false;
  private boolean useScrollView = false;
  private boolean clipChildrenEnabled = true;
  private boolean bouncesEnabled = true;
  private boolean clipPaddingFlag = true;
  private boolean clipOverflowFlag = true;

  private int alignMode = 1;

  private int overScrollY = 1;

  public boolean zIndexDirty;

  private long baseSize = Defaults.DEFAULT_BASE_SIZE;

  private boolean flexClipChildren = true;

  private DoLayoutEndListener doLayoutEndListener;

  private String accessibilityHint;
  private boolean hasFixedSize = false;

  private RippleBackground rippleBackground;

  private Handler postHandler;

  private int defaultLayerType;

  private boolean touchEnabled = true;

  private boolean isFromAppLevelWidgetPending = false;

  public FlexBlurOverlay konyBlur = null;

  public static final int FOREGROUND_STATE = 0;
  public static final int BACKGROUND_STATE = 1;

  public int viewState;

  public boolean mFlexModelState = false;

  private KonyFlexPullPushView pullPushView = null;

  public boolean hasScrollEvents = false;

  private CustomScrollEventListener scrollEventListener;

  private String pullText = null;
  private String pullReleaseText = null;
  private String pushText = null;
  private String pushReleaseText = null;
  private SkinStyle pullSkin = null;
  private SkinStyle pushSkin = null;

  private boolean clipBoundsSet = false;
  private Rect clipBounds = null;

  public boolean isAccessibilityGroup = false;

  private static final int[] disabledStateSet = { -android.R.attr.state_enabled };

  public boolean isFromAppLevelWidget = false;

  public static final int FLEX_SCROLL_DIRECTION_HORIZONTAL = 1;
  public static final int FLEX_SCROLL_DIRECTION_VERTICAL = 2;
  public static final int FLEX_SCROLL_DIRECTION_BOTH = 3;
  public static final int FLEX_SCROLL_DIRECTION_NONE = 4;
  public static final int FLEX_SCROLL_TO_BEGINNING = 1;
  public static final int FLEX_SCROLL_TO_END = 2;
  public static final int RESET_SCROLL_TO_METHOD = 0;
  public static final int FLEX_SCROLL_TO_WIDGET = 3;
  public static final int FLEX_SCROLL_TO_XY = 4;
  public static final int FLEX_LAYER_TYPE_SOFTWARE = 1;
  public static final int FLEX_LAYER_TYPE_HARDWARE = 2;

  // *****scroll behaviour starts*****

  public static final int FLEX_ALIGN_CHILD_TOP_TO_BOTTOM = 0;
  public static final int FLEX_ALIGN_CHILD_BOTTOM_TO_TOP = 1;
  public static final int FLEX_ALIGN_CHILD_LEFT_TO_RIGHT = 2;
  public static final int FLEX_ALIGN_CHILD_RIGHT_TO_LEFT = 3;
  private int childAlignment = FLEX_ALIGN_CHILD_TOP_TO_BOTTOM;

  public static final int OVER_SCROLL_DEFAULT = 1;
  public static final int OVER_SCROLL_ENABLE = 2;
  public static final int OVER_SCROLL_DISABLE = 3;

  private static final int SCROLL_IDLE_DELAY = 333;

  public static final String TAG = "KonyFlexLayout";

  private Flex2DScrollView scrollView = null;
  private int scrollDirection = FLEX_SCROLL_DIRECTION_HORIZONTAL;
  private int scrollType = FLEX_SCROLL_TO_BEGINNING;
  private boolean horizontalScrollBarEnabled = true;
  private boolean verticalScrollBarEnabled = true;
  private boolean pagingEnabled = false;
  private int lastWidthSpec;
  private int lastHeightSpec;
  private View anchorView;
  private boolean fadingEdgesEnabled = true;
  private int fadingEdgeLength = SkinStyle.dpToPx(12);
  private boolean fadingEdgeLengthSet = false;
  private boolean isScrolling = false;

  private android.widget.LinearLayout.LayoutParams scrollLayoutParams;
  private StateListDrawable backgroundStateDrawable;
  private int[] backgroundStateSet;

  private int overScrollX = 0;

  private boolean isScrollEnabled = true;

  // *****scroll behaviour ends.*****

  private ColorStateList disabledTextColor;

  public InputMethodManager inputMethodManager = null;

  private boolean isTouchIntercepted;

  private boolean isDragging;

  private boolean isFlingingFlag;

  private ScrollStateCallback scrollStateCallback;

  private long scrollStartTime;
  private long scrollEndTime;

  private MenuBridge menuBridge;

  private TouchListener flexHelper;

  private int activePointerId = -1;

  private boolean scrollStartFired = false;
  private boolean scrollEndFired = false;
  private boolean scrollingFired = false;
  private boolean touchStartFired = false;
  private boolean touchEndFired = false;
  private boolean touchMoveFired = false;
  private boolean decelerationFired = false;

  private LayoutRefreshListener refreshListener;

  /* content view of the activity window */
  public ViewGroup modelContainer = null;

  public boolean refreshPending = false;
  public int refreshOffset = 0;
  public int previousOffset = 0;

  /*
   * Refreshes the layout once the content view has been laid out and removes
   * itself from the content view afterwards.
   */
  public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
  {
    public void onGlobalLayout()
    {
      if (isAdjustPending(KonyFlexLayout.this) && getRefreshListener(KonyFlexLayout.this) != null) {
        if (getScrollView(KonyFlexLayout.this) == null) {
          if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
            modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
          }
          return;
        }
        getRefreshListener(KonyFlexLayout.this).refreshLayout();
        refreshOffset = getRefreshOffset(KonyFlexLayout.this);
        if (refreshOffset <= 0) {
          getScrollView(KonyFlexLayout.this).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              getRefreshListener(KonyFlexLayout.this).refreshLayout();
              refreshPending = false;
              refreshOffset = 0;
            }
          }, 100L);
        }
        getScrollView(KonyFlexLayout.this).postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            getRefreshListener(KonyFlexLayout.this).refreshLayout();
            if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
              modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            refreshPending = false;
          }
        }, 100L);
      }
    }
  };

  public int contentOffset = 0;

  public Vector<TouchListener> touchListeners = null;

  public boolean isChildOfModelContainer = false;

  public void setFlexClipChildren(boolean clipChildrenEnabled) {
    flexClipChildren = clipChildrenEnabled;
    applyClipping(flexClipChildren);
  }

  public boolean getFlexClipChildren() {
    return flexClipChildren;
  }

  public void setDoLayoutEndListener(DoLayoutEndListener doLayoutEndListener) {
    this.doLayoutEndListener = doLayoutEndListener;
  }

  public interface DoLayoutEndListener {

    public void onDoLayoutEnd();
  }

  public KonyFlexLayout(Context context)
  {

    super(context);
    registerPreDrawListener();
    setChildrenDrawingOrderEnabled(true);
    scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    defaultLayerType = getLayerType();
    modelContainer = (ViewGroup) KonyMain.getActContext().getWindow().getDecorView().findViewById(android.R.id.content);
    inputMethodManager = (InputMethodManager) KonyMain.getActContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    viewState = FOREGROUND_STATE;
    if(KonyMain.mSDKVersion >= 17 && KonyMain.targetSDKVersion >=17) {
      setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

  }

  public void setFlexLayerType(int layerType) {
    int type = defaultLayerType;
    if (layerType == FLEX_LAYER_TYPE_SOFTWARE) {
      type = View.LAYER_TYPE_SOFTWARE;
    } else if (layerType == FLEX_LAYER_TYPE_HARDWARE) {
      type = View.LAYER_TYPE_HARDWARE;
    }
    if (type != getLayerType()) {
      setLayerType(type, null);
    }
  }

  public void setFlex_ReverseLayout_Direction(boolean reverseLayout) {
    if (mLayoutType == 3) {
      childAlignment = FLEX_ALIGN_CHILD_TOP_TO_BOTTOM;
      if (reverseLayout) {
        childAlignment = FLEX_ALIGN_CHILD_BOTTOM_TO_TOP;
      }
    }
    else if (mLayoutType == 2 || mLayoutType == 4) {
      childAlignment = FLEX_ALIGN_CHILD_LEFT_TO_RIGHT;
      if (reverseLayout) {
        childAlignment = FLEX_ALIGN_CHILD_RIGHT_TO_LEFT;
      }
    }
  }

  public void updateScrollPositionWithChildAlign() {
    if (useScrollView) {
      KonyFlexLayout frameLayout = this;

      int scrollX = frameLayout.getScrollX();
      int scrollY = frameLayout.getScrollY();

      if (scrollDirection == FLEX_SCROLL_DIRECTION_VERTICAL) {
        if (childAlignment == FLEX_ALIGN_CHILD_BOTTOM_TO_TOP) {
          scrollX = 0;
          scrollY = frameLayout.getMeasuredHeight();
        } else {
          scrollY = 0;
        }
        scrollView.scrollToXY(scrollX, scrollY);
      } else if (scrollDirection == FLEX_SCROLL_DIRECTION_HORIZONTAL) {
        if (childAlignment == FLEX_ALIGN_CHILD_RIGHT_TO_LEFT) {
          scrollX = frameLayout.getMeasuredWidth();
          scrollY = 0;
        } else {
          scrollX = 0;
        }
        scrollView.scrollToXY(scrollX, scrollY);
      }
    }

  }

  private void registerPreDrawListener()
  {
    ViewTreeObserver vto = getViewTreeObserver();
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    {
      public boolean onPreDraw()
      {
        boolean clipChildrenEnabled = getFlexClipChildren();
        setLayoutFlag(KonyFlexLayout.this, clipChildrenEnabled);
        setMeasureInProgress(KonyFlexLayout.this, false);
        if (getLayoutDepth(KonyFlexLayout.this) == FLEX_SCROLL_TO_BEGINNING) {
          scrollToBeginning(getLastHeightSpec(KonyFlexLayout.this));
        }
        else if (getLayoutDepth(KonyFlexLayout.this) == FLEX_SCROLL_TO_END) {
          scrollToEnd(getLastHeightSpec(KonyFlexLayout.this));
        }
        else if (getLayoutDepth(KonyFlexLayout.this) == FLEX_SCROLL_TO_WIDGET) {
          scrollToWidget(getAnchorView(KonyFlexLayout.this), isAnimatedScroll(KonyFlexLayout.this));
        }
        else if (getLayoutDepth(KonyFlexLayout.this) == FLEX_SCROLL_TO_XY) {
          scrollToXY(getWidthValue(KonyFlexLayout.this), getHeightValue(KonyFlexLayout.this), isAnimatedScroll(KonyFlexLayout.this));
        }
        else if (getScrollDirectionOf(KonyFlexLayout.this) != 1 && getScrollDirectionOf(KonyFlexLayout.this) != 3) {
          scrollToBeginning(getLastHeightSpec(KonyFlexLayout.this));
        }
        setMeasureInProgress(KonyFlexLayout.this, true);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (KonyMain.onStopTriggered && isLayoutEnabled(KonyFlexLayout.this)) {
          return true;
        }
        viewTreeObserver.removeOnPreDrawListener(this);

        setLayoutDepth(KonyFlexLayout.this, RESET_SCROLL_TO_METHOD);
        return true;
      }
    });
  }

  private void applyClipping(boolean clipChildren) {
    if (useScrollView) {
      if (!clipChildren) {
        setClipChildren(clipChildren);
        setClipToPadding(clipChildren);
      }
      ViewParent parent = this.getParent();
      if (parent instanceof Flex2DScrollView) {
        Flex2DScrollView.setClipping((Flex2DScrollView) parent, clipChildren);
      }
    } else {
      updateParentClipping(getParent(), clipChildren);
      setClipChildren(clipChildren);
      setClipToPadding(clipChildren);
    }
  }

  private void updateParentClipping(ViewParent parent, boolean clipChildren) {
    if (parent instanceof ViewGroup) {
      ViewGroup vGroup = (ViewGroup) parent;
      if (!clipChildren) {
        /*
         * Flex container overrides clipChildren on parent when self is set
         * clipChildren to false.
         */
        vGroup.setClipChildren(clipChildren);
      } else {
        /*
         * Parent does not enable clipChildren if any of its children set
         * clipChildren as false.
         */
        if (!blocksChildClipping(vGroup)) {
          if (!hasClipBlockingChild(vGroup)) {
            vGroup.setClipChildren(clipChildren);
          }
        }
      }
    }
  }

  private boolean blocksChildClipping(ViewGroup parentView) {
    boolean clippingBlocked = false;
    if (parentView instanceof KonyFlexLayout) {
      KonyFlexLayout parentFlex = (KonyFlexLayout)parentView;
      if (!parentFlex.getFlexClipChildren()) {
        clippingBlocked = true;
      }
    } else {
      if (KonyMain.mSDKVersion > 17) {
        if (parentView.getClipChildren()) {
          clippingBlocked = true;
        }
      }
    }
    return clippingBlocked;
  }

  private boolean hasClipBlockingChild(ViewGroup parentView) {
    boolean clippingBlocked = false;
    for (int index = 0; index < parentView.getChildCount(); index++) {
      View child = parentView.getChildAt(index);
      if (child instanceof KonyFlexLayout) {
        if (!((KonyFlexLayout) child).getFlexClipChildren()) {
          clippingBlocked = true;
          break;
        }
      } else if (child instanceof Flex2DScrollView) {
        if (KonyMain.mSDKVersion > 17) {
          if (!((Flex2DScrollView) child).getClipChildren()) {
            clippingBlocked = true;
            break;
          }
        }
      }
    }
    return clippingBlocked;
  }
}
