/*
 * Lays a blurred copy of a view or flex container over it by inserting a KonyBlurView. attach and
 * detach place the blur view in the target's parent, just after the target. attachTo and
 * detachFrom add it as the container's last child and keep AppContext.blurCount in step. Each
 * insertion or removal clears a KonyFlexLayout's childOrder. The blur view takes one downsampled
 * snapshot of its source and blurs it with Vulkan on API 28 and later when enabled, or with the
 * Toolkit otherwise; it then scales the result back up and tints it, and resetDrawn forces a fresh
 * snapshot.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.renderscript.Toolkit;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

public class FlexBlurOverlay {

    /**
     * Null until attach or attachTo runs; an overlay holds at most one blur view, because
     * attaching again removes the previous one first.
     */
    private KonyBlurView blurView = null;
    private View targetView = null;
    private ViewGroup parentView = null;
    /**
     * attachTo reuses the last value given to attach, or Integer.MAX_VALUE if attach was never
     * called.
     */
    private int zIndex = Integer.MAX_VALUE;

    /**
     * Makes the next onDraw capture the source again; an attached blur view is required.
     */
    public void resetDrawn() {
        blurView.isDrawn = false;
    }

    /**
     * The blur view's params are 0 by 0, so the caller supplies its bounds here.
     */
    public void layoutBlur(int l, int t, int r, int b) {
         blurView.layout(l, t, r, b);
     }


    /**
     * The view must already sit in a ViewGroup; the blur goes right after it, so a target at index
     * 3 gets its blur at index 4.
     */
    public void attach(View view, float blurValue, int zIndex) {

        this.zIndex = zIndex;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (blurView != null) {

            removeFromItsParent();
         }

        blurView = new KonyBlurView(KonyMain.getActContext());
        targetView = view;
        parentView = parent;

        // The stored radius is a quarter of the requested value, so 40 gives 10; the software path
        // later clamps it to 1..25.
        float radius = blurValue/4;
        blurView.setBlurRadius(radius);

        blurView.setBlurredView(targetView);

        // Params carry only zIndex, with zero width and height.
        KonyFlexLayout.LayoutParams params = new KonyFlexLayout.LayoutParams(0, 0);

        params.zIndex = zIndex;
        blurView.setLayoutParams(params);

        parentView.addView(blurView, parent.indexOfChild(view) + 1);
        if(parentView instanceof  KonyFlexLayout)
           ((KonyFlexLayout)parentView).childOrder.clear();

         // Marks the target as needing layout on the next pass.
         targetView.forceLayout();
    }


    // Takes the blur view out of the container it is in; a flex container then orders its children anew.
    private void removeFromItsParent() {
        ViewGroup oldParent = (ViewGroup) blurView.getParent();
        if (oldParent != null)
            oldParent.removeView(blurView);
        if (oldParent instanceof KonyFlexLayout)
            ((KonyFlexLayout) oldParent).childOrder.clear();
    }

    /**
     * Pairs with attach and removes the blur from the parentView saved there; a blur added by
     * attachTo is removed with detachFrom. Does nothing when no blur is attached.
     */
    public void detach() {
        if (blurView != null) {
             parentView.removeView(blurView);
            blurView = null;

            if(parentView instanceof  KonyFlexLayout)
                ((KonyFlexLayout)parentView).childOrder.clear();
         }
    }



    // Attach blur to an entire FlexibleContainer (multiple views)
    public void attachTo(KonyFlexLayout container, float blurValue) {

        // Re-attaching drops the old blur view and undoes the count taken for it, so each call
        // leaves one blur counted.
        if (blurView != null) {
            removeFromItsParent();
            AppContext.blurCount--;
        }

        blurView = new KonyBlurView(KonyMain.getActContext());

        float radius = blurValue/4;
        blurView.setBlurRadius(radius);

        blurView.setBlurredView(container);

        KonyFlexLayout.LayoutParams params = new KonyFlexLayout.LayoutParams(0, 0);
        params.zIndex = zIndex;

        blurView.setLayoutParams(params);

        // Added as the container's last child, so the blurred source is also the blur view's
        // parent.
        container.addView(blurView);

        container.childOrder.clear();

        AppContext.blurCount++;

    }

    /**
     * Does nothing when no blur is attached, so blurCount falls only once per attachment.
     */
    public void detachFrom(KonyFlexLayout container) {
        if (blurView != null) {
            container.removeView(blurView);
            blurView = null;
            container.childOrder.clear();

            AppContext.blurCount--;
        }
    }

    // KonyFlexLayout's names of attachTo and detachFrom
    public void applyBlur(KonyFlexLayout container, float blurValue) {
        attachTo(container, blurValue);
    }

    public void removeBlur(KonyFlexLayout container) {
        detachFrom(container);
    }

    public KonyBlurView getBlurView() {
        return blurView;
    }

    /**
     * Captures blurSourceView into a downsampled bitmap and paints a blurred, tinted copy; it also
     * receives Vulkan results through VulkanBlurCallback.
     */
    public class KonyBlurView  extends View implements VulkanBlurCallback {

        /**
         * Latest Vulkan output; null means the next Vulkan draw must request a new blur.
         */
        private Bitmap blurResult = null;
        private View blurSourceView;
        public float mBlurRadius;
        /**
         * Set to 2 by the constructor, so the snapshot is half width and half height, and drawing
         * scales it back up by 2.
         */
        private int downsampleFactor;

        public final int DEFAULT_DOWNSAMPLE = 2;
        public final int DEFAULT_OVERLAY_COLOR = Color.parseColor("#227F7F7F");

        private int overlayColor;
        /**
         * True once a snapshot is taken, and stays true until resetDrawn, so the source is
         * captured once per reset.
         */
        public boolean isDrawn = false;

        private Bitmap sourceBitmap;
        private Canvas sourceCanvas;

        public KonyBlurView(Context context) {
            super(context);
            setDownsampleFactor(DEFAULT_DOWNSAMPLE);
            setOverlayColor(DEFAULT_OVERLAY_COLOR);

        }

        /**
         * Allocates a new bitmap at the measured size divided by the factor, so 1080 by 600 gives
         * 540 by 300. Its canvas is scaled by the inverse factor, so the source draws in full-size
         * coordinates.
         */
        public boolean prepare() {

            int width = blurSourceView.getMeasuredWidth();
            int height = blurSourceView.getMeasuredHeight();

            sourceBitmap = Bitmap.createBitmap(width / downsampleFactor, height / downsampleFactor, Bitmap.Config.ARGB_8888);

            if (sourceBitmap  == null)
                return false;
            sourceCanvas = new Canvas(sourceBitmap);
            sourceCanvas.scale(1F / downsampleFactor, 1F / downsampleFactor);

            return true;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
              super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

              // Captures only when no snapshot is current and prepare succeeds; clearing
              // blurResult makes Vulkan blur the new snapshot.
              if (!this.isDrawn && blurSourceView != null && prepare()) {
                  // Set before the source draws, so if the source contains this view, the nested
                  // onDraw skips taking another snapshot.
                  this.isDrawn = true;
                  blurSourceView.draw(sourceCanvas);
                  blurResult = null;
               }

             // Once a snapshot exists, the software path blurs it again on every draw, while the
             // Vulkan path reuses blurResult.
             if (sourceBitmap != null) {
                  if (KonyMain.isVulkanEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                       drawWithVulkan(this.getContext(), canvas);
                   } else {
                   drawSoftwareBlur(canvas);
                  }

                 canvas.drawColor(this.overlayColor);

              }

        }


        // draw blur using vulkan (API 28 onwards, when enabled)
        public void drawWithVulkan(Context context, Canvas canvas ) {
            // A new renderer is built on each draw, and runBlur is called only while blurResult is
            // null. If vulkanBlur stores a result before the check below, it is drawn in this
            // call; otherwise the invalidate in vulkanBlur brings a later draw.
            VulkanBlurRenderer renderer =
                    new VulkanBlurRenderer(this.getContext());

             if (VulkanBlurRenderer.vulkanAvailable) {
                // Run vulkan blur, with this view as the callback
                 if (blurResult == null)
                     renderer.runBlur(sourceBitmap, mBlurRadius, this);
             }else {
                    //if vulkan not available then do software blur
                    drawSoftwareBlur(canvas);
             }


            if (blurResult != null) {
               canvas.save();
               canvas.scale(downsampleFactor, downsampleFactor);
               canvas.drawBitmap(blurResult, 0, 0, null);
               canvas.restore();
             }
        }


        // Software blur fallback
        public void drawSoftwareBlur(Canvas canvas) {
            // Scaling by downsampleFactor stretches the half-size blur back to the source's full
            // size.
            Bitmap result = blur(sourceBitmap);
            canvas.save();
            canvas.scale(downsampleFactor, downsampleFactor);
            canvas.drawBitmap(result, 0, 0, null);
            canvas.restore();
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
             super.dispatchDraw(canvas);
           }

        public void setBlurredView(View view) {
            this.blurSourceView = view;
        }


        public void setBlurRadius(float r) {
            this.mBlurRadius = r;
        }

        private void setDownsampleFactor(int f) {
            this.downsampleFactor = f;
        }

        public void setOverlayColor(int color) {
            this.overlayColor = color;
        }

        /**
         * Returns the Toolkit blur of bmp, with the radius truncated to an int and held in 1..25,
         * so 10.8 uses 10 and 40 uses 25.
         */
        public Bitmap blur(Bitmap bmp) {

            Bitmap result = Bitmap.createBitmap(
                    bmp.getWidth(),
                    bmp.getHeight(),
                    Bitmap.Config.ARGB_8888);

            if (result == null)
                return null;

            return Toolkit.INSTANCE.blur(bmp, Math.max(1, Math.min(25, (int) mBlurRadius)));

        }

        // callback for vulkan blur with blur result
        public void vulkanBlur(Bitmap result ) {

            // Requests a redraw and stores the finished blur for drawWithVulkan to paint.
            this.invalidate(); // for redraw
            blurResult = result;

         }
    }

}
