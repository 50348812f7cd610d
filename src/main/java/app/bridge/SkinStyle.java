/*
 * Holds one widget skin's resolved look (text font, size, colour, underline and shadow; background
 * colour, gradient or image; border width, colour, gradient and dash; corners, padding, margins
 * and drop shadow) and turns it into Android objects. Setters fill the instance fields, and many
 * of them convert dp to pixels through toPixels. The apply* methods push the text fields onto a
 * TextView. createBackground, createShape and createInsetShape build RoundedShapeDrawable
 * backgrounds, and createLayeredBackground stacks the last two. Image skins go through
 * loadDrawable and loadImage, which share static state: a byte-limited LruCache of bitmaps and GIF
 * bytes, a map of weak references to drawable constant states, and per-url download locks. The
 * static initializers read the memory class and configuration once, so the application context
 * must exist before the class is first used.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are mutable and have no synchronized members; only the static caches are shared across
 * instances and threads.
 */
public class SkinStyle {

    /**
     * Corner types, compared by reference in setCornerRadius, which is why setCornerType interns
     * its input so it matches these literals.
     */
    public static final String STYLE_PLAIN = "plain";

    public static final String STYLE_CR = "cr";

    public static final String STYLE_RC = "rc";

    public static final String STYLE_CUSTOM = "custom";

    public static final String STYLE_NONE = "none";

    /**
     * setBorderStyle stores these constant instances, so borderStyle always holds one of the two
     * values handed to RoundedShapeDrawable.
     */
    private static final String BORDER_SOLID = "solid";

    private static final String BORDER_DASHED = "dashed";

    // Defaults for the attributes depends on the properties.
    public final static int DEFAULT_INT_1 = 0;

    public final static int DEFAULT_INT_2 = 0;

    public final static int DEFAULT_INT_3 = 0;

    public final static int DEFAULT_INT_4 = 0;

    public final static int DEFAULT_INT_5 = 0;

    public final static int DEFAULT_INT_6 = 0;

    public final static int DEFAULT_INT_7 = 0;

    public final static int DEFAULT_INT_8 = 0;

    public final static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;

    public final static int DEFAULT_INT_9 = 0;

    public final static float DEFAULT_TEXT_SIZE = 14;

    public final static int DEFAULT_COLOR_1 = Color.BLACK;

    public final static int DEFAULT_COLOR_2 = Color.BLACK;

    public final static int DEFAULT_COLOR_3 = Color.BLACK;

    public final static int DEFAULT_INT_10 = 0;

    public final static int DEFAULT_INT_11 = 0;

    public final static int DEFAULT_INT_12 = 0;

    /**
     * A corner type of "none" keeps whatever radius setCornerValue supplies, through the
     * custom-or-none branch of setCornerRadius.
     */
    public final static String DEFAULT_STRING = SkinStyle.STYLE_NONE;// "none";

    public final static int DEFAULT_INT_13 = 0;

    public final static int DEFAULT_INT_14 = 0;

    public final static int DEFAULT_INT_15 = 0;

    public final static int DEFAULT_INT_16 = 0;

    public final static int DEFAULT_INT_17 = 0;

    public final static int DEFAULT_INT_18 = 0;

    public final static int DEFAULT_INT_19 = 0;

    public final static int DEFAULT_INT_20 = 0;

    public final static int DEFAULT_COLOR_4 = Color.BLACK;

    /**
     * Background pattern values that setBackgroundPattern maps the external names single, twoStep
     * and multiStep onto; the builders compare them by reference.
     */
    public static final String PATTERN_TYPE_ONE = "one";

    public static final String PATTERN_TYPE_TWO = "two";

    public static final String PATTERN_TYPE_MULTI = "ms_gradient";

    /**
     * Gradient kinds: vg and vs apply to the two-step pattern, and linear applies only to the
     * multi-step one.
     */
    public static final String GRADIENT_TYPE_V = "vg";

    public static final String GRADIENT_TYPE_H = "vs";

    public static final String GRADIENT_TYPE_LINEAR = "linear";

    /**
     * Keys of the per-corner radius JSON object read by parseCornerRadii.
     */
    public static final String BORDER_TOP_LEFT_RADIUS = "border_top_left_radius";

    public static final String BORDER_TOP_RIGHT_RADIUS = "border_top_right_radius";

    public static final String BORDER_BOTTOM_RIGHT_RADIUS = "border_bottom_right_radius";

    public static final String BORDER_BOTTOM_LEFT_RADIUS = "border_bottom_left_radius";

    /**
     * Starts at 14 and is replaced from configuration in the closing static initializer; the
     * constructor and setTextSizePercent both read it, so a skin set to 100 percent gets exactly
     * this size.
     */
    private static float defaultTextSize = 14.0f;

    private static Typeface defaultTypeface = Typeface.DEFAULT;

    private static int defaultTextColor = Color.BLACK;

    private static int defaultTextStyle = 0;

    /**
     * Set when the configured default text style is -1; the constructor copies it into
     * hasUnderline, so every new skin then starts underlined.
     */
    private static boolean defaultSkipStyle = false;

    /**
     * Assigned in the static initializer and again on every toPixels call, so it follows the
     * current application context's metrics.
     */
    private static DisplayMetrics displayMetrics = null;

    private static final String TAG = "KonySkin";

    /**
     * From configuration; when true, applyPaintFlags turns on anti-aliasing and subpixel text for
     * every styled TextView.
     */
    private static boolean antiAliasText = false;

    /**
     * Chooses between cornerRadius (true) and the eight-value cornerRadii (false) in every shape
     * builder; setCornerValue switches it.
     */
    private boolean isUniformRadius = true;

    /**
     * Only setBorderWidth writes it, storing the value as given with no dp conversion.
     */
    private int borderTopRaw;

    private int borderLeftRaw;

    private int fillAlphaRaw;

    /**
     * Solid fill used when there is no image path and no matching gradient pattern; getShader also
     * uses it for the "one" pattern.
     */
    private int backgroundColor;

    private String gradientColorRaw;

    /**
     * Two-step gradient colours: start and end feed RoundedShapeDrawable for the vg and vs
     * gradient kinds.
     */
    private int patternColorStart;

    private int patternColorEnd;

    /**
     * When non-null it overrides every colour and gradient: createBackground and createShape load
     * this image instead of building a shape.
     */
    private String imagePath;

    private Typeface typeface;

    private int textStyle;

    private float textSize;

    private int textColorRaw;

    private int shadowColor;

    private int shadowRadius;

    private int borderColor;

    /**
     * Border width in pixels. A value above zero is what makes createBackground and
     * createInsetShape draw a border, and createLayeredBackground insets the fill by it on all
     * four sides.
     */
    private int strokeWidthPx;

    private String borderStyle;

    /**
     * Passed as given to RoundedShapeDrawable with the border style. Values from setDashPattern
     * are whole numbers with no dp conversion, while the default is 1dp on and 1dp off in pixels.
     */
    private float[] dashPattern;

    /**
     * Computed per instance, so each construction calls toPixels twice and needs the application
     * context.
     */
    private float[] defaultDashPattern = {toPixels(1), toPixels(1)};

    private int cornerRadius;

    /**
     * Becomes true on the first setTintColor or setTintMode call and is never reset to false in
     * this class.
     */
    private boolean hasTint = false;

    private int tintColor;

    private int tintMode;

    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as built by parseCornerRadii.
     */
    private float[] cornerRadii;

    private String cornerType;

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int marginLeft;

    private int marginTop;

    private int marginBottom;

    private int marginRight;

    /**
     * A colour-style int that holds the alpha in its top byte and zero in the rest; see
     * setAlphaPercent.
     */
    private int alphaValue;

    private boolean hasUnderline;

    /**
     * Set only by the cr corner type; the shape builders then call enablePillShape and the plain
     * radius is zero.
     */
    private boolean isCornerCircle = false;

    private String gradientKind;

    /**
     * Once setFlag turns this on, createBackground, createShape and createInsetShape all return
     * null, so the skin draws no background.
     */
    private boolean isBorderSet;

    public TextShadow textShadow = null;

    private String gradientMode;

    private int gradientAngle;

    /**
     * Multi-step background gradient, used only when the pattern is ms_gradient and the gradient
     * kind is linear; the arrays are kept by reference.
     */
    private int[] gradientColors;

    private float[] gradientPositions;

    private String backgroundPatternRaw;

    private String patternName;

    private int patternAngle;

    /**
     * Border gradient colours. Null means a solid border in borderColor, and setBorderColor sets
     * it back to null.
     */
    private int[] patternColors;

    private float[] patternPositions;

    public ShadowParams shadowParams = null;

    // Weak references to the constant states of decoded drawables, keyed by url.
    private static Map<String, WeakReference<Drawable.ConstantState>> drawableStateCache;

    // Cache for the content of image - Bitmap or byte array. (key, object) pair
    private static BitmapLruCache bitmapCache;

    /**
     * Text fields start from the configured static defaults rather than from the DEFAULT_
     * constants. alphaValue starts as Color.BLACK, whose alpha byte is 0xFF, and the corner type
     * starts as "none", which keeps whatever radius is set later.
     */
    public SkinStyle() {
        this.backgroundColor = DEFAULT_INT_1;
        this.borderTopRaw = DEFAULT_INT_2;
        this.borderLeftRaw = DEFAULT_INT_3;
        this.fillAlphaRaw = DEFAULT_INT_4;
        this.patternColorStart = DEFAULT_INT_5;
        this.patternColorEnd = DEFAULT_INT_6;
        this.imagePath = null;
        this.typeface = defaultTypeface;
        this.textStyle = defaultTextStyle;
        this.textSize = defaultTextSize;
        this.textColorRaw = defaultTextColor;
        this.borderColor = DEFAULT_INT_7;
        this.strokeWidthPx = DEFAULT_INT_8;
        this.cornerRadius = DEFAULT_INT_9;
        this.cornerType = DEFAULT_STRING;
        this.alphaValue = DEFAULT_COLOR_1;
        this.hasUnderline = defaultSkipStyle;
        this.borderStyle = BORDER_SOLID;
        this.dashPattern = defaultDashPattern;
    }

    /**
     * Arrays, the text shadow and the shadow parameters are shared with the source, not cloned, so
     * changing an element of one skin's array changes both skins. The corner type is reset to
     * "none" rather than copied, while cornerRadius and isCornerCircle are copied. Padding,
     * margins, tint, shadow colour and radius, gradientMode and the border-set flag are not copied
     * and keep their field defaults.
     */
    public SkinStyle(final SkinStyle other) {
        this.backgroundColor = other.backgroundColor;
        this.borderTopRaw = other.borderTopRaw;
        this.borderLeftRaw = other.borderLeftRaw;
        this.fillAlphaRaw = other.fillAlphaRaw;
        this.patternColorStart = other.patternColorStart;
        this.patternColorEnd = other.patternColorEnd;
        this.imagePath = other.imagePath;
        this.typeface = other.typeface;
        this.textStyle = other.textStyle;
        this.textSize = other.textSize;
        this.textColorRaw = other.textColorRaw;
        this.borderColor = other.borderColor;
        this.strokeWidthPx = other.strokeWidthPx;
        this.cornerRadius = other.cornerRadius;
        this.cornerType = DEFAULT_STRING;
        this.alphaValue = other.alphaValue;
        this.hasUnderline = other.hasUnderline;
        this.isCornerCircle = other.isCornerCircle;
        this.gradientKind = other.gradientKind;
        this.textShadow = other.textShadow;
        this.gradientColors = other.gradientColors;
        this.gradientAngle = other.gradientAngle;
        this.gradientPositions = other.gradientPositions;
        this.backgroundPatternRaw = other.backgroundPatternRaw;
        this.patternColors = other.patternColors;
        this.patternAngle = other.patternAngle;
        this.patternPositions = other.patternPositions;
        this.patternName = other.patternName;
        this.gradientColorRaw = other.gradientColorRaw;
        this.isUniformRadius = other.isUniformRadius;
        this.cornerRadii = other.cornerRadii;
        this.borderStyle = other.borderStyle;
        this.dashPattern = other.dashPattern;
        this.shadowParams = other.shadowParams;
        // Copies the same ShadowParams object that setShadowParams also stores in shadowParams, so
        // the two fields point at one object in the copy as well.
        this.defaultStyle = other.defaultStyle;
    }

    /***
     * Sets the border style; only "solid" and "dashed" (case-insensitive) are accepted.
     **/

    public void setBorderStyle(final Object style) {
        // Non-string values and any other string, including "none", are ignored, so the previous
        // style stays.
        if (style instanceof String) {
            String value = (String) style;
            if (value.equalsIgnoreCase(BORDER_SOLID)) {
                this.borderStyle = BORDER_SOLID;
            } else if (value.equalsIgnoreCase(BORDER_DASHED)) {
                this.borderStyle = BORDER_DASHED;
            }
        }
    }

    /***
     * Sets the dash pattern from a JSON array of at least two numbers. Falls back to the default pattern when an
     * entry cannot be read.
     **/

    public void setDashPattern(final Object pattern) {
        // valid only matters once entries are read. Arrays shorter than two entries leave the
        // current pattern untouched, and non-array input is ignored.
        boolean valid = true;
        if (pattern instanceof JSONArray) {
            JSONArray array = (JSONArray) pattern;
            int length = array.length();
            if (length >= 2) {
                // A fresh array is installed before reading, so a failure part-way is handled by
                // the fallback below and no partly filled pattern is kept.
                this.dashPattern = new float[length];
                int index = 0;
                while (index < length) {
                    try {
                        Object item = CommonUtil.convertToType(array.get(index), CommonUtil.TYPE_NUMBER);
                        if (item == null) {
                            valid = false;
                            break;
                        }
                        // The number is truncated to a whole value, so [4.7, 2.2] becomes [4, 2],
                        // and nothing is converted from dp.
                        float value = ((Double) item).intValue();
                        this.dashPattern[index] = value;
                        index++;
                    } catch (JSONException e) {
                        valid = false;
                        break;
                    } catch (Exception e) {
                        valid = false;
                        break;
                    }
                }
            }
            // Any entry that cannot be read as a number drops the whole input, so the skin gets
            // the 1dp default pattern rather than a partial one.
            if (!valid) {
                this.dashPattern = this.defaultDashPattern;
            }
        }
    }

    /**
     * Both changes only add flags; nothing here clears anti-aliasing when the option is off.
     */
    public void applyPaintFlags(final TextView tv) {
        if (antiAliasText) {
            TextPaint paint = tv.getPaint();
            paint.setAntiAlias(true);
            // OR-ing the flag in keeps whatever paint flags the view already has.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    /**
     * Applies the full text style including colour; unlike applyTextWithoutColor, it does not
     * apply the text shadow.
     */
    public void applyTextStyle(final TextView tv) {
        tv.setTypeface(this.typeface, this.textStyle);
        // TextView.setTextSize(float) reads the value in scaled pixels, so textSize is an sp size.
        tv.setTextSize(this.textSize);
        tv.setTextColor(this.textColorRaw);
        applyUnderline(tv);
        applyPaintFlags(tv);
    }

    /**
     * For views whose colour is set elsewhere; the text shadow is applied here.
     */
    public void applyTextWithoutColor(final TextView tv) {
        tv.setTypeface(this.typeface, this.textStyle);
        tv.setTextSize(this.textSize);
        applyUnderline(tv);
        applyTextShadow(tv);
        applyPaintFlags(tv);
    }

    /**
     * flag gates only the underline step. With flag false the text keeps its current spans,
     * because applyUnderline, which rewrites the text, is skipped.
     */
    public void applyTextWithFlag(final TextView tv, final boolean flag) {
        tv.setTypeface(this.typeface, this.textStyle);
        tv.setTextSize(this.textSize);
        if (flag) {
            applyUnderline(tv);
        }
        applyTextShadow(tv);
        applyPaintFlags(tv);
    }

    /***
     * applyTextShadow() takes input a TextView or a Button and applies shadow
     * on it.
     * 
     * @Param TextView
     **/

    public void applyTextShadow(final TextView tv) {
        if (this.textShadow != null) {
            this.textShadow.applyShadowLayer(tv);
        }
    }

    /***
     * setTextShadow() sets the text shadow properties.
     * 
     * @Param int dx x offset
     * @Param int dy y offset
     * @Param int radius radius of the shadow
     * @Param int color color of the shadow
     **/

    public void setTextShadow(final int dx, final int dy, final int radius, final int color) {
        // A shadow with zero x and y offsets is stored but never drawn; see applyShadowLayer.
        this.textShadow = this.new TextShadow(dx, dy, color, radius);
    }

    /***
     * TextShadow class, cacheObject for SkinStyle property textShadow
     **/

    public class TextShadow {

        private float textShadowRadius;

        private int textShadowColorValue;

        private int textShadowDx;

        private int textShadowDy;

        public TextShadow(final int textShadowDx, final int textshadowDy, final int color, final int radius) {
            this.textShadowDx = textShadowDx;
            this.textShadowDy = textshadowDy;
            this.textShadowColorValue = color;
            // Paint's shadow layer treats a radius of zero as removing the shadow, so zero becomes
            // a tiny radius that still draws a sharp shadow.
            this.textShadowRadius = radius == 0 ? 0.001f : radius;
        }

        public void applyShadowLayer(final TextView tv) {
            // Only the offsets decide whether the shadow is set. A shadow with dx = dy = 0 is
            // skipped, and this method never clears a shadow layer the view already has.
            if ((this.textShadowDx != 0) || (this.textShadowDy != 0)) {
                tv.setShadowLayer(this.textShadowRadius, this.textShadowDx, this.textShadowDy,
                    this.textShadowColorValue);
            }
        }
    }

    public void applyUnderline(final TextView tv) {
        // Converting to String drops any existing spans, so the result carries only the underline
        // this skin adds, or none.
        String text = tv.getText().toString();
        if (this.hasUnderline) {
            // setTextKeepState replaces the text while keeping the view's selection and other
            // state.
            tv.setTextKeepState(underlineSpannable(text));
        } else {
            tv.setTextKeepState(text);
        }
    }

    /**
     * Makes the same underline choice as applyUnderline, for callers that set the text themselves.
     */
    public CharSequence getDisplayText(final String text) {
        return this.hasUnderline ? underlineSpannable(text) : text;
    }

    /**
     * Stacks the border shape from createInsetShape under the fill from createShape, with the fill
     * inset by the stroke width on all four sides so a ring of border shows around it. With a 3px
     * stroke on a 100x40 view, the fill covers 94x34. When either layer is null (no stroke, or an
     * image fill that failed to load), only the fill is returned, which may itself be null.
     */
    public final static Drawable createLayeredBackground(final SkinStyle skin) {

        Drawable s = skin.createShape();
        Drawable i = skin.createInsetShape(); // Inset Shape
        if (i != null && s != null) {
            LayerDrawable layers = new LayerDrawable(new Drawable[]{i, s});
            // Layer index 1 is the fill; the insets are in pixels, matching strokeWidthPx.
            layers.setLayerInset(1, skin.getStrokeWidthPx(), skin.getStrokeWidthPx(), skin.getStrokeWidthPx(),
                skin.getStrokeWidthPx());

            return layers;
        }

        return s;

    }

    /**
     * Sizes are counted in bytes, so the constructor's maxSize is a byte budget.
     */
    public static class BitmapLruCache extends LruCache<String, Object> {
        
        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        // Returns the size of byte array and Bitmap in bytes.
        @Override
        public int sizeOf(final String key, final Object value) {

            // Uses the most exact size the running platform offers: the allocation size from
            // KitKat, the byte count from Honeycomb MR1, otherwise row bytes times height. For
            // example, a 100x100 ARGB_8888 bitmap counts as 40000 bytes.
            int size = 0;

            if (value instanceof Bitmap) {
                Bitmap bmp = (Bitmap) value;
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.KITKAT) {
                    size = bmp.getAllocationByteCount();
                } else if (KonyMain.mSDKVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    size = bmp.getByteCount();
                } else {
                    size = bmp.getRowBytes() * bmp.getHeight();
                }
            } else {
                // Any value that is not a Bitmap is taken as a byte array, which is what
                // cacheBytes stores; a value of another type would throw ClassCastException here.
                size = ((byte[]) value).length;
            }

            return size;
        }

        @Override
        public void entryRemoved(final boolean evicted, final String key, final Object oldValue, final Object newValue) {

            // Logs only entries the cache drops itself, including through evictAll; values
            // replaced by put or removed directly pass evicted as false and are not logged.
            if (evicted) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG,
                    "Entry removed from cache: " + key + " Old value: " + oldValue + " New value: " + newValue);
            }
        }
    };

    /***
     * This method checks if drawable cache is available for caller method. Checks bitmap cache if required.
     * 
     * @param url
     * @param isBitmapCacheNeeded
     * @return cached object if available
     */

    public static Object getCachedObject(final String url, final boolean isBitmapCacheNeeded) {

        // The bitmap cache is checked first. A cached Bitmap is wrapped in a new
        // DensityBitmapDrawable on every hit, while a cached byte array (GIF data) is returned as
        // it is, so callers must handle both types.
        if (isBitmapCacheNeeded && bitmapCache != null) {

            Object cached = bitmapCache.get(url);
            if (cached != null) {
                if (cached instanceof Bitmap) {
                    return new DensityBitmapDrawable((Bitmap) cached);
                } else {
                    return cached;
                }
            }
        }

        // Then the weak constant-state map is checked; this needs the static initializer to have
        // created it.
        WeakReference<Drawable.ConstantState> cached = drawableStateCache.get(url);
        if (cached != null) {
            Drawable.ConstantState cs = cached.get();
            if (cs != null) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Drawable cache found for the key " + url);
                // newDrawable gives each caller its own drawable over the shared state.
                return cs.newDrawable();

            } else {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Drawable cache cleared for the key " + url);
                // The state has been garbage-collected, so the stale entry is dropped and the
                // lookup counts as a miss.
                drawableStateCache.remove(url);
            }
        }
        return null;
    }

    /**
     * Stores the bitmap under the url when the caller asks and the byte-limited cache exists. It
     * also records the drawable's constant state weakly when there is one, so a later
     * getCachedObject can rebuild the drawable while anything still references that state.
     */
    public static void cacheDrawable(final String url, final DensityBitmapDrawable d, final boolean isBitmapCacheNeeded) {
        if (d == null) {
            return;
        }

        if (isBitmapCacheNeeded && bitmapCache != null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Putting bitmap into cache for url " + url);
            // put may evict older entries to stay under the byte budget; such evictions reach
            // entryRemoved.
            bitmapCache.put(url, d.getBitmap());
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Bitmap current cache size: " + bitmapCache.size() / (double) (1024 * 1024) + " MB, "
                + " Max cache size: " + bitmapCache.maxSize() / (double) (1024 * 1024) + " MB");
        }

        final Drawable.ConstantState cs = d.refreshConstantState();
        if (cs != null) {
            final WeakReference<Drawable.ConstantState> cached = drawableStateCache.get(url);
            // The weak reference is replaced only when the stored state differs or has been
            // collected, so the same state does not get a new reference.
            if (cached == null || (cached.get() != cs)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Putting constant state into cache for url " + url);
                drawableStateCache.put(url, new WeakReference<Drawable.ConstantState>(cs));
            }
        }
    }

    @SuppressWarnings("cast")
    public static void cacheBytes(final String url, final byte[] b, final boolean isBitmapCacheNeeded) {
        // Bytes are kept only in the bitmap LruCache, so nothing is stored when caching is
        // declined or the cache is disabled because of a low memory class.
        if ((!isBitmapCacheNeeded) || (b == null))
            return;
        if (bitmapCache != null) {
            bitmapCache.put(url, (byte[]) b);
        }
        return;

    }

    /**
     * Same as loadImage with bitmap caching turned on.
     */
    public static Object getImageObject(final String url) {
        return loadImage(url, true);
    }

    /**
     * Returns a DensityBitmapDrawable, the raw bytes of a GIF, or null when the download or decode
     * fails. Concurrent callers for one url share a single download: the downloading thread
     * registers its own lock object in downloadLocks and holds it for the whole download, so other
     * threads block on that lock and then find the result in the cache.
     */
    public static Object loadImage(final String url, final boolean isBitmapCacheNeeded) {
        if (url == null)
            return null;

        Object o = getCachedObject(url, isBitmapCacheNeeded);
        if (o != null) {
            return o;
        }
        // Another thread may already be downloading this url; wait for it and check the cache again.

        Object lock = null;
        // The map is guarded by its own monitor; the lock object inside it is held only by the
        // downloading thread.
        synchronized (downloadLocks) {
            lock = downloadLocks.get(url);
        }
        // Blocking here waits for the running download to finish, and the second cache check then
        // picks up its result.
        if (lock != null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Synching for " + url);
            synchronized (lock) {
                o = getCachedObject(url, isBitmapCacheNeeded);
                if (o != null) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "cache found for the url " + url);
                }
            }
        }

        // Reached when no download was running, or when one finished without caching anything,
        // such as a failed download or GIF bytes with caching off.
        if (o == null) {
            // start the downloadlock syncing.
            lock = new Object();
            // This thread holds its new lock before publishing it, so any thread that finds the
            // lock in downloadLocks blocks until this download ends.
            synchronized (lock) {
                Object running;
                synchronized (downloadLocks) {
                    running = downloadLocks.get(url);
                    if (running == null) {
                        downloadLocks.put(url, lock);
                    }
                }
                // Another thread registered a lock between the checks above. This thread waits for
                // it and downloads only if it left nothing in the cache, taking over the url's
                // entry.
                if (running != null) {
                    synchronized (running) {
                        o = getCachedObject(url, isBitmapCacheNeeded);
                    }
                    if (o != null) {
                        return o;
                    }
                    synchronized (downloadLocks) {
                        downloadLocks.put(url, lock);
                    }
                }
                NetworkConnection http = new HttpServiceConnection(url, true);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Invoking service for url " + url);
                http.setActive(true);
                http.setVisible(true);
                http.setMode(1);
                http.setLevel(1);
                http.clearState();

                if (DebugConfig.isEnabled(3)) {
                    try {
                        if (http instanceof HttpServiceConnection) {
                            ((HttpServiceConnection) http).flush();
                        }
                    } catch (Exception e) {
                        return null;
                    }
                }
                // Redirect statuses take their bytes from the first element of
                // HttpServiceConnection.getResult's array, or get none if it throws. 200 and 304
                // read the resource stream fully. Any other status only closes the stream, leaving
                // data null.
                int status = http.getStatus();
                byte[] data = null;
                // Handle redirections.
                switch (status) {
                    case 301:
                    case 302:
                    case 307:
                        Object[] result = null;
                        try {
                            result = HttpServiceConnection.getResult((HttpServiceConnection) http);
                        } catch (ServiceException e) {
                        }

                        if (result != null) {
                            data = (byte[]) result[0];
                        }
                        break;
                    case 200:
                    case 304: // not modified;
                        InputStream is = http.openResource();
                        if (is != null) {
                            data = readAllBytes(is);
                        }
                        CommonUtil.closeQuietly(is);
                        break;
                    default:
                        CommonUtil.closeQuietly(http.openStream());
                        break;
                }
                if (data != null) {
                    // guessContentTypeFromStream needs a stream that supports mark and resets it
                    // after peeking, so the same ByteArrayInputStream can be decoded next from its
                    // first byte.
                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    String guess = null;
                    try {
                        guess = URLConnection.guessContentTypeFromStream(bis);
                    } catch (IOException e) {

                    }
                    // The lock entry is also removed on this path, so waiting threads continue and
                    // find the bytes in the bitmap cache when it is enabled.
                    if (guess != null && guess.contains("gif")) {
                        // GIF data is cached as raw bytes instead of being decoded.
                        cacheBytes(url, data, isBitmapCacheNeeded);
                        http.release();
                        synchronized (downloadLocks) {
                            downloadLocks.remove(url);
                        }
                        CommonUtil.closeQuietly(bis);
                        return data;
                    }

                    BufferedInputStream bufferin = new BufferedInputStream(bis);
                    try {
                        // decodeStream returns null for data it cannot decode, which leaves o null
                        // and caches nothing.
                        Bitmap bmp = BitmapFactory.decodeStream(bufferin);
                        if (bmp != null) {
                            o = new DensityBitmapDrawable(bmp);
                        }

                    } catch (java.lang.OutOfMemoryError err) {
                        // A decode that runs out of memory is logged and treated as a failed load
                        // instead of ending the thread.
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "" + err);

                        // Ask the VM to reclaim memory after a failed decode.
                        System.gc();
                    }
                    CommonUtil.closeQuietly(bufferin);
                    CommonUtil.closeQuietly(bis);
                }

                // The connection is released on every path that reaches this point, whether or not
                // an image was decoded.
                http.release();

                if (o != null) {
                    // Only decoded images are cached; the cast holds because o is set only from a
                    // DensityBitmapDrawable in this branch.
                    cacheDrawable(url, (DensityBitmapDrawable) o, isBitmapCacheNeeded);
                }

                // The entry is removed after caching, so a thread that finds no lock afterwards
                // hits the cache instead of downloading again.
                synchronized (downloadLocks) {
                    downloadLocks.remove(url);
                }
                return o;
            }
        }
        // Reached when a waiting thread found the image in the cache after the running download
        // finished.
        return o;
    }

    /**
     * Reads all bytes from the specified <code>InputStream</code>
     * 
     * @param is - the <code>InputStream</code> to read bytes from
     * @return - a <code>byte[]</code> containing all the read bytes or
     *         <code>null</code> if the stream could not be read
     */
    public static byte[] readAllBytes(InputStream is) {
        // Reads in 1024-byte chunks until the end of the stream. An empty stream gives an empty
        // array, not null, and the stream is left open for the caller to close.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int count = 0;
        try {
            while ((count = is.read(chunk, 0, chunk.length)) != -1) {
                baos.write(chunk, 0, count);
            }
        } catch (IOException e) {
            return null;
        }

        return baos.toByteArray();
    }

    /**
     * Maps each url to the lock object of the download in progress. It is a plain HashMap, so
     * every access goes through synchronized (downloadLocks).
     */
    private static HashMap<String, Object> downloadLocks;

    static {
        // Memory Check. For controlling cache size.
        int memoryLimit = ((ActivityManager) KonyMain.getAppContext().getSystemService(
            Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass gives the per-app heap limit in megabytes.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Application Memory : "+ memoryLimit + "MB");
        // Below 64 MB, or with a configured percentage of zero or less, bitmapCache stays null and
        // every bitmap and byte caching path is skipped.
        if (memoryLimit >= 64) {
            float cachePercentage = KonyConfig.getBitmapCachePercentage();
            if (cachePercentage > 0) {
                if (cachePercentage > 20) { // Cache size is capped at 20%
                    cachePercentage = 20;
                }
                // Cache size in MB
                float cacheSize = memoryLimit * cachePercentage / 100.0f;
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Limiting bitmap cache size to : "+cacheSize+ "MB");
                // For example, a 128 MB memory class with 25 percent configured is capped to 20
                // percent, giving 25.6 MB, about 26.8 million bytes as the LruCache limit.
                bitmapCache = new BitmapLruCache((int) (cacheSize * 1024 * 1024));
            }
        }

    }
    private static Hashtable<String, SoftReference<Drawable>> softDrawableCache;

    /**
     * Only KonyImage values are accepted, and any other type or a null bitmap yields null. The
     * BitmapDrawable is built with the application resources so its intrinsic size follows screen
     * density.
     */
    public static Drawable createDrawableFromImage(final Object obj) {
        if (obj == null || !(obj instanceof KonyImage))
            return null;

        Bitmap img = ((KonyImage) obj).getBitmap();
        if (img != null) {
            Context ctx = KonyMain.getAppContext();
            Drawable drawable = new BitmapDrawable(ctx.getResources(), img);
            return drawable;
        } else {
            return null;
        }
    }

    /**
     * Looks in the app's packaged drawables first, then in the weak constant-state cache (the
     * bitmap cache is skipped). After that it uses the application's own resource lookup for app
     * types other than 1, or a preview bitmap for type 1. A null or empty name returns null at
     * once.
     */
    public static Drawable loadDrawable(String skinImage) {
        if (skinImage == null || skinImage.equals(""))
            return null;
        // check form res/drawable first
        Drawable d = null;
        d = KonyMain.getActContext().getResourceDrawable(skinImage);
        if (d != null) {
            return d;
        }
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Image not found in resource/drawable-*");

        // Get the object from the Cache.

        Object imgObj = getCachedObject(skinImage, false);

        // A cached state that rebuilds into anything other than a BitmapDrawable is ignored, and
        // the image is looked up again.
        if (imgObj != null && imgObj instanceof BitmapDrawable) {
            return (Drawable) imgObj;

        }
        if (KonyMain.getAppType() != 1) {
            d = KonyMain.getActContext().getKonyResourceDrawable(skinImage);
            if (d != null) {
                Drawable.ConstantState cs = d.getConstantState();
                if (cs != null) {

                    // Caching the state lets later calls skip the resource lookup while the state
                    // is still referenced.
                    drawableStateCache.put(skinImage, new WeakReference<Drawable.ConstantState>(cs));
                }
            }
            return d;
        }

        // Reached only when the app type is 1.
        Bitmap bmp = KonyMain.getActContext().getPreviewBitmap(skinImage);
        if (bmp != null) {

            // Wrapped the same way as downloaded images, so both paths give the same drawable type
            // and the same cache entry.
            DensityBitmapDrawable dB = new DensityBitmapDrawable(bmp);
            Drawable.ConstantState cs = dB.refreshConstantState();
            if (cs != null) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, TAG, "Putting constant state into cache for url " + skinImage);
                drawableStateCache.put(skinImage, new WeakReference<Drawable.ConstantState>(cs));
            }
            return dB;

        }
        return null;

    }

    /**
     * Clears the soft cache and empties the bitmap LruCache; the weak constant-state map is left
     * as it is, so drawables still referenced elsewhere can still be rebuilt from it.
     */
    public static void clearDrawableCache() {
        softDrawableCache.clear();
        if(bitmapCache != null)
            bitmapCache.evictAll();
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(final String str) {

        this.imagePath = str;

    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /***
     * Returns the backgroundPatternRaw for a SkinStyle
     * 
     * @return string
     * */

    public String getBackgroundPatternRaw() {
        return this.backgroundPatternRaw;
    }

    public int[] getPatternColors() {
        return this.patternColors;
    }

    public float[] getPatternPositions() {
        return this.patternPositions;
    }

    public int getPatternAngle() {
        return this.patternAngle;
    }

    public int[] getGradientColors() {
        return this.gradientColors;
    }

    public float[] getGradientPositions() {
        return this.gradientPositions;
    }

    public int getGradientAngle() {
        return this.gradientAngle;
    }

    public int getBorderTopRaw() {
        return this.borderTopRaw;
    }

    public int getBorderLeftRaw() {
        return this.borderLeftRaw;
    }

    public int getFillAlpha() {
        return this.fillAlphaRaw;
    }

    public void setBackgroundColor(final int color) {
        this.backgroundColor = color;
    }

    /***
     * Sets the gradientColorRaw Parameter.
     **/

    public void setGradientColorRaw(final Object val) {
        // val must not be null; whitespace around the value is trimmed.
        this.gradientColorRaw = val.toString().trim();
    }

    /***
     * Returns gradientColorRaw
     * 
     * @return String gradientColorRaw
     ***/

    public String getGradientColorRaw() {
        return this.gradientColorRaw;
    }


    /**
     * The width is stored as given, with no dp conversion, unlike setStrokeWidth.
     */
    public void setBorderWidth(final int borderWidthPx) {
        this.borderTopRaw = borderWidthPx;
        this.strokeWidthPx = borderWidthPx; // the border the backgrounds draw (nothing else sets it)
    }

    public void setBorderLeft(final int borderWidthPx) {
        this.borderLeftRaw = borderWidthPx;
    }



    /**
     * Colours are kept only when gradient is the GRADIENT_TYPE_V or GRADIENT_TYPE_H constant
     * itself, since the comparison is by reference. Both kinds store the first two entries the
     * same way, and arrays shorter than two are ignored. Which kind the shape uses is decided by
     * gradientKind, not by this argument.
     */
    public void setGradientPattern(final int[] pattern, final String gradient) {

        if (pattern == null || pattern.length < 2)
            return;
        if (gradient == GRADIENT_TYPE_V) {

            this.patternColorStart = pattern[0];
            this.patternColorEnd = pattern[1];
        } else if (gradient == GRADIENT_TYPE_H) {

            this.patternColorStart = pattern[0];
            this.patternColorEnd = pattern[1];
        }
    }

    /***
     * Sets the fill alpha value.
     * 
     * @param val - the fill alpha value
     **/

    public void setFillAlpha(final int val) {
        this.fillAlphaRaw = val;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    /***
     * Sets the border color and drops any border gradient colors.
     * 
     * @param val - the border color
     **/

    public void setBorderColor(final int val) {
        // Setting patternColors to null makes the shape builders fall back to a solid border, so
        // setPatternArgs must be called after this to keep a gradient border.
        this.borderColor = val;
        this.patternColors = null;
    }

    public int getPatternColorStart() {
        return this.patternColorStart;
    }

    public void setPatternColorStart(final int colorValue) {
        this.patternColorStart = colorValue;
    }

    public int getPatternColorEnd() {
        return this.patternColorEnd;
    }

    public void setPatternColorEnd(final int colorValue) {
        this.patternColorEnd = colorValue;
    }

    /***
     * Returns the Typeface value
     * 
     * @return Typeface
     **/

    public Typeface getTypeface() {
        return this.typeface;
    }

    /***
     * Sets the Typeface value
     * 
     * @param val - the Typeface value
     **/

    public void setTypeface(final Typeface val) {
        this.typeface = val;
    }

    /***
     * Returns the TextStyle property
     * 
     * @return TextStyle
     **/

    public int getTextStyle() {
        return this.textStyle;
    }

    /***
     * Sets the TextStyle value
     * 
     * @param val - the TextStyle value
     **/

    public void setTextStyle(final int val) {
        this.textStyle = val;
    }

    /***
     * Returns the TextSize property
     * 
     * @return TextSize
     **/

    public float getTextSize() {
        return this.textSize;
    }

    /***
     * Sets the TextSize as a percentage of the default text size.
     * 
     * @param val - the TextSize value in Percent.
     **/

    public void setTextSizePercent(final float val) {
        // With a default size of 14, 150 percent gives 21 and 50 percent gives 7.
        this.textSize = defaultTextSize * val / 100.0f;
    }

    /***
     * Returns the TextColor property value
     * 
     * @return TextColor
     **/

    public int getTextColor() {
        return this.textColorRaw;
    }

    /***
     * Returns the shadowColor property value
     * 
     * @return shadowColor
     **/

    public int getShadowColor() {
        return this.shadowColor;
    }

    /***
     * Returns the Shadow radius
     * 
     * @return shadowRadius
     **/

    public int getShadowRadius() {
        return this.shadowRadius;
    }

    /***
     * Returns true if a tint color or tint mode has been set
     * 
     * @return booleanValue
     **/

    public boolean isTintSet() {
        return this.hasTint;
    }

    /***
     * Returns the Tint color for a SkinStyle
     * 
     * @return int
     */

    public int getTintColor() {
        return this.tintColor;
    }

    /***
     * Sets the tint color which is to be applied on the image
     * 
     * @param tintColorValue
     **/

    public void setTintColor(final int tintColorValue) {
        this.hasTint = true;
        this.tintColor = tintColorValue;
    }

    /***
     * Returns the PorterDuff Tint mode which can be directly fed into the background drawable
     * 
     * @return Mode
     */

    public PorterDuff.Mode getTintMode() {
        // The stored int is turned into a PorterDuff mode by BlendModeMapper on each call.
        return BlendModeMapper.toPorterDuffMode(this.tintMode);
    }

    /***
     * Sets the Mode used to apply Tint consumable by the Background Drawable
     * 
     * @param tintModeValue - The mode to be used when setting the tint color for a Drawable.
     */

    public void setTintMode(final int tintModeValue) {
        this.hasTint = true;
        this.tintMode = tintModeValue;
    }

    public void setTextColor(final int color) {
        this.textColorRaw = color;
    }

    public void setShadowColor(final int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(final int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getStrokeWidthPx() {
        return this.strokeWidthPx;
    }

    /***
     * Sets the stroke width; the value is converted from dp to pixels.
     **/

    public void setStrokeWidth(final int strokeWidth) {
        // Converts dp to pixels; for example, 2dp at density 1.5 gives 3px.
        this.strokeWidthPx = toPixels(strokeWidth);
    }

    public int getCornerRadiusPx() {
        return this.cornerRadius;
    }

    public void setCornerType(final String cornerType) {
        // Interning lets setCornerRadius compare by reference, and a null type throws. The current
        // radius is applied again so the new type takes effect at once.
        this.cornerType = cornerType.intern();
        setCornerRadius(this.cornerType, this.cornerRadius);
    }

    public int getMarginLeft() {
        return this.marginLeft;
    }

    public void setMarginLeft(final int val) {
        // This and the other margin and padding setters store pixels converted from dp through
        // toPixels.
        this.marginLeft = toPixels(val);
    }

    public int getMarginTop() {
        return this.marginTop;
    }

    public void setMarginTop(final int val) {
        this.marginTop = toPixels(val);
    }

    public int getMarginRight() {
        return this.marginRight;
    }

    public void setMarginRight(final int val) {
        this.marginRight = toPixels(val);
    }

    public int getMarginBottom() {
        return this.marginBottom;
    }

    public void setMarginBottom(final int val) {
        this.marginBottom = toPixels(val);
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public void setPaddingLeft(final int val) {
        this.paddingLeft = toPixels(val);
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public void setPaddingTop(final int val) {
        this.paddingTop = toPixels(val);
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public void setPaddingRight(final int val) {
        this.paddingRight = toPixels(val);
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setPaddingBottom(final int val) {
        this.paddingBottom = toPixels(val);
    }

    /***
     * Sets the alpha from a percentage, stored in the alpha byte of a color value.
     **/

    public void setAlphaPercent(final int percent) {
        // Multiplication and division run before the shift. 50 percent gives 50 * 255 / 100 = 127,
        // stored as 0x7F000000, and 100 percent gives 255 << 24, which as an int is negative
        // (0xFF000000).
        this.alphaValue = percent * 255 / 100 << 24;
    }

    public int getAlphaValue() {
        return this.alphaValue;
    }

    public void setUnderline(final boolean underline) {
        this.hasUnderline = underline;
    }

    public boolean isUnderline() {
        return this.hasUnderline;
    }

    public static void releaseDrawable(final Drawable drawable) {
        if (drawable == null) {
            return;
        }
    }

    /***
     * Creates the background drawable and passes the highlighted state to a shape drawable.
     **/

    public Drawable createBackground(final boolean highlighted) {
        // The cast below holds only when there is no image path, because createBackground then
        // builds a RoundedShapeDrawable; with an image, the highlight state is not applied.
        if (this.isBorderSet) {
            return null;
        }
        Drawable drawable = createBackground();
        if (this.imagePath == null) {
            ((RoundedShapeDrawable) drawable).setHighlighted(highlighted);
        }
        return drawable;
    }

    /***
     * Creates the background drawable including the border stroke and border style.
     **/

    public Drawable createBackground() {
        // Builds a single drawable with the border drawn inside the fill shape, unlike
        // createLayeredBackground, which uses two layers.
        if (this.isBorderSet) {
            return null;
        } else if (this.imagePath != null) {
            Drawable backgroundDrawable = SkinStyle.loadDrawable(this.imagePath);
            if (backgroundDrawable != null) {
                // mutate gives this view its own drawable state, so later tint or alpha changes do
                // not reach other drawables loaded from the same cached state.
                return backgroundDrawable.mutate();
            }
            return backgroundDrawable;
        } else {
            RoundedShapeDrawable shapeForDrawable = null;

            // backgroundPatternRaw and gradientKind must be the constant instances, since these
            // are reference comparisons. A two-step "vg" becomes a gradient at angle 180 from the
            // start to the end colour, "vs" uses the two-colour constructor, and any other kind
            // throws LuaError with code 100.
            if (this.backgroundPatternRaw == PATTERN_TYPE_TWO) {
                if (this.gradientKind == GRADIENT_TYPE_V) {
                    shapeForDrawable = new RoundedShapeDrawable(180,
                        new int[]{this.patternColorStart, this.patternColorEnd}, null);
                } else if (this.gradientKind == GRADIENT_TYPE_H) {
                    shapeForDrawable = new RoundedShapeDrawable(this.patternColorStart, this.patternColorEnd);
                } else {
                    throw new LuaError("Improper BackgroundPattern is set. Current Value = " + this.gradientKind, 100);
                }
            } else if ((this.backgroundPatternRaw == PATTERN_TYPE_MULTI)
                && (this.gradientKind == GRADIENT_TYPE_LINEAR)) {
                // Multi Step is supported only on linear gradient.
                shapeForDrawable = new RoundedShapeDrawable(this.gradientAngle, this.gradientColors,
                    this.gradientPositions);
            } else {
                // Every other case falls back to the solid background colour: no pattern, the
                // single-colour pattern, or a multi-step pattern whose kind is not linear.
                shapeForDrawable = new RoundedShapeDrawable(this.backgroundColor);
            }

            if (this.isUniformRadius) {
                shapeForDrawable.setCornerRadius(this.cornerRadius);
            } else {
                shapeForDrawable.setCornerRadii(this.cornerRadii);
            }
            if (this.isCornerCircle) {
                shapeForDrawable.enablePillShape();
            }
            // A positive stroke adds the border, solid in borderColor or a gradient when border
            // pattern colours are set.
            if (this.strokeWidthPx > 0) {
                if (this.patternColors == null) {
                    shapeForDrawable.setInset(this.strokeWidthPx, this.borderColor);
                } else {
                    shapeForDrawable.setInsetGradient(this.strokeWidthPx, this.patternAngle, this.patternColors,
                        this.patternPositions);
                }
            }
            // The border style and dash pattern are passed even when there is no stroke.
            shapeForDrawable.setBorderStyle(this.borderStyle, this.dashPattern);
            if (this.shadowParams != null) {
                shapeForDrawable.setShadow(this.shadowParams);
            }

            return shapeForDrawable;
        }
    }

    public boolean isCornerCircle() {
        return this.isCornerCircle;
    }

    /***
     * This method is to set the default text fields
     * 
     */
    public static void setTextFields(final View v) {

        // Views that are not TextViews are ignored. The text is reset to a plain string, which
        // drops existing spans such as an underline.
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            text.setTypeface(defaultTypeface, defaultTextStyle);
            text.setTextSize(defaultTextSize);
            text.setTextColor(defaultTextColor);
            text.setTextKeepState(text.getText().toString());
        }
    }

    /***
     * This static method is to apply the default text fields.
     * 
     * @param flag new to specify flag for underline set/reset
     * 
     */

    public static void applyDefaultText(final TextView v, final boolean flag) {
        // Unlike setTextFields, the default colour is not applied; flag decides whether the text
        // is rewritten underlined or plain.
        v.setTypeface(defaultTypeface, defaultTextStyle);
        v.setTextSize(defaultTextSize);
        if (flag) {
            v.setTextKeepState(underlineSpannable(v.getText().toString()));
        } else {
            v.setTextKeepState(v.getText().toString());
        }
    }

    public static void applyDefaultTextFlags(final TextView v, final boolean bool, final boolean newFlag) {
        v.setTypeface(defaultTypeface, defaultTextStyle);
        v.setTextSize(defaultTextSize);
        // With newFlag false the text is left as it is, spans included, and bool has no effect.
        if (newFlag) {
            if (bool) {
                v.setTextKeepState(underlineSpannable(v.getText().toString()));
            } else {
                v.setTextKeepState(v.getText().toString());
            }
        }
    }

    public static CharSequence underlineSpannable(final String s) {
        SpannableString spanString = new SpannableString(s);
        UnderlineSpan spndrUnderline = new UnderlineSpan();
        // The span covers the whole string with no span flags; an empty string gets an empty span,
        // and a null string throws.
        spanString.setSpan(spndrUnderline, 0, s.length(), 0);
        return spanString;
    }

    /**
     * The kind must be the vg, vs or linear constant, or an interned equal string, for the
     * builders' reference checks to match it.
     */
    public void setGradientKind(final String kind) {
        this.gradientKind = kind;
    }

    /***
     * Returns the gradientKind for a SkinStyle
     * 
     * @return string
     * */

    public String getGradientKind() {
        return this.gradientKind;
    }

    /***
     * Returns the flag that suppresses the background shapes
     * 
     * @return boolean
     **/

    public boolean isBorderSetFlag() {
        return this.isBorderSet;
    }

    /**
     * Within this class the flag is only ever turned on; from then on every background builder
     * returns null.
     */
    public void setFlag() {
        this.isBorderSet = true;
    }


    public static int toPixels(final int dp) {
        displayMetrics = KonyMain.getAppContext().getResources().getDisplayMetrics(); // the app's metrics now (each test's app has its own)
        // Rounds half up for positive values by adding 0.5 before truncating: at density 1.5, 3dp
        // gives 4.5 + 0.5 = 5px and 1dp gives 1.5 + 0.5 = 2px. Negative inputs truncate toward
        // zero, so -3dp gives -4.5 + 0.5 = -4px.
        return (int) (0.5f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }


    /**
     * The arrays are kept by reference, so the caller must not change them afterwards. Angle,
     * colours and positions feed createBackground, createShape and getShader for multi-step linear
     * backgrounds.
     */
    public void setGradientArgs(final String mode, final int angle, final int[] colors, final float[] positions) {

        this.gradientMode = mode;
        this.gradientAngle = angle;
        this.gradientColors = colors;
        this.gradientPositions = positions;

    }


    /**
     * Sets the border gradient; non-null colours make the shape builders draw a gradient border
     * instead of using borderColor.
     */
    public void setPatternArgs(final String name, final int angle, final int[] colors, final float[] positions) {
        this.patternName = name;
        this.patternAngle = angle;
        this.patternColors = colors;
        this.patternPositions = positions;
    }


    /**
     * Maps the external names to the PATTERN_TYPE_ constants so later reference comparisons match.
     * Any other value is stored as it is, and a null argument throws.
     */
    public void setBackgroundPattern(final String raw) {
        if (raw.equals("single")) {
            this.backgroundPatternRaw = PATTERN_TYPE_ONE;
        } else if (raw.equals("twoStep")) {
            this.backgroundPatternRaw = PATTERN_TYPE_TWO;
        } else if (raw.equals("multiStep")) {
            this.backgroundPatternRaw = PATTERN_TYPE_MULTI;
        } else {
            this.backgroundPatternRaw = raw;
        }
    }

    /**
     * Only multi-step linear backgrounds and the single-colour pattern produce a shader; the
     * two-step pattern and every other combination return null.
     */
    public GradientShaderProvider getShader() {

        GradientShaderProvider shader = null;
        if ((PATTERN_TYPE_MULTI == this.backgroundPatternRaw)
            && (GRADIENT_TYPE_LINEAR == this.gradientKind)) {
            // Multi Step is supported only on linear gradient.
            shader = GradientShaderProvider.ofAngle(this.gradientAngle, this.gradientColors, this.gradientPositions);
        } else if (this.backgroundPatternRaw == PATTERN_TYPE_ONE) {
            shader = GradientShaderProvider.ofColor(this.backgroundColor);

        }
        return shader;
    }


    /**
     * Builds eight radii, an x and a y value per corner, from a JSON object keyed by the
     * BORDER_*_RADIUS names. Values are converted from dp to pixels, and missing or unknown keys
     * leave zero. For example, at density 2, {"border_top_left_radius": 4} gives [8, 8, 0, 0, 0,
     * 0, 0, 0].
     */
    private float[] parseCornerRadii(final JSONObject json) {
        float[] r = {0, 0, 0, 0, 0, 0, 0, 0};
        final Iterator<String> iterator = json.keys();
        int value = 0;
        while (iterator.hasNext()) {
            try {
                // Interned so the == checks against the string literals below match.
                final String key = iterator.next().intern();
                if (key == "border_top_left_radius") {
                    value = toPixels(json.getInt("border_top_left_radius"));
                    r[0] = value;
                    r[1] = value;
                } else if (key == "border_top_right_radius") {
                    value = toPixels(json.getInt("border_top_right_radius"));
                    r[2] = value;
                    r[3] = value;
                } else if (key == "border_bottom_right_radius") {
                    value = toPixels(json.getInt("border_bottom_right_radius"));
                    r[4] = value;
                    r[5] = value;
                } else if (key == "border_bottom_left_radius") {
                    value = toPixels(json.getInt("border_bottom_left_radius"));
                    r[6] = value;
                    r[7] = value;
                }
            } catch (JSONException e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, TAG, Log.getStackTraceString(e));
                // A bad value resets every corner to zero, yet the loop continues, so keys read
                // after the failure still set their corners.
                r = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            }
        }
        return r;
    }


    /**
     * Every call first clears the pill flag. plain means square corners, cr means a pill shape
     * with radius zero, rc a fixed 6dp, and custom or none keep the given radius. Any other type
     * leaves cornerRadius as it was.
     */
    private void setCornerRadius(final String cornerType, final int radius) {
        this.isCornerCircle = false;
        if (cornerType == STYLE_PLAIN) {
            this.cornerRadius = 0;
        } else if (cornerType == STYLE_CR) {
            this.isCornerCircle = true;
            this.cornerRadius = 0;
        } else if (cornerType == STYLE_RC) {
            this.cornerRadius = toPixels(6);
        } else if (cornerType == STYLE_CUSTOM || cornerType == STYLE_NONE) {
            this.cornerRadius = radius;
        }
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * A Double is a single radius in dp, passed through the current corner type, so under plain,
     * cr or rc the given value is overridden. A JSONObject sets per-corner radii, and values of
     * other types are ignored.
     */
    public void setCornerValue(final Object cornerValue) {

        if (cornerValue instanceof Double) {

            this.isUniformRadius = true;
            setCornerRadius(this.cornerType, toPixels(((Double) cornerValue).intValue()));

        } else if (cornerValue instanceof JSONObject) {
            this.isUniformRadius = false;
            this.cornerRadii = parseCornerRadii((JSONObject) cornerValue);

        }
    }

    /**
     * Fill layer for createLayeredBackground. It makes the same pattern and corner choices as
     * createBackground but leaves out the border stroke and border style, which createInsetShape
     * draws.
     */
    public Drawable createShape() {
        if (this.isBorderSet) {
            return null;
        } else if (this.imagePath != null) {
            Drawable backgroundDrawable = SkinStyle.loadDrawable(this.imagePath);
            if(backgroundDrawable != null) backgroundDrawable.mutate();
            return backgroundDrawable;
        } else {
            RoundedShapeDrawable shapeForDrawable = null;

            if (this.backgroundPatternRaw == PATTERN_TYPE_TWO) {
                if (this.gradientKind == GRADIENT_TYPE_V) {
                    shapeForDrawable = new RoundedShapeDrawable(180,
                        new int[]{this.patternColorStart, this.patternColorEnd}, null);
                } else if (this.gradientKind == GRADIENT_TYPE_H) {
                    shapeForDrawable = new RoundedShapeDrawable(this.patternColorStart, this.patternColorEnd);
                } else {
                    throw new LuaError("Improper BackgroundPattern is set. Current Value = " + this.gradientKind, 100);
                }

            }

            else if ((this.backgroundPatternRaw == PATTERN_TYPE_MULTI)
                && (this.gradientKind == GRADIENT_TYPE_LINEAR)) {

                // Multi Step is supported only on linear gradient.

                shapeForDrawable = new RoundedShapeDrawable(this.gradientAngle, this.gradientColors,
                    this.gradientPositions);
            }

            else {
                shapeForDrawable = new RoundedShapeDrawable(this.backgroundColor);
            }

            if (this.isUniformRadius) {
                shapeForDrawable.setCornerRadius(this.cornerRadius);
            } else {
                shapeForDrawable.setCornerRadii(this.cornerRadii);
            }
            if (this.isCornerCircle) {
                shapeForDrawable.enablePillShape();
            }

            if (this.shadowParams != null) {
                shapeForDrawable.setShadow(this.shadowParams);
            }

            return shapeForDrawable;
        }
    }

    /**
     * Border layer: a transparent shape (colour 0) with the same corners and shadow as the fill,
     * carrying the solid or gradient border inset. Without a positive stroke there is no border
     * layer.
     */
    public Drawable createInsetShape() {
        if (this.isBorderSet) {
            return null;
        } else if (this.strokeWidthPx > 0) {// px, not Dp
            RoundedShapeDrawable coloredshape = new RoundedShapeDrawable(0);
            if (this.isUniformRadius) {
                coloredshape.setCornerRadius(this.cornerRadius);
            } else {
                coloredshape.setCornerRadii(this.cornerRadii);
            }
            if (this.isCornerCircle) {
                coloredshape.enablePillShape();
            }
            if (this.patternColors == null) {
                coloredshape.setInset(this.strokeWidthPx, this.borderColor);
            } else {
                coloredshape.setInsetGradient(this.strokeWidthPx, this.patternAngle, this.patternColors,
                    this.patternPositions);
            }

            if (this.shadowParams != null) {
                coloredshape.setShadow(this.shadowParams);
            }
            return coloredshape;
        }
        return null;
    }

    public boolean isRemoteImage() {
        return this.imagePath != null && (imagePath.startsWith("http://") || imagePath.startsWith("https://"));
    }

    static {

        // Static initializers run in textual order, so this block runs after the bitmap cache
        // setup above; every static cache method needs the maps created here.
        displayMetrics = KonyMain.getAppContext().getResources().getDisplayMetrics();

        defaultTextSize = KonyConfig.getDefaultTextSize();
        defaultTypeface = KonyConfig.getDefaultTypeface();

        int style = KonyConfig.getDefaultTextStyle();
        // A configured style of -1 leaves defaultTextStyle at 0 and turns on defaultSkipStyle
        // instead, which new skins copy into hasUnderline.
        if (style == -1) {
            defaultSkipStyle = true;
        } else {
            defaultTextStyle = style;
        }
        antiAliasText = KonyConfig.isAntiAliasEnabled();

        // Constant states are reached from several threads through loadImage, so this map is
        // synchronized; downloadLocks is guarded by explicit synchronized blocks instead.
        drawableStateCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Drawable.ConstantState>>());
        downloadLocks = new HashMap<String, Object>();
        softDrawableCache = new Hashtable<String, SoftReference<Drawable>>();

    }

    /**
     * An inner class, so each instance is bound to the SkinStyle that created it; its values are
     * fixed at construction.
     */
    public class ShadowParams implements Shadow {

        private int shadowX;

        private int shadowY;

        private float shadowBlur;

        private int shadowColorValue;

        public float getShadowBlur() {
            return this.shadowBlur;
        }

        public int getShadowX() {
            return this.shadowX;
        }

        public int getShadowY() {
            return this.shadowY;
        }

        public int getShadowColorValue() {
            return this.shadowColorValue;
        }

        public ShadowParams(final int corner_radius_1, final int corner_radius_2, final int blurRadius, final int colorvalue){
            // corner_radius_1 and corner_radius_2 are stored as the x and y offsets.
            this.shadowX = corner_radius_1;
            this.shadowY = corner_radius_2;
            // A blur of zero or less becomes 0.001, so a shadow without blur still has a positive
            // radius.
            this.shadowBlur = blurRadius <= 0 ? 0.001f : blurRadius;
            this.shadowColorValue = colorvalue;
        }

        // The same values under the names RoundedShapeDrawable (Shadow) and SkinPropertyProcessor read.
        public float getBlurRadius() {
            return getShadowBlur();
        }

        public int getOffsetX() {
            return getShadowX();
        }

        public int getOffsetY() {
            return getShadowY();
        }

        public int getColor() {
            return getShadowColorValue();
        }

        public int getShadowColor() {
            return getShadowColorValue();
        }

        public float getShadowRadius() {
            return getShadowBlur();
        }

    }


    public void setShadowParams(final int corner_radius_1, final int corner_radius_2, final int blurRadius, final int colorvalue) {
        // Both shadowParams and defaultStyle end up referencing the new object; a later direct
        // assignment to shadowParams does not update defaultStyle.
        this.shadowParams = new ShadowParams(corner_radius_1, corner_radius_2, blurRadius, colorvalue);
        this.defaultStyle = this.shadowParams;

    }

    // ---- The members above under the names the widgets, forms, themes and skin processing call them by.

    /** The skin's shadow as the shadow processing reads it when a table leaves a value out: shadowParams. */
    public ShadowParams defaultStyle = null;

    /**
     * This and the next background getters build through createBackground on every call, so each
     * result follows the skin's current fields.
     */
    public Drawable getBackgroundDrawable() {
        return createBackground();
    }

    public Drawable getDrawable() {
        return createBackground();
    }

    public Drawable getBackground() {
        return createBackground();
    }

    public Drawable getTitleBackground() {
        return createBackground();
    }

    /** The fill of a layered background (createLayeredBackground's upper layer). */
    public Drawable getInnerDrawable() {
        return createShape();
    }

    /** The border of a layered background (createLayeredBackground's lower layer). */
    public Drawable getOuterDrawable() {
        return createInsetShape();
    }

    /** The inset of the fill in a layered background: the border's width in pixels. */
    public int getInset() {
        return getStrokeWidthPx();
    }

    public int getBorderWidth() {
        return getStrokeWidthPx();
    }

    public boolean hasTint() {
        return isTintSet();
    }

    // WidgetBackground's names: the background colour, the fill (over) and the border (under) of a layered background.
    public int getColor() {
        return getBackgroundColor();
    }

    public void setColor(final int color) {
        setBackgroundColor(color);
    }

    public Drawable createDrawable() {
        return createShape();
    }

    public Drawable createBaseDrawable() {
        return createInsetShape();
    }

    public boolean hasRemoteSkin() {
        return isRemoteImage();
    }

    public String getSkinUrl() {
        return getImagePath();
    }

    public String getBackgroundImage() {
        return getImagePath();
    }

    public void apply(final TextView tv) {
        applyTextStyle(tv);
    }

    /** Applies the text style to a view whose text colour the caller has set. */
    public void applyTo(final TextView tv) {
        applyTextWithoutColor(tv);
    }

    public int getTypefaceStyle() {
        return getTextStyle();
    }

    public int getFontStyle() {
        return getTextStyle();
    }

    public void setFontStyle(final int style) {
        setTextStyle(style);
    }

    public int getFontColor() {
        return getTextColor();
    }

    public void setFontColor(final int color) {
        setTextColor(color);
    }

    public float getFontSize() {
        return getTextSize();
    }

    /** Sets the text size in percent of the default size. */
    public void setFontSize(final float percent) {
        setTextSizePercent(percent);
    }

    public int getSecondaryColor() {
        return getPatternColorEnd();
    }

    /**
     * The primary/top and secondary/bottom names all write the two-step start and end colours.
     */
    public void setPrimaryColor(final int color) {
        setPatternColorStart(color);
    }

    public void setSecondaryColor(final int color) {
        setPatternColorEnd(color);
    }

    public void setTopColor(final int color) {
        setPatternColorStart(color);
    }

    public void setBottomColor(final int color) {
        setPatternColorEnd(color);
    }

    public void setBackgroundImage(final String path) {
        setImagePath(path);
    }

    public void setBackgroundType(final String type) {
        setBackgroundPattern(type);
    }

    public void setGradientOrientation(final String kind) {
        setGradientKind(kind);
    }

    public void setGradient(final String mode, final int angle, final int[] colors, final float[] positions) {
        setGradientArgs(mode, angle, colors, positions);
    }

    public void setBorderGradient(final String name, final int angle, final int[] colors, final float[] positions) {
        setPatternArgs(name, angle, colors, positions);
    }

    public void setShadow(final int x, final int y, final int blurRadius, final int color) {
        setShadowParams(x, y, blurRadius, color);
    }

    public void setCornerRadius(final Object cornerValue) {
        setCornerValue(cornerValue);
    }

    /** A corner style (plain, rc, cr, custom) sets the corner type; solid or dashed the border's line. */
    public void setBorderStyle(final String style) {
        // Corner keywords go to setCornerType. Everything else, "none" included, goes to the
        // Object overload, which accepts only solid or dashed, so "none" changes nothing. The cast
        // selects that overload; without it, this method would call itself.
        if (STYLE_PLAIN.equals(style) || STYLE_RC.equals(style) || STYLE_CR.equals(style) || STYLE_CUSTOM.equals(style)) {
            setCornerType(style);
        } else {
            setBorderStyle((Object) style);
        }
    }

    /**
     * This and the next four methods all convert dp to pixels through toPixels.
     */
    public static int dp(final int dp) {
        return toPixels(dp);
    }

    public static int dpToPx(final int dp) {
        return toPixels(dp);
    }

    public static int dpToPixels(final int dp) {
        return toPixels(dp);
    }

    public static int convertDpToPixels(final int dp) {
        return toPixels(dp);
    }

    public static int convertToPixels(final int dp) {
        return toPixels(dp);
    }

    public static Drawable getDrawable(final String skinImage) {
        return loadDrawable(skinImage);
    }

    public static void clearStyles() {
        // Has the same limits as clearDrawableCache: entries in the weak constant-state map
        // survive.
        clearDrawableCache();
    }

    public static Object getStyle(final String url, final boolean isBitmapCacheNeeded) {
        // Looks in the caches only; unlike loadImage, it never starts a download.
        return getCachedObject(url, isBitmapCacheNeeded);
    }

    public static void putStyle(final String url, final DensityBitmapDrawable d, final boolean isBitmapCacheNeeded) {
        cacheDrawable(url, d, isBitmapCacheNeeded);
    }
}
