/*
 * Implements an image carousel widget on top of CoverFlow2 and wraps it in a LinearLayout
 * container, which is the view returned to callers. The widget keeps a list of image URI strings.
 * ImageAdapter reads that list and builds a KonyImage2 for each position, sized to the frame
 * dimensions and given the configured scale mode. SelectionListener records the selected position
 * and forwards clicks and selection changes to the click handler and the state listener. Changes
 * to the list show up only after refresh or invalidateLayout notify the adapter. applyLayout
 * places the carousel into its container once, using any margins set earlier.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.bridge.InsetsHelper;
import app.bridge.MenuBridge;
import app.bridge.SkinStyle;
import app.bridge.PageControlDefaults;
import app.bridge.SkinnableFlexWidget;

public class KonyCoverFlow2 extends CoverFlow2 implements SkinnableFlexWidget {
   private LinearLayout container;
   private Rect margins;
   /**
    * Holds URIs by carousel position. The label arguments of add and addAt are dropped.
    */
   private ArrayList<String> items;
   private boolean laidOut;
   /**
    * Frame sizes are stored in pixels. A 0 value means "take the size from the loading image" in
    * setLoadingImage, or wrap-content in getView.
    */
   private int frameHeight;
   private int frameWidth;
   private ImageAdapter adapter;
   /**
    * Updated by clicks, by selection changes and by setFocusedIndex for in-range indices.
    */
   public int mSelectedItemPosition;
   private MenuBridge stateChangeListener;
   private OnClickListener onClickHandler;
   public String mLoadingImageLocation;
   public String mErrorImageLocation;
   public static int IMAGE_SCALE_MODE_CROP;
   public static int IMAGE_SCALE_MODE_MAINTAIN_ASPECT_RATIO;
   public static int IMAGE_SCALE_MODE_FIT_TO_DIMENSIONS;
   private int scaleMode;
   /**
    * True only during invalidateLayout's refresh. getView reads it to throw away recycled views.
    */
   private boolean invalidating;

   public KonyCoverFlow2(Context context) {
      super(context);
      this.frameHeight = 100;
      this.frameWidth = 100;
      this.scaleMode = IMAGE_SCALE_MODE_MAINTAIN_ASPECT_RATIO;
      this.invalidating = false;
      // The 100-unit defaults pass through the same conversion as setFrameWidth and
      // setFrameHeight.
      this.frameHeight = SkinStyle.convertToPixels(this.frameHeight);
      this.frameWidth = SkinStyle.convertToPixels(this.frameWidth);
      this.items = new ArrayList();
      this.container = new LinearLayout(context);
      this.adapter = new KonyCoverFlow2.ImageAdapter(context);
      this.setAdapter(this.adapter);
      this.setItemSelectedListener(new KonyCoverFlow2.SelectionListener());
   }

   public void setVisibility(boolean visible) {
      // 0 and 8 are View.VISIBLE and View.GONE. They are applied to the container, so its margins
      // hide along with the carousel.
      this.container.setVisibility(visible ? 0 : 8);
   }

   public void setWidgetVisibility(int visibility) {
      this.container.setVisibility(visibility);
   }

   public void setMargins(int[] values) {
      // Values are read as left, top, right, bottom, and the array must have at least four
      // entries. They take effect only in applyLayout, so this must be called before it.
      this.margins = new Rect(values[0], values[1], values[2], values[3]);
   }

   public void setPadding(int[] padding) {
   }

   public void setHeight(int height) {
   }

   public void setWidth(int width) {
   }

   public void setFrameWidth(int width) {
      this.frameWidth = SkinStyle.convertToPixels(width);
   }

   public void setFrameHeight(int height) {
      this.frameHeight = SkinStyle.convertToPixels(height);
   }

   public void setErrorImage(String location) {
      this.mErrorImageLocation = location;
   }

   public void setLoadingImage(String location) {
      this.mLoadingImageLocation = location;
      // Fills only the dimensions that are 0 from the drawable's intrinsic size. For example, with
      // frameWidth 0 and a 64x48 image, frameWidth becomes 64 and frameHeight stays unchanged.
      if (location != null && (this.frameWidth == 0 || this.frameHeight == 0)) {
         Drawable drawable = SkinStyle.loadDrawable(location);
         if (this.frameWidth == 0) {
            this.frameWidth = drawable.getIntrinsicWidth();
         }

         if (this.frameHeight == 0) {
            this.frameHeight = drawable.getIntrinsicHeight();
         }
      }

   }

   public void setAccessibilityHint(String hint) {
   }

   public void add(String uri, String label) {
      // List changes do not redraw the carousel until refresh or invalidateLayout.
      this.items.add(uri);
   }

   public void setDataAt(String uri, int index) {
      this.items.set(index, uri);
   }

   public void setAngle(int angle) {
   }

   public void applyLayout() {
      // laidOut stops this view from being added to the container twice. addView on a view that
      // already has a parent throws IllegalStateException.
      if (!this.laidOut) {
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
         if (this.margins != null) {
            InsetsHelper.applyInsets(new int[]{this.margins.left, this.margins.top, this.margins.right, this.margins.bottom}, this.container, params);
         }

         this.container.setLayoutParams(params);
         this.container.addView(this, new LinearLayout.LayoutParams(-1, -2));
         this.laidOut = true;
      }

   }

   public View getViewObject() {
      return this.container;
   }

   public void removeAll() {
      this.items.clear();
   }

   public void removeAt(int index) {
      this.items.remove(index);
   }

   public void setWeight(float weight) {
   }

   public void setHExpand(boolean expand) {
   }

   public void setVExpand(boolean expand) {
   }

   public void setAlign(int align) {
   }

   @Override
   public void setOffFocusSkin(SkinStyle skin) {
   }

   @Override
   public void setOnFocusSkin(SkinStyle skin) {
   }

   public void cleanup() {
      this.setAdapter(null);
      this.items = null;
   }

   public int getFocusedItemIndex() {
      return this.mSelectedItemPosition;
   }

   public void setFocusedIndex(int index) {
      // Only in-range indices change the stored position. The index is still passed to
      // setSelection either way.
      if (index >= 0 && index < this.adapter.getCount()) {
         this.mSelectedItemPosition = index;
      }

      this.setSelection(index, true);
   }

   public void applySkin(boolean focused) {
   }

   public void setFocus() {
   }

   public void refresh() {
      this.adapter.notifyDataSetChanged();
   }

   public void setSpacing(int spacing) {
      this.setChildSpacing(spacing, true);
   }

   @Override
   public String getKonyWidgetType() {
      return "KonyCoverFlow2";
   }

   public void setOnClickHandler(OnClickListener handler) {
      this.onClickHandler = handler;
   }

   public void addAt(String uri, int index, String label) {
      if (uri != null && this.items != null) {
         this.items.add(index, uri);
      }
   }

   public void setScaleMode(int mode) {
      this.scaleMode = mode;
   }

   public void invalidateLayout() {
      // The flag is raised around the adapter notification so getView rebuilds views with the
      // current frame, image and scale settings, then the container is asked to lay out again.
      this.invalidating = true;
      this.refresh();
      this.invalidating = false;
      this.container.requestLayout();
   }

   public void setStateChangeListener(MenuBridge listener) {
      this.stateChangeListener = listener;
   }

   static {
      // setScaleMode compares against these values. Any mode other than crop (1) or fit (3),
      // including the default 2, keeps only FIT_CENTER.
      IMAGE_SCALE_MODE_CROP = 1;
      IMAGE_SCALE_MODE_MAINTAIN_ASPECT_RATIO = 2;
      IMAGE_SCALE_MODE_FIT_TO_DIMENSIONS = 3;
   }

   private class ImageAdapter extends BaseAdapter {
      private Context context;

      public ImageAdapter(Context context) {
         this.context = context;
      }

      @Override
      public int getCount() {
         // The count follows the list, so the carousel size matches items after a refresh.
         return KonyCoverFlow2.this.items.size();
      }

      @Override
      public Object getItem(int position) {
         return null;
      }

      public long getItemId(int position) {
         return 0L;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         KonyImage2 image;
         // Recycled views are discarded while the layout is being invalidated
         if (convertView != null && KonyCoverFlow2.this.invalidating) {
            ((KonyImage2)convertView).cleanup();
            // Clearing the reference makes the branch below build a fresh image with the current
            // settings.
            convertView = null;
         }

         if (convertView == null) {
            image = new KonyImage2(this.context);
            if (KonyCoverFlow2.this.mLoadingImageLocation != null) {
               image.setDefaultImage(KonyCoverFlow2.this.mLoadingImageLocation);
            }

            if (KonyCoverFlow2.this.mErrorImageLocation != null) {
               image.setErrorImage(KonyCoverFlow2.this.mErrorImageLocation);
            }

            // A 0 frame size becomes -2 (WRAP_CONTENT), and the outer field is overwritten. The
            // value therefore persists for later views, and setLoadingImage no longer sees 0.
            if (KonyCoverFlow2.this.frameHeight == 0) {
               KonyCoverFlow2.this.frameHeight = -2;
            }

            if (KonyCoverFlow2.this.frameWidth == 0) {
               KonyCoverFlow2.this.frameWidth = -2;
            }

            image.applyLayout();
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new LinearLayout.LayoutParams(KonyCoverFlow2.this.frameWidth, KonyCoverFlow2.this.frameHeight));
            // Crop (1) calls cropToDimensions and fit (3) calls fitToDimensions. Other modes leave
            // the FIT_CENTER scale type set above.
            if (KonyCoverFlow2.this.scaleMode == KonyCoverFlow2.IMAGE_SCALE_MODE_CROP) {
               image.cropToDimensions();
            } else if (KonyCoverFlow2.this.scaleMode == KonyCoverFlow2.IMAGE_SCALE_MODE_FIT_TO_DIMENSIONS) {
               image.fitToDimensions();
            }

            convertView = image;
         }

         // New and reused views both get the URI for the current position. A reused view keeps the
         // sizing and images from when it was created.
         image = (KonyImage2)convertView;
         image.setImageUri(KonyCoverFlow2.this.items.get(position));
         return image;
      }
   }

   private class SelectionListener implements CoverFlow2.ItemSelectedListener {
      private SelectionListener() {
      }

      @Override
      public void onItemClicked(int position) {
         // Stores the position before calling the handler, so a handler calling
         // getFocusedItemIndex sees the clicked index. The state listener then gets the index as a
         // Double, for example 2 becomes 2.0.
         KonyCoverFlow2.this.mSelectedItemPosition = position;
         if (KonyCoverFlow2.this.onClickHandler != null) {
            KonyCoverFlow2.this.onClickHandler.onClick(KonyCoverFlow2.this);
         }

         if (KonyCoverFlow2.this.stateChangeListener != null) {
            KonyCoverFlow2.this.stateChangeListener.dispatch(PageControlDefaults.SELECTED_INDEX_CHANGED, new Double(Integer.valueOf(KonyCoverFlow2.this.mSelectedItemPosition)));
         }

      }

      @Override
      public void onItemSelected(int position) {
         // Selection changes notify only the state listener. The click handler runs for clicks
         // alone.
         KonyCoverFlow2.this.mSelectedItemPosition = position;
         if (KonyCoverFlow2.this.stateChangeListener != null) {
            KonyCoverFlow2.this.stateChangeListener.dispatch(PageControlDefaults.SELECTED_INDEX_CHANGED, new Double(Integer.valueOf(KonyCoverFlow2.this.mSelectedItemPosition)));
         }

      }

      @Override
      public void onNothingSelected() {
      }
   }
}
