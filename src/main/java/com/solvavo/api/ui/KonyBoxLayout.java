/*
 * Implements a linear box container that lays out child views horizontally or vertically, paints
 * its background from skin objects, and can route touches through registered gesture detectors.
 * Size, weight, margin and alignment settings are collected in a private LayoutParams object and
 * reach the view only when applyLayout runs. Padding is likewise stored and later applied by
 * applySkin. setSkin and setFocusSkin resolve skins to drawables, and applySkin combines them into
 * the background, including after an asynchronous remote skin load. Gesture detectors are grouped
 * by a caller key and fed events from both the intercept and touch paths, and children added
 * through addWidget are detached from any old parent before the percentage spacer is notified.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;

import java.util.Vector;

import app.bridge.AppLifecycleLibrary;
import app.bridge.ChangeListener;
import bridge.ContextMenuItem;
import app.bridge.CustomScrollEventListener;
import app.bridge.RippleBackground;
import app.bridge.RoundedShapeDrawable;
import app.bridge.SkinLoadListener;
import app.bridge.SkinLoadTask;
import app.bridge.SkinStyle;
import bridge.TypedWidget;
import app.bridge.WeightSpacer;

public class KonyBoxLayout extends LinearLayout implements MenuItem.OnMenuItemClickListener,
      View.OnCreateContextMenuListener, TypedWidget {
   /**
    * Orientation codes checked in setOrientation; any value other than KONY_BOX_HORIZONTAL ends up
    * vertical.
    */
   public static int KONY_BOX_HORIZONTAL = 0;
   public static int KONY_BOX_VERTICAL = 1;
   private static final String TAG = "KonyBoxLayout";
   /**
    * These values are passed straight to setGravity, so they follow Android Gravity bits: 3 is
    * LEFT, 5 is RIGHT and 17 is CENTER.
    */
   public static int KONY_BOX_DIRECTION_LEFT = 3;
   public static int KONY_BOX_DIRECTION_RIGHT = 5;
   public static int KONY_BOX_DIRECTION_CENTER = 17;
   /**
    * Gravity combinations of a vertical and a horizontal bit, e.g. 51 is TOP (48) | LEFT (3) and
    * 85 is BOTTOM (80) | RIGHT (5).
    */
   public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
   public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
   public static final int KONY_WIDGET_POS_TOP_RIGHT = 53;
   public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
   public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
   public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21;
   public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83;
   public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81;
   public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85;
   private SkinStyle skin;
   private SkinStyle focusSkin;
   private Drawable backgroundDrawable;
   private Drawable focusDrawable;
   public int child_spacing;
   /**
    * Pending parameters edited by setters such as setWeight, setMargins and setVExpand;
    * applyLayout installs this same object on the view, so later edits change the live params but
    * still need a layout pass to show.
    */
   private LinearLayout.LayoutParams layoutParams;
   /**
    * Padding recorded by setPadding(int[]); while it is null, applySkin leaves the view's padding
    * alone.
    */
   private Rect paddingRect;
   private SkinLoadTask skinLoadTask;
   private GestureDetector gestureDetector;
   /**
    * Detectors grouped by a caller-supplied key; each inner array holds the detectors registered
    * under that key, indexed by an increasing counter.
    */
   private SparseArray<SparseArray<GestureDetector>> gestureDetectorsByKey;
   private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectorsByKey;
   /**
    * Position of the previous down or move event, used in onInterceptTouchEvent to measure
    * movement against touchSlop.
    */
   private float lastTouchY;
   private float lastTouchX;
   private int touchSlop;
   public String viewID;
   private RippleBackground rippleBackground;
   /**
    * Registered from onSizeChanged for horizontal boxes; because queueIdle returns false, the
    * queue drops it after a single run.
    */
   public MessageQueue.IdleHandler idleHandler;
   public Runnable layoutRunnable;
   /**
    * Guards applyLayout so the skin and stored parameters are installed only once; refreshLayout
    * is the path for re-applying them later.
    */
   public boolean layoutApplied;
   private boolean header;
   private boolean footer;
   private boolean appHeaderOrFooter;
   private Vector<ContextMenuItem> contextMenuItems;
   private ChangeListener contextMenuListener;
   public boolean bPercBox;
   public float formRelativeWeight;
   /**
    * Created only by isPercentBox(boolean) when strict percentages are configured; notified after
    * each child is added or removed through this class.
    */
   public WeightSpacer boxManager;

   public void setViewID(String viewID) {
      this.viewID = viewID;
   }

   public String getViewID() {
      return this.viewID;
   }

   /**
    * Defaults to full parent width and wrap-content height (-1 is MATCH_PARENT, -2 is
    * WRAP_CONTENT), left gravity and no baseline alignment; touchSlop comes from the platform
    * configuration for this context.
    */
   public KonyBoxLayout(Context context) {
      super(context);
      this.skin = null;
      this.focusSkin = null;
      this.child_spacing = 0;
      this.layoutParams = null;
      this.paddingRect = null;
      this.gestureDetectorsByKey = new SparseArray<>();
      this.scaleGestureDetectorsByKey = new SparseArray<>();
      // Once layout has settled, hands the inner height down to flex children.
      this.idleHandler = new MessageQueue.IdleHandler() {
         public boolean queueIdle() {
            int measuredHeight = KonyBoxLayout.this.getMeasuredHeight();
            // A height of zero means the box has not been measured yet; returning false still
            // removes the handler, so there is no retry until the next size change queues it
            // again.
            if (measuredHeight <= 0) {
               return false;
            } else {
               // Children receive the height inside the padding, e.g. a measured 500 with 10 top
               // and 20 bottom padding gives 470.
               measuredHeight -= KonyBoxLayout.this.getPaddingTop() + KonyBoxLayout.this.getPaddingBottom();

               for(int i = 0; i < KonyBoxLayout.this.getChildCount(); ++i) {
                  View childAt = KonyBoxLayout.this.getChildAt(i);
                  if (childAt instanceof KonyFlexLayout) {
                     ((KonyFlexLayout)childAt).adjustHeight(measuredHeight);
                  }

                  if (!(childAt instanceof LinearLayout)) {
                     ;
                  }
               }

               return false;
            }
         }
      };
      this.layoutRunnable = new Runnable() {
         @Override
         public void run() {
            // Posted by setWidth and setHeight so the new size is laid out on a later main-loop
            // pass rather than during the call.
            KonyBoxLayout.this.requestLayout();
         }
      };
      this.layoutApplied = false;
      this.header = false;
      this.footer = false;
      this.contextMenuItems = null;
      this.contextMenuListener = null;
      super.setBaselineAligned(false);
      this.layoutParams = new LinearLayout.LayoutParams(-1, -2);
      this.setDirection(KONY_BOX_DIRECTION_LEFT);
      this.setDrawingCacheEnabled(false);
      this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      int gestureCount = this.gestureDetectorsByKey.size();
      int scaleCount = this.scaleGestureDetectorsByKey.size();
      // The base result is kept unless a move past the touch slop below forces interception.
      boolean intercept = super.onInterceptTouchEvent(event);
      if (gestureCount > 0 || scaleCount > 0) {
         KonyApplication.getKonyLoggerInstance().log(0, "KonyBoxLayout", "onInterceptTouchEvent Action is--------" + event.getAction() + "x " + event.getX() + "y " + event.getY());
         float y = event.getY();
         float x = event.getX();
         // Masked action codes are MotionEvent constants: 0 DOWN, 5 POINTER_DOWN, 1 UP, 3 CANCEL,
         // 6 POINTER_UP, 2 MOVE.
         switch(event.getActionMasked()) {
         case 0:
         case 5:
            // Start positions are recorded so the first MOVE is measured from the touch point.
            this.lastTouchY = y;
            this.lastTouchX = x;
            if (gestureCount <= 0 && scaleCount <= 0) {
               break;
            }

            for(int i = 0; i < gestureCount; ++i) {
               SparseArray<GestureDetector> detectors = this.gestureDetectorsByKey.valueAt(i);

               for(int j = 0; j < detectors.size(); ++j) {
                  detectors.valueAt(j).onTouchEvent(event);
               }
            }

            for(int i = 0; i < scaleCount; ++i) {
               SparseArray<ScaleGestureDetector> detectors = this.scaleGestureDetectorsByKey.valueAt(i);

               for(int j = 0; j < detectors.size(); ++j) {
                  detectors.valueAt(j).onTouchEvent(event);
               }
            }
            break;
         case 1:
         case 3:
         case 6: {
            // The detectors receive a CANCEL copy instead of the real release, so gestures begun
            // here are abandoned rather than completed while children still own the stream; the
            // original event stays unchanged.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(3);
            if (gestureCount <= 0 && scaleCount <= 0) {
               break;
            }

            for(int i = 0; i < gestureCount; ++i) {
               SparseArray<GestureDetector> detectors = this.gestureDetectorsByKey.valueAt(i);

               for(int j = 0; j < detectors.size(); ++j) {
                  detectors.valueAt(j).onTouchEvent(cancelEvent);
               }
            }

            for(int i = 0; i < scaleCount; ++i) {
               SparseArray<ScaleGestureDetector> detectors = this.scaleGestureDetectorsByKey.valueAt(i);

               for(int j = 0; j < detectors.size(); ++j) {
                  detectors.valueAt(j).onTouchEvent(cancelEvent);
               }
            }
            break;
         }
         case 2: {
            // Movement is measured from the previous event, not from the down point: with
            // touchSlop 8, a jump from y=100 to y=110 gives 10 and intercepts, while steps of 5
            // never do.
            int deltaY = (int)Math.abs(y - this.lastTouchY);
            int deltaX = (int)Math.abs(x - this.lastTouchX);
            this.lastTouchY = y;
            this.lastTouchX = x;
            if (deltaY > this.touchSlop || deltaX > this.touchSlop) {
               // Stops ancestors such as scroll containers from taking the rest of the gesture
               // once this box claims it.
               this.getParent().requestDisallowInterceptTouchEvent(true);
               intercept = true;
            }
            break;
         }
         default:
            break;
         }
      }

      return intercept;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int gestureCount = this.gestureDetectorsByKey.size();
      int scaleCount = this.scaleGestureDetectorsByKey.size();
      boolean result;
      // With no detectors registered, behaviour is exactly the LinearLayout default.
      if (gestureCount <= 0 && scaleCount <= 0) {
         result = super.onTouchEvent(event);
      } else {
         boolean handled = false;

         // Every detector sees the event even after another one reports it handled, so detectors
         // under all keys track the same gesture.
         for(int i = 0; i < gestureCount; ++i) {
            SparseArray<GestureDetector> detectors = this.gestureDetectorsByKey.valueAt(i);

            for(int j = 0; j < detectors.size(); ++j) {
               if (detectors.valueAt(j).onTouchEvent(event)) {
                  handled = true;
               }
            }
         }

         for(int i = 0; i < scaleCount; ++i) {
            SparseArray<ScaleGestureDetector> detectors = this.scaleGestureDetectorsByKey.valueAt(i);

            for(int j = 0; j < detectors.size(); ++j) {
               if (detectors.valueAt(j).onTouchEvent(event)) {
                  handled = true;
               }
            }
         }

         // A release consumed by a detector is turned into a cancel before default handling.
         if (handled && (event.getActionMasked() == 1 || event.getActionMasked() == 6)) {
            // This rewrites the caller's event object; with handled cleared, the base class then
            // processes it as a cancel, so pressed state clears without a click being delivered.
            event.setAction(3);
            handled = false;
         }

         if (!handled) {
            super.onTouchEvent(event);
         }

         // True is returned whenever detectors exist, so the view keeps receiving the rest of the
         // gesture.
         result = true;
      }

      return result;
   }

   public void setGestureDetector(GestureDetector detector) {
      this.gestureDetector = detector;
   }

   /**
    * Resolves the skin to a drawable right away; if none is available locally but a remote one
    * exists, the drawable arrives later through the load task, whose callback calls applySkin
    * itself. Otherwise the caller must call applySkin to show the result.
    */
   public void setSkin(SkinStyle skin) {
      this.skin = skin;
      if (skin != null) {
         this.backgroundDrawable = skin.getDrawable();
         if (this.backgroundDrawable == null && skin.hasRemoteSkin()) {
            this.skinLoadTask = new SkinLoadTask(skin.getSkinUrl());
            this.skinLoadTask.addListener(new SkinLoadListener() {
               @Override
               public void onSkinLoaded(String url, Drawable drawable) {
                  KonyBoxLayout.this.backgroundDrawable = drawable;
                  KonyBoxLayout.this.applySkin();
               }

               @Override
               public void onSkinLoadStarted(String url) {
               }

               @Override
               public void onSkinLoadFailed(String url) {
               }
            });
            this.skinLoadTask.execute(new String[0]);
         } else if (this.backgroundDrawable instanceof RoundedShapeDrawable) {
            ((RoundedShapeDrawable)this.backgroundDrawable).setPaddingEnabled(true);
         }
      } else {
         this.backgroundDrawable = null;
      }

   }

   /**
    * A focus skin also makes the view focusable so that the focused state can select the focus
    * drawable; passing null clears the drawable but leaves focusability as it was.
    */
   public void setFocusSkin(SkinStyle focusSkin) {
      this.focusSkin = focusSkin;
      if (focusSkin != null) {
         this.focusDrawable = focusSkin.getDrawable();
         if (this.focusDrawable instanceof RoundedShapeDrawable) {
            ((RoundedShapeDrawable)this.focusDrawable).setPaddingEnabled(true);
         }

         this.setFocusable(true);
      } else {
         this.focusDrawable = null;
      }

   }

   public SkinStyle getSkin() {
      return this.skin;
   }

   public SkinStyle getFocusSkin() {
      return this.focusSkin;
   }

   /**
    * A ripple drawable takes precedence over both skins. Otherwise the stored padding is first
    * pushed into any rounded-shape drawables, and then a focus drawable, if present, is wrapped
    * together with the background in a state list.
    */
   public void applySkin() {
      Drawable rippleDrawable = null;
      if (this.rippleBackground != null) {
         rippleDrawable = this.rippleBackground.toDrawable();
      }

      if (rippleDrawable != null) {
         this.setBackgroundDrawable(rippleDrawable);
         if (this.paddingRect != null) {
            this.setPadding(this.paddingRect.left, this.paddingRect.top, this.paddingRect.right, this.paddingRect.bottom);
         }
      } else {
         if (this.paddingRect != null && this.focusDrawable instanceof RoundedShapeDrawable) {
            ((RoundedShapeDrawable)this.focusDrawable).setPaddingRect(this.paddingRect);
         }

         if (this.paddingRect != null && this.backgroundDrawable instanceof RoundedShapeDrawable) {
            ((RoundedShapeDrawable)this.backgroundDrawable).setPaddingRect(this.paddingRect);
         }

         if (this.focusDrawable != null) {
            // StateListDrawable uses the first matching entry, so the focused and pressed states
            // are added before the plain enabled state; a disabled view matches none of them.
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(FOCUSED_STATE_SET, this.focusDrawable);
            stateDrawable.addState(PRESSED_ENABLED_STATE_SET, this.focusDrawable);
            stateDrawable.addState(ENABLED_STATE_SET, this.backgroundDrawable);
            this.setBackgroundDrawable(stateDrawable);
         } else {
            this.setBackgroundDrawable(this.backgroundDrawable);
            if (this.paddingRect != null) {
               // A rounded drawable reports the padding it was given, so the view's padding is
               // read back from the drawable rather than from paddingRect directly.
               if (this.backgroundDrawable instanceof RoundedShapeDrawable) {
                  Rect rect = new Rect();
                  ((RoundedShapeDrawable)this.backgroundDrawable).getPadding(rect);
                  this.setPadding(rect.left, rect.top, rect.right, rect.bottom);
               } else {
                  this.setPadding(this.paddingRect.left, this.paddingRect.top, this.paddingRect.right, this.paddingRect.bottom);
               }
            }
         }
      }

   }

   public void setHighLightOnParentState(boolean enabled) {
      this.setDuplicateParentStateEnabled(enabled);
   }

   @Override
   public void setOrientation(int orientation) {
      if (orientation == KONY_BOX_HORIZONTAL) {
         super.setOrientation(orientation);
      } else {
         // Any value other than horizontal becomes vertical, and gravity 48 (Gravity.TOP) replaces
         // whatever direction gravity was set before.
         super.setOrientation(KONY_BOX_VERTICAL);
         super.setGravity(48);
      }
   }

   /**
    * Only edits the stored parameters (-1 is MATCH_PARENT, -2 is WRAP_CONTENT); nothing changes on
    * screen until they are installed or a layout is requested.
    */
   public void setVExpand(boolean expand) {
      LinearLayout.LayoutParams params = this.layoutParams;
      int height;
      if (expand) {
         height = -1;
      } else {
         height = -2;
      }

      params.height = height;
   }

   public void setDirection(int gravity) {
      super.setGravity(gravity);
   }

   public void removeWidget(View view) {
      super.removeView(view);
      this.updatePercentBoxState();
   }

   public void addWidget(View view) {
      // ViewGroup.addView throws for a child that already has a parent, so the view is first
      // removed from that parent.
      this.detachFromParent(view);
      super.addView(view);
      this.updatePercentBoxState();
   }

   public void addWidget(View view, int index) {
      this.detachFromParent(view);
      int position = index;
      // Indexes past the end are clamped, e.g. with 3 children an index of 7 appends at position
      // 3.
      if (index > this.getChildCount()) {
         position = this.getChildCount();
      }

      super.addView(view, position);
      this.updatePercentBoxState();
   }

   public void addWidget(View view, int width, int height) {
      this.detachFromParent(view);
      super.addView(view, width, height);
      this.updatePercentBoxState();
   }

   public void addWidget(View view, LinearLayout.LayoutParams params) {
      this.detachFromParent(view);
      super.addView(view, params);
      this.updatePercentBoxState();
   }

   public void updatePercentBoxState() {
      if (this.boxManager != null) {
         this.boxManager.updateSpacer();
      }

   }

   /**
    * true maps to VISIBLE (0) and false to GONE (8), so a hidden box also gives up its space in
    * the layout.
    */
   public void setVisibility(boolean visible) {
      byte visibility;
      if (visible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      super.setVisibility(visibility);
   }

   public void setWidgetVisibility(int visibility) {
      super.setVisibility(visibility);
   }

   public void setSpacing(int spacing) {
   }

   /**
    * Sets the gravity this box asks of its parent, unlike setDirection, which aligns the box's own
    * children.
    */
   public void setAlign(int gravity) {
      this.layoutParams.gravity = gravity;
   }

   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Only horizontal boxes push their height down to flex children; removing the handler before
      // adding it keeps at most one pending registration.
      if (this.getOrientation() == 0) {
         MessageQueue queue = null;
         // Looper.myQueue needs a looper on the calling thread, so the handler is skipped on
         // threads that have none.
         if (Looper.myLooper() != null) {
            queue = Looper.myQueue();
         }

         if (queue != null) {
            queue.removeIdleHandler(this.idleHandler);
            queue.addIdleHandler(this.idleHandler);
         }
      }

   }

   /**
    * Zero width with a weight lets the parent share leftover horizontal space in proportion to the
    * weight.
    */
   public void setWeight(float weight) {
      this.layoutParams.width = 0;
      this.layoutParams.weight = weight;
   }

   public void setWidth(int width) {
      this.layoutParams.width = width;
      this.post(this.layoutRunnable);
   }

   public void setWidth(float width) {
   }

   public void setHeight(int height) {
      this.layoutParams.height = height;
      // The height change goes through refreshLayout, which re-applies the skin and reinstalls the
      // current params, before a layout pass is posted.
      this.refreshLayout();
      this.post(this.layoutRunnable);
   }

   /**
    * Reinstalls whatever params the view currently has; before applyLayout these are not the
    * stored layoutParams, and if the view has none, nothing is reinstalled.
    */
   public void refreshLayout() {
      this.applySkin();
      ViewGroup.LayoutParams params = this.getLayoutParams();
      if (params != null) {
         super.setLayoutParams(params);
      }

   }

   public void applyLayout() {
      if (!this.layoutApplied) {
         this.applySkin();
         super.setLayoutParams(this.layoutParams);
         this.layoutApplied = true;
      }

   }

   /**
    * The array must hold at least four entries, in left, top, right, bottom order.
    */
   public void setMargins(int[] margins) {
      int left = margins[0];
      int top = margins[1];
      int right = margins[2];
      int bottom = margins[3];
      this.layoutParams.setMargins(left, top, right, bottom);
   }

   /**
    * Only records the padding; it reaches the view or its rounded drawables the next time
    * applySkin runs.
    */
   public void setPadding(int[] padding) {
      this.paddingRect = new Rect();
      this.paddingRect.left = padding[0];
      this.paddingRect.top = padding[1];
      this.paddingRect.right = padding[2];
      this.paddingRect.bottom = padding[3];
   }

   /**
    * Cancels any pending remote skin load, detaches drawable callbacks, releases the background
    * through SkinStyle, drops both drawables and removes all children; the skins themselves stay
    * set, so handleOrientationChange can resolve them again.
    */
   public void cleanup() {
      if (this.skinLoadTask != null) {
         this.skinLoadTask.cancel(true);
      }

      if (this.backgroundDrawable != null) {
         this.backgroundDrawable.setCallback(null);
         SkinStyle.releaseDrawable(this.backgroundDrawable);
      }

      if (this.focusDrawable != null) {
         this.focusDrawable.setCallback(null);
      }

      this.setBackgroundDrawable(null);
      this.backgroundDrawable = null;
      this.focusDrawable = null;
      // The spacer is dropped only for percentage boxes; removeAllViews below goes straight to the
      // base class and does not notify the spacer.
      if (this.bPercBox) {
         this.boxManager = null;
      }

      this.removeAllViews();
   }

   public void setAsHeader(boolean isHeader) {
      this.header = isHeader;
   }

   public void setAsFooter(boolean isFooter) {
      this.footer = isFooter;
   }

   public boolean isHeader() {
      return this.header;
   }

   public boolean isFooter() {
      return this.footer;
   }

   public void setIsAppHeaderOrFooter(boolean isAppHeaderOrFooter) {
      this.appHeaderOrFooter = isAppHeaderOrFooter;
   }

   public boolean isAppHeaderOrFooter() {
      return this.appHeaderOrFooter;
   }

   public void setContextMenuItems(Vector<ContextMenuItem> items) {
      this.contextMenuItems = items;
      if (this.contextMenuItems != null) {
         // The listener is attached only for a non-null list; setting null later leaves it
         // attached, but both handlers then do nothing because they check the list.
         this.setOnCreateContextMenuListener(this);
      }

   }

   public void setContextMenuListener(ChangeListener listener) {
      this.contextMenuListener = listener;
   }

   public boolean onMenuItemClick(MenuItem item) {
      if (this.contextMenuListener != null && this.contextMenuItems != null) {
         for (ContextMenuItem menuItem : this.contextMenuItems) {
            // Menu ids are the hash codes of the item ids, as assigned in onCreateContextMenu; the
            // first item whose hash matches wins.
            if (item.getItemId() == menuItem.getId().hashCode()) {
               this.contextMenuListener.onChanged(menuItem);
               return true;
            }
         }

         return false;
      }

      return false;
   }

   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
      // Items are added only to an empty menu, so entries already present are not duplicated;
      // items that are not visible are left out.
      if (this.contextMenuItems != null && menu.size() == 0) {
         for (ContextMenuItem menuItem : this.contextMenuItems) {
            if (menuItem.isVisible()) {
               menu.add(0, menuItem.getId().hashCode(), 0, menuItem.getTitle()).setOnMenuItemClickListener(this);
            }
         }
      }

   }

   public View getViewObject() {
      return this;
   }

   public void setScrollDirection(int direction) {
   }

   public void setHeightReference(int reference) {
   }

   public void setScrollBarVisibility(boolean visible) {
   }

   public void setPagingEnabled(boolean enabled) {
   }

   public void setGrabTouchEvents(boolean grab) {
   }

   public void showFadingEdges(boolean show) {
   }

   public void setFadingEdgelength(int length) {
   }

   /**
    * Drawables are re-resolved from the stored skins before being applied, because setSkin and
    * setFocusSkin do not set a background themselves.
    */
   public void handleOrientationChange() {
      this.setSkin(this.skin);
      this.setFocusSkin(this.focusSkin);
      this.applySkin();
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      boolean result;
      // A disabled box reports every touch as consumed without passing it to its children or its
      // own handlers.
      if (this.isEnabled()) {
         result = super.dispatchTouchEvent(event);
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      boolean result;
      if (this.isEnabled()) {
         result = super.dispatchKeyEvent(event);
      } else {
         result = true;
      }

      return result;
   }

   public void scrollToBeginning(int animate) {
   }

   public void scrollToEnd(int animate) {
   }

   public boolean isPercentBox() {
      return this.bPercBox;
   }

   /**
    * Strict mode comes from a cached app value: null or LuaNil leaves it false, and anything else
    * must be a Boolean. The spacer is created only when both flags are true; turning the flag off
    * does not clear an existing spacer.
    */
   public void isPercentBox(boolean bPercBox) {
      boolean strictDefault = false;
      this.bPercBox = bPercBox;
      Object strictValue = AppLifecycleLibrary.getCachedValue("adherePercentageStrictly");
      boolean strict = strictDefault;
      if (strictValue != null) {
         strict = strictDefault;
         if (strictValue != LuaNil.nil) {
            strict = (Boolean)strictValue;
         }
      }

      if (this.bPercBox && strict) {
         this.boxManager = new WeightSpacer(this);
      }

   }

   public void setFormRelativeWeight(float formRelativeWeight) {
      this.formRelativeWeight = formRelativeWeight;
   }

   public void setCustomScrollEventListener(CustomScrollEventListener listener) {
   }

   public void setHeaderOverlap(boolean overlap) {
   }

   public void setFooterOverlap(boolean overlap) {
   }

   public View getViewToAnimate() {
      return null;
   }

   /**
    * The inner key is one past the largest existing key, because SparseArray keeps its keys
    * sorted; e.g. after keys 0, 1 and 2 with 1 removed, the next detector gets 3, so keys never
    * clash.
    */
   public void setKonyGestureDetector(GestureDetector detector, int key) {
      SparseArray<GestureDetector> detectors;
      if (this.gestureDetectorsByKey.indexOfKey(key) < 0) {
         detectors = new SparseArray<>();
      } else {
         detectors = this.gestureDetectorsByKey.get(key);
      }

      detectors.put(detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1, detector);
      this.gestureDetectorsByKey.put(key, detectors);
   }

   /**
    * SparseArray.indexOfValue matches by identity (==), so the exact registered instance must be
    * passed; when a key's last detector goes, the key is removed and no longer counts toward the
    * sizes checked in the touch paths.
    */
   public void removeKonyGestureDetector(GestureDetector detector, int key) {
      SparseArray<GestureDetector> detectors = this.gestureDetectorsByKey.get(key);
      if (detectors != null) {
         detectors.remove(detectors.keyAt(detectors.indexOfValue(detector)));
         if (detectors.size() == 0) {
            this.gestureDetectorsByKey.remove(key);
         }
      }

   }

   /**
    * Uses the same numbering scheme as setKonyGestureDetector, in a separate map that both touch
    * paths also read.
    */
   public void setKonyScaleGestureDetector(ScaleGestureDetector detector, int key) {
      SparseArray<ScaleGestureDetector> detectors;
      if (this.scaleGestureDetectorsByKey.indexOfKey(key) < 0) {
         detectors = new SparseArray<>();
      } else {
         detectors = this.scaleGestureDetectorsByKey.get(key);
      }

      detectors.put(detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1, detector);
      this.scaleGestureDetectorsByKey.put(key, detectors);
   }

   public void removeKonyScaleGestureDetector(ScaleGestureDetector detector, int key) {
      SparseArray<ScaleGestureDetector> detectors = this.scaleGestureDetectorsByKey.get(key);
      if (detectors != null) {
         detectors.remove(detectors.keyAt(detectors.indexOfValue(detector)));
         if (detectors.size() == 0) {
            this.scaleGestureDetectorsByKey.remove(key);
         }
      }

   }

   public int getScrollXPosition() {
      return 0;
   }

   public int getScrollYPosition() {
      return 0;
   }

   public void setScrollXY(int x, int y) {
   }

   public void scrollToWidget(View view) {
   }

   /**
    * Nothing changes at SDK level 3 or below. A hint sets the description and, on 16 and up, marks
    * the view important for accessibility (1 is IMPORTANT_FOR_ACCESSIBILITY_YES); below 16 it
    * makes the view focusable instead. A null hint hides the view from accessibility on 16 and up
    * (2 is NO), and below that clears the description.
    */
   public void setAccessibilityHint(String hint) {
      if (KonyMain.mSDKVersion > 3) {
         if (hint != null) {
            this.setContentDescription(hint);
            if (KonyMain.mSDKVersion >= 16) {
               this.setImportantForAccessibility(1);
            }

            if (KonyMain.mSDKVersion < 16) {
               this.setFocusable(true);
            }
         } else if (KonyMain.mSDKVersion >= 16) {
            this.setImportantForAccessibility(2);
            if (KonyMain.mSDKVersion < 16) {
               this.setFocusable(false);
            }
         } else {
            this.setContentDescription("");
            if (KonyMain.mSDKVersion < 16) {
               this.setFocusable(false);
            }
         }
      }

   }

   public void enableScrolling(boolean enabled) {
   }

   /**
    * Logs and removes the view from its current parent; a view without a parent is left as it is.
    */
   private void detachFromParent(View view) {
      ViewGroup parent = (ViewGroup)view.getParent();
      if (parent != null) {
         KonyApplication.getKonyLoggerInstance().log(0, "KonyBoxLayout", "The child being added already has a parent so removing it");
         parent.removeView(view);
      }

   }

   public void setRippleBackground(RippleBackground rippleBackground) {
      this.rippleBackground = rippleBackground;
   }

   @Override
   public String getKonyWidgetType() {
      return "KonyBoxLayout";
   }
}
