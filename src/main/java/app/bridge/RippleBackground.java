/*
 * Turns a widget's ripple properties table into an Android RippleDrawable. The private constructor
 * parses rippleColor into a two-entry color array, splits contentLayers into ordered content
 * layers and a single mask layer, and resolves paddingMode. toDrawable then converts each
 * RippleLayer to a Drawable and assembles the ripple. create and toDrawable both return null below
 * API 21, where RippleDrawable does not exist, so callers must handle null.
 */
package app.bridge;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class RippleBackground {
    private int paddingMode;
    private int[] colors;
    /**
     * Describes one content or mask layer; backgroundName is read as a color when backgroundType
     * is TYPE_COLOR and as a theme skin name when it is TYPE_IMAGE.
     */
    public static class RippleLayer {
        private String backgroundName;
        private boolean mask;
        private Rect padding;

        public int backgroundType;

        public static final int TYPE_COLOR = 0;
        public static final int TYPE_IMAGE = 1;

        public RippleLayer(String backgroundName, int backgroundType, boolean mask, Rect padding) {
            this.backgroundName = backgroundName;
            this.backgroundType = backgroundType;
            this.mask = mask;
            this.padding = padding;
        }

        public Drawable toDrawable() {
            // Any backgroundType other than the two constants leaves this null.
            Drawable drawable = null;
            if (backgroundType == TYPE_COLOR) {
                drawable = new PaddedColorDrawable(ValueConverter.toColor(backgroundName));
                ((PaddedColorDrawable)drawable).setPadding2(padding);
            } else if (backgroundType == TYPE_IMAGE) {
                SkinStyle ss = ThemeManager.getThemeProperties(backgroundName);
                if (ss != null) {
                    drawable = ss.getDrawable();
                } else {
                    drawable = null;
                }

                // Padding is applied only when the skin yields a RoundedShapeDrawable; other image
                // drawables keep their own padding and ignore the layer's.
                if (drawable instanceof RoundedShapeDrawable)
                    ((RoundedShapeDrawable)drawable).setPadding(padding);
            }

            return drawable;
        }
        /**
         * Like the other two static setters, returns the value it stores so the call can be used
         * as an expression.
         */
        public static String setBackgroundName(RippleLayer layer, String backgroundName)
        {
            layer.backgroundName = backgroundName;
            return backgroundName;
        }

        public static boolean setMask(RippleLayer layer, boolean mask)
        {
            layer.mask = mask;
            return mask;
        }

        public static Rect setPadding(RippleLayer layer, Rect padding)
        {
            layer.padding = padding;
            return padding;
        }
    }

    /**
     * A ColorDrawable that can report a fixed padding, letting a color layer inset content the way
     * a padded image layer does.
     */
    public static class PaddedColorDrawable
            extends ColorDrawable
    {
        private Rect padding;

        public PaddedColorDrawable(int color)
        {
            super(color);
        }

        public void setPadding2(Rect padding)
        {
            this.padding = padding;
        }

        @Override
        public boolean getPadding(Rect rect)
        {
            // With padding set, copies it into rect and returns true to report that padding
            // exists; with none, defers to ColorDrawable's default answer.
            if (this.padding != null)
            {
                rect.set(this.padding);
                return true;
            }
            return super.getPadding(rect);
        }
    }

    private ArrayList<RippleLayer> layers;
    private RippleLayer maskLayer;

    private static final int PAIR_SIZE = 2;
    private static final int TRIPLE_SIZE = 3;

    private RippleBackground(Hashtable properties, LuaWidget widget) {
        layers = new ArrayList<RippleLayer>();

        // A string gives the same color for both states; a table gives pressed and normal colors,
        // stored pressed first to match the ColorStateList rows built in toDrawable.
        Object obj = properties.get("rippleColor");
        if (obj instanceof String) {
            int color = ValueConverter.toColor(obj);
            colors = new int[] { color, color };
        } else if (obj instanceof LuaTable) {
            Hashtable colorTable = ((LuaTable)obj).map;
            int normalColor = ValueConverter.toColor(colorTable.get("normal"));
            int pressedColor = ValueConverter.toColor(colorTable.get("pressed"));
            colors = new int[] { pressedColor, normalColor };
        }

        Object cLayersObj = properties.get("contentLayers");
        if (cLayersObj != null && cLayersObj != LuaNil.nil) {
            Vector cLayers = ((LuaTable)cLayersObj).list;
            int size = cLayers.size();
            for(int i = 0; i < size; i++) {
                Hashtable info = ((LuaTable)cLayers.get(i)).map;
                Object value = info.get("background");
                String background = (value != null) ? (String)value : null;
                value = info.get("backgroundType");
                // Lua numbers arrive as Double, hence the cast; a missing type defaults to
                // TYPE_COLOR.
                int backgroundType = (value != null) ? ((Double)value).intValue() : RippleLayer.TYPE_COLOR;
                Boolean boolValue = (Boolean)info.get("mask");
                boolean mask = (boolValue != null) ? boolValue.booleanValue() : false;
                value = info.get("padding");
                LuaTable paddingTable = (value != null) ? (LuaTable)value : null;
                boolValue = (Boolean)info.get("paddingInPixel");
                boolean paddingInPixel = (boolValue != null) ? boolValue.booleanValue() : false;
                int[] paddingInt = null;
                Rect padding = null;
                if (paddingTable != null) {
                    // The widget's helper turns the padding table into four values, used as the
                    // Rect's left, top, right and bottom; paddingInPixel is passed through and
                    // defaults to false.
                    paddingInt = widget.ѹѹѹѹ04790479ѹ0479(
                            (LuaTable)paddingTable, widget.getParent(), paddingInPixel);
                    padding = new Rect(paddingInt[0], paddingInt[1], paddingInt[2], paddingInt[3]);
                }

                // Only one mask layer is kept: a later mask entry overwrites the fields of the
                // earlier one, so the last mask in the list wins.
                if (mask) {
                    if (maskLayer != null) {
                        RippleLayer.setBackgroundName(maskLayer, background);
                        maskLayer.backgroundType = backgroundType;
                        RippleLayer.setMask(maskLayer, mask);
                        RippleLayer.setPadding(maskLayer, padding);
                    } else {
                        maskLayer = new RippleLayer(background, backgroundType, mask, padding);
                    }
                } else {
                    // Non-mask entries keep their list order, which becomes the LayerDrawable
                    // stacking order.
                    RippleLayer confLayer =
                            new RippleLayer(background, backgroundType, mask, padding);
                    layers.add(confLayer);
                }
            }
        }

        // Only an explicit 2 selects nest mode; a missing, nil or any other value gives stack
        // mode.
        int mode = 1;
        Object val = properties.get("paddingMode");
        if ((val == null) || (val == LuaNil.nil)) {
            mode = 1;
        } else {
            Double mod = (Double)val;
            mode = mod.intValue();
        }
        if (mode == 2) {
            this.paddingMode = RippleDrawable.PADDING_MODE_NEST;
        } else {
            this.paddingMode = RippleDrawable.PADDING_MODE_STACK;
        }
    }

    public Drawable toDrawable() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            return null;
        }

        int size = layers.size();
        Drawable drawable = null;
        // No content layers leaves the content drawable null; a single layer is used directly
        // without a LayerDrawable wrapper.
        if (size > 0) {
            if (size == 1) {
                drawable = layers.get(0).toDrawable();
            } else {
                Drawable[] drawables = new Drawable[size];
                for(int i = 0; i < size; i++) {
                    drawables[i] = layers.get(i).toDrawable();
                }
                drawable = new LayerDrawable(drawables);
            }
        }

        // State rows are matched in order, so the first color applies while pressed and the second
        // whenever the view is enabled but not pressed.
        ColorStateList list = new ColorStateList(
                new int[][] { new int[]{ android.R.attr.state_pressed}, new int[]{ android.R.attr.state_enabled} }, colors);

        // Without a mask layer the ripple is built with a null mask.
        Drawable mask = (maskLayer != null) ? maskLayer.toDrawable() : null;
        RippleDrawable ripple = new RippleDrawable(list, drawable, mask);
        ripple.setPaddingMode(paddingMode);
        return ripple;
    }

    public static RippleBackground create(Hashtable properties, LuaWidget widget) {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            return null;
        }
        return new RippleBackground(properties, widget);
    }
}
