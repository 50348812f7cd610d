/*
 * Lays out a container's children at rectangles that a FlexLayoutStrategy writes into each child's
 * Frame, and draws them in ascending zIndex order. Sizes travel as encoded longs (FlexUtils): a
 * double's bit pattern with a two-bit unit field, turned into pixels against a reference size
 * while measuring. With createAsScrollContainer(true), getScrollView wraps this layout in an inner
 * Flex2DScrollView, and optionally a pull/push view. The scroll view then measures this layout,
 * holds its background, reports scroll offsets and start, scrolling and end events, and replays
 * scroll requests recorded before it could scroll. setFlexLayoutParams must run before the first
 * measure. Scroll settings made before getScrollView are stored and copied onto the scroll view
 * when it is built.
 */
package com.solvavo.api.ui.flex;

// The import lists of the nine files this class was joined from stand as they were; javac ignores a repeated import.
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.DisplayMetrics;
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
import app.bridge.FlexContext;
import app.bridge.PreferredSizeView;
import app.bridge.MenuBridge;
import app.bridge.CustomScrollEventListener;
import app.bridge.RippleBackground;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import androidx.core.view.ViewCompat;
import com.solvavo.api.ui.KonyForm;
import app.bridge.RoundedShapeDrawable;
import app.bridge.RippleBackground;
import app.bridge.SkinStyle;
import app.bridge.AppContext;
import app.bridge.AccessibilityHelper;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBoxLayout;
import java.util.ArrayList;
import app.bridge.AutoGrowHeightAware;
import app.bridge.ColumnGridLayout;
import app.bridge.FlexContext;
import app.bridge.FlexLayoutStrategy;
import app.bridge.MenuBridge;
import app.bridge.ViewTransforms;
import app.bridge.FlexContainerWidget;
import app.bridge.AppContext;
import app.bridge.KonyConfig;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinnableFlexWidget;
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
import app.bridge.FlexContext;
import app.bridge.KonyWidgetHelper;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.AppContext;
import app.bridge.WidgetTypeProvider;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.bridge.AutoGrowHeightAware;
import app.bridge.CustomScrollEventListener;
import app.bridge.FlexContext;
import app.bridge.InsetsHelper;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinStyle;
import app.bridge.SkinnableFlexWidget;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import com.solvavo.android.KonyMain;
import java.util.Vector;
import app.bridge.AutoGrowHeightAware;
import app.bridge.MenuBridge;
import app.bridge.I18nStringLoader;
import app.bridge.CustomScrollEventListener;
import app.bridge.RippleBackground;
import app.bridge.TouchListener;
import app.bridge.SkinStyle;
import app.bridge.FlexBlurOverlay;
import app.bridge.AccessibilityHelper;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import app.bridge.KonyConfig;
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
import app.bridge.FlexContext;
import app.bridge.KonyWidgetHelper;
import app.bridge.FlexContainerWidget;
import app.bridge.AppContext;
import app.bridge.FlexBlurOverlay;
import app.bridge.SkinnableFlexWidget;
import app.bridge.ScrollableFlexContainer;
import app.bridge.KonyConfig;
import android.view.View;
import android.view.ViewGroup;
import app.bridge.AutoGrowHeightAware;
import app.bridge.FlexContext;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinStyle;
import app.bridge.SkinnableFlexWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;

/**
 * KonyFlexLayout is a container for laying out child views. It can also host
 * a scroll view for scrollable containers.
 */
@SuppressWarnings("checkstyle:typename")
public class KonyFlexLayout extends ViewGroup
    implements ScrollableFlexContainer, SkinnableFlexWidget, AutoGrowHeightAware, PreferredSizeView,
    FlexContext
{

  /**
   * Single-method refresh hook. getRefreshListener returns the scroll-widget position listener
   * under this type, and the global-layout listener calls refreshLayout on it.
   */
  public interface LayoutRefreshListener {

    public void refreshLayout();
  }

  public interface ScrollStateCallback {

    public void onScrollingStateChanged(boolean state);

    public void onDraggingStateChanged(boolean state);

    public void onScrollEvent(String event);
  }

  /**
   * Off-focus skin. setOffFocusSkin also caches its background drawable in offfocusBkgrnd, and
   * applySkin reads its tint colour and tint mode.
   */
  public SkinStyle skin = null;

  /**
   * Focus skin. Its background becomes the focused and pressed states in applySkin, and its tint
   * colour becomes the focused tint entry.
   */
  public SkinStyle focusskin = null;

  /**
   * Cached skin backgrounds. cleanup detaches their drawable callbacks and sets both to null.
   */
  public Drawable offfocusBkgrnd;
  public Drawable onfocusBkgrnd;

  /**
   * Own flex parameters. setFlexLayoutParams must run before the first measure, because
   * measureFlexContent, computeContentSize and the scroll view's onMeasure read these and write
   * into mFlexParams.frame without null checks.
   */
  public KonyFlexLayout.LayoutParams mFlexParams;
  /**
   * Drawing order built by determineZOrder. The key is a zIndex bucket; the value maps 0, 1, 2 and
   * so on to child indices. SparseArray keeps keys ascending, so higher buckets are drawn later,
   * on top.
   */
  public SparseArray<SparseIntArray> childOrder = new SparseArray<SparseIntArray>();
  /**
   * The outer key is the index a caller registers under, and the inner keys are sequence numbers
   * from setKonyGestureDetector. Every detector receives each event that this container, or its
   * scroll view, intercepts.
   */
  private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
  private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();
  /**
   * Raw paddings from setPadding. Depending on isPaddingInPixels they are pixels or percentages of
   * the parent's flex width, and getComputedPaddings turns them into pixels.
   */
  public Rect padding = null;
  /**
   * Selects the FlexLayoutStrategy. setFlex_ReverseLayout_Direction treats 3 as vertical and 2 and
   * 4 as horizontal, and computeContentSize measures type 4 as a grid of rows.
   */
  public int mLayoutType = 1;
  private float scrollOffsetX;
  private float scrollOffsetY;

  private int scrollMode;
  /**
   * Set by setHExpand and setVExpand. Under a KonyBoxLayout parent they make measuring take the
   * full spec width, or the full spec height when the height spec is exact.
   */
  public boolean hExpand;
  public boolean vExpand;
  /**
   * Guard for applyLayout. refreshLayout clears it so the skin is applied again.
   */
  public boolean layoutApplied = false;
  /**
   * Set by createAsScrollContainer. When true, this layout is the only child of a
   * Flex2DScrollView, which sizes it, carries its background and owns scrolling, and this view's
   * own sizing step in onMeasure is skipped.
   */
  private boolean useScrollView = false;
  private boolean clipChildrenEnabled = true;
  /**
   * bouncesEnabled, clipPaddingFlag and clipOverflowFlag hold the general, horizontal and vertical
   * bounce settings, as their setters show. getScrollView forwards only the ones that are false.
   */
  private boolean bouncesEnabled = true;
  private boolean clipPaddingFlag = true;
  private boolean clipOverflowFlag = true;

  private int alignMode = 1;

  /**
   * Starts as OVER_SCROLL_DEFAULT. setOverScrollY forwards changes to an existing scroll view, and
   * getScrollView applies the stored value when it builds one.
   */
  private int overScrollY = 1;

  /**
   * Set by every addWidget and removeWidget, so the next determineZOrder discards childOrder and
   * rebuilds it from the current children.
   */
  public boolean zIndexDirty;


  /**
   * Clip-to-bounds setting. It is reapplied on each pre-draw, read by dispatchDraw, and read by
   * parents when they decide whether they may clip their children again.
   */
  private boolean flexClipChildren = true;

  /**
   * Called at the end of every onLayout, after all children are placed.
   */
  private DoLayoutEndListener doLayoutEndListener;

  /**
   * Last hint given to setAccessibilityHint. getScrollView reapplies it to a newly built scroll
   * view.
   */
  private String accessibilityHint;
  private boolean hasFixedSize = false;

  /**
   * When it yields a drawable, applySkin uses that drawable instead of the skins and returns
   * before any tint is applied.
   */
  private RippleBackground rippleBackground;

  /**
   * Created by post for runnables posted while detached on API 24 and above.
   */
  private Handler postHandler;

  /**
   * Layer type captured in the constructor. setFlexLayerType falls back to it for any code other
   * than software or hardware.
   */
  private int defaultLayerType;

  private boolean touchEnabled = true;

  private boolean isFromAppLevelWidgetPending = false;

  /**
   * Blur overlay, null when no blur is set. While it exists, dispatchDraw toggles drawing caches
   * around each draw and onLayout stretches the blur view over the whole container.
   */
  public FlexBlurOverlay konyBlur = null;

  public static final int FOREGROUND_STATE = 0;
  public static final int BACKGROUND_STATE = 1;

  /**
   * FOREGROUND_STATE or BACKGROUND_STATE. dispatchDraw turns a background state back to foreground
   * and marks the blur view as not drawn, so it redraws.
   */
  public int viewState;

  /**
   * Modal flag. A visible, non-template modal child gets its window rectangle registered with the
   * form in getChildDrawingOrder, and performAccessibilityAction reads the flag.
   */
  public boolean mFlexModelState = false;

  /**
   * Wrapper built by getScrollView around the scroll view when scroll events are on and the
   * direction is 1 or 2. The pull/push setters forward to it only when it exists.
   */
  private KonyFlexPullPushView pullPushView = null;

  /**
   * Set by setCustomScrollEventListener. Every pull/push setter and the choice of wrapper in
   * getScrollView depend on it.
   */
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

  /**
   * When true, addWidget hides each new child from accessibility so the container is read as one
   * unit.
   */
  public boolean isAccessibilityGroup = false;

  /**
   * A negative attribute matches when the state is absent, so this entry matches a view that is
   * not enabled.
   */
  private static final int[] disabledStateSet = { -android.R.attr.state_enabled };

  /**
   * One of the flags that let autogrow height ask the strategy for a height when the flex height
   * is unset.
   */
  public boolean isFromAppLevelWidget = false;

  /**
   * Scroll direction codes. 4 also serves as the scrolling-disabled value that setEnableScrolling
   * switches to.
   */
  public static final int FLEX_SCROLL_DIRECTION_HORIZONTAL = 1;
  public static final int FLEX_SCROLL_DIRECTION_VERTICAL = 2;
  public static final int FLEX_SCROLL_DIRECTION_BOTH = 3;
  public static final int FLEX_SCROLL_DIRECTION_NONE = 4;
  /**
   * FLEX_SCROLL_TO_* and RESET_SCROLL_TO_METHOD are the request codes stored in lastWidthSpec and
   * replayed by the pre-draw listener.
   */
  public static final int FLEX_SCROLL_TO_BEGINNING = 1;
  public static final int FLEX_SCROLL_TO_END = 2;
  public static final int RESET_SCROLL_TO_METHOD = 0;
  public static final int FLEX_SCROLL_TO_WIDGET = 3;
  public static final int FLEX_SCROLL_TO_XY = 4;
  /**
   * Codes accepted by setFlexLayerType, mapped there to View.LAYER_TYPE_SOFTWARE and
   * View.LAYER_TYPE_HARDWARE.
   */
  public static final int FLEX_LAYER_TYPE_SOFTWARE = 1;
  public static final int FLEX_LAYER_TYPE_HARDWARE = 2;

  // *****scroll behaviour starts*****

  public static final int FLEX_ALIGN_CHILD_TOP_TO_BOTTOM = 0;
  /**
   * Codes 1 and 3 are the reversed alignments. onLayout and the scroll view's onLayout run the
   * strategy's layoutPassOne or layoutPassTwo for them, and measuring skips doLayout for them.
   */
  public static final int FLEX_ALIGN_CHILD_BOTTOM_TO_TOP = 1;
  public static final int FLEX_ALIGN_CHILD_LEFT_TO_RIGHT = 2;
  public static final int FLEX_ALIGN_CHILD_RIGHT_TO_LEFT = 3;
  private int childAlignment = FLEX_ALIGN_CHILD_TOP_TO_BOTTOM;

  /**
   * Over-scroll codes, stored and passed to the scroll view unchanged.
   */
  public static final int OVER_SCROLL_DEFAULT = 1;
  public static final int OVER_SCROLL_ENABLE = 2;
  public static final int OVER_SCROLL_DISABLE = 3;

  private static final int SCROLL_IDLE_DELAY = 333;

  public static final String TAG = "KonyFlexLayout";

  /**
   * Built on demand by getScrollView, and null before that and after cleanup. Most scroll setters
   * store their value and forward it only when this exists.
   */
  private Flex2DScrollView scrollView = null;
  /**
   * Defaults to horizontal. setEnableScrolling swaps it with 4 and restores it later from
   * previousScrollDirection.
   */
  private int scrollDirection = FLEX_SCROLL_DIRECTION_HORIZONTAL;
  private int scrollType = FLEX_SCROLL_TO_BEGINNING;
  /**
   * Stored so getScrollView can apply it to a scroll view built later.
   */
  private boolean pagingEnabled = false;
  /**
   * The pending scroll request (a FLEX_SCROLL_TO_* code, or 0 for none). The pre-draw listener
   * replays it, and immediate or animated scrolls clear it once done.
   */
  private int lastWidthSpec;
  /**
   * Direction argument of a pending scroll-to-beginning or scroll-to-end, passed back in when the
   * pre-draw listener replays it.
   */
  private int lastHeightSpec;
  /**
   * Target of a pending scroll-to-widget. cleanup clears it.
   */
  private View anchorView;
  /**
   * Stored fading-edge settings. getScrollView copies them onto a new scroll view, and the length
   * only once setFadingEdgelength has been called.
   */
  private boolean fadingEdgesEnabled = true;
  private boolean fadingEdgeLengthSet = false;
  private boolean isScrolling = false;

  /**
   * Layout params of the scroll view. In scroll mode, margins and weight go here instead of into
   * this view's own params, and getScrollView installs them.
   */
  private android.widget.LinearLayout.LayoutParams scrollLayoutParams;
  /**
   * State list built by applySkin from the focus and off-focus backgrounds.
   */
  private StateListDrawable backgroundStateDrawable;
  private int[] backgroundStateSet;


  private boolean isScrollEnabled = true;

  // *****scroll behaviour ends.*****

  private ColorStateList disabledTextColor;

  /**
   * Looked up once in the constructor. cleanup sets it to null.
   */
  public InputMethodManager inputMethodManager = null;


  private boolean isDragging;

  private boolean isFlingingFlag;

  private ScrollStateCallback scrollStateCallback;

  private long scrollEndTime;

  private MenuBridge menuBridge;

  /**
   * Receives every intercepted event through onTouch2: from this container when it is not
   * scrolling, and from its scroll view when it is.
   */
  private TouchListener flexHelper;

  private int activePointerId = -1;

  private boolean scrollStartFired = false;
  private boolean scrollEndFired = false;
  private boolean scrollingFired = false;
  private boolean touchStartFired = false;
  private boolean touchEndFired = false;
  private boolean touchMoveFired = false;
  private boolean decelerationFired = false;

  /* content view of the activity window */
  public ViewGroup modelContainer = null;


  /*
   * Refreshes the layout once the content view has been laid out and removes
   * itself from the content view afterwards.
   */
  public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
  {
    // Runs only while the scroll-widget position listener is enabled and set. It refreshes through
    // the listener now and again after 100 ms. When the content view has no hidden bottom part, it
    // schedules one more delayed refresh that also resets retryCount. The last delayed run removes
    // this listener and clears isScrollPending.
    public void onGlobalLayout()
    {
      if (isAdjustPending(KonyFlexLayout.this) && getRefreshListener(KonyFlexLayout.this) != null) {
        // Without a scroll view there is nothing to keep in view, so the listener removes itself
        // at once.
        if (getScrollView(KonyFlexLayout.this) == null) {
          if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
            modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
          }
          return;
        }
        getRefreshListener(KonyFlexLayout.this).refreshLayout();
        // The part of the content view below the visible frame, read again on every global layout.
        retryCount = getRefreshOffset(KonyFlexLayout.this);
        // Zero or less means nothing is hidden any more, so the pending state and the stored inset
        // are reset after one more refresh.
        if (retryCount <= 0) {
          getScrollView(KonyFlexLayout.this).postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              getRefreshListener(KonyFlexLayout.this).refreshLayout();
              isScrollPending = false;
              retryCount = 0;
            }
          }, 100L);
        }
        // Deregistering only after this last refresh lets the layout settle before the listener
        // stops watching.
        getScrollView(KonyFlexLayout.this).postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            getRefreshListener(KonyFlexLayout.this).refreshLayout();
            if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
              modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            isScrollPending = false;
          }
        }, 100L);
      }
    }
  };

  public int contentOffset = 0;

  public Vector<TouchListener> touchListeners = null;

  /**
   * Marks a container inside a modal one. performAccessibilityAction lets such containers act
   * while the global modal accessibility flag is on.
   */
  public boolean isChildOfModelContainer = false;

  /**
   * Applied at once through applyClipping and again on every pre-draw. In scroll mode, switching
   * back to true is handled by the scroll view's updateClipping.
   */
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

  /**
   * Needs the activity context from KonyMain to have a window, because the content view and the
   * input method service are looked up from it here.
   */
  public KonyFlexLayout(Context context)
  {

    super(context);
    // Registered before any layout so the first pre-draw replays scroll requests made during
    // setup.
    registerPreDrawListener();
    // Without this, getChildDrawingOrder is not consulted and zIndex has no effect on drawing.
    setChildrenDrawingOrderEnabled(true);
    scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    defaultLayerType = getLayerType();
    // Content view of the activity window. The bottom-inset logic and the global-layout listener
    // use it.
    modelContainer = (ViewGroup) KonyMain.getActContext().getWindow().getDecorView().findViewById(android.R.id.content);
    inputMethodManager = (InputMethodManager) KonyMain.getActContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    viewState = FOREGROUND_STATE;
    if(KonyMain.mSDKVersion >= 17 && KonyMain.targetSDKVersion >=17) {
      setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

  }

  /**
   * Maps the flex codes to View layer types. For example, 1 gives LAYER_TYPE_SOFTWARE, 2 gives
   * LAYER_TYPE_HARDWARE, and any other value restores the type captured at construction.
   * setLayerType runs only when the type actually changes.
   */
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

  /**
   * Only layout types 2, 3 and 4 are affected. Type 3 picks top-to-bottom or bottom-to-top, and
   * types 2 and 4 pick left-to-right or right-to-left. Any other type keeps the current alignment.
   */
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

  /**
   * Moves the scroll view to the edge that reversed content starts from. Bottom-to-top vertical
   * scrolling goes to (0, this layout's measured height), and right-to-left horizontal scrolling
   * goes to (measured width, 0). Other alignments go to the start of the scrolled axis.
   * Both-direction and disabled scrolling are left unchanged.
   */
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

  /**
   * Replays the pending scroll request once the view tree is about to draw, when content sizes are
   * known.
   */
  private void registerPreDrawListener()
  {
    ViewTreeObserver vto = getViewTreeObserver();
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    {
      public boolean onPreDraw()
      {
        // Clipping is reapplied first. measureInProgress is cleared so the replayed request
        // scrolls immediately instead of posting itself again.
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
        // From here until the next pre-draw, the scrollTo* methods post their work to the scroll
        // view, and the posted beginning and end scrolls animate.
        setMeasureInProgress(KonyFlexLayout.this, true);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // While the activity has been stopped, the listener stays registered and the request is
        // kept, so a later pre-draw replays it again.
        if (KonyMain.onStopTriggered && isLayoutEnabled(KonyFlexLayout.this)) {
          return true;
        }
        viewTreeObserver.removeOnPreDrawListener(this);

        // Reset only after the request has been replayed and the listener removed.
        setLayoutDepth(KonyFlexLayout.this, RESET_SCROLL_TO_METHOD);
        return true;
      }
    });
  }

  /**
   * In scroll mode the scroll view and its parent carry the clipping. Otherwise the parent is
   * updated before this view so a parent is never left clipping a child that asks not to be
   * clipped.
   */
  private void applyClipping(boolean clipChildren) {
    if (useScrollView) {
      // This layout's own clipping is only switched off here. Switching back on changes the scroll
      // view and its parent, not this layout.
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

  /**
   * Switching clipping off always forces the parent to stop clipping. Switching it on re-enables
   * the parent only when the parent does not already block clipping and no sibling, this view
   * included, still has clipping off.
   */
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

  /**
   * A flex parent blocks when its own clip setting is off. Any other parent counts as blocking on
   * API 18 and above when it already clips, so no call is needed. On API 17 and below a non-flex
   * parent never blocks.
   */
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

  /**
   * Scans all children of the parent, this view included. Because setFlexClipChildren stores the
   * new value before applying it, this view does not block its own re-enable. Scroll views are
   * only checked on API 18 and above, where getClipChildren exists.
   */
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

  // ---- skin, children and z-order ----


    private int lastScrollPosition = 0;

    /**
     * Set by setAsTemplate. Templates are excluded from the modal hit rect and from its reset in
     * onMeasure, and use the template height rules when measuring.
     */
    private boolean ignoreModal = false;

    /**
     * Replaces any frame in the given params with a new empty Frame, so stale positions from a
     * copied params object are not reused.
     */
    @Override
    public void setFlexLayoutParams(LayoutParams params) {
        mFlexParams = params;
        mFlexParams.frame = new Frame();
    }

    public LayoutParams getFlexLayoutParams() {
        return mFlexParams;
    }

    /**
     * Only caches the drawable. Nothing changes on screen until applySkin runs.
     */
    @Override
    public void setOffFocusSkin(SkinStyle skin) {
        this.skin = skin;
        if (skin != null) {
            this.offfocusBkgrnd = skin.getBackgroundDrawable();

            // Set paddings for roundedShapeDrawable
            if (this.offfocusBkgrnd instanceof RoundedShapeDrawable) {
                ((RoundedShapeDrawable) this.offfocusBkgrnd).setPaddingEnabled(true);
            }
        } else {
            this.offfocusBkgrnd = null;
        }
    }

    /**
     * Also makes the view focusable so the focused state in the background state list can be
     * reached. A null skin does not undo that.
     */
    @Override
    public void setOnFocusSkin(SkinStyle skin) {
        this.focusskin = skin;
        if (skin != null) {
            this.onfocusBkgrnd = skin.getBackgroundDrawable();

            // Set paddings for roundedShapeDrawable
            if (this.onfocusBkgrnd instanceof RoundedShapeDrawable) {
                ((RoundedShapeDrawable) this.onfocusBkgrnd).setPaddingEnabled(true);
            }
            setFocusable(true);
        } else {
            this.onfocusBkgrnd = null;
        }
    }

    public SkinStyle getSkin() {
        return skin;
    }

    public SkinStyle getFocusSkin() {
        return focusskin;
    }

    /**
     * Applies the background source if one is set; otherwise builds the background from the
     * focus and off-focus skins and applies the skin tint.
     */
    @SuppressWarnings ("deprecation")
    @Override
    public void applySkin() {
        Drawable background = null;
        // A ripple background, when present, wins over both skins.
        if (rippleBackground != null) {
            background = rippleBackground.toDrawable();
        }
        if (background != null) {
            setBackgroundDrawable(background);
            setClickable(true);
            // A background source takes precedence and skips the skin tint
            return;
        } else if (onfocusBkgrnd != null) {
            // StateListDrawable uses the first state set that matches. Focused and pressed come
            // before plain enabled, so they take precedence, and the disabled entry matches only
            // when the enabled state is absent.
            backgroundStateDrawable = new StateListDrawable();
            backgroundStateDrawable.addState(FOCUSED_STATE_SET, this.onfocusBkgrnd);
            backgroundStateDrawable.addState(PRESSED_ENABLED_STATE_SET, this.onfocusBkgrnd);
            backgroundStateDrawable.addState(ENABLED_STATE_SET, this.offfocusBkgrnd);
            backgroundStateDrawable.addState(disabledStateSet, this.offfocusBkgrnd);
            // In scroll mode the background belongs to the scroll view. Its blur flag is reset so
            // its dispatchDraw blurs the new background again, and this view's own background is
            // cleared so it is not drawn twice.
            if (useScrollView && scrollView != null) {
                Flex2DScrollView.setBackgroundBlurred(scrollView, false);
                scrollView.setBackgroundDrawable(backgroundStateDrawable);
                this.setBackgroundDrawable(null);
            } else {
                this.setBackgroundDrawable(backgroundStateDrawable);
            }
        } else {
            if (useScrollView && scrollView != null) {
                Flex2DScrollView.setBackgroundBlurred(scrollView, false);
                scrollView.setBackgroundDrawable(this.offfocusBkgrnd);
                this.setBackgroundDrawable(null);
            } else {
                this.setBackgroundDrawable(this.offfocusBkgrnd);
            }
        }
        // Tint applies when either skin has one. For example, a skin tinted red and no focus skin
        // gives red for both the enabled and the focused entry, because the focus colour falls
        // back to the skin colour.
        if ((skin != null && skin.hasTint())
            || (focusskin != null && focusskin.hasTint())) {
            int[][] states = new int[][]{
                ENABLED_STATE_SET,
                FOCUSED_STATE_SET
            };
            int skinColor = skin != null ? skin.getTintColor() : 0;
            int focusSkinColor = focusskin != null ? focusskin.getTintColor() : skinColor;
            int[] colors = new int[]{
                skinColor, focusSkinColor
            };
            disabledTextColor = new ColorStateList(states, colors);
            // Without an off-focus skin, the mode falls back to SRC_OVER even when only the focus
            // skin has a tint.
            PorterDuff.Mode tint = skin != null ? skin.getTintMode() : PorterDuff.Mode.SRC_OVER;
            if (useScrollView) {
                if (scrollView != null) {
                    ViewCompat.setBackgroundTintList(scrollView, disabledTextColor);
                    ViewCompat.setBackgroundTintMode(scrollView, tint);
                }
            } else {
                ViewCompat.setBackgroundTintList(this, disabledTextColor);
                ViewCompat.setBackgroundTintMode(this, tint);
            }
        }
    }

    /**
     * Marks the z-order stale so the removed child's index leaves childOrder on the next drawing
     * pass.
     */
    @Override
    public void removeWidget(View view) {
        super.removeView(view);
        zIndexDirty = true;
    }

    /**
     * Each add marks the z-order stale. In accessibility-group mode, the new child is hidden from
     * accessibility right away.
     */
    @Override
    public void addWidget(View view) {
        super.addView(view);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, int index) {
        // Out-of-range indexes are clamped to append. For example, with 5 children, index 9
        // inserts at 5 instead of throwing.
        if (index > getChildCount()) {
            index = getChildCount();
        }
        super.addView(view, index);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, int index, ViewGroup.LayoutParams params) {
        if (index > getChildCount()) {
            index = getChildCount();
        }
        super.addView(view, index, params);
        zIndexDirty = true;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    @Override
    public void addWidget(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        zIndexDirty = true;
        final int childCount = getChildCount() - 1;

        if (isAccessibilityGroup) {
            setFlexChildImportantForAccessibility(view);
        }
    }

    /**
     * Only stores the flag. The modal hit rect is registered on the next drawing-order pass, and
     * accessibility focus on the next setWidgetVisibility.
     */
    public void setFlexContainerIsModal(boolean isModal) {
        mFlexModelState = isModal;
    }

    /**
     * false hides with GONE, so the container also takes no space in layout.
     */
    public void setVisibility(boolean visible) {
        super.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility is kept in lastScrollPosition. getScrollView applies it to a newly built scroll
     * view, and getChildDrawingOrder reads it to see whether a modal child is visible.
     */
    public void setWidgetVisibility(int visible) {
        lastScrollPosition = visible;
        if (useScrollView) {
            if (scrollView != null) {
                scrollView.setVisibility(visible);
                // Re-registering the pre-draw listener replays any pending scroll request once the
                // scroll view draws again.
                registerPreDrawListener();
            }
        } else {
            super.setVisibility(visible);
            // A visible modal turns on the global modal accessibility flag and announces itself.
            // Any other call on this path turns the flag off and re-announces the last view
            // recorded by onPopulateAccessibilityEvent.
            if (mFlexModelState && visible == VISIBLE) {
                AccessibilityHelper.sAccessibilityEnabled = true;
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                AccessibilityHelper.sAccessibilityEnabled = false;
                if (AccessibilityHelper.sFocusedView != null) {
                    AccessibilityHelper.sFocusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    AccessibilityHelper.sFocusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }

    }

    /**
     * Only affects a LinearLayout parent; other params are left as they are.
     */
    public void setAlign(int align) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = align;
            setLayoutParams(lp);
        }
    }

    /**
     * Maps drawing position i to a child index by counting through childOrder bucket by bucket.
     * For example, A (zIndex 5), B (default) and C (zIndex 5) give buckets {1: [1], 5: [0, 2]}, so
     * positions 0, 1 and 2 draw children 1, 0 and 2.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int i) {

        if (zIndexDirty) {
            determineZOrder();
        }

        if (childOrder != null && childOrder.size() > 0) {
            int keyOfLayer = 0;
            int order = 0;
            boolean isModalAtTop = false;

            KonyForm form = null;
            // The current form receives the modal hit rectangle, so modal registration is skipped
            // when there is no app context or form.
            if (AppContext.getInstance() != null) {
                form = AppContext.getInstance().getCurrentForm();
            }

            for (int j = 0; j < childOrder.size(); ++j) {
                keyOfLayer = childOrder.keyAt(j);
                SparseIntArray intArray = childOrder.get(keyOfLayer);

                if (intArray == null) {
                    continue;
                }

                for (int z = 0; z < intArray.size(); ++z) {
                    if (i == order) {
                        // The modal check looks at the child whose index equals i, not at the
                        // index about to be returned.
                        View childView = getChildAt(i);

                        if (form != null) {
                            if (childView instanceof KonyFlexLayout) {
                                if (((KonyFlexLayout) childView).mFlexModelState
                                    && ((KonyFlexLayout) childView).lastScrollPosition == View.VISIBLE
                                    && !((KonyFlexLayout) childView).ignoreModal) {
                                    Rect hitTestRect = new Rect();
                                    int hitTestLoc[] = new int[2];
                                    int formLoc[] = new int[2];
                                    childView.getLocationInWindow(hitTestLoc);
                                    form.getLocationInWindow(formLoc);

                                    hitTestLoc[0] = hitTestLoc[0] - formLoc[0];
                                    hitTestLoc[1] = hitTestLoc[1] - formLoc[1];
                                    // A modal that has not been laid out yet, with zero width and
                                    // height, is not registered. The rectangle is made relative to
                                    // the form's window position.
                                    if (childView.getWidth() > 0 || childView.getHeight() > 0) {
                                        isModalAtTop = true;
                                        hitTestRect.set(hitTestLoc[0], hitTestLoc[1], hitTestLoc[0]
                                            + childView.getWidth(), hitTestLoc[1] + childView.getHeight());
                                        form.setModalFlexContainerHitRect(hitTestRect, childView);
                                    }
                                }
                            }
                        }

                        return intArray.get(z);
                    }
                    ++order;
                }
            }

            // Reached only when no counted entry matched i. The form's modal rect is then cleared
            // and 0 is returned.
            if (form != null && !isModalAtTop) {
                // no modal element is there anymore so rest the modal hit rects
                form.setModalFlexContainerHitRect(null, null);
            }
            return 0;
        }

        return super.getChildDrawingOrder(childCount, i);
    }

    /**
     * The two frame fields are passed straight in as the measure specs. A GONE view keeps its
     * previous measurement. The result is also written back into params.width and params.height.
     */
    @Override
    public int[] getPreferredSize(View v, LayoutParams params) {
        if (v.getVisibility() != View.GONE) {
            v.measure(params.frame.ѹ0479ѹ0479ѹ04790479, params.frame.ѹѹ04790479ѹ04790479);
        }
        params.width = v.getMeasuredWidth();
        params.height = v.getMeasuredHeight();
        return new int[]{params.width, params.height};
    }

    /**
     * A null view reflows this container through its own params' callback; otherwise the child's
     * callback runs. Nothing happens when no callback is set.
     */
    @Override
    public void doLayout(View view) {

        if (view != null) {
            // The cast requires every child to carry KonyFlexLayout.LayoutParams.
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.layoutChangeListener != null) {
                lp.layoutChangeListener.reflow();
            }
        } else {
            if (mFlexParams.layoutChangeListener != null) {
                mFlexParams.layoutChangeListener.reflow();
            }
        }

    };

    /**
     * Rebuilds only when the order is stale or empty, so the call in every onMeasure is cheap
     * otherwise. Any zIndex of 1 or less, including the default -1, shares bucket 1 with the
     * children that have no explicit order.
     */
    public void determineZOrder() {
        LayoutParams params;
        if (childOrder != null && zIndexDirty) {
            childOrder.clear();
            zIndexDirty = false;
        }
        if (childOrder != null && childOrder.size() == 0) {
            for (int i = 0; i < getChildCount(); ++i) {

                params = (LayoutParams) getChildAt(i).getLayoutParams();
                SparseIntArray intArray;
                if (params.zIndex > 1) {
                    intArray = childOrder.get(params.zIndex);
                    if (intArray == null) {
                        intArray = new SparseIntArray();
                    }
                    // The key is the current bucket size, so each bucket lists child indices in
                    // child order.
                    intArray.append(intArray.size(), i);
                    childOrder.put(params.zIndex, intArray);
                } else {
                    intArray = childOrder.get(1);
                    if (intArray == null) {
                        intArray = new SparseIntArray();
                    }
                    intArray.append(intArray.size(), i);
                    childOrder.put(1, intArray);
                }
            }
        }
    }

    /**
     * Sets the scroll direction
     */
    @Override
    public void setScrollDirection(int val) {
        // Stored so getScrollView applies it to a scroll view built later.
        scrollDirection = val;
        if (scrollView != null) {
            scrollView.setScrollDirection(scrollDirection);
        }
    }


  // ---- measuring ----


	private long baseSize = FlexUtils.defaultUnit;
	/**
	 * False after the scroll view's onMeasure; forceLayout on either view sets it true again.
	 * While it is false and the parent is a flex layout, measureFlexContent reuses the last width
	 * and height from mFlexParams instead of measuring again.
	 */
	private boolean dispatchEnabled = true;
	/**
	 * Receives the content size and scroll offsets through dispatch. It is set by
	 * setStateChangeListener.
	 */
	private MenuBridge layoutHelper;
	/**
	 * Parent height from setParentHeight, with -1 meaning none. When set, it is the reference for
	 * a percent flex height.
	 */
	private int gravity = -1;
	/**
	 * Set by setAsHeader. Like isFooter, it makes a percent height resolve against the height spec
	 * and lets autogrow height apply.
	 */
	private boolean isAnimating = false;
	private boolean isFooter = false;

	// 9221120237041090560L (the bits of a double NaN) marks a size that is not set.
	private void measureFlexContent(int widthMeasureSpec, int heightMeasureSpec) {
		// A missing parent casts to null and fails both instanceof checks, so it is measured like
		// a top-level container.
		ViewGroup parent = (ViewGroup)getParent();
		// The shortcut also applies the pivot, so transforms stay centred even when nothing is
		// measured again.
		if(dispatchEnabled == false && parent instanceof KonyFlexLayout) {
			setMeasuredDimension(mFlexParams.width, mFlexParams.height);
			if(KonyMain.mSDKVersion >= 11) {
				ViewTransforms.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
			}
			return;
		}
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int measuredWidth = 0;
		int measuredHeight = 0;

		// Under a flex parent, only a non-exact spec is resolved from the flex size. For example,
		// a 50% flex width with an AT_MOST 600 spec gives 300, and an EXACTLY spec is taken as is.
		if (parent instanceof KonyFlexLayout) {
			if (widthMode != MeasureSpec.EXACTLY) // Width is not constraint.
				measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, widthSize);
			else
				measuredWidth = widthSize;
			if (heightMode != MeasureSpec.EXACTLY) // Height is not constraint.
				measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, heightSize);
			else
				measuredHeight = heightSize;
		} else {
			// An unset width falls back to the configured preferred width, resolved against the
			// width spec size.
			if (mFlexParams.flexWidth == 9221120237041090560L)
				measuredWidth = (int) FlexUtils.toPixels((long)getPreferredWidth(), this.baseSize, widthSize);
			else
				measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, widthSize);
			// Percent heights on this path resolve against widthSize, not heightSize, unless a
			// later branch chooses another reference.
			if (mFlexParams.flexHeight == 9221120237041090560L) {
				measuredHeight = (int) FlexUtils.toPixels((long)getPreferredHeight(), this.baseSize, widthSize);
				// For these containers the preliminary size is set first, so the strategy can read
				// the width, and then the strategy supplies the height.
				if(autogrowHeightEnabled && (this.isFromAppLevelWidget || this.ignoreModal || this.isAnimating || this.isFooter || this.isTabContentFlexContainer)) {
					setMeasuredDimension(measuredWidth, measuredHeight);
					measuredHeight = FlexLayoutStrategy.getStrategy(mLayoutType).measureHeight(this, measuredHeight);
				}
			} else {
				// A known parent height becomes the reference, so 50% with a parent height of 800
				// gives 400.
				if (gravity != -1)
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, gravity);
				else if (this.ignoreModal) {
					if (mFlexParams.flexHeight != 9221120237041090560L) {
						long flexHeightUnit = FlexUtils.getUnit(mFlexParams.flexHeight);
						// 536870912L is FlexUtils.UNIT_PERCENT (2L << 28). A unit-less height
						// counts as percent only when this container's default unit is percent.
						if (flexHeightUnit == 536870912L || ((flexHeightUnit == 0) && (this.baseSize == 536870912L))) {
							// Relative to the screen height, or the configured segment template height.
							if (this.isFromBottomSheet) {
								DisplayMetrics dm = KonyMain.getAppContext().getResources().getDisplayMetrics();
								float displayHeightInPixel = dm.heightPixels;
								// Bottom sheets resolve the percentage against the display height
								// in pixels. For example, 40% of 2000 gives 800.
								measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, flexHeightUnit, (int) displayHeightInPixel);
							} else {
								// Other templates use the configured template height with a
								// reference of 0, so a percent-valued entry resolves to 0.
								measuredHeight = (int) FlexUtils.toPixels(KonyConfig.getValue("SegUITemplateHeight"), this.baseSize, 0);
							}
						} else {
							// gravity is -1 on this path. A reference is only needed for percent
							// values, which the branch above handles.
							measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, gravity);
						}
					}
				} else if (isAnimating || isFooter)
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, heightSize);
				else
					measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, widthSize);
			}
			// Box parents replace the sizes above, and the expand flags can then take the full
			// spec size.
			if (parent instanceof KonyBoxLayout) {
				if (((KonyBoxLayout)parent).isPercentBox()) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
					float percent = params.weight;
					// A percent box uses the child's weight as its percentage, and the reference
					// is widthSize / weight. For example, 300 and weight 25 give 12. A weight of 0
					// makes the float division infinite, which the int cast turns into
					// Integer.MAX_VALUE.
					int units = (int)((float)widthSize / percent);
					if (mFlexParams.flexWidth != 9221120237041090560L) {
						measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, units);
					}
					if (mFlexParams.flexHeight != 9221120237041090560L) {
						measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, units);
					}
				} else {
					// A plain box resolves both width and height against its own current measured
					// width.
					int parentMeasuredWidth = parent.getMeasuredWidth();
					if (mFlexParams.flexWidth == 9221120237041090560L)
						measuredWidth = (int) FlexUtils.toPixels((long)getPreferredWidth(), this.baseSize, parentMeasuredWidth);
					else
						measuredWidth = (int) FlexUtils.toPixels(mFlexParams.flexWidth, this.baseSize, parentMeasuredWidth);

					if (mFlexParams.flexHeight == 9221120237041090560L)
						measuredHeight = (int) FlexUtils.toPixels((long)getPreferredHeight(), this.baseSize, parentMeasuredWidth);
					else
						measuredHeight = (int) FlexUtils.toPixels(mFlexParams.flexHeight, this.baseSize, parentMeasuredWidth);
				}
				if (hExpand || ((KonyBoxLayout)parent).getOrientation() == LinearLayout.VERTICAL)
					measuredWidth = widthSize;
				if (vExpand && heightMode == MeasureSpec.EXACTLY)
					measuredHeight = heightSize;
			} else {
				// Other parents hand down an exact height, which wins unless a parent height was
				// given or this is a template.
				if (gravity == -1 && !this.ignoreModal && heightMode == MeasureSpec.EXACTLY) {
					// Take the height from the parent's exact constraint.
					measuredHeight = heightSize;
				}
			}
			// Records the position from the last layout and the new size in this container's own
			// frame, so the strategy's doLayout can place children inside it.
			mFlexParams.frame.ѹ0479047904790479ѹ0479 = getLeft() ;
			mFlexParams.frame.ѹѹѹѹѹ04790479 = getTop() ;
			mFlexParams.frame.ѹѹ04790479ѹ04790479 = measuredHeight;
			mFlexParams.frame.ѹ0479ѹ0479ѹ04790479 = measuredWidth;
			// Reversed alignments are laid out by layoutPassOne or layoutPassTwo in onLayout
			// instead of here.
			if(!isChildAlign_RighttoLeft_OR_BottomtoTop()) {
				doLayout(null);
			}
		}
		// Every path except the dispatch shortcut ends here, including the flex-parent path that
		// does not touch the frame.
		setMeasuredDimension(measuredWidth, measuredHeight);
		if(KonyMain.mSDKVersion >= 11) {
			ViewTransforms.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
		}
	}

	/**
	 * In scroll mode the scroll view sizes this layout, so only z-order, children and the content
	 * size are handled here.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!useScrollView) {
			measureFlexContent(widthMeasureSpec, heightMeasureSpec);
		}

		// Done before the strategy runs so the drawing order matches the current children.
		determineZOrder();

		// Each measure clears the modal hit rect unless this is a template. The next drawing-order
		// pass registers a visible modal again.
		if(AppContext.getFormController() != null && !ignoreModal) {
			AppContext.getFormController().getModalContainer().setModalFlexContainerHitRect(null, null);
		}

		// Equivalent to dispatchEnabled || useScrollView. A nested non-scrolling layout skips the
		// strategy while its measurement is being reused.
		if((!useScrollView && dispatchEnabled) || useScrollView) {
			FlexLayoutStrategy strategy = FlexLayoutStrategy.getStrategy(mLayoutType);
			if(strategy != null) {
			   strategy.layoutChildren(this);
			}
		}

		// Replaces the measured size with the content extent, which the scroll view scrolls over.
		if (useScrollView) {
			computeContentSize();
		}
	}

	/**
	 * Content size either comes from explicit contentWidth and contentHeight or is accumulated
	 * from the children's frames. It is never smaller than the scroll view. Both results are
	 * reported through layoutHelper.
	 */
	private void computeContentSize() {
		int w = 0, h = 0;

		// Explicit sizes are used only when both are set, and they resolve against the scroll
		// view's measured size. For example, 200% of a 400-pixel-wide scroll view gives 800.
		if(mFlexParams.contentWidth != 9221120237041090560L &&
		   mFlexParams.contentHeight != 9221120237041090560L) {
			ViewGroup y = (ViewGroup) getParent();
			w = (int) FlexUtils
					.toPixels(mFlexParams.contentWidth, baseSize, y.getMeasuredWidth());
			h = (int) FlexUtils
					.toPixels(mFlexParams.contentHeight, baseSize, y.getMeasuredHeight());
			setMeasuredDimension(w, h);
			if(this.layoutHelper != null) {
				this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_WIDTH, w);
				this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_HEIGHT, h);
			}
			return;
		}

		// The a and b accumulators hold width and height.
		int a = 0;
		int b = 0;
		// Grid layouts accumulate per row. The arguments start at 0 and the result comes back as
		// {width, height}.
		if(mLayoutType == 4) {
			int[] size = computeChildrenExtent(b, a);
			a = size[0];
			b = size[1];
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				View c = getChildAt(i);

				LayoutParams m = (LayoutParams) c.getLayoutParams();
				// GONE children and children without a frame add nothing to the extent.
				if (m == null || m.frame == null || c.getVisibility() == View.GONE) {
					continue;
				}
				// x and y are the far edges from the frame fields, the same sums onLayout passes
				// as a child's right and bottom.
				int x = (m.frame.ѹ0479047904790479ѹ0479 + m.frame.ѹ0479ѹ0479ѹ04790479);
				int y = (m.frame.ѹѹѹѹѹ04790479 + m.frame.ѹѹ04790479ѹ04790479);
				// Along the scrolled axis, a stacked layout (2 horizontal, 3 vertical) adds each
				// child's three frame fields, and other types take the furthest edge. The cross
				// axis takes the furthest edge. For example, vertical scrolling with type 1 and
				// bottoms at 400 and 900 gives a height of 900.
				switch(scrollDirection) {
					case 1:
						switch(mLayoutType) {
							case 1:
							case 3:
								if (x > a)
									a = x;
								break;
							// Only positive sums are added, so a child that reports a negative
							// extent does not shrink the total.
							case 2: {
								int k = m.frame.ѹ0479ѹѹѹ04790479 + m.frame.ѹ0479ѹ0479ѹ04790479 + m.frame.ѹ04790479ѹѹ04790479;
								if (k > 0)
									a += k;
								break;
							}
							default:
								break;
						}
						if (y > b)
							b = y;
						break;
					case 2:
						switch(mLayoutType) {
							case 1:
							case 2:
								if (y > b)
									b = y;
								break;
							case 3: {
								int k = m.frame.frameBottom + m.frame.ѹѹ04790479ѹ04790479 + m.frame.frameHeight;
								if (k > 0)
									b += k;
								break;
							}
							default:
								break;

						}
						if (x > a)
							a = x;
						break;
					// Both-direction and disabled scrolling measure both axes, using the same
					// per-type rules.
					case 3:
					case 4:
						switch(mLayoutType) {
							case 1:
								if (x > a)
									a = x;
								if (y > b)
									b = y;
								break;
							case 2: {
								int k = m.frame.ѹ0479ѹѹѹ04790479 + m.frame.ѹ0479ѹ0479ѹ04790479 + m.frame.ѹ04790479ѹѹ04790479;
								if (k > 0)
									a += k;
								if (y > b)
									b = y;
								break;
							}
							case 3: {
								if (x > a)
									a = x;
								int k = m.frame.frameBottom + m.frame.ѹѹ04790479ѹ04790479 + m.frame.frameHeight;
								if (k > 0)
									b += k;
								break;
							}
							default:
								break;
						}
						break;
					default:
						break;
				}
			}
		}
		// The parent here is the scroll view. Content smaller than it is grown to fill it, for
		// example a 300-pixel-high content in a 640-pixel view becomes 640.
		View c = (View) getParent();
		if (a < c.getMeasuredWidth())
			a = c.getMeasuredWidth();
		if (b < c.getMeasuredHeight())
			b = c.getMeasuredHeight();
		setMeasuredDimension(a, b);
		if(this.layoutHelper != null) {
			this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_WIDTH, a);
			this.layoutHelper.dispatch(FlexContainerWidget.KEY_CONTENT_MEASURED_HEIGHT, b);
		}
	}

	// Accumulates the grid's height into a and its width into b; returns {width, height}.
	private int[] computeChildrenExtent(int a, int b) {
		// Rows come from the same ColumnGridLayout split the grid uses, so the extent matches the
		// laid-out rows.
		ArrayList<ColumnGridLayout.Row> rows = new ColumnGridLayout().splitIntoRows(this);
		// The vertical gutter resolves against the current flex height.
		int ygap = getGutterY();
		for(ColumnGridLayout.Row row : rows) {
			int currWidth = 0;
			for(View ch : row.views) {
				LayoutParams m = (LayoutParams) ch.getLayoutParams();
				// A row's width is the sum of three frame fields per view.
				currWidth += m.frame.ѹ0479ѹѹѹ04790479 + m.frame.ѹ0479ѹ0479ѹ04790479 + m.frame.ѹ04790479ѹѹ04790479;
				// A row's height grows to its tallest view's frame value.
				int currentRowExtent = m.frame.ѹѹ04790479ѹ04790479;
				if(row.height < currentRowExtent) {
					row.height = currentRowExtent;
				}
			}
			// The gutter is added after every row, the last included. For example, rows of 100 and
			// 150 with a gutter of 10 give 270.
			row.height += ygap;
			// Only the scrolled axes are accumulated; the other stays 0 and is raised to the
			// scroll view's size later.
			switch (scrollDirection) {
				case 1:
					if(b < currWidth) b = currWidth;
					break;
				case 2:
					if(row.height > 0) a += row.height;
					break;
				case 3:
				case 4:
					if (row.height > 0)
						a += row.height;
					if(b < currWidth) b = currWidth;
					break;
				default:
					break;
			}
		}
		// Computed paddings add to both axes. A null result, when paddings are percentages and
		// there is no flex parent, adds nothing.
		Rect paddings = getComputedPaddings();
		if(paddings != null) {
			a += paddings.top + paddings.bottom;
			b += paddings.left + paddings.right;
		}
		// Returned as {width, height}.
		return new int[]{b, a};
	}

	/**
	 * A forced layout re-enables full measuring of a nested non-scrolling layout. In scroll mode
	 * the scroll view's forceLayout does the same.
	 */
	@Override
	public void forceLayout() {
		if(!useScrollView) {
			dispatchEnabled = true;
		}
		super.forceLayout();
	}


  // ---- layout, drawing, touch and paddings ----



    /** 1: horizontal, 2: vertical, 3: both directions */
    private boolean horizontalScrollBarVisible = true;
    /**
     * Scroll-bar settings stored for getScrollView. A hidden vertical bar there disables both
     * bars.
     */
    private boolean verticalScrollBarVisible = true;
    /**
     * Cleared after each onLayout and only read through isDrawingOrderEnabled.
     */
    private boolean isDrawingOrderEnabled = true;


    /**
     * Touch listeners of segment children. When any are registered, onTouchEvent passes every
     * event to each of them and consumes it.
     */
    public Vector<TouchListener> childModels = null;

    /**
     * Children are placed exactly at their frame rectangles; any child layout params other than
     * the frame are ignored.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Reversed alignments get their second strategy pass here, just before placing. In scroll
        // mode the scroll view's onLayout runs it.
        if (!useScrollView) {
            if (childAlignment == 1) {
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutPassOne(this);
            } else if (childAlignment == 3) {
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutPassTwo(this);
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
                // The blur view is excluded here and stretched over the whole container at the end
                // instead.
                if (!(child instanceof FlexBlurOverlay.KonyBlurView)) {
                    dl = lParams.frame.ѹ0479047904790479ѹ0479;
                    dt = lParams.frame.ѹѹѹѹѹ04790479;
                    dr = lParams.frame.ѹ0479047904790479ѹ0479 + lParams.frame.ѹ0479ѹ0479ѹ04790479;
                    db = lParams.frame.ѹѹѹѹѹ04790479 + lParams.frame.ѹѹ04790479ѹ04790479;
                    child.layout(dl, dt, dr, db);
                }
                // The pivot is applied even to the blur view, as long as it has a frame.
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewTransforms.setPivotFraction(child, lParams.pivotX, lParams.pivotY);
                }
            }
        }

        // Runs after every child is placed, so the listener sees final positions.
        if (doLayoutEndListener != null) {
            doLayoutEndListener.onDoLayoutEnd();
        }

        // Cleared after every layout; nothing in this class sets it back to true.
        isDrawingOrderEnabled = false;

        /* the blur view covers the whole container */
        if (konyBlur != null) {
            // Marking the blur as not drawn makes it rebuild from the new layout.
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
        // Clears the cache on the group and, recursively, on all its descendants. Blur views are
        // skipped and keep their cache setting.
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

    /**
     * Only the listed widget types qualify. intern() lets == compare the string contents, so
     * getKonyWidgetType must not return null.
     */
    public boolean isCacheableWidget(View v) {
        boolean enableCache = false;

        if (v instanceof WidgetTypeProvider) {

            String widgetType = ((WidgetTypeProvider) v).getKonyWidgetType();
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
            // Nested groups are walked with disableDrawingCache, so only cacheable non-group
            // direct children have their cache switched on.
            if (element instanceof ViewGroup) {
                disableDrawingCache((ViewGroup) element);
                continue;
            }

            if (isCacheableWidget(element)) {
                element.setDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Drawing is clipped to the container shape, and when a blur is set, drawing caches are off
     * while the children draw and back on after, so the blur can read them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // If clip to bounds property is set to true then clip flexcontainer based on its shape
        if (getFlexClipChildren() && !useScrollView) {
            boolean clipped = false;
            Drawable drawable = this.getBackground();
            if (drawable != null) {
                // A state list is resolved to its current drawable so a rounded focused or pressed
                // shape still clips.
                if (drawable instanceof StateListDrawable) {
                    drawable = ((StateListDrawable) drawable).getCurrent();
                }

                if (drawable != null && drawable instanceof RoundedShapeDrawable) {
                    RoundedShapeDrawable roundDrawable = (RoundedShapeDrawable) drawable;
                    /* Clip to the shape's path, falling back to the frame rectangle */
                    Path p = roundDrawable.getPath();
                    try{
                    // If clipping to the path throws, the frame rectangle is used instead.
                    canvas.clipPath(p);
                    }catch (Exception e){
                        Frame currentFrame = getFlexLayoutParams().frame;
                        Rect r = new Rect(0, 0, currentFrame.ѹ0479ѹ0479ѹ04790479, currentFrame.ѹѹ04790479ѹ04790479);
                        canvas.clipRect(r);
                    }
                    clipped = true;
                }
            }
            // Without a rounded background, clipping uses the frame's size at this view's origin.
            if (clipped == false) {
                Frame currentFrame = getFlexLayoutParams().frame;
                Rect r = new Rect(0, 0, currentFrame.ѹ0479ѹ0479ѹ04790479, currentFrame.ѹѹ04790479ѹ04790479);
                canvas.clipRect(r);
            }
        }
        // if blur is applied, draw without drawing cache
        if (konyBlur != null) {
            // Caches are off during this draw so the children draw fresh content.
            disableDrawingCache(this);
            // Returning from the background state forces the blur to redraw once.
            if (viewState == 1) {
                konyBlur.getBlurView().isDrawn = false;
                viewState = 0;
            }
        }
        super.dispatchDraw(canvas);
        // Enable the drawing cache to apply blur
        if (konyBlur != null) {
            // Caches are switched back on after drawing for the blur to use.
            enableDrawingCache(this);
        }
    }

    /**
     * In manual mode no touch is handled. A non-clickable modal consumes touches so they do not
     * reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false lets the event fall through to the parent unhandled.
        if (KonyWidgetHelper.isManualMode() ) {
            return false;
        }
        KonyForm currentForm = (AppContext.getInstance() != null) ? AppContext.getInstance().getCurrentForm() : null;
        //Consume the events on a non-clickable modal flex container
        if (currentForm != null && currentForm.isModalFlexContainerEnable() && currentForm.getModalFlexContainer() == this && !isClickable())
            return true;

        // In scroll mode the scroll view handles gestures, so the segment listeners only run here
        // when not scrolling.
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

    /**
     * Never changes whether the event is intercepted. It only feeds a copy to the touch helper and
     * all gesture detectors.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The interception decision comes from ViewGroup before any listener sees the event.
        boolean result = super.onInterceptTouchEvent(ev);
        int size = gestureDetectors.size();
        int scaleSize = scaleGestureDetectors.size();

        // In scroll mode the scroll view feeds the helper and the detectors, so this skips them to
        // avoid feeding them twice.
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

    /**
     * On API 24 and above, a detached view would hold a posted runnable until it attaches. This
     * runs it on the calling thread's looper instead, so the calling thread must have one.
     */
    @Override
    public boolean post(Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAttachedToWindow() == false && r != null) {
            postHandler = new Handler(Looper.myLooper());
            return postHandler.post(r);
        } else
            return super.post(r);
    }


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
            // Weight only applies under a LinearLayout parent. Width 0 lets the parent share space
            // by weight, and in scroll mode both go on the scroll view's params.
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

    /**
     * Clears the guard and then runs applyLayout, which applies the skin again.
     */
    public void refreshLayout() {
        layoutApplied = false;
        applyLayout();
    }

    /**
     * Applies the skin at most once until refreshLayout clears the guard.
     */
    public void applyLayout() {
        if (layoutApplied)
            return;
        applySkin();
        layoutApplied = true;
    }

    /**
     * Kept so adjustHeight can subtract them from the requested height.
     */
    private int[] margins;

    /**
     * Sets margin for Kony Flex Container
     *
     * @param margins
     */
    public void setMargins(int[] margins) {
        // Expects four values: left, top, right and bottom. In scroll mode they go on the scroll
        // view's params, and they are pushed to the scroll view if it exists.
        this.margins = margins;
        int marginLeft = margins[0];
        int marginTop = margins[1];
        int marginRight = margins[2];
        int marginBottom = margins[3];

        // Non-scroll mode applies the margins only when the current params support margins.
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
        // Expects four values: left, top, right and bottom. A previously computed percent result
        // is kept until getComputedPaddings runs again.
        padding = new Rect();
        padding.left = paddings[0];
        padding.top = paddings[1];
        padding.right = paddings[2];
        padding.bottom = paddings[3];
    }

    /**
     * Selects how getComputedPaddings reads padding, and holds its last percent result.
     */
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
        // A scroll view placed directly in a form uses the form's padding instead.
        if (scrollView != null && scrollView.getParent() instanceof KonyForm) {
            return ((KonyForm) scrollView.getParent()).getPadding();
        }
        // In pixel mode the raw Rect is returned, and it is null when setPadding was never called.
        if (isPaddingInPixels) {
            return padding;
        }
        else if (padding!=null) {

            int flexWidth = 0;

            // Percent paddings all resolve against the width of the nearest flex layout. In scroll
            // mode that is the scroll view's parent, which must be a KonyFlexLayout.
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
            // Integer arithmetic truncates. For example, a width of 333 and 5% give 16, and a
            // width of 400 and 5% give 20.
            computedPadding.left = flexWidth * l / 100;
            computedPadding.top = flexWidth * t / 100;
            computedPadding.right = flexWidth * r / 100;
            computedPadding.bottom = flexWidth * b / 100;
            return computedPadding;
        }
        // With no padding and percent mode, the last computed value is returned, or null if none
        // was ever computed.
        return computedPadding;
    }

    /**
     * An unset gutter is 0. A percent gutter resolves against this container's flex height, and
     * getGutterX against its flex width.
     */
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
        // Only the off-focus drawable is handed back to SkinStyle; the focus drawable is only
        // detached.
        if (offfocusBkgrnd != null) {
            offfocusBkgrnd.setCallback(null);
            SkinStyle.releaseDrawable(offfocusBkgrnd);
        }

        if (onfocusBkgrnd != null) {
            onfocusBkgrnd.setCallback(null);
        }

        // The blur is removed before the background is cleared, so it is taken off the current
        // view tree.
        removeBlurOnWidget();
        setBackgroundDrawable(null);

        offfocusBkgrnd = null;
        onfocusBkgrnd = null;
        konyBlur = null;

        // Emptying the scroll view detaches this layout from it before the reference is dropped.
        if (scrollView != null) {
            scrollView.removeAllViews();
        }

        // The global-layout listener is removed while the content view's observer is still alive,
        // and only then is the reference dropped.
        if (modelContainer != null && modelContainer.getViewTreeObserver().isAlive()) {
            modelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            modelContainer = null;
        }

        if (inputMethodManager != null) {
            inputMethodManager = null;
        }

        // After cleanup, getScrollView would build a new scroll view.
        anchorView = null;
        scrollView = null;
        removeAllViews();
    }

    /**
     * The view to add to the parent. In scroll mode it may be the pull/push wrapper, and calling
     * it builds the scroll view.
     */
    public View getViewObject() {
        return useScrollView ? getScrollView() : this;
    }

    /**
     * Drawables are fetched from the skins again and then applied.
     */
    public void handleOrientationChange() {
        setOffFocusSkin(skin);
        setOnFocusSkin(focusskin);
        applySkin();
    }

    /**
     * A disabled container consumes every event, so no touch reaches its children or the views
     * behind it.
     */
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

    /**
     * Changes only the strategy used on the next measure and layout; no relayout is requested
     * here.
     */
    @Override
    public void setLayoutType(int mLayoutType) {
        this.mLayoutType = mLayoutType;
    }

    public int getLayoutType() {
        return mLayoutType;
    }

    /**
     * Stored for getScrollView and forwarded when the scroll view already exists.
     */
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

    /**
     * Stored for getScrollView and forwarded when the scroll view already exists.
     */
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
        // The child's left and top inside this content layout are the scroll offsets that bring it
        // to the scroll view's origin.
        int left = child.getLeft();
        int top = child.getTop();
        // In automation mode, only the scrolled axes move to the child; the other axis keeps its
        // current offset.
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
        // Both deferred branches animate; only a non-deferred request jumps straight to the
        // target.
        if (scroller != null && scrollView != null) {
            if (measureInProgress && deferredUpdate) {
                scroller.smoothScrollTo(left, top);
            } else if (deferredUpdate) {
                scroller.smoothScrollTo(left, top);
            } else {
                scroller.scrollTo(left, top);
            }
            // The request is marked done, so the pre-draw listener will not replay it.
            lastWidthSpec = 0;
            return;
        }
    }


  // ---- scrolling and the FlexContext sizes ----


	private boolean clipToPaddingEnabled = true;
	/**
	 * Stored and forwarded like overScrollY.
	 */
	private int overScrollX = 1;
	/* Accessibility text support for scrollable containers */
	private boolean accessibilityHintApplied = false;
	/**
	 * Given to the pull/push wrapper when getScrollView builds it.
	 */
	private CustomScrollEventListener customScrollEventListener;
	/**
	 * Direction saved by setEnableScrolling(false) and restored by setEnableScrolling(true).
	 */
	private int previousScrollDirection = 1;
	/* pending scroll request: 1 beginning, 2 end, 3 widget, 4 x/y, 0 none */
	private int fadingEdgeLength = SkinStyle.dpToPixels(12);
	/**
	 * True from the end of one pre-draw pass to the start of the next. While true, scroll requests
	 * post themselves to the scroll view.
	 */
	private boolean measureInProgress = false;
	/**
	 * Animate flag of a scroll-to-widget request, also read back by isAnimatedScroll.
	 */
	private boolean deferredUpdate;

	/**
	 * callback methods
	 */
	public interface FlexScrollCallbacks extends ScrollEventListener {
		/**
		 * Called by the scroll view: onEnabledChanged on touch down and up, onHorizontalScroll
		 * when scrolling starts and at touch end, and fireEvent for the scroll and touch events.
		 */
		void onEnabledChanged(boolean flag);

		void onHorizontalScroll(boolean isLeft);

		void fireEvent(String event);
	}
	
	// KonyForm's listeners of its flex container
	public interface KonyFormScrollEventsListener extends FlexScrollCallbacks {
	}

	/**
	 * Form-level name for ScrollWidgetPositionListener.
	 */
	public interface KonyFormWidgetPositionListener extends ScrollWidgetPositionListener {
	}

	/**
	 * Listener for a new form height in pixels.
	 */
	public interface KonyFormHeightChangedListener {
		void onFormHeightChanged(int height);
	}

	// callback methods of KonyFLexLayout
	private FlexScrollCallbacks scrollEventsListener;

	/**
	 * Records the request first, so it is replayed on pre-draw even when the scroll view does not
	 * exist yet.
	 */
	public void scrollToWidget(final View view, boolean deferredUpdate) {
		lastWidthSpec = 3;
		anchorView = view;
		this.deferredUpdate = deferredUpdate;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollHost = scrollView;

		// Outside a pre-draw window the scroll is immediate. Otherwise it runs after the current
		// layout pass.
		if (!measureInProgress) {
			scrollToView(scrollHost, view);
		} else {
			// The posted run invalidates this layout and then scrolls through scrollToChild.
			scrollHost.post(new Runnable() {
				@Override
				public void run() {
					if (scrollHost != null) {
						KonyFlexLayout.this.invalidate();
						KonyFlexLayout.attachScrollChild(KonyFlexLayout.this, scrollHost, view);
					}
				}
			});
		}
	}

	/**
	 * Scrolls the host container back to its beginning for the given direction
	 */
	private void restoreScrollPosition(Kony2DScrollView scrollHost,
			int currentDirection) {
		// The beginning is (0, 0), except with both-direction scrolling, which keeps the other
		// axis. For example, direction 1 keeps the current y and direction 2 keeps the current x.
		if (scrollHost != null && scrollView != null) {
			int scrollTo_X = 0;
			int scrollTo_Y = 0;
			if (scrollDirection == 3) {
				if (currentDirection == 1) {
					scrollTo_Y = scrollHost.getScrollY();
				} else if (currentDirection == 2) {
					scrollTo_X = scrollHost.getScrollX();
				}
			}
			// Requests posted during measuring animate and clear the pending code. Immediate ones
			// leave clearing to the pre-draw listener.
			if (measureInProgress) {
				scrollHost.smoothScrollTo(scrollTo_X, scrollTo_Y);
				// clear the pending scroll request
				lastWidthSpec = 0;
			} else {
				scrollHost.scrollTo(scrollTo_X, scrollTo_Y);
			}
		} else {
			return;
		}
	}

	/**
	 * Scroll to beginning
	 */
	public void scrollToBeginning(final int direction) {
		// The pending code and direction are stored before the null check so a later pre-draw can
		// replay them.
		lastWidthSpec = 1;
		lastHeightSpec = direction;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollHost = scrollView;
		if (!measureInProgress) {
			restoreScrollPosition(scrollHost, direction);
		} else {
			scrollHost.post(new Runnable() {
				@Override
				public void run() {
					if (scrollHost != null) {
						KonyFlexLayout.this.invalidate();
						KonyFlexLayout.setScrollOffset(KonyFlexLayout.this, scrollHost,
								direction);
					}
				}
			});
		}
	}

	/**
	 * The end is the content's measured size on the scrolled axis, and the other axis keeps its
	 * offset. Nothing happens when the visible edge already equals it. For example, content height
	 * 1500, view height 600 and scrollY 900 give 1500, so the call returns.
	 */
	private void scrollToContentEdge(Kony2DScrollView scrollerHost,
			int currentDirection) {
		if (scrollerHost != null && scrollerHost.getChildCount() != 0
				&& scrollView != null) {
			int scrollTo_X = 0;
			int scrollTo_Y = 0;
			// Child 0 of the scroll view is the content whose size defines the end.
			int backChildWidth = scrollerHost.getChildAt(0).getMeasuredWidth();
			int backChildHeight = scrollerHost.getChildAt(0)
					.getMeasuredHeight();
			int foreLastX = scrollerHost.getScrollX()
					+ scrollerHost.getMeasuredWidth();
			int foreLastY = scrollerHost.getScrollY()
					+ scrollerHost.getMeasuredHeight();
			// A disabled direction (4) is treated like horizontal here.
			if (scrollDirection == 1 || scrollDirection == 4) {
				if (foreLastX == backChildWidth) {
					return;
				}
				scrollTo_X = backChildWidth;
			} else if (scrollDirection == 2) {
				if (foreLastY == backChildHeight) {
					return;
				}
				scrollTo_Y = backChildHeight;
			} else if (scrollDirection == 3) {
				if (currentDirection == 1) {
					if (foreLastX == backChildWidth) {
						return;
					}
					scrollTo_X = backChildWidth;
					scrollTo_Y = scrollerHost.getScrollY();
				} else if (currentDirection == 2) {
					if (foreLastY == backChildHeight) {
						return;
					}
					scrollTo_X = scrollerHost.getScrollX();
					scrollTo_Y = backChildHeight;
				} else if (currentDirection == 3) {
					if (foreLastX == backChildWidth
							&& foreLastY == backChildHeight) {
						return;
					}
					scrollTo_X = backChildWidth;
					scrollTo_Y = backChildHeight;
				}
			}
			// Requests posted during measuring animate and clear the pending code. Immediate ones
			// leave clearing to the pre-draw listener.
			if (measureInProgress) {
				scrollerHost.smoothScrollTo(scrollTo_X, scrollTo_Y);
				// clear the pending scroll request
				lastWidthSpec = 0;
			} else {
				scrollerHost.scrollTo(scrollTo_X, scrollTo_Y);
			}
		} else {
			return;
		}
	}

	/**
	 * Scroll to End
	 */
	public void scrollToEnd(final int direction) {
		// The pending code and direction are stored before the null check so a later pre-draw can
		// replay them.
		lastWidthSpec = 2;
		lastHeightSpec = direction;
		if (scrollView == null) {
			return;
		}
		final Kony2DScrollView scrollhost = scrollView;
		if (!measureInProgress) {
			scrollToContentEdge(scrollhost, direction);
		} else {
			scrollhost.post(new Runnable() {
				@Override
				public void run() {
					KonyFlexLayout.this.invalidate();
					KonyFlexLayout.applyScrollIndex(KonyFlexLayout.this, scrollhost, direction);
				}
			});
		}
	}

	/**
	 * Stored for getScrollView and applied to both axes of an existing scroll view.
	 */
	@Override
	public void showFadingEdges(boolean show) {
		fadingEdgesEnabled = show;
		if (scrollView != null) {
			scrollView.setHorizontalFadingEdgeEnabled(show);
			scrollView.setVerticalFadingEdgeEnabled(show);
		}
	}

	/**
	 * The length is given in dp and stored in pixels. Marking it as set makes getScrollView apply
	 * it to a scroll view built later.
	 */
	public void setFadingEdgelength(int length) {
		this.fadingEdgeLength = SkinStyle.dpToPixels(length);
		fadingEdgeLengthSet = true;
		if (scrollView != null) {
			scrollView.setFadingEdgeLength(fadingEdgeLength);
		}
	}

	/**
	 * Both positions are 0 until the scroll view exists.
	 */
	public int getScrollXPosition() {
		return (scrollView == null) ? 0 : scrollView.getScrollX();
	}

	public int getScrollYPosition() {
		return (scrollView == null) ? 0 : scrollView.getScrollY();
	}

	/**
	 * Takes encoded values. They are stored for the pre-draw replay, then resolved against the
	 * scroll view's measured size. For example, 50% of an 800-pixel width gives 400. Unlike the
	 * other requests, this one does not defer while measuring.
	 */
	@Override
	public void scrollToXY(long scrollX, long scrollY, boolean animate) {
		// scrollStartTime and heightValue hold the encoded x and y that getWidthValue and
		// getHeightValue return to the pre-draw listener.
		lastWidthSpec = 4;
		scrollStartTime = scrollX;
		heightValue = scrollY;
		if (scrollView != null) {
			int toX = (int) FlexUtils.toPixels(scrollX, baseSize,
					scrollView.getMeasuredWidth());
			int toY = (int) FlexUtils.toPixels(scrollY, baseSize,
					scrollView.getMeasuredHeight());
			if (animate) {
				scrollView.smoothScrollTo(toX, toY);
			} else {
				scrollView.scrollTo(toX, toY);
			}
		}
	}

	/**
	 * clipToPaddingEnabled holds the enabled state here. Repeating the current value returns
	 * early, so the saved direction is not overwritten.
	 */
	@Override
	public void setEnableScrolling(boolean enable) {
		if (clipToPaddingEnabled == enable) {
			return;
		}
		clipToPaddingEnabled = enable;
		if (!enable) {
			// Disabling saves the direction and switches to 4. Enabling restores the saved one,
			// overwriting any direction set in between.
			previousScrollDirection = scrollDirection;
			scrollDirection = 4;
			if (scrollView != null) {
				scrollView.setScrollDirection(scrollDirection);
			}
		} else {
			scrollDirection = previousScrollDirection;
			if (scrollView != null) {
				scrollView.setScrollDirection(scrollDirection);
			}
		}
	}

	/**
	 * Repeating the current value is ignored. A change is forwarded to the scroll view if it
	 * exists.
	 */
	public void setEnableBounces(boolean enableBounces) {
		if (bouncesEnabled == enableBounces) {
			return;
		}
		bouncesEnabled = enableBounces;
		if (scrollView != null) {
			scrollView.setEnableBounces(bouncesEnabled);
		}
	}

	public void setEnableHorizontalBounce(boolean bounce) {
		if (clipPaddingFlag == bounce) {
			return;
		}
		clipPaddingFlag = bounce;
		if (scrollView != null) {
			scrollView.setEnableHorizontalBounce(clipPaddingFlag);
		}
	}

	public void setEnableVerticalBounce(boolean bounce) {
		if (clipOverflowFlag == bounce) {
			return;
		}
		clipOverflowFlag = bounce;
		if (scrollView != null) {
			scrollView.setEnableVerticalBounce(clipOverflowFlag);
		}
	}

	/**
	 * Repeating the current value is ignored. A change is forwarded to the scroll view if it
	 * exists.
	 */
	public void setOverScrollX(int overScrollX) {
		if (this.overScrollX == overScrollX) {
			return;
		}

		this.overScrollX = overScrollX;
		if (scrollView != null) {
			scrollView.setOverScrollX(this.overScrollX);
		}
	}

	public void setOverScrollY(int overScrollY) {
		if (this.overScrollY == overScrollY) {
			return;
		}

		this.overScrollY = overScrollY;
		if (scrollView != null) {
			scrollView.setOverScrollY(this.overScrollY);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getChildCount() {
		return super.getChildCount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getChildAt(int index) {
		return super.getChildAt(index);
	}

	/**
	 * In scroll mode the flex size is the viewport, not the content.
	 */
	@Override
	public int getFlexHeight() {
		if (useScrollView && scrollView != null) {
			return scrollView.getMeasuredHeight();
		} else {
			return getMeasuredHeight();
		}
	}

	/**
	 * Before the first measure, the width falls back to the frame field stored in this view's
	 * params, provided they are flex LayoutParams.
	 */
	@Override
	public int getFlexWidth() {
		if (useScrollView && scrollView != null) {
			return scrollView.getMeasuredWidth();
		} else if (getLayoutParams() instanceof LayoutParams
				&& getMeasuredWidth() == 0) {
			return ((LayoutParams) getLayoutParams()).frame.ѹ0479ѹ0479ѹ04790479;
		}
		return getMeasuredWidth();
	}

	/**
	 * In scroll mode this is the content's measured width, with the same frame fallback when it is
	 * still 0.
	 */
	@Override
	public int getFlexMeasuredWidth() {
		if (useScrollView && scrollView != null) {
			if (getLayoutParams() instanceof LayoutParams
					&& getMeasuredWidth() == 0) {
				return ((LayoutParams) getLayoutParams()).frame.ѹ0479ѹ0479ѹ04790479;
			}
		} else {
			return getMeasuredWidth();
		}
		return getMeasuredWidth();
	}

	@Override
	public int getFlexMeasuredHeight() {
		return getMeasuredHeight();
	}

	/**
	 * True for the reversed codes: bottom-to-top (1) and right-to-left (3).
	 */
	@Override
	public boolean isChildAlign_RighttoLeft_OR_BottomtoTop() {
		return childAlignment == 1
				|| childAlignment == 3;
	}

	public boolean isChildAlign_RighttoLeft() {
		return childAlignment == 3;
	}

	/**
	 * Method to increase the container height after content is added
	 */
	public void adjustHeight(int minValue) {
		if (!vExpand) {
			return;
		}
		// Get actual container height
		int actualHeight = minValue;
		// Margins are taken off the requested height before comparing, using InsetsHelper.
		if (margins != null) {
			actualHeight = InsetsHelper.subtractInsets(minValue, margins);
		}

		// Action taken only if actual container height is greater
		if (getMeasuredHeight() >= actualHeight) {
			return;
		}
		// Only grows the container: it sets a minimum height and, under a LinearLayout, a fixed
		// params height.
		setMinimumHeight(actualHeight);
		if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			params.height = actualHeight;
			setLayoutParams(params);
		}
	}

	/**
	 * The scroll view reads this through getStateListener to fire scroll and touch events.
	 */
	@Override
	public void setScrollEventsListener(FlexScrollCallbacks listener) {
		scrollEventsListener = listener;
	}

	@Override
	public void setOrientation(int orientation) {
		// No implementation required for this method in case of FlexLayout
	}
	
	@Override
	public ViewGroup getView() {
		return this;
	}

	/**
	 * Builds the scroll view on first call and copies every stored setting onto it, since setters
	 * called earlier only stored their values. Later calls return the existing wrapper or scroll
	 * view.
	 */
	@Override
	public ViewGroup getScrollView() {
		if (scrollView == null) {
			// Needs the activity context from KonyMain. The constructor also reports an initial
			// offset of (0, 0) through the layout helper.
			scrollView = new Flex2DScrollView(KonyMain.getActivityContext());
			scrollView.setId(333);
			scrollView.setScrollContainer(true);
			scrollView.setVisibility(lastScrollPosition);
			// Called after scrollView is assigned, so in scroll mode the hint lands on the scroll
			// view.
			if (accessibilityHint != null) {
				setAccessibilityHint(accessibilityHint,
						accessibilityHintApplied);
			}
			// Hiding this layout from accessibility hides the scroll view too, and with the hint
			// flag set its descendants as well.
			if (KonyMain.mSDKVersion >= 16 && getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO) {
				scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				if (accessibilityHintApplied) {		
					scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
				}
			}
			
			// Bars start in their default state. A hidden vertical bar disables both bars,
			// whatever the horizontal setting.
			if (horizontalScrollBarVisible) {
				scrollView.setHorizontalScrollBarEnabled(true);
			}
			if (verticalScrollBarVisible) {
				scrollView.setVerticalScrollBarEnabled(true);
			} else {
				scrollView.setHorizontalScrollBarEnabled(false);
				scrollView.setVerticalScrollBarEnabled(false);
			}
			// Fading edges are switched on or off for both axes together.
			if (fadingEdgesEnabled) {
				scrollView.setVerticalFadingEdgeEnabled(true);
				scrollView.setHorizontalFadingEdgeEnabled(true);
			} else {
				scrollView.setVerticalFadingEdgeEnabled(false);
				scrollView.setHorizontalFadingEdgeEnabled(false);
			}
			if (fadingEdgeLengthSet) {
				scrollView.setFadingEdgeLength(fadingEdgeLength);
			}
			// Only disabled bounces are forwarded; the scroll view's defaults stand otherwise.
			if (!bouncesEnabled) {
				scrollView.setEnableBounces(false);
			}

			if (!clipPaddingFlag) {
				scrollView.setEnableHorizontalBounce(false);
			}
			if (!clipOverflowFlag) {
				scrollView.setEnableVerticalBounce(false);
			}
			scrollView.setOverScrollX(overScrollX);
			scrollView.setOverScrollY(overScrollY);
			// The skin is applied again now that a scroll view exists, so the background moves
			// onto it.
			applySkin();
			scrollView.setPagingEnabled(pagingEnabled);
			scrollView.setScrollDirection(scrollDirection);
			scrollView.setLayoutParams(scrollLayoutParams);
			// This layout becomes the scroll view's single child, so it must not have a parent
			// yet.
			scrollView.addView(KonyFlexLayout.this);
			
			ViewGroup returnView = scrollView;
			// Only vertical (2) and horizontal (1) scrolling with scroll events get the pull/push
			// wrapper, and it is returned instead of the scroll view.
			if (hasScrollEvents
					&& (scrollDirection == 1 || scrollDirection == 2)) {
				pullPushView = new KonyFlexPullPushView(
						KonyMain.getActivityContext(), true, true,
						scrollLayoutParams);
				returnView = pullPushView;
				scrollView.sendEventsToParent2D(false);
				if (scrollDirection == 1) {
					pullPushView
							.setPullPushOrientation(1);
				}
				pullPushView.setRefreshView(scrollView);
				pullPushView.setListener(customScrollEventListener);
			}
			return returnView;
		}
		else {
			// Later calls return the wrapper whenever hasScrollEvents is set, and the scroll view
			// otherwise.
			if (hasScrollEvents) {
				return pullPushView;
			} else {
				return scrollView;
			}
		}
	}

	/**
	 * Uses direction 2. Both no-argument scroll methods only reach the scroll view once it exists;
	 * until then they only record the request.
	 */
	@Override
	public void scrollToBeginning() {
		scrollToBeginning(2);

	}

	@Override
	public void scrollToEnd() {
		scrollToEnd(2);
		
	}

  // ---- the configuration API ----




	/*
	 * 1 and 2 select the scroll modes that support scroll events and pull/push
	 * refresh
	 */

	public interface ScrollWidgetPositionListener extends PositionChangeListener, LayoutRefreshListener {
		/**
		 * Both inherited callbacks, onPositionChanged and refreshLayout, route to this method.
		 */
		void onScrollWidgetPositionChanged();

		// the scroll view and the base call this listener under these names
		default void onPositionChanged() {
			onScrollWidgetPositionChanged();
		}

		default void refreshLayout() {
			onScrollWidgetPositionChanged();
		}
	}

	/**
	 * Pixel coordinates, applied at once with no animation and no pending record.
	 */
	@Override
	public void scrollToXY(int x, int y) {
		if (scrollView != null) {
			scrollView.scrollTo(x, y);
		}
	}

	/**
	 * Becomes layoutHelper, which receives the content size and scroll offsets.
	 */
	@Override
	public void setStateChangeListener(final MenuBridge listener) {
		this.layoutHelper = listener;
	}


	/**
	 * Unit used for unit-less encoded values in this container. It starts as
	 * FlexUtils.defaultUnit.
	 */
	@Override
	public void setDefaultUnit(final long unit) {
		baseSize = unit;
	}

	@Override
	public long getDefaultUnit() {
		return baseSize;
	}

	/**
	 * Detectors are appended under the index with a key one past the current last key. For
	 * example, keys 0, 1 and 2 stay, and after removing 1 the next key is 3.
	 */
	public void setKonyGestureDetector(final GestureDetector gestureDetector,
			final int index) {

		SparseArray<GestureDetector> arr = null;
		if (gestureDetectors.indexOfKey(index) < 0) {
			arr = new SparseArray<GestureDetector>();
		} else {
			arr = gestureDetectors.get(index);
		}
		arr.put(arr.size() == 0 ? 0 : arr.keyAt(arr.size() - 1) + 1, gestureDetector);
		gestureDetectors.put(index, arr);
	}

	/**
	 * The detector is matched by identity in the array for that index, so it must have been
	 * registered under that same index.
	 */
	public void removeKonyGestureDetector(GestureDetector gestureDetector,
			int index) {
		SparseArray<GestureDetector> arr = gestureDetectors.get(index);
		if (arr != null) {
			int keyIndex = arr.indexOfValue(gestureDetector);
			int key = arr.keyAt(keyIndex);
			arr.remove(key);
			// An index whose last detector is removed is dropped, so loops no longer visit it.
			if (arr.size() == 0) {
				gestureDetectors.remove(index);
			}
		}
	}
	
	/**
	 * Must be set before the first measure and before getScrollView. It decides who measures and
	 * where the background and margins go.
	 */
	@Override
	public void createAsScrollContainer(boolean value) {
		useScrollView = value;
	}

	
	
	/**
	 * Appended the same way as setKonyGestureDetector, in a separate map.
	 */
	public void setKonyScaleGestureDetector(ScaleGestureDetector gestureDetector,
			int index) {

		SparseArray<ScaleGestureDetector> arr = null;
		if (scaleGestureDetectors.indexOfKey(index) < 0) {
			arr = new SparseArray<ScaleGestureDetector>();
		} else {
			arr = scaleGestureDetectors.get(index);
		}
		arr.put(arr.size() == 0 ? 0 : arr.keyAt(arr.size() - 1) + 1, gestureDetector);
		scaleGestureDetectors.put(index, arr);
	}

	/**
	 * The same removal rules as the gesture overload, applied to the scale map.
	 */
	public void removeKonyGestureDetector(ScaleGestureDetector gestureDetector,
			int index) {
		SparseArray<ScaleGestureDetector> arr = scaleGestureDetectors.get(index);
		if (arr != null) {
			int keyIndex = arr.indexOfValue(gestureDetector);
			int key = arr.keyAt(keyIndex);
			arr.remove(key);
			if (arr.size() == 0) {
				scaleGestureDetectors.remove(index);
			}
		}
	}
	
	/**
	 * Used when flexWidth is unset. The scroll view reads the same configuration entry through
	 * getConfigLong.
	 */
	@Override
	public long getPreferredWidth() {
		return KonyConfig.getDefaultSize("FlexContainerWidth");
	}

	@Override
	public long getPreferredHeight() {
		return KonyConfig.getDefaultSize("FlexContainerHeight");
	}

	/*
	 * to notify the client about touch
	 */
	public void setRaiseMotionEventListener(final TouchListener listener) {
		// The helper receives every intercepted event through onTouch2.
		flexHelper = listener;
	}

	/*
	 * Set when the container is used as a template
	 */

	public void setAsTemplate(boolean isTemplate) {
		// Stored as ignoreModal, which switches on the template height rules and keeps the modal
		// hit rect out of this container.
		this.ignoreModal = isTemplate;

	}

	private boolean isFromBottomSheet = false;

	/**
	 * Makes a template resolve a percent height against the display height.
	 */
	public void setIsFromBottomSheet(boolean val) {
		isFromBottomSheet = val;
	}

	private boolean isTabContentFlexContainer = false;

	/**
	 * One of the flags that let autogrow height apply.
	 */
	public void setAsTabContentFlexContainer(boolean value) {
		isTabContentFlexContainer = value;
	}

	/*
	 * height of the parent container
	 */


	public void setParentHeight(final int height) {
		// Stored as gravity; -1 clears it.
		gravity = height;
	}

	/**
	 * Autogrow only runs when the flex height is unset and one of the app-level, template, header,
	 * footer or tab-content flags is set.
	 */
	private boolean autogrowHeightEnabled = false;

	@Override
	public boolean isAutoGrowHeightEnabled() {
		return autogrowHeightEnabled;
	}

	public void setEnableAutogrowHeight(final boolean val) {
		this.autogrowHeightEnabled = val;
	}


	public void setIsFromAppLevelWidget(boolean value) {
		this.isFromAppLevelWidget = value;
	}


	/**
	 * Stored as isAnimating, which changes the height reference and allows autogrow height.
	 */
	public void setAsHeader(final boolean isHeader) {
		this.isAnimating = isHeader;
	}

	/**
	 * Stored as isFooter, which changes the height reference and allows autogrow height.
	 */
	public void setAsFooter(boolean isFooter) {
		this.isFooter = isFooter;
	}




	/**
	 * A non-null hint sets the description and marks the view important (API 16+) or focusable
	 * (older). A null hint on API 16+ marks it not important, hiding descendants when skipFocus is
	 * set, and keeps the old description. In scroll mode only an existing scroll view changes;
	 * getScrollView reapplies the hint later.
	 */
	public void setAccessibilityHint(String value, boolean skipFocus) {
		accessibilityHint = value;
		accessibilityHintApplied = skipFocus;
		// Every branch is skipped on API 3 and below.
		if (KonyMain.mSDKVersion > 3) {
			if (value != null) {
				if (useScrollView) {
					if (scrollView != null) {
						scrollView.setContentDescription(value);
					}
				} else {
					setContentDescription(value);
				}
				if (KonyMain.mSDKVersion >= 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
						}
					}else {
						setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);	
					}

				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(true);
						}
					} else {
						setFocusable(true);
					}
				}

			} else if (KonyMain.mSDKVersion >= 16) {
				// Clearing on API 16 and above marks the view not important, and with skipFocus
				// also hides its descendants.
				if (useScrollView) {
					if (scrollView != null) {
						scrollView
								.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
						if (accessibilityHintApplied)
							scrollView
									.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
					}
				} else {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
					if (accessibilityHintApplied)
						setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(false);
						}
					} else {
						setFocusable(false);
					}
				}

			} else {
				// Below API 16 a null hint clears the description and removes focusability
				// instead.
				if (useScrollView) {
					if (scrollView != null) {
						scrollView.setContentDescription("");
					}
				} else {
					setContentDescription("");
				}

				if (KonyMain.mSDKVersion < 16) {
					if (useScrollView) {
						if (scrollView != null) {
							scrollView.setFocusable(false);
						}
					} else {
						setFocusable(false);
					}
				}
			}
		}
	}


	/**
	 * Takes effect on the next applySkin, where it overrides both skins.
	 */
	public void setRippleBackground(RippleBackground rippleBackgroundParam) {
		this.rippleBackground = rippleBackgroundParam;
	}

	private boolean onScrollWidgetPositionEnabled = false;
	private ScrollWidgetPositionListener scrollWidgetPositionListener;

	/**
	 * Turns on the position logic in the scroll view's scrollTo and requestChildRectangleOnScreen,
	 * which uses the global-layout listener.
	 */
	public void setOnScrollWidgetPositionEnable(boolean enable,
			ScrollWidgetPositionListener listener) {
		onScrollWidgetPositionEnabled = enable;
		this.scrollWidgetPositionListener = listener;
	}

	/*
	 * Part of the model container that lies below the visible display frame
	 */
	private int getModelContainerBottomInset() {
		// The content view's height minus the bottom of the window's visible frame, in pixels;
		// positive when part of the window is hidden below that frame. modelContainer must not
		// have been cleared by cleanup.
		int height = modelContainer.getHeight();
		Rect rect = new Rect();
		KonyMain.getActContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return height - rect.bottom;
	}



	/**
	 * The overlay is created once and reused when the gradient changes. The parent scroll view's
	 * blur flag is reset so its next draw blurs its background again.
	 */
	public void setBlurOnWidget(float blurGradient) {
		if (konyBlur == null) {
			konyBlur = new FlexBlurOverlay();
		}
		konyBlur.applyBlur(this, blurGradient);
		ViewGroup viewparent = (ViewGroup) getParent();
		if (viewparent instanceof Flex2DScrollView) {
			Flex2DScrollView.setBackgroundBlurred((Flex2DScrollView) viewparent, false);
		}
	}

	/**
	 * Dropping the overlay and resetting the parent's flag makes the scroll view restore its
	 * original background on the next draw.
	 */
	public void removeBlurOnWidget() {
		if (konyBlur != null) {
			konyBlur.removeBlur(this);
			konyBlur = null;
			ViewGroup viewparent = (ViewGroup) getParent();
			if (viewparent instanceof Flex2DScrollView) {
				Flex2DScrollView.setBackgroundBlurred((Flex2DScrollView) viewparent, false);
			}
		}
	}


	/**
	 * Ignored unless the direction is already horizontal or vertical. It must be called before
	 * getScrollView for the pull/push wrapper to be built.
	 */
	public void setCustomScrollEventListener(CustomScrollEventListener listener) {

		if (scrollDirection == 1 || scrollDirection == 2) {
			this.customScrollEventListener = listener;
			hasScrollEvents = true;
		}
	}

	/**
	 * Treats the text as an i18n key and returns the lookup result, or null when the lookup gives
	 * null. The result must be a String.
	 */
	public String getPullPushTextFromi18Key(String text) {
		String ret = null;
		String ret1 = (String) I18nStringLoader.getInstance(
				KonyMain.getAppContext()).getString(new Object[] { text });
		if (ret1 != null && ret1.length() >= 0) {
			ret = ret1;
		}
		return ret;
	}

	/**
	 * offfocusSkinName stores the push-to-refresh text and onfocusSkin the push-to-refresh skin,
	 * as the setters below show.
	 */
	private String pullToRefreshText = null;
	private String releaseToPullRefreshText = null;
	private String offfocusSkinName = null;
	private String releaseToPushRefreshText = null;
	private SkinStyle pullToRefreshSkin = null;
	private SkinStyle onfocusSkin = null;

	/**
	 * Only used for vertical scrolling with scroll events; otherwise the call does nothing. The
	 * wrapper is updated when it exists.
	 */
	public void setPullToRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				pullToRefreshText = getPullPushTextFromi18Key(text);
			} else {
				pullToRefreshText = null;
			}
			if (pullPushView != null)
				pullPushView.setPullToRefreshText(this.pullToRefreshText);
		} else {
			return;
		}

	}

	/**
	 * Stored in offfocusSkinName and forwarded to the wrapper as the push text.
	 */
	public void setPushToRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				offfocusSkinName = getPullPushTextFromi18Key(text);

			} else {
				offfocusSkinName = null;
			}
			if (pullPushView != null)
				pullPushView.setPushToRefreshText(this.offfocusSkinName);
		} else {
			return;
		}
	}

	public void setReleaseToPullRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				releaseToPullRefreshText = getPullPushTextFromi18Key(text);
			} else {
				releaseToPullRefreshText = null;
			}
			if (pullPushView != null)
				pullPushView
						.setReleaseToPullRefreshText(this.releaseToPullRefreshText);
		} else {
			return;
		}
	}

	public void setReleaseToPushRefreshText(String text) {
		if (scrollDirection == 2 && hasScrollEvents) {
			if (text != null) {
				releaseToPushRefreshText = getPullPushTextFromi18Key(text);
			} else {
				releaseToPushRefreshText = null;
			}
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView
							.setReleaseToPushRefreshText(this.releaseToPushRefreshText);
			}
		} else {
			return;
		}
	}

	public void setPullToRefreshSkin(SkinStyle skin) {
		if (scrollDirection == 2 && hasScrollEvents) {
			this.pullToRefreshSkin = skin;
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView.setPullToRefreshSkin(this.pullToRefreshSkin);
			}
		} else {
			return;
		}

	}

	public void setPushToRefreshSkin(SkinStyle skin) {
		if (scrollDirection == 2 & hasScrollEvents) {
			this.onfocusSkin = skin;
			if (hasScrollEvents) {
				if (pullPushView != null)
					pullPushView.setPushToRefreshSkin(this.onfocusSkin);
			}
		} else {
			return;
		}

	}

	/**
	 * For vertical scrolling the icon is only used when no pull text is set; horizontal scrolling
	 * with events always takes it.
	 */
	public void setPullToRefreshIcon(String imageIcon) {
		if (((scrollDirection == 2 && hasScrollEvents)
				&& (pullToRefreshText == null && releaseToPullRefreshText == null)) || (scrollDirection == 1 && hasScrollEvents)) {
			if (pullPushView != null)
				pullPushView.setPullToRefreshIcon(imageIcon);
		} else {
			return;
		}
	}

	/**
	 * For vertical scrolling the icon is only used when no push text is set; horizontal scrolling
	 * with events always takes it.
	 */
	public void setPushToRefreshIcon(String imageIcon) {
		if (((scrollDirection == 2 && hasScrollEvents)
				&& (offfocusSkinName == null && releaseToPushRefreshText == null)) || (scrollDirection == 1 && hasScrollEvents)) {
			if (pullPushView != null)
				pullPushView.setPushToRefreshIcon(imageIcon);
		} else {
			return;
		}
	}

	/**
	 * Forwarded only when the pull/push wrapper exists.
	 */
	public void setAnimateIcons(boolean animateIcon) {
		if (pullPushView != null)
			pullPushView.setAnimateIcons(animateIcon);
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyFlexLayout";
	}

	/**
	 * Once any listener is added, onTouchEvent consumes every touch when not in scroll mode.
	 */
	public void addSegmentChildRaiseMotionEventListener(
			TouchListener tListener) {
		if (childModels == null) {
			childModels = new Vector<TouchListener>();
		}
		childModels.add(tListener);

	}

	/**
	 * Removing the last listener leaves an empty Vector, and onTouchEvent then falls back to
	 * normal handling.
	 */
	public void removeSegmentChildRaiseMotionEventListener(
			TouchListener tListener) {
		if (childModels == null) {
			return;
		}
		childModels.remove(tListener);

	}


	/**
	 * Only affects children added afterwards; disableChildsAccesibilityGroup updates existing
	 * ones.
	 */
	public void enableGroupLevelAccessibility(boolean accessibilityGroup) {
		isAccessibilityGroup = accessibilityGroup;
	}

	/**
	 * Groups hide their descendants too; plain views are only marked not important.
	 */
	public void setFlexChildImportantForAccessibility(View view) {
		if (view instanceof ViewGroup) {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		} else {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}

	}

	/**
	 * Turning grouping on hides every current child (groups with their descendants). Turning it
	 * off marks every child important. Repeating the current value does nothing.
	 */
	public void disableChildsAccesibilityGroup(boolean accessibilityGroup) {
		if (isAccessibilityGroup == accessibilityGroup) {
			return;
		}
		isAccessibilityGroup = accessibilityGroup;
		int accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (isAccessibilityGroup) {
				if (child instanceof ViewGroup) {
					accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
				} else {
					accessibilityValue = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
				}
			}
			child.setImportantForAccessibility(accessibilityValue);
		}
		// The container itself stays important either way, so the group is read as a whole.
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	}

	/**
	 * While a modal has turned on the global flag, only modal containers and their children
	 * perform actions; others report failure.
	 */
	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		if (!AccessibilityHelper.sAccessibilityEnabled)
			return super.performAccessibilityAction(action, arguments);
		if (!(mFlexModelState || isChildOfModelContainer))
			return false;
		else
			return super.performAccessibilityAction(action, arguments);
	}

  // ---- accessibility, the scroll view and the accessors ----

    
    
    
    
    
    private boolean isLayoutEnabled = true;
    
    /**
     * isAttached is true from the first scroll change until the idle message. isTouchIntercepted
     * is true between touch down and up or cancel.
     */
    private boolean isAttached, isTouchIntercepted;
    /**
     * Encoded x and y of a pending scroll-to-x/y request.
     */
    private long scrollStartTime, heightValue;
    
    /**
     * Set on each scroll change and cleared on touch down, so at up or cancel it tells whether
     * this gesture scrolled.
     */
    private boolean childAlignReversed = false;
    
	

    /**
     * Called by the scroll view on scroll changes and focus requests while the position logic is
     * enabled.
     */
    public interface PositionChangeListener {
        public void onPositionChanged();
    }

    /**
     * The scroll view reports touch state, scroll start and named events through this.
     */
    public interface ScrollEventListener {
        public void onEnabledChanged(boolean enabled);
        public void onHorizontalScroll(boolean bLeftToRight);
        public void fireEvent(String msg);
    }

    public interface IndexChangeListener {
        public void onIndexChanged(int direction);
    }

    /**
     * Without an active modal, the last view to populate an event is recorded, so focus can be
     * announced back to it when the modal closes.
     */
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        if (!AccessibilityHelper.sAccessibilityEnabled) {
            AccessibilityHelper.sFocusedView = this;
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
    public class Flex2DScrollView extends Kony2DScrollView implements PreferredSizeView {
        
        /**
         * Created on the first scroll change and bound to the calling thread's looper.
         */
        private Handler scrollHandler;
        /**
         * hasFlinged is true while a scroll session is active, flinged marks a fling since the
         * last touch down, and backgroundBlurred stops dispatchDraw from redoing its background
         * work.
         */
        private boolean hasFlinged = false, flinged = false, backgroundBlurred = false;
        /**
         * Reused table carrying x and y offsets in dp to the layout helper.
         */
        private LuaTable scrollParams = null;
        private static final int DEFAULT_STATE = 1;
        /**
         * Original background kept while a blurred copy is shown, so it can be restored.
         */
        public Drawable backgroundDrawable;
        
        /**
         * Reports an initial offset of (0, 0) so listeners start from a known position.
         */
        public Flex2DScrollView(Context context) {
            super(context);
            
            if(KonyFlexLayout.getLayoutHelper(KonyFlexLayout.this) != null) {
                if(scrollParams == null)
                    scrollParams = new LuaTable();
                
                scrollParams.setTable("x", 0);
                scrollParams.setTable("y", 0);
                KonyFlexLayout.getLayoutHelper(KonyFlexLayout.this).dispatch(FlexContainerWidget.KEY_CONTENT_OFFSET, scrollParams);
            }
        }
        
        /**
         * Marks the fling so scroll changes that follow schedule the idle message.
         */
        @Override
        public void fling(int velocityX, int velocityY) {
            super.fling(velocityX, velocityY);
            flinged = true;
        }
        
        /**
         * Sizes the content layout the way measureFlexContent would, but from this scroll view.
         * Child 0 is measured again with the original specs when dispatch is off, and dispatch is
         * turned off until the next forceLayout.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) this.getParent();
            
            // With dispatch on, the base scroll view measures the content first.
            if(dispatchEnabled)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            
            // Under a flex parent, only non-exact specs resolve from the content's flex sizes. A
            // pull/push parent keeps the spec sizes.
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
                
                // As in measureFlexContent, percent heights resolve against the width spec size
                // unless a parent height was given.
                if (mFlexParams.flexHeight == 9221120237041090560L)
                    height = (int) UnitConverter.toPixels(getPreferredHeight(), baseSize, View.MeasureSpec.getSize(widthMeasureSpec));
                else if(KonyFlexLayout.this.gravity != -1)
                    height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, KonyFlexLayout.this.gravity);
                else
                    height = (int) UnitConverter.toPixels(mFlexParams.flexHeight, baseSize, View.MeasureSpec.getSize(widthMeasureSpec));
                
                // Box parents replace these sizes, using the same weight and box-width rules as
                // measureFlexContent.
                if (parent instanceof KonyBoxLayout) { //Applicable only when this View's container is KonyBoxLayout
                    if(((KonyBoxLayout) parent).isPercentBox()) {
                        // The weight comes from scrollLayoutParams. A weight of 0 gives an
                        // infinite width that the int cast turns into Integer.MAX_VALUE.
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

                    // Orientation 1 is LinearLayout.VERTICAL, whose children take the full width.
                    if (hExpand || ((KonyBoxLayout) parent).getOrientation() == 1)
                        width = MeasureSpec.getSize(widthMeasureSpec);
                    if (vExpand && heightMode == MeasureSpec.EXACTLY)
                        height = MeasureSpec.getSize(heightMeasureSpec);
                }else if (KonyFlexLayout.this.gravity == -1 && heightMode == MeasureSpec.EXACTLY) {
                    height = MeasureSpec.getSize(heightMeasureSpec);
                }
                
                if(KonyMain.mSDKVersion >= 11)
                    ViewTransforms.setPivotFraction(this, mFlexParams.pivotX, mFlexParams.pivotY);
                
                // The frame is only recorded for parents other than flex and pull/push views, from
                // this scroll view's position and size.
                mFlexParams.frame.ѹ0479047904790479ѹ0479 = this.getLeft();
                mFlexParams.frame.ѹѹѹѹѹ04790479 = this.getTop();
                mFlexParams.frame.ѹѹ04790479ѹ04790479 = (int) height;
                mFlexParams.frame.ѹ0479ѹ0479ѹ04790479 = (int) width;

                // Reversed alignments are placed by the second pass in onLayout instead.
                if(!isChildAlign_RighttoLeft_OR_BottomtoTop())
                    doLayout(null);
            }
            
            this.setMeasuredDimension(width, height);
            
            // Only when dispatch was off does the content need measuring here, since
            // super.onMeasure did not run.
            if(!dispatchEnabled && this.getChildCount() > 0)
                this.getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
            
            // Later measures skip the base measuring until forceLayout turns dispatch back on.
            setDispatchEnabled(KonyFlexLayout.this, false);
        }
        
        /**
         * Reversed alignments need the strategy's second pass before the base class places the
         * content.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Assumes child 0 is the KonyFlexLayout this scroll view was built for.
            KonyFlexLayout childLayout = (KonyFlexLayout) this.getChildAt(0);
            
            if(KonyFlexLayout.getChildAlignment(KonyFlexLayout.this) == 1)
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutPassOne(childLayout);
            else if(KonyFlexLayout.getChildAlignment(KonyFlexLayout.this) == 3)
                FlexLayoutStrategy.getStrategy(mLayoutType).layoutPassTwo(childLayout);
            
            super.onLayout(changed, l, t, r, b);
        }

        /**
         * A forced layout lets the next measure run the base measuring again.
         */
        @Override public void forceLayout() {
            KonyFlexLayout.setDispatchEnabled(KonyFlexLayout.this, true);
            super.forceLayout();
        }

        /**
         * Reports offsets and scroll events only while a layout helper and a scroll listener are
         * set. Offsets are in dp. The position listener and any blurred ancestor are also
         * notified.
         */
        @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            if (getLayoutHelper(KonyFlexLayout.this) != null) {
                // A new change cancels a pending idle message, so the end event fires only after
                // scrolling stops.
                if (scrollHandler != null && scrollHandler.hasMessages(1)) {
                    scrollHandler.removeMessages(1);
                }
                if (scrollParams == null) {
                    scrollParams = new LuaTable();
                }
                if (getStateListener(KonyFlexLayout.this) == null) return;

                // The first change of a session fires scroll start and onHorizontalScroll(true).
                if (!isAttachedFlag(KonyFlexLayout.this) && !hasFlinged) {
                    // fire scrolling started event
                    KonyFlexLayout.setAttached(KonyFlexLayout.this, true);
                    getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_SCROLL_START);
                    getStateListener(KonyFlexLayout.this).onHorizontalScroll(isAttachedFlag(KonyFlexLayout.this));
                }

                // Offsets go out in dp. For example, 300 pixels at a density of 2 gives 150.
                scrollParams.setTable("x", CommonUtil.pixelsToDp(getScrollView2(KonyFlexLayout.this).getScrollX()));
                scrollParams.setTable("y", CommonUtil.pixelsToDp(getScrollView2(KonyFlexLayout.this).getScrollY()));

                getLayoutHelper(KonyFlexLayout.this).dispatch(FlexContainerWidget.EVENT_SCROLL_OFFSET, scrollParams);
                // Marks the session active and records that this gesture scrolled.
                hasFlinged = true;
                KonyFlexLayout.setChildAlignReversed(KonyFlexLayout.this, true);
                getStateListener(KonyFlexLayout.this).fireEvent(FlexContainerWidget.EVENT_SCROLLING);

                if (scrollHandler == null) {
                    scrollHandler = new ScrollIdleHandler();
                }
                // Only flings and smooth scrolls schedule the idle check here; drags schedule it
                // when the finger lifts.
                if (flinged || isSmoothScroll) {
                    scrollHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                }
            }
            // Runs for every scroll change while the position logic is enabled, even without a
            // layout helper.
            if (hasPendingMeasure(KonyFlexLayout.this)) {
                if (getIndexListener(KonyFlexLayout.this) != null) {
                    getIndexListener(KonyFlexLayout.this).onPositionChanged();
                }
            }
            // With app-wide blur on, the nearest blurred ancestor redraws so its blur follows the
            // scrolled content.
            if(AppContext.blurRadius >0) {
                invalidateBlurParent();
            }
        }

        /**
         * Walks up from the parent of the view getScrollView returns. It stops at the first flex
         * ancestor with a blur, at a form, or at a parent that is not a View.
         */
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
                // A form ends the walk, so blur ancestors above the form are never invalidated.
                if(viewParent.getParent() instanceof View && !(viewParent instanceof KonyForm)){
                    viewParent = (View) viewParent.getParent();
                }else{
                    break;
                }
            }
        }

        /**
         * Tracks the touch state the scroll view reports, then lets the base class handle the
         * event.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A scrolled gesture fires onHorizontalScroll(false) and touch end. An active
                // scroll session also schedules the idle check.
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
                    // Only a session that produced scroll changes needs the end event.
                    if (scrollHandler != null && hasFlinged) {
                        scrollHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                    }
                    break;
                // A new touch clears the fling marker and the scrolled flag, and reports enabled
                // to the listener.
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

        /**
         * Feeds the touch helper and every detector while the content is in scroll mode, without
         * changing the interception result.
         */
        @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean result = super.onInterceptTouchEvent(ev);
            int swiperGesturesSize = KonyFlexLayout.getGestureDetectors(KonyFlexLayout.this).size(), pinchersSize = KonyFlexLayout.getScaleGestureDetectors(KonyFlexLayout.this).size();
            // isNeedsRelayout returns useScrollView.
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

        /**
         * Manual mode handles no touch. Otherwise every detector also receives the events this
         * view handles itself.
         */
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

        /**
         * Read through getConfigLong, unlike the content layout's getDefaultSize.
         */
        @Override public long getPreferredWidth() {
            return KonyConfig.getConfigLong("FlexContainerWidth");
        }

        @Override public long getPreferredHeight() {
            return KonyConfig.getConfigLong("FlexContainerHeight");
        }

        /**
         * The canvas is already translated by the scroll offset, so the clip rectangle is shifted
         * by it to stay over the visible area.
         */
        @Override public void dispatchDraw(Canvas canvas) {
            // A scroll view placed directly in a form is never clipped here.
            if (KonyFlexLayout.this.getFlexClipChildren() && !(getParent() instanceof KonyForm)) {  // Its parent should not be form
                Drawable backgroundDrawable = getBackground();
                if(backgroundDrawable != null && backgroundDrawable instanceof StateListDrawable){
                    backgroundDrawable = backgroundDrawable.getCurrent();
                }
                if(backgroundDrawable != null && backgroundDrawable instanceof RoundedShapeDrawable) {
                    // The rounded path is built for the current scroll position, with the frame
                    // rectangle as a fallback if clipping to it throws.
                    Path path = ((RoundedShapeDrawable) backgroundDrawable).getPathForSize(getScrollX(), getScrollY());
                    try {
                        canvas.clipPath(path);
                    }catch (Exception e) {
                        Frame frame = KonyFlexLayout.this.getFlexLayoutParams().frame;
                        Rect rect = new Rect(0, 0, getScrollX()+frame.ѹ0479ѹ0479ѹ04790479, getScrollY()+frame.ѹѹ04790479ѹ04790479);
                        canvas.clipRect(rect);
                    }
                }else{
                    Frame frame = KonyFlexLayout.this.getFlexLayoutParams().frame;
                    Rect rect = new Rect(0, 0, getScrollX()+frame.ѹ0479ѹ0479ѹ04790479, getScrollY()+frame.ѹѹ04790479ѹ04790479);
                    canvas.clipRect(rect);
                }
            }
            // Runs once until setBackgroundBlurred(false) resets the flag.
            if(!backgroundBlurred) {
                // Only a bitmap background can be blurred. The original is kept in
                // backgroundDrawable and a blurred copy is shown.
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

        /**
         * While the position logic is enabled and no refresh is pending, a large hidden part of
         * the content view triggers one notification and a global-layout refresh before scrolling.
         */
        @Override
        public void scrollTo(int x, int y) {
            if (KonyFlexLayout.hasPendingMeasure(KonyFlexLayout.this)) {
                if ((KonyFlexLayout.getIndexListener(KonyFlexLayout.this) != null) && !KonyFlexLayout.this.isScrollPending) {
                    KonyFlexLayout.this.retryCount = KonyFlexLayout.getPreferredDimension(KonyFlexLayout.this);
                    // The hidden part must exceed a third of the content view's height and differ
                    // from the last one handled. For example, a height of 1800 and 700 hidden
                    // (over 600) trigger once; 700 again is skipped.
                    if((KonyFlexLayout.this.retryCount > (KonyFlexLayout.this.modelContainer.getHeight() / 3)) && (KonyFlexLayout.this.lastScrollY != KonyFlexLayout.this.retryCount)) {
                        getIndexListener(KonyFlexLayout.this).onPositionChanged();
                        KonyFlexLayout.this.modelContainer.getViewTreeObserver().addOnGlobalLayoutListener(KonyFlexLayout.this.globalLayoutListener);
                        KonyFlexLayout.this.lastScrollY = KonyFlexLayout.this.retryCount;
                        // Stays set until the global-layout listener's last delayed run clears it.
                        KonyFlexLayout.this.isScrollPending = true;
                    }
                }
            }
            super.scrollTo(x, y);
        }

        /**
         * When a child asks to be shown and the position logic is enabled, the listener is
         * notified and the global-layout refresh registered, with no size threshold.
         */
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
            /**
             * Bound to the looper of the thread that first scrolled.
             */
            public ScrollIdleHandler() {
                super(Looper.myLooper());
            }

            /**
             * Message 1 ends the session: it clears the session and started flags and fires scroll
             * end if a listener is set.
             */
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

        /**
         * Applies the setting to this scroll view and, through updateParentClipping, to its
         * parent.
         */
        private void updateClipping(boolean flag) {
                KonyFlexLayout.setParentLayout(KonyFlexLayout.this, getParent(), flag);

            setClipChildren(flag);
            setClipToPadding(flag);
        }
        /**
         * These static helpers live in an inner class, which Java allows from version 16.
         */
        public static void setClipping(Flex2DScrollView scrollView, boolean flag) {
            scrollView.updateClipping(flag);
        }

        /**
         * Returns the flag so calls can be chained into expressions.
         */
        public static boolean setBackgroundBlurred(Flex2DScrollView scrollView, boolean flag) {
            scrollView.backgroundBlurred = flag;
            return flag;
        }

        /**
         * Clearing this marks the scroll session as ended.
         */
        public static boolean setScrollDispatched(Flex2DScrollView scrollView, boolean flag) {
            scrollView.hasFlinged = flag;
            return flag;
        }
    }

	/**
	 * Reapplies this layout's clipping through applyClipping.
	 */
	public static void setLayoutFlag(KonyFlexLayout flexLayout, boolean flag) {
		flexLayout.applyClippingChange(flag);
	}

	/**
	 * Used by the pre-draw listener to open and close the window in which scroll requests run
	 * immediately.
	 */
	public static boolean setMeasureInProgress(KonyFlexLayout konyFlexLayout,
			boolean flag) {
		konyFlexLayout.measureInProgress = flag;
		return flag;
	}

	/**
	 * Returns the pending scroll request code.
	 */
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

	/**
	 * Returns the encoded x of a pending scroll-to-x/y request.
	 */
	public static long getScrollStartTime(KonyFlexLayout flexLayout) {
		return flexLayout.scrollStartTime;
	}

	/**
	 * Returns the encoded y of a pending scroll-to-x/y request.
	 */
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

	public static MenuBridge getLayoutHelper(KonyFlexLayout flexLayout) {
		return flexLayout.layoutHelper;
	}

	public static boolean isDispatchEnabled(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.dispatchEnabled;
	}

	public static long getBaseSize(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.baseSize;
	}

	/**
	 * Returns the parent height from setParentHeight, -1 when none.
	 */
	public static int getHeightMode(KonyFlexLayout flexLayout) {
		return flexLayout.gravity;
	}

	/**
	 * Returns the scroll view's params; the scroll view's onMeasure reads their weight.
	 */
	public static LinearLayout.LayoutParams getParentLayoutParams(KonyFlexLayout konyFlexLayout) {
		return konyFlexLayout.scrollLayoutParams;
	}

	/**
	 * The scroll view turns this off after each measure, and forceLayout turns it back on.
	 */
	public static boolean setDispatchEnabled(KonyFlexLayout konyFlexLayout, 
			boolean flag) {
		konyFlexLayout.dispatchEnabled = flag;
		return flag;
	}

	/**
	 * The session-started flag set at the first scroll change and cleared by the idle handler.
	 */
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

	/**
	 * May be null before getScrollView and after cleanup.
	 */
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
		return konyFlexLayout.scrollWidgetPositionListener;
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

	/**
	 * Returned as a raw SparseArray; callers cast its values to SparseArray<GestureDetector>.
	 */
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

	public static TouchListener getFlexHelper(KonyFlexLayout konyFlexLayout) {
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

	// The same accessors under the names the other parts call them by.
	public static int getLayoutDepth(KonyFlexLayout flexLayout) {
		return getLastWidthSpec(flexLayout);
	}

	public static int setLayoutDepth(KonyFlexLayout flexLayout, int depth) {
		return setLastWidthSpec(flexLayout, depth);
	}

	public static boolean isAnimatedScroll(KonyFlexLayout flexLayout) {
		return isDeferredUpdate(flexLayout);
	}

	public static long getWidthValue(KonyFlexLayout flexLayout) {
		return getScrollStartTime(flexLayout);
	}

	/**
	 * The pre-draw listener reads this to decide whether to return to the beginning.
	 */
	public static int getScrollDirectionOf(KonyFlexLayout flexLayout) {
		return flexLayout.scrollDirection;
	}

	/**
	 * Returns the same listener as getIndexListener, typed for refreshing.
	 */
	public static LayoutRefreshListener getRefreshListener(KonyFlexLayout flexLayout) {
		return flexLayout.scrollWidgetPositionListener;
	}

	/**
	 * Both this and getPreferredDimension recompute the hidden bottom part of the content view on
	 * every call.
	 */
	public static int getRefreshOffset(KonyFlexLayout flexLayout) {
		return getBottomInset(flexLayout);
	}

	public static int getPreferredDimension(KonyFlexLayout flexLayout) {
		return getBottomInset(flexLayout);
	}

	/**
	 * Both this and hasPendingMeasure return whether the scroll-widget position logic is enabled.
	 */
	public static boolean isAdjustPending(KonyFlexLayout flexLayout) {
		return flexLayout.onScrollWidgetPositionEnabled;
	}

	public static boolean hasPendingMeasure(KonyFlexLayout flexLayout) {
		return isAdjustPending(flexLayout);
	}

	public static ScrollEventListener getStateListener(KonyFlexLayout flexLayout) {
		return getScrollEventsListener(flexLayout);
	}

	public static Flex2DScrollView getScrollView2(KonyFlexLayout flexLayout) {
		return getScrollView(flexLayout);
	}

	/**
	 * True between touch down and up or cancel on the scroll view.
	 */
	public static boolean isLayoutRequested(KonyFlexLayout flexLayout) {
		return isTouchIntercepted(flexLayout);
	}

	public static boolean setLayoutRequested(KonyFlexLayout flexLayout, boolean flag) {
		return setTouchIntercepted(flexLayout, flag);
	}

	/**
	 * Returns useScrollView.
	 */
	public static boolean isNeedsRelayout(KonyFlexLayout flexLayout) {
		return isUseScrollView(flexLayout);
	}

	public static void setParentLayout(KonyFlexLayout flexLayout, ViewParent parent, boolean clip) {
		updateParentClipping(flexLayout, parent, clip);
	}

	/**
	 * These three route the posted scroll runnables back to scrollToChild, restoreScrollPosition
	 * and scrollToContentEdge.
	 */
	public static void attachScrollChild(KonyFlexLayout flexLayout, Kony2DScrollView scrollView, View target) {
		scrollToView(flexLayout, scrollView, target);
	}

	public static void setScrollOffset(KonyFlexLayout flexLayout, Kony2DScrollView scrollView, int direction) {
		restoreScrollPosition(flexLayout, scrollView, direction);
	}

	public static void applyScrollIndex(KonyFlexLayout flexLayout, Kony2DScrollView scrollView, int direction) {
		scrollToContentEdge(flexLayout, scrollView, direction);
	}

	private void applyClippingChange(boolean clipChildren) {
		applyClipping(clipChildren);
	}

	private int getBottomInset() {
		return getModelContainerBottomInset();
	}

	private void scrollToView(Kony2DScrollView scroller, View child) {
		scrollToChild(scroller, child);
	}

  // ---- the pending refresh of the form's scroll position ----

    public boolean isScrollPending = false;
    /**
     * Last hidden bottom height read by scrollTo or the global-layout listener; reset to 0 when
     * nothing is hidden.
     */
    public int retryCount = 0;
    /**
     * Last hidden height that triggered a notification, so the same value does not trigger again.
     */
    public int lastScrollY = 0;



  // ---- value units, layout params and frames ----


  public static class FlexUtils {
    /**
     * Unit codes stored in bits 28 and 29 of a double's bit pattern. Those bits are zero for whole
     * numbers below 2^23, so such values pass through unchanged, while a fractional percentage can
     * shift slightly in its low digits.
     */
    public static final long UNIT_NONE    = 0L;
    public static final long UNIT_DP      = 1L << 28;
    public static final long UNIT_PERCENT = 2L << 28;
    public static final long UNIT_PX      = 3L << 28;

    private static final long UNIT_PX_MASK = UNIT_PX;

    /**
     * The two unit bits are cleared first, and only those bits of unit are set.
     */
    private static long withUnit(long val, long unit) {
      val &= ~0x30000000L;

      return val | (unit & 0x30000000L);
    }

    /**
     * Encode a value to long with info of dp/px/%
     * 
     * @param value
     *          value, Double or Integer type required
     * @param unit
     *          dp or px or % (UNIT_DP,UNIT_PX or UNIT_PERCENT)
     */
    public static long encodeValue(Object value, long unit) {
      // Doubles are rounded to a whole number before encoding. For example, 12.6 with UNIT_DP
      // encodes 13.0 as dp. NaN, null and other types give the unset marker.
      if (value instanceof Double) {
        Double v = (Double) value;

        if (!Double.isNaN(v)) {
          return withUnit(Double.doubleToLongBits(Math.round(v)), unit);
        }

        return 9221120237041090560L;

      } else if (value instanceof Integer) {

        // Integers are widened to double exactly.
        return withUnit(Double.doubleToLongBits(((Integer) value).doubleValue()), unit);
      }

      return 9221120237041090560L;
    }

    /**
     * Parse a value to encoded long with info of dp/px/%
     * 
     * @param val
     *          the value to parse from
     * @return a encoded long value, NaN bits when nothing could be parsed
     */
    public static long parseLength(Object val) {
      // The unset marker is the result whenever nothing can be parsed.
      long result = 9221120237041090560L;

      // Script undefined and null, and Lua nil below, mean unset.
      if ((val == JSUndefined.jsUndefined) || (val == JSNull.jsNull)) {
        return result;

      } else if (val instanceof Double) {
        result = Double.doubleToLongBits(Math.round((Double) val));
        return withUnit(result, UNIT_NONE);

      } else if (val instanceof Integer) {
        result = Double.doubleToLongBits(((Integer) val).doubleValue());
        return withUnit(result, UNIT_NONE);

      } else if (val == LuaNil.nil) {
        return result;
      }

      // Any other non-number value must be a String here, or the cast throws. Suffixes are matched
      // case-insensitively.
      String str = ((String) val).toLowerCase();

      // For example, "12.4dp" gives 12 in dp, "33.5%" keeps 33.5 in percent, and "10px" gives 10
      // in px.
      if (str.endsWith("dp")) {
        Double dpVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 2), CommonUtil.TYPE_NUMBER);

        if (dpVal != null) {
          /* dp values are rounded to whole numbers */
          result = Double.doubleToLongBits(Math.round(dpVal));
          result = withUnit(result, UNIT_DP);
        }

      } else if (str.endsWith("%")) {
        Double percentVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 1), CommonUtil.TYPE_NUMBER);

        if (percentVal != null) {
          /* percentages keep their fractional part */
          result = Double.doubleToLongBits(percentVal.doubleValue());
          result = withUnit(result, UNIT_PERCENT);
        }

      } else if (str.endsWith("px")) {
        Double pxVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 2), CommonUtil.TYPE_NUMBER);

        if (pxVal != null) {
          /* px values are rounded to whole numbers */
          result = Double.doubleToLongBits(Math.round(pxVal));
          result = withUnit(result, UNIT_PX);
        }

      } else {
        /* a plain number gets no unit; the default unit applies when converting to pixels */

        Double dpVal = (Double) CommonUtil.convertToType(val, CommonUtil.TYPE_NUMBER);

        if (dpVal != null) {
          result = Double.doubleToLongBits(Math.round(dpVal));
          result = withUnit(result, UNIT_NONE);
        }
      }

      return result;
    }

    private static final long DEFAULT_DENSITY = 60;

    /**
     * Initial unit for each container's unit-less values; a container can override it with
     * setDefaultUnit.
     */
    public static long defaultUnit = UNIT_PERCENT;

    /**
     * 200 encoded in dp.
     */
    public static long defaultSize = withUnit(Double.doubleToLongBits(200.0), UNIT_DP);

    /**
     * Keeps only the two unit bits, giving one of the UNIT_* codes.
     */
    public static long getUnit(long val) {
      return val & 0x30000000L;
    }

    /** Clear unit part from the encoded value */
    private static long clearUnit(long val) {
      return val & ~0x30000000L;
    }

    /**
     * Transforms encoded value to pixel value
     * 
     * @param val
     *          encoded value
     * @param defaultUnit
     *          unit used when the value has no unit information
     * @param measureSpec
     *          used when value is %
     * @return pixel value
     */
    public static long toPixels(long val, long defaultUnit, int measureSpec) {
      /* special position case */
      if (val == 2147483647L) {
        // These compare the raw long, so they only match values stored as those plain integers,
        // not encoded doubles.
        return -1L;
      } else if (val == -2147483648L) {
        return -2L;
      }

      double valNumber = Double.longBitsToDouble(clearUnit(val));

      // The unset marker is returned unchanged. An int cast in callers turns it into 0, because
      // its low 32 bits are zero.
      if (Double.isNaN(valNumber)) {
        return 9221120237041090560L;
      }

      long unit = getUnit(val);

      // A value without a unit uses the caller's unit, normally the container's baseSize.
      if (unit == FlexUtils.UNIT_NONE) {
        unit = defaultUnit;
      }

      // Dp values are truncated to int before conversion.
      if (unit == FlexUtils.UNIT_DP) {

        valNumber = SkinStyle.dpToPixels((int) valNumber);

      } else if (unit == FlexUtils.UNIT_PERCENT) {

        // Percent uses MeasureSpec.getSize of the reference, which leaves plain sizes below 2^30
        // unchanged. For example, 25% of 640 gives 160. Pixel values pass through as they are.
        valNumber = ((valNumber * View.MeasureSpec.getSize(measureSpec)) / 100.0);
      }

      // The result is rounded to the nearest whole pixel.
      return Math.round(valNumber);
    }

  }

  /**
   * Flex child params. All encoded fields start as the unset marker, and frame stays null until
   * set.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {

    /**
     * Encoded sizes, which toPixels resolves against a reference during measure.
     */
    public long flexWidth  = 9221120237041090560L;
    public long flexHeight = 9221120237041090560L;

    public long left   = 9221120237041090560L;
    public long right  = 9221120237041090560L;
    public long top    = 9221120237041090560L;
    public long bottom = 9221120237041090560L;

    /**
     * View size min/max
     */
    public long minWidth   = 9221120237041090560L;
    public long maxWidth   = 9221120237041090560L;
    public long minHeight  = 9221120237041090560L;
    public long maxHeight  = 9221120237041090560L;
    /**
     * Z order
     */
    public int  zIndex     = -1;

    public long centerX       = 9221120237041090560L;
    public long centerY       = 9221120237041090560L;
    public long contentWidth  = 9221120237041090560L;
    public long contentHeight = 9221120237041090560L;

    public short spanPortrait      = 0;
    public short spanLandscape     = 0;
    public short offsetPortrait    = 0;
    public short offsetLandscape   = 0;

    public long gutterX = 9221120237041090560L;
    public long gutterY = 9221120237041090560L;

    /**
     * Pivot fractions, 0.5 being the centre; ViewTransforms applies them on measure and layout.
     */
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;

    /**
     * Frame computed for the child. onLayout skips positioning a child while this is null.
     */
    public Frame frame;

    /**
     * Second frame record; the copy constructor duplicates it.
     */
    public FlexFrame flexFrame;

    /**
     * Reflow callback that doLayout invokes for the child.
     */
    public DoLayoutCallback layoutChangeListener;

    /**
     * Copies the size, edge, min/max, centre, content, zIndex and pivot values. Span, offset and
     * gutter fields keep their defaults.
     */
    public LayoutParams(LayoutParams source) {
      super(source);

      this.flexWidth = source.flexWidth;
      this.flexHeight = source.flexHeight;

      this.left = source.left;
      this.right = source.right;
      this.top = source.top;
      this.bottom = source.bottom;

      this.minWidth = source.minWidth;
      this.maxWidth = source.maxWidth;
      this.minHeight = source.minHeight;
      this.maxHeight = source.maxHeight;

      this.centerX = source.centerX;
      this.centerY = source.centerY;

      this.zIndex = source.zIndex;

      this.centerX = source.centerX;
      this.centerY = source.centerY;

      this.contentWidth = source.contentWidth;
      this.contentHeight = source.contentHeight;

      this.pivotX = source.pivotX;
      this.pivotY = source.pivotY;

      // Frames are copied, not shared, so layout of the copy does not move the source.
      if (source.frame != null) {
        this.frame = new Frame(source.frame);
      }

      if (source.flexFrame != null) {
        this.flexFrame = new FlexFrame(source.flexFrame);
      }

      // The callback is shared with the source.
      this.layoutChangeListener = source.layoutChangeListener;

    }

    public LayoutParams(int w, int h) {
      super(w, h);
    }

    /**
     * Sets the layout change listener
     * 
     * @param callback
     *          the listener to set
     * */
    public void setDoLayoutCallback(DoLayoutCallback callback) {
      this.layoutChangeListener = callback;
    }

  }

  /**
   * Plain integer record written while measuring and by the strategies, and read by onLayout,
   * computeContentSize and dispatchDraw.
   */
  public static class Frame {
    public int ѹ0479047904790479ѹ0479;
    public int ѹѹѹѹѹ04790479;
    public int ѹ0479ѹѹѹ04790479;
    public int frameBottom;
    public int ѹ04790479ѹѹ04790479;
    public int frameHeight;
    public int ѹ0479ѹ0479ѹ04790479;
    public int ѹѹ04790479ѹ04790479;

    /**
     * Copies all eight fields, for LayoutParams copies.
     */
    public Frame(Frame frame) {
      this.ѹ0479047904790479ѹ0479 = frame.ѹ0479047904790479ѹ0479;
      this.ѹѹѹѹѹ04790479 = frame.ѹѹѹѹѹ04790479;
      this.ѹ0479ѹѹѹ04790479 = frame.ѹ0479ѹѹѹ04790479;
      this.frameBottom = frame.frameBottom;
      this.ѹ04790479ѹѹ04790479 = frame.ѹ04790479ѹѹ04790479;
      this.frameHeight = frame.frameHeight;
      this.ѹ0479ѹ0479ѹ04790479 = frame.ѹ0479ѹ0479ѹ04790479;
      this.ѹѹ04790479ѹ04790479 = frame.ѹѹ04790479ѹ04790479;
    }

    public Frame() {}
  }

  /**
   * Reflow hook that doLayout calls on a view's params.
   */
  public interface DoLayoutCallback {
    public void reflow();
  }

  /** The names the strategies, the animator and the gestures give FlexUtils, Frame and FlexFrame. */
  public static class KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4 extends FlexUtils {
    /**
     * Copied from FlexUtils.defaultUnit once, when the class is initialised.
     */
    public static long ѹ0479ѹ0479047904790479 = defaultUnit;

    /**
     * The four static methods here delegate unchanged to toPixels, getUnit, parseLength and
     * encodeValue.
     */
    public static long ы044B044Bы044Bыы044B(long val, long defaultUnit, int measureSpec) {
      return toPixels(val, defaultUnit, measureSpec);
    }

    public static long ы044Bыы044Bыы044B(long val) {
      return getUnit(val);
    }

    public static long ы044Bы044B044Bыы044B(Object val) {
      return parseLength(val);
    }

    public static long ыы044B044B044Bыы044B(Object value, long unit) {
      return encodeValue(value, unit);
    }

    // A float value (the flex animations hand floats) is encoded as the number it is.
    public static long ыы044B044B044Bыы044B(Float value, long unit) {
      // A Float argument selects this overload. It is widened to Double so it is rounded and
      // encoded like a Double, and null gives the unset marker.
      return encodeValue(value == null ? null : Double.valueOf(value), unit);
    }
  }

  /**
   * Empty subclasses usable wherever Frame and FlexFrame are expected.
   */
  public static class KonyFlexLayout$u3c4u3c4u3adu3c4u3adu3c4u3c4 extends Frame {
  }

  public static class KonyFlexLayout$u3c4u3adu3c4u3c4u3adu3c4u3c4 extends FlexFrame {
  }

  /** The scroll view's name of FlexUtils. */
  public static class UnitConverter extends FlexUtils {
  }

  /**
   * Record of twelve encoded long values. LayoutParams copies duplicate it.
   */
  public static class FlexFrame {
    public long ѹ0479ѹ0479ѹѹ0479;
    public long ѹѹ04790479ѹѹ0479;
    public long ѹ047904790479ѹѹ0479;
    public long ѹѹѹѹ0479ѹ0479;

    public long ѹ0479ѹ04790479ѹ0479;
    public long ѹѹ047904790479ѹ0479;

    public long ѹ0479ѹѹ0479ѹ0479;
    public long ѹѹ0479ѹ0479ѹ0479;
    public long ѹ04790479ѹ0479ѹ0479;
    public long ѹѹѹ04790479ѹ0479;

    public long ѹ04790479ѹѹѹ0479;
    public long ѹѹѹ0479ѹѹ0479;

    /**
     * Copies all twelve fields.
     */
    public FlexFrame(FlexFrame other) {
      this.ѹ0479ѹ0479ѹѹ0479 = other.ѹ0479ѹ0479ѹѹ0479;
      this.ѹѹ04790479ѹѹ0479 = other.ѹѹ04790479ѹѹ0479;
      this.ѹ047904790479ѹѹ0479 = other.ѹ047904790479ѹѹ0479;
      this.ѹѹѹѹ0479ѹ0479 = other.ѹѹѹѹ0479ѹ0479;

      this.ѹ0479ѹ04790479ѹ0479 = other.ѹ0479ѹ04790479ѹ0479;
      this.ѹѹ047904790479ѹ0479 = other.ѹѹ047904790479ѹ0479;

      this.ѹ0479ѹѹ0479ѹ0479 = other.ѹ0479ѹѹ0479ѹ0479;
      this.ѹѹ0479ѹ0479ѹ0479 = other.ѹѹ0479ѹ0479ѹ0479;
      this.ѹ04790479ѹ0479ѹ0479 = other.ѹ04790479ѹ0479ѹ0479;
      this.ѹѹѹ04790479ѹ0479 = other.ѹѹѹ04790479ѹ0479;

      this.ѹ04790479ѹѹѹ0479 = other.ѹ04790479ѹѹѹ0479;
      this.ѹѹѹ0479ѹѹ0479 = other.ѹѹѹ0479ѹѹ0479;
    }

    public FlexFrame() {}
  }

}
