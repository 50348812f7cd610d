/*
 * Wraps one image for the scripting runtime and edits it in place. Every constructor except the
 * two widget captures runs initFromBytes, which turns the content into a RawBytes that wraps a
 * decoded Bitmap. Crop, scale, rotate and compress each replace rawBytes with new content, and
 * most of them also refresh the cached width and height. decodeBitmap is the single place where
 * width, height and mimeType are recalculated from the current rawBytes. Writing to the gallery
 * first checks the options, permission, volume, free space and mount state, then passes the bitmap
 * to a background thread. Results reach the script callbacks as messages posted to the Lua
 * handler.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.RecoverableSecurityException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * A script-visible image object; jsHandle, inherited from KonyJSObject, is set to the timestamp
 * each constructor receives.
 */
public class KonyImage extends KonyJSObject {

    private static final String LOG_TAG = "Image";
    /**
     * Cached pixel width; NOT_SET means it has to be decoded again, which getWidth does lazily
     * through decodeBitmap.
     */
    private int width = NOT_SET;
    private int height = NOT_SET;
    /**
     * Content type reported by the last decodeBitmap call; it is null when the content is already
     * a Bitmap or could not be decoded.
     */
    private String mimeType;
    /**
     * Current image content; every successful transform replaces this reference instead of
     * changing the object it points to.
     */
    private RawBytes rawBytes;

    public static final int NOT_SET = -1;
    public static final int FORMAT_PNG = 0;//Bitmap.CompressFormat.PNG
    public static final int FORMAT_JPEG = 1;//Bitmap.CompressFormat.JPEG
    /**
     * Status codes sent to failure callbacks as the first bundle value of notifyStatus.
     */
    public static final int FAILED_INSUFFICIENT_DEVICE_SPACE = 2;
    public static final int FAILED_INVALID_INPUT = 3;
    public static final int FAILED_INSUFFICIENT_PERMISSIONS = 4;

    /**
     * Builds the image from caller-supplied content; initFromBytes throws LuaError 1000 if the
     * content is null or cannot be decoded.
     */
    public KonyImage(RawBytes rawBytes, long timestamp) {
        this.rawBytes = rawBytes;
        this.jsHandle = timestamp;
        initFromBytes();
    }

    /**
     * Resolves the URL through SkinStyle; only a BitmapDrawable with a non-null bitmap yields
     * content, so any other drawable leaves rawBytes null and initFromBytes throws.
     */
    public KonyImage(String url, long timestamp) {
        Drawable drawable = SkinStyle.getDrawable(url);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                rawBytes = new RawBytes(bd.getBitmap(), 0);
            }
        }

        this.jsHandle = timestamp;
        initFromBytes();
    }

    /**
     * Starts from the same RawBytes reference as src; initFromBytes then assigns a new wrapper to
     * this object only, so the field in src is not reassigned.
     */
    public KonyImage(KonyImage src, long timestamp) {
        this.rawBytes = src.rawBytes;
        this.jsHandle = timestamp;
        initFromBytes();
    }

    /**
     * Wraps an existing Bitmap; initFromBytes still decodes it so that width and height get filled
     * in.
     */
    public KonyImage(Bitmap bitmap, long timestamp) {
        this.rawBytes = new RawBytes(bitmap, 0);
        this.jsHandle = timestamp;
        initFromBytes();
    }

    /**
     * Decodes the full bitmap, adjusts it for two of the content types, and stores it back as
     * bitmap-backed RawBytes. Because of this, later transforms start from a decoded Bitmap rather
     * than from the original encoded bytes.
     */
    private void initFromBytes() {
        boolean success = true;

        if (rawBytes == null) {
            success = false;
        } else {
            Bitmap bitmap = decodeBitmap(false);
            if (bitmap == null) {
                success = false;
            } else {
                int contentType = rawBytes.getContentType();
                // Only content types 1003 and 1005 go through MediaGalleryHelper.adjustBitmap,
                // which gets both the original raw content and the decoded bitmap. For these types
                // the size is read again because the adjusted bitmap can differ from what
                // decodeBitmap recorded.
                if (contentType == 1003 || contentType == 1005) {
                    bitmap = MediaGalleryHelper
                        .adjustBitmap(
                            rawBytes.getRawContent(),
                            bitmap);

                    width = bitmap.getWidth();
                    height = bitmap.getHeight();

                }
                // Replaces the original content, so mimeType keeps the value decoded from the old
                // bytes until the next decodeBitmap call refreshes it.
                rawBytes = new RawBytes(bitmap, 0);
            }
        }

        // A single failure path covers both a null rawBytes and a bitmap that could not be
        // decoded.
        if (!success) {
            throw new LuaError(1000, "Error",
                    "Unable to create image from given raw bytes");
        }
    }

    /**
     * Draws an already rendered widget into a bitmap. If drawing fails, the error is only logged,
     * and rawBytes and jsHandle stay unset.
     */
    public KonyImage(LuaWidget image, long timestamp) {
        if(image.getViewBuildState() == LuaWidget.VIEW_NOT_BUILT ) {
           throw new LuaError(1001, "Error", "Cannot create image from widget that is not rendered already");
        }
        View imageView = image.getWidget();
        Bitmap bitmap = null;
        try {
            // Flex2DScrollView is captured through its drawing cache; the cache is switched off
            // again right after it has been copied.
            if(imageView instanceof KonyFlexLayout.Flex2DScrollView ){
                imageView.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                imageView.setDrawingCacheEnabled(false);
            }
            else {
                // Any other view is drawn onto an ARGB_8888 bitmap of its current size, which
                // covers only that view's own drawing.
                bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                imageView.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
             KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, "OutOfMemoryError");
        } catch (Exception e) {
             KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, e.getMessage());
        }

        // Content is stored only when capture produced a bitmap; no exception is raised on
        // failure.
        if (bitmap != null) {
            rawBytes = new RawBytes(bitmap, 0);
            this.jsHandle = timestamp;
        }
    }

    /**
     * Captures what is actually on screen within the widget's visible bounds by drawing the whole
     * window root view and cutting out that rectangle. This includes anything drawn over the
     * widget.
     */
    public KonyImage(LuaWidget widget, boolean deep, long timestamp) {
        if(widget.getViewBuildState() == LuaWidget.VIEW_NOT_BUILT ) {
            throw new LuaError(1001, "Error", "Cannot create image from widget that is not rendered already");
        }
        View view = widget.getWidget();
        // A one-element array lets the local runnable class hand its result back, because the
        // locals it captures must be effectively final.
        final Bitmap[] bitmap = new Bitmap[1];
        Rect bounds = new Rect();

        // getGlobalVisibleRect returns false when no part of the view is visible; the constructor
        // then logs and returns with no content.
        if(!view.getGlobalVisibleRect(bounds)) {
             KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, "Cannot create image from widget that is out of bounds");
            return;
        }

        // Bounds are in window coordinates, so they can index directly into the root view bitmap.
        class RootCaptureRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    // For example, bounds (10, 40, 110, 90) give a 100 by 50 crop starting at (10,
                    // 40).
                    int width = bounds.right - bounds.left;
                    int height = bounds.bottom - bounds.top;
                    View rootView = KonyMain.getActContext().getWindow().getDecorView().getRootView();
                    // The whole root view is drawn first, which needs a full-window ARGB_8888
                    // bitmap in memory at once.
                    Bitmap rawRootImage = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(rawRootImage);
                    rootView.draw(canvas);
                    bitmap[0] = Bitmap.createBitmap(rawRootImage, bounds.left, bounds.top, width, height);
                } catch (OutOfMemoryError e) {
                     KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, "OutOfMemoryError");
                    bitmap[0] = null;
                } catch (Exception e) {
                     KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, e.getMessage());
                    bitmap[0] = null;
                }
            }
        }

        // The capture runs on the main thread, where views are drawn; the constructor waits on sr
        // before it reads bitmap[0].
        SignalingRunnable sr = new SignalingRunnable(new RootCaptureRunnable());

        KonyMain.runOnMainThread(sr);
        sr.await();

        // A null slot means the runnable caught an error; as with the other widget constructor, no
        // content is set.
        if(bitmap[0] != null) {
            rawBytes = new RawBytes(bitmap[0], 0);
            this.jsHandle = timestamp;
        }
    }

    /**
     * Returns the content as a new script RawBytes, re-encoding it only when the requested format
     * does not match the current content type.
     */
    public RawBytes toRawBytes(int extension) {
        // A bounds-only decode refreshes mimeType without allocating pixels; for bitmap-backed
        // content mimeType becomes null.
        decodeBitmap(true);

        // With extension NOT_SET and a null mimeType, every branch is false, because the JPEG and
        // PNG checks fail on the extension first and mimeType is never read. With FORMAT_PNG and
        // mimeType "image/jpeg", the third branch re-encodes as PNG at quality 1.0. A
        // bitmap-backed image with any set extension takes the first branch.
        if ((extension != NOT_SET) && mimeType == null) {
            compress(extension , 1.0f);

        } else if (extension == FORMAT_JPEG && ( ! mimeType.equalsIgnoreCase("image/jpeg") &&  ! mimeType.equalsIgnoreCase("image/jpg"))){
            compress(extension , 1.0f);

        } else if (extension == FORMAT_PNG && ( ! mimeType.equalsIgnoreCase("image/png"))){
            compress(extension , 1.0f);

        }
        // Wraps the raw content as it stands after any compression; for a bitmap-backed image that
        // did not need re-encoding, the content is the Bitmap itself.
        return (RawBytes) KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{rawBytes.getRawContent()});
    }

    /**
     * Performs a full decode each time it is called, and as a side effect resets width, height and
     * mimeType from the current content.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = decodeBitmap(false);
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    /**
     * Decodes bounds only when the cache is NOT_SET, for example right after compress; getHeight
     * works the same way.
     */
    public int getWidth() {
        if (width == NOT_SET) {
            decodeBitmap(true);
        }
        return width;
    }

    public int getHeight() {
        if (height == NOT_SET) {
            decodeBitmap(true);
        }
        return height;
    }

    /**
     * Decodes the current content and always overwrites width, height and mimeType, including with
     * NOT_SET and null when rawBytes is null or decoding fails. With boundsOnly true,
     * BitmapFactory returns no bitmap and fills in only the size and MIME type.
     */
    private Bitmap decodeBitmap(boolean boundsOnly) {
        int tempWidth = NOT_SET, tempHeight = NOT_SET;
        String tempMimeType = null;
        Bitmap result = null;

        if (rawBytes != null) {
            int contentType = rawBytes.getContentType();
            // Content type 1004 holds a Bitmap directly, so nothing is decoded and the size is
            // read from the bitmap itself.
            if (contentType == 1004) {
                Bitmap bitmap = (Bitmap) rawBytes.getRawContent();
                tempWidth = bitmap.getWidth();
                tempHeight = bitmap.getHeight();
                result = bitmap;

            } else if (contentType == 1005) {
                byte[] img = (byte[]) rawBytes.getRawContent();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // opts.outWidth and outHeight are filled in both for a full decode and for a
                // bounds-only decode.
                opts.inJustDecodeBounds = boundsOnly;
                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length, opts);

                tempWidth = opts.outWidth;
                tempHeight = opts.outHeight;
                tempMimeType = opts.outMimeType;
                result = bitmap;

            } else {
                // All other content types are read through an input stream, which the finally
                // block always closes.
                InputStream input = null;
                try {
                    input = rawBytes.openInputStream();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = boundsOnly;
                    Bitmap bitmap = BitmapFactory.decodeStream(input, null, opts);

                    tempWidth = opts.outWidth;
                    tempHeight = opts.outHeight;
                    tempMimeType = opts.outMimeType;
                    result = bitmap;

                } catch (IOException ioe) {
                    tempMimeType = null;
                     KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Unable to decode bitmap bounds: " + ioe);
                } finally {
                    CommonUtil.closeQuietly(input);
                }
            }
        }
        // These assignments run even after an IOException, which leaves the cache at NOT_SET and
        // mimeType null.
        width = tempWidth;
        height = tempHeight;
        mimeType = tempMimeType;
        return result;
    }

    /**
     * Splits the image into a rows by cols grid of equal parts, in row-major order. Counts of zero
     * or below become 1.
     */
    public static KonyImage[] splitIntoGrid(KonyImage image, int rows, int cols) {
        if (rows <= 0) {
            rows = 1;
        }

        if (cols <= 0) {
            cols = 1;
        }

        int width = image.getWidth();
        int height = image.getHeight();

        // Integer division drops any remainder. For example, a 100x50 image split into 2 rows and
        // 3 cols gives 33x25 parts at x = 0, 33 and 66, so the last pixel column is in no part.
        int parcelWidth = width / cols;
        int parcelHeight = height / rows;

        // Holds one region per cell; each region carries its width and height in right and bottom,
        // which is the form decodeRegions expects.
        Rect[] regions = new Rect[rows * cols];
        int i = 0;

        // right and bottom hold the region's width and height
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                Rect region = new Rect();
                region.left = col * parcelWidth;
                region.top = row * parcelHeight;
                region.right = parcelWidth;
                region.bottom = parcelHeight;
                regions[i++] = region;
            }
        }

        // Width and height come from getWidth and getHeight, so a bounds decode may run before
        // cropping.
        return cropRects(image, regions);
    }

    /**
     * Crops each region out of the image into a new script Image object; returns null for a null
     * image or a null or empty region list.
     */
    public static KonyImage[] cropRects(KonyImage image, Rect[] cropRects) {
        if (image == null || cropRects == null || cropRects.length == 0) {
            return null;
        }

        Bitmap[] bitmaps = decodeRegions(image.rawBytes, cropRects);
        KonyImage[] konyImages = new KonyImage[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            // Each cropped bitmap is wrapped first as a script RawBytes and then as a script
            // Image, so each result is a separate script object.
            RawBytes bytes = (RawBytes) KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{bitmap});

            KonyImage konyImage = (KonyImage) KonyJSVM.createJSObject("voltmx.image.Image", new Object[]{bytes});
            konyImages[i] = konyImage;
        }

        return konyImages;
    }

    /**
     * Decodes one bitmap per region. Each region's right and bottom hold its width and height, not
     * its absolute edges. Any failure throws LuaError 1000.
     */
    private static Bitmap[] decodeRegions(RawBytes bytes, Rect[] regions) {
        Bitmap bitmap = null;
        BitmapRegionDecoder decoder = null;

        int contentType = bytes.getContentType();
        // Content that is already a Bitmap is sliced with createBitmap; the other content types go
        // through BitmapRegionDecoder, which decodes only the requested area.
        if (contentType == 1004) {
            bitmap = (Bitmap) bytes.getRawContent();

        } else if (contentType == 1005) {
            byte[] img = (byte[]) bytes.getRawContent();
            try {
                // For byte content the decoder reads straight from the array; for other content it
                // reads from an input stream that is closed once the decoder has been built.
                decoder = BitmapRegionDecoder.newInstance(img, 0, img.length, true);
            } catch (IOException ioe) {
                 KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to crop Image: " + ioe);
                throw new LuaError(1000, "Error", "Failed to crop iamge");
            }
        } else {
            InputStream input = null;
            try {
                input = bytes.openInputStream();
                decoder = BitmapRegionDecoder.newInstance(input, true);
            } catch (IOException ioe) {
                 KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Failed to crop Image: " + ioe);
                throw new LuaError(1000, "Error", "Failed to crop iamge");
            } finally {
                CommonUtil.closeQuietly(input);
            }
        }

        // Reached when the content could not be turned into a bitmap or a decoder.
        if (bitmap == null && decoder == null) {
            throw new LuaError(1000, "Error", "Failed to crop iamge");
        }

        int arrayLen = regions.length;
        Bitmap[] results = new Bitmap[arrayLen];
        for (int i = 0; i < arrayLen; i++) {
            Rect region = regions[i];
            Bitmap result = null;
            if (bitmap != null) {
                // createBitmap takes x, y, width and height, so the region is passed as it is; a
                // region outside the bitmap makes createBitmap throw IllegalArgumentException.
                result = Bitmap.createBitmap(bitmap, region.left, region.top, region.right, region.bottom);

            } else if (decoder != null) {
                // Converts to absolute edges for decodeRegion; for example, left 10, top 20, width
                // 30, height 40 becomes Rect(10, 20, 40, 60).
                Rect rect = new Rect(region.left, region.top, region.left + region.right, region.top + region.bottom);
                result = decoder.decodeRegion(rect, null);
            }

            if (result == null) {
                throw new LuaError(1000, "Error", "Failed to crop iamge");
            }

            results[i] = result;
        }
        return results;
    }

    /**
     * Replaces the content with a width by height area starting at (x, y) and updates the cached
     * size. mimeType is not changed.
     */
    public void crop(int x, int y, int width, int height) {
        // decodeRegions reads right and bottom as width and height
        Rect rect = new Rect(x, y, width, height);
        // decodeRegions throws instead of returning null entries, so the else branch below covers
        // only a null from the array.
        Bitmap bitmap = decodeRegions(rawBytes, new Rect[]{rect})[0];
        if(bitmap != null){
            rawBytes = new RawBytes(bitmap, 0);
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
        else{
            throw new LuaError(1000, "Error", "Failed to crop image");
        }
    }

    /**
     * Scales both axes by ratio with filtering; for example, ratio 0.5 turns 200x100 into 100x50.
     */
    public void scale(float ratio) {
        Bitmap bitmap = decodeBitmap(false);
        if (bitmap == null) {
            throw new LuaError(1000, "Error", "Failed to scale image. Unable to decode source bitmap");
        }

        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        // Filtering is on (the last argument is true), so scaled pixels are smoothed rather than
        // copied from the nearest neighbour.
        Bitmap scaledImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if (scaledImage != null) {
            rawBytes = new RawBytes(scaledImage, 0);
            width = scaledImage.getWidth();
            height = scaledImage.getHeight();
        } else {
            throw new LuaError(1000, "Error", "Failed to scale image.");
        }
    }

    /**
     * Re-encodes the decoded bitmap and stores the encoded bytes as the new content.
     */
    public void compress(int format, float quality) {
        Bitmap bitmap = decodeBitmap(false);
        if (bitmap == null) {
            throw new LuaError(1000, "Error", "Failed to compress image. Unable to decode source bitmap");
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap.CompressFormat append = Bitmap.CompressFormat.JPEG;
        // Quality is clamped to the range 0 to 1 and then cut down to a whole percentage; for
        // example, 0.755 becomes 75 and 1.7 becomes 100.
        if (quality > 1) {
            quality = 1;
        } else if (quality < 0) {
            quality = 0;
        }

        // Only FORMAT_PNG selects PNG; any other format value falls back to JPEG.
        if (format == FORMAT_PNG) {
            append = Bitmap.CompressFormat.PNG;
        }

        if (bitmap.compress(append, (int)(100 * quality), output)) {
            rawBytes = new RawBytes(output.toByteArray(), 0);
            // The size is cleared so that the next getWidth or getHeight decodes it from the new
            // bytes.
            width = NOT_SET;
            height = NOT_SET;
        } else {
            throw new LuaError(1000, "Error", "Failed to compress image.");
        }
    }

    // ImageLibrary's rotate([degrees]): the angle as rotate2 takes it after the image (none: too few parameters).
    public void rotate(Object angle) {
        rotate2(angle == null ? new Object[] {this} : new Object[] {this, angle});
    }

    /**
     * Rotates by param[1], in degrees; param[0] is the image passed in by rotate and is not read.
     * Fewer than two entries throw LuaError 100, and a nil or non-numeric angle throws LuaError
     * 101.
     */
    public void rotate2(Object[] param) {
        if (param.length > 1) {
            float angle = 0;
            // A null or LuaNil angle skips conversion so that it reaches the error below; a
            // converted value is assumed to be a Double.
            Object argAngle = (param[1] == null || param[1] == LuaNil.nil) ? null : CommonUtil.convertToType(param[1], CommonUtil.TYPE_NUMBER);

            if (argAngle != null) {
                angle = ((Double)argAngle).floatValue();
            } else {
                throw new LuaError(101, "Error", "Invalid angle type  passed to rotate,Expected:Type-Double" );
            }

             KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Rotation Angle"+angle);
            // Only 0 and plus or minus 360 are skipped; angles such as 720 are not reduced and
            // still produce a new bitmap.
            if (Math.abs(angle) == 0 || Math.abs(angle) == 360) // no need to rotate
                return;

            try {
                Bitmap bitmap = decodeBitmap(false);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    // The rotated bitmap is sized to fit the turned image; for example, 90 degrees
                    // turns 200x100 into 100x200. Filtering is off.
                    Bitmap rotatedBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    // createBitmap can return the source bitmap itself; in that case the content
                    // is left as it is.
                    if (rotatedBM != null && rotatedBM != bitmap) {
                        rawBytes = new RawBytes(rotatedBM, 0);
                        width = rotatedBM.getWidth();
                        height = rotatedBM.getHeight();
                        rotatedBM = null;

                    }
                } else {
                     KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "Unable to decode bitmap");
                }
            } catch(OutOfMemoryError e) {
                 KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, e.getMessage());
            } catch(Exception e) {
                 KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, e.getMessage());
            }
        } else {
            throw new LuaError(100, "Error", "Invalid no of parameters passed to rotate()" );
        }
    }

    /**
     * Posts the callback with status as key0 and message as key1 to the Lua handler; a LuaNil
     * callback is skipped.
     */
    public static void notifyStatus(Object callback, int status, String message) {
        if(callback != LuaNil.nil) {
        Object[] ret = new Object[2];
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        ret[0] = status;
        ret[1] = message;
        // The status is boxed to Integer, so both values can be stored as Serializable.
        Bundle data = new Bundle(ret.length);
        for(int idx=0; idx < ret.length; idx++) {
           data.putSerializable("key"+idx, (Serializable) ret[idx]);
        }
        msg.setData(data);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Same delivery as notifyStatus, but with only the message, stored as key0.
     */
    public static void notifySuccess(Object callback, String message) {
        if(callback != LuaNil.nil) {
            Object[] ret = new Object[1];
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            ret[0] = message;
            Bundle data = new Bundle(ret.length);
            for(int idx=0; idx < ret.length; idx++) {
               data.putSerializable("key"+idx, (Serializable) ret[idx]);
            }
            msg.setData(data);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
            }
    }

    /**
     * MediaStore.getExternalVolumeNames needs API 29; both callers check SDK_INT against 29 before
     * calling this.
     */
    @SuppressLint("NewApi")
    public static boolean hasExternalPrimaryVolume() {
        Set<String> volumeNames = MediaStore.getExternalVolumeNames(KonyMain.getAppContext());
        if (volumeNames.contains(MediaStore.VOLUME_EXTERNAL_PRIMARY)) {
            return true;
        }
        return false;
    }

    /**
     * Requires more usable space in the public Pictures directory than twice the bitmap's byte
     * count. A 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) therefore needs more than 8,000,000
     * bytes free.
     */
    public boolean hasEnoughSpace(Bitmap bitmap){
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        long availableStorage = directory.getUsableSpace();
        if(availableStorage == 0 || availableStorage <= (2 * bitmap.getByteCount()) )
           return false;
        else
           return true;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public boolean isExternalStorageMounted(){
        String externalStroageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStroageState))
           return true;
        else
           return false;
    }

    /**
     * Saves the current image to the media gallery using options from a script table. Checks run
     * in this order: options, decode, permission, primary volume, free space, mount state. The
     * save itself happens on a GalleryWriteThread.
     */
    public void writeToMediaGallery2(Object param){
        Object successCallback=null;
        Object failureCallback=null;
        String albumName=null;
        String imageName=null;
        boolean overwrite = false;
        String extension=null;
        boolean handleRecoverableException = false;
        Bitmap bitmap=null;

        // When param is not a LuaTable, every option keeps its default and both callbacks stay
        // null.
        if((param != null) && (param instanceof LuaTable)) {
            LuaTable paramTable = (LuaTable) param;
           Object arg;
           if (( arg = paramTable.getTable("albumName")) != LuaNil.nil){
                if (arg instanceof String)
                   albumName = (String) arg;
                else
                    throw new LuaError(100, "Error", "Invalid albumName passed to writeToMediaGallery()" );
            }
           if ((arg =  paramTable.getTable("imageName")) != LuaNil.nil){
                if (arg instanceof String)
                    imageName = (String) arg;
                else
                    throw new LuaError(100, "Error", "Invalid imageName  passed to writeToMediaGallery()" );
            }
           if (( arg =  paramTable.getTable("overwrite")) != LuaNil.nil){
                // toBoolean returns null for values it cannot convert, and that is treated as an
                // invalid type.
                arg = CommonUtil.toBoolean(arg);
                if ( arg !=  null)
                    overwrite = (Boolean) arg;
                else
                    throw new LuaError(100, "Error", "Invalid overwrite type passed to writeToMediaGallery()" );
            }
           if (( arg = paramTable.getTable("extensionType")) != LuaNil.nil){
                arg = CommonUtil.convertToType(arg, CommonUtil.TYPE_NUMBER);

                // extensionType 0 maps to "png" and 1 to "jpg"; any other number is rejected. If
                // the key is absent, extension stays null.
                if ( (Double)arg != null) {
                    switch (((Double) arg).intValue()) {
                        case FORMAT_PNG:
                            extension = "png";
                            break;
                        case FORMAT_JPEG:
                            extension = "jpg";
                            break;
                        default:
                            throw new LuaError(100, "Error", "Invalid extensionType  passed to writeToMediaGallery()");
                    }
                }
                else
                    throw new LuaError(100, "Error", "Invalid extension  passed to writeToMediaGallery()" );
            }
            // handleRecoverableException is read only when overwrite is set, and a bad value is
            // only logged.
            if(overwrite) {
                if ((arg = paramTable.getTable("handleRecoverableException")) != LuaNil.nil) {
                    arg = CommonUtil.toBoolean(arg);
                    if (arg != null) {
                        handleRecoverableException = (Boolean) arg;
                    } else {
                         KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, "Invalid handleRecoverableException type passed to writeToMediaGallery()");
                    }
                }
            }

            // Callbacks must be script Functions or nil; each one is checked before any work
            // starts.
            successCallback = paramTable.getTable("onSuccess");
            if (successCallback != LuaNil.nil && !(successCallback instanceof Function))
                throw new LuaError(100, "Error", "Invalid onSuccess callback  passed to writeToMediaGallery()" );

            failureCallback = paramTable.getTable("onFailure");
            if (failureCallback != LuaNil.nil && !(failureCallback instanceof Function))
                throw new LuaError(100, "Error", "Invalid onFailure callback  passed to writeToMediaGallery()" );
        }
       // Decoding happens after option checks, so bad options are reported by an exception before
       // an undecodable image is reported through the failure callback.
       bitmap = decodeBitmap(false);
       if(bitmap == null) {
            notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, "INVALID IMAGE OBJECT");
            return;
        }
        // 50002 means the permissions are granted
        int permissionStatus;
        // On API 29 and above, no runtime permission is checked and the status is set to granted
        // directly.
        if (Build.VERSION.SDK_INT >= 29) {
            permissionStatus = 50002;
        }
        else {
            try {
                permissionStatus = PermissionHelper.checkPermissions(1536, "denied");
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG, "handlePermissionsSync Permission Denied");
                notifyStatus(failureCallback, 50001, "Insufficient permissions");
                return;
            }
        }
        // Any status other than 50002 ends the method without calling either callback.
        if (permissionStatus == 50002) {
            if (Build.VERSION.SDK_INT >= 29) {
                if(!hasExternalPrimaryVolume()) {
                    notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, "External primary volume not available");
                    return;
                }
            }
            if(!hasEnoughSpace(bitmap)) {
                notifyStatus(failureCallback, KonyImage.FAILED_INSUFFICIENT_DEVICE_SPACE, "Insufficient external storage memory");
                return;
            }
            // The last check before the background save; each earlier failure reports its own
            // status and message.
            if (!isExternalStorageMounted()) {
                notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, "EXTERNAL STORAGE IS NOT WRITABLE");
                return;
            }
            (new GalleryWriteThread(bitmap, albumName, imageName, overwrite, extension, handleRecoverableException, successCallback, failureCallback)).start();
        }
    }

    /**
     * Looks up an image by name, optionally within an album, and returns a script RawBytes
     * wrapping its Uri, or null.
     */
    public static Object findImageInGallery(Object param) {
        Object arg;
        String albumName = null;
        String imageName = null;
        // param is cast without a check, so any value that is not a table throws
        // ClassCastException.
        LuaTable paramTable = (LuaTable)param;
        if((arg =  paramTable.getTable("imageName")) != LuaNil.nil){
            if (arg instanceof String) {
                imageName = (String) arg;
                if (( arg = paramTable.getTable("albumName")) != LuaNil.nil) {
                    if (arg instanceof String)
                        albumName = (String) arg;
                    else
                        throw new LuaError(100, "Error", "Inavalid albumname passed to kony.image.findImageInGallery()" );
                }
            } else {
                throw new LuaError(100, "Error", "ImageName is not specified/Invalid ImageName passed to kony.image.findImageInGallery()" );
            }
        } else {
            throw new LuaError(100, "Error", "ImageName is not specified/Invalid ImageName passed to kony.image.findImageInGallery()" );
        }
        // 50002 means the permission is granted
        int permissionStatus;
        // When both the target SDK and the device SDK are 33 or higher, the permission check is
        // skipped.
        if(KonyMain.targetSDKVersion >= 33 && KonyMain.mSDKVersion >= 33) {
            permissionStatus = 50002;
        } else {
            permissionStatus = PermissionHelper.checkPermissions(512, "permissionsDenied");
        }

        if(permissionStatus == 50002) {
             Uri media = null;
            if (Build.VERSION.SDK_INT >= 29){
                if(hasExternalPrimaryVolume()) {
                    media = MediaGalleryHelper.findImage(albumName, imageName);
                }
            } else {
                media = MediaGalleryHelper.findImageLegacy(albumName, imageName);
            }
            // media is still null when the permission was not granted, the primary volume is
            // missing or nothing matched, so null is returned in all of those cases.
            if(media != null) {
                return KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{media});            }
        }
        return null;
    }


    /**
     * Runs the gallery save away from the calling thread and reports back through notifySuccess or
     * notifyStatus. Being an inner class, it keeps a reference to the KonyImage that started it.
     */
    public class GalleryWriteThread extends Thread{
        private Bitmap bitmap;
        private String albumName;
        private String imageName;
        private Boolean overwrite;
        private String extension;
        private Boolean handleRecoverableException;
        private Object successCallback;
        private Object failureCallback;

        /**
         * Stores the options exactly as writeToMediaGallery2 checked them.
         */
        public GalleryWriteThread(Bitmap bitmap, String albumName, String imageName, boolean overwrite, String extension,
                                  boolean  handleRecoverableException, Object successCallback, Object failureCallback){
            this.bitmap = bitmap;
            this.failureCallback = failureCallback;
            this.successCallback = successCallback;
            this.albumName = albumName;
            this.imageName = imageName;
            this.overwrite = overwrite;
            this.extension = extension;
            this.handleRecoverableException = handleRecoverableException;
        }

        /**
         * Converts every outcome into a callback message; a null result counts as a failure with
         * FAILED_INVALID_INPUT.
         */
        public void run() {
            try {
                String result=null;
                // On API 29 and above, saveImage also gets handleRecoverableException and both
                // callbacks; the legacy path gets neither.
                if (Build.VERSION.SDK_INT >= 29){
                     result = MediaGalleryHelper
                        .saveImage(bitmap, albumName, imageName, overwrite,
                            extension, handleRecoverableException, successCallback, failureCallback);
                } else {
                    //Android version under 10.0
                    result = MediaGalleryHelper
                            .saveImageLegacy(bitmap, albumName, imageName, overwrite, extension);
                }

                if(result != null ) {
                    notifySuccess(successCallback, result);
                } else {
                    notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT,"Failed to insert/update the image");
                }
            } catch (SecurityException e) {
                // A RecoverableSecurityException on API 29 and above returns without a callback;
                // any other SecurityException is reported as FAILED_INSUFFICIENT_PERMISSIONS.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (e instanceof RecoverableSecurityException) {
                        return;
                    }
                }
                notifyStatus(failureCallback, KonyImage.FAILED_INSUFFICIENT_PERMISSIONS, e.getMessage());
            }catch(Exception e) {
                notifyStatus(failureCallback, KonyImage.FAILED_INVALID_INPUT, e.getMessage());
            }

        }

    }
}
