package com.solvavo.api.ui.flex;
import android.view.View;
import android.view.ViewGroup;
import app.bridge.AutoGrowHeightAware;
import app.bridge.FlexContext;
import bridge.FlexNode;
import bridge.LayoutAware;
import app.bridge.ScrollableFlexContainer;
import app.bridge.SkinStyle;
import app.bridge.SkinnableFlexWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;

@SuppressWarnings("checkstyle:typename")
public class KonyFlexLayout extends ViewGroup implements ScrollableFlexContainer, SkinnableFlexWidget,
                                                         FlexNode, AutoGrowHeightAware, LayoutAware,
                                                         FlexContext {

  public static class FlexUtils {
    public static final long UNIT_NONE    = 0L;
    public static final long UNIT_DP      = 1L << 28;
    public static final long UNIT_PERCENT = 2L << 28;
    public static final long UNIT_PX      = 3L << 28;

    private static final long UNIT_PX_MASK = UNIT_PX;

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
      if (value instanceof Double) {
        Double v = (Double) value;

        if (!Double.isNaN(v)) {
          return withUnit(Double.doubleToLongBits(Math.round(v)), unit);
        }

        return 9221120237041090560L;

      } else if (value instanceof Integer) {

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
      long result = 9221120237041090560L;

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

      String str = ((String) val).toLowerCase();

      if (str.endsWith("dp")) {
        Double dpVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 2), 1);

        if (dpVal != null) {
          /* dp values are rounded to whole numbers */
          result = Double.doubleToLongBits(Math.round(dpVal));
          result = withUnit(result, UNIT_DP);
        }

      } else if (str.endsWith("%")) {
        Double percentVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 1), 1);

        if (percentVal != null) {
          /* percentages keep their fractional part */
          result = Double.doubleToLongBits(percentVal.doubleValue());
          result = withUnit(result, UNIT_PERCENT);
        }

      } else if (str.endsWith("px")) {
        Double pxVal = (Double) CommonUtil.convertToType(str.substring(0, str.length() - 2), 1);

        if (pxVal != null) {
          /* px values are rounded to whole numbers */
          result = Double.doubleToLongBits(Math.round(pxVal));
          result = withUnit(result, UNIT_PX);
        }

      } else {
        /* a plain number gets no unit; the default unit applies when converting to pixels */

        Double dpVal = (Double) CommonUtil.convertToType(val, 1);

        if (dpVal != null) {
          result = Double.doubleToLongBits(Math.round(dpVal));
          result = withUnit(result, UNIT_NONE);
        }
      }

      return result;
    }

    private static final long DEFAULT_DENSITY = 60;

    public static long defaultUnit = UNIT_PERCENT;

    public static long defaultSize = withUnit(Double.doubleToLongBits(200.0), UNIT_DP);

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
        return -1L;
      } else if (val == -2147483648L) {
        return -2L;
      }

      double valNumber = Double.longBitsToDouble(clearUnit(val));

      if (Double.isNaN(valNumber)) {
        return 9221120237041090560L;
      }

      long unit = getUnit(val);

      if (unit == FlexUtils.UNIT_NONE) {
        unit = defaultUnit;
      }

      if (unit == FlexUtils.UNIT_DP) {

        valNumber = SkinStyle.dpToPixels((int) valNumber);

      } else if (unit == FlexUtils.UNIT_PERCENT) {

        valNumber = ((valNumber * View.MeasureSpec.getSize(measureSpec)) / 100.0);
      }

      return Math.round(valNumber);
    }

  }

  public static class LayoutParams extends ViewGroup.LayoutParams {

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

    public float pivotX = 0.5f;
    public float pivotY = 0.5f;

    public Frame frame;

    public FlexFrame flexFrame;

    public DoLayoutCallback layoutChangeListener;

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

      if (source.frame != null) {
        this.frame = new Frame(source.frame);
      }

      if (source.flexFrame != null) {
        this.flexFrame = new FlexFrame(source.flexFrame);
      }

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

  public static class Frame {
    public int frameLeft;
    public int frameTop;
    public int frameRight;
    public int frameBottom;
    public int frameWidth;
    public int frameHeight;
    public int frameRow;
    public int frameColumn;

    public Frame(Frame frame) {
      this.frameLeft = frame.frameLeft;
      this.frameTop = frame.frameTop;
      this.frameRight = frame.frameRight;
      this.frameBottom = frame.frameBottom;
      this.frameWidth = frame.frameWidth;
      this.frameHeight = frame.frameHeight;
      this.frameRow = frame.frameRow;
      this.frameColumn = frame.frameColumn;
    }

    public Frame() {}
  }

  public interface DoLayoutCallback {
    public void reflow();
  }

  public static class FlexFrame {
    public long anchorLeft;
    public long anchorRight;
    public long anchorTop;
    public long anchorBottom;

    public long anchorCenterX;
    public long anchorCenterY;

    public long marginLeft;
    public long marginRight;
    public long marginTop;
    public long marginBottom;

    public long sizeWeight;
    public long sizeOffset;

    public FlexFrame(FlexFrame other) {
      this.anchorLeft = other.anchorLeft;
      this.anchorRight = other.anchorRight;
      this.anchorTop = other.anchorTop;
      this.anchorBottom = other.anchorBottom;

      this.anchorCenterX = other.anchorCenterX;
      this.anchorCenterY = other.anchorCenterY;

      this.marginLeft = other.marginLeft;
      this.marginRight = other.marginRight;
      this.marginTop = other.marginTop;
      this.marginBottom = other.marginBottom;

      this.sizeWeight = other.sizeWeight;
      this.sizeOffset = other.sizeOffset;
    }

    public FlexFrame() {}
  }

}
