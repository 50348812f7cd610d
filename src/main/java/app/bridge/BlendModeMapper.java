package app.bridge;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import com.solvavo.vm.LuaTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Skin values: colours as skins write them, tint modes and font families; and a skin given as a table of its
 * property tables (background, border, fonts, textShadow, shadow: ThemeManager.applySkinProperties' keys), which
 * becomes a SkinStyle. A skin of a theme file is such a table: each property is applied as it is read.
 */
public class BlendModeMapper extends LuaTable {

    /**
     * A colour "RRGGBBAA", where AA is the transparency in percent (00 opaque, 64 clear: a default separator colour
     * of the tree is "E9E9E900"); any other text as Color.parseColor reads it (it throws for a bad one).
     */
    public static int parseColor(String value) {
        String text = value.trim();
        if (text.matches("[0-9A-Fa-f]{8}")) {
            long rgba = Long.parseLong(text, 16);
            int alpha = (100 - Math.min((int) (rgba & 0xff), 100)) * 255 / 100;
            return alpha << 24 | (int) (rgba >>> 8);
        }
        return Color.parseColor(text);
    }

    public static int toColor(Object value) {
        return parseColor(String.valueOf(value));
    }

    /** A colour value as the flex animations name the step (toColor). */
    public static int resolve(Object value) {
        return toColor(value);
    }

    /** A tint mode by its number, PorterDuff.Mode's order; SRC_IN (Android's default tint mode) for any other. */
    public static PorterDuff.Mode toPorterDuffMode(int mode) {
        PorterDuff.Mode[] modes = PorterDuff.Mode.values();
        return mode >= 0 && mode < modes.length ? modes[mode] : PorterDuff.Mode.SRC_IN;
    }

    /** The skin's typeface becomes the font family of that name, in the skin's text style. */
    public static void setFontFamily(String fontFamily, SkinStyle skin) {
        skin.setTypeface(Typeface.create(fontFamily, skin.getTextStyle()));
    }

    /** Applies one property of a theme file's skin (a JSON object becomes a table) to the skin. */
    public static void addSkinProperty(String name, Object value, SkinStyle style) throws JSONException {
        BlendModeMapper properties = new BlendModeMapper();
        properties.setTable(name, value instanceof JSONObject ? JsonToLuaConverter.convert((JSONObject) value) : value);
        ThemeManager.applySkinProperties(style, properties);
    }

    public SkinStyle toSkinStyle() {
        SkinStyle style = new SkinStyle();
        ThemeManager.applySkinProperties(style, this);
        return style;
    }
}
