/*
 * Turns skin property tables from the Lua layer into setter calls on a SkinStyle. There are two
 * table forms: widget skin tables with camelCase keys and numeric type codes, and design-constant
 * tables with other keys such as font_color or border_width and string type names. Each process*
 * entry point checks its inputs for null, reads keys from the table's backing Hashtable and passes
 * each present value to an apply* helper. Missing or wrongly typed values are logged and skipped,
 * so a partial table updates only the properties it names. Color strings go through parseColor,
 * where a leading '$' is looked up in ThemeManager first, and constant tables may themselves be
 * '$' references that resolve to a JSONObject or LuaTable. Most successful writes set the shared
 * static ThemeManager.propertiesChanged flag to true, and nothing here resets it.
 */
package app.bridge;

import android.graphics.Typeface;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes Skin properties like BackgroundColor, BorderWidth, etc...
 */
public class SkinPropertyProcessor {
    /**
     * Log tag for the logger calls that pass TAG. It is a mutable static field, so reassigning it
     * changes the tag of every later message that uses it.
     */
    public static String TAG = "SkinUtil";

    /**
     * Background Gradient Type  - SINGLE_COLOR
     */
    public static final int BACKGROUND_SINGLE_COLOR = 1;

    /**
     * Background Gradient Type  - TWO_STEP_GRADIENT
     */
    public static final int BACKGROUND_TWO_STEP_GRADIENT = 2;

    /**
     * Background Gradient Type  - MULTI_STEP_GRADIENT
     */
    public static final int BACKGROUND_MULTI_STEP_GRADIENT = 3;

    /**
     * Background Gradient Type  - IMAGE
     */
    public static final int BACKGROUND_IMAGE = 4;

    /**
     * Gradient Type  - toTop
     */
    public static final int GRADIENT_TYPE_TO_TOP = 5;

    /**
     * Gradient Type  - toRight
     */
    public static final int GRADIENT_TYPE_TO_RIGHT = 6;

    /**
     * Gradient Type  - toBottom
     */
    public static final int GRADIENT_TYPE_TO_BOTTOM = 7;

    /**
     * Gradient Type  - toLeft
     */
    public static final int GRADIENT_TYPE_TO_LEFT = 8;

    /**
     * Gradient Type  - custom
     */
    public static final int GRADIENT_TYPE_CUSTOM = 9;

    /**
     * Border Types  - solid
     */
    public static final int BORDER_SOLID = 10;

    /**
     * Border Types  - dash
     */
    public static final int BORDER_DASHED = 11;

    /**
     * Border Colors  - borderColor
     */
    public static final int BORDER_COLOR = 12;

    /**
     * Border Colors  - borderColorGradient
     */
    public static final int BORDER_COLOR_GRADIENT = 13;

    /**
     * Border Style  - plain
     */
    public static final int BORDER_STYLE_PLAIN = 14;

    /**
     * Border Style  - round rectangle
     */
    public static final int BORDER_STYLE_RC = 15;

    /**
     * Border Style  - crack
     */
    public static final int BORDER_STYLE_CR = 16;

    /**
     * Border Style  - custom
     */
    public static final int BORDER_STYLE_CUSTOM = 17;

    /**
     * Font Style - none. normal text
     */
    public static final int FONT_STYLE_NONE = 18;

    /**
     * Font Style - italic
     */
    public static final int FONT_STYLE_ITALIC = 19;

    /**
     * Font Style - underline
     */
    public static final int FONT_STYLE_UNDERLINE = 20;

    /**
     * Font Style - bold
     */
    public static final int FONT_WEIGHT_BOLD = 21;

    /**
     * Font Style - normal text
     */
    public static final int FONT_WEIGHT_NORMAL = 22;

    /**
     * This method processes the BackgroundColor
     * <p/>
     * 1.Reads Particular BackgroundType
     * 2.Invokes particular BackgroundType Method
     * <p/>
     *
     * @param backgroundLuaTable, Lua Table of an Element's BackgroundGradient
     * @param konySkin,           Resultant KonySkin object that can Render the Element
     */
    public static void processBackgroundSkinProperty(LuaTable backgroundLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processBackgroundSkinProperty() is called ");
        // Both guards return without touching the skin, so a null table or a null skin makes the
        // call a no-op rather than an error.
        if (backgroundLuaTable == null) {
            logger.logToFramework(0, TAG, "backgroundLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        // Reads go straight to the LuaTable's backing Hashtable. Keys here are the camelCase
        // widget-skin names such as backgroundType and backgroundColor.
        Hashtable backgroundHashTable = backgroundLuaTable.map;

        // convertToType with TYPE_NUMBER yields the value that the switch below casts to Double. A
        // missing entry, or one it cannot convert, gives null and ends processing with the skin
        // unchanged.
        Object backgroundTypeObject = CommonUtil.convertToType(backgroundHashTable.get("backgroundType"), CommonUtil.TYPE_NUMBER);
        if (backgroundTypeObject == null) {
            logger.logToFramework(0, TAG, "backgroundType is not null or invalid ");
            return;
        }

        // intValue truncates toward zero, so 2.0 and 2.9 both select the two-step case, and values
        // outside 1 to 4 land in default and only log. Each case checks the type of its own entry
        // before applying it, so a mismatched entry, such as a number where a color string
        // belongs, is logged and skipped.
        switch (((Double) backgroundTypeObject).intValue()) {
            case BACKGROUND_SINGLE_COLOR:
                Object backgroundColor = backgroundHashTable.get("backgroundColor");
                if (backgroundColor instanceof String) {
                    applySingleBackgroundColor((String) backgroundColor, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "backgroundColor is null or invalid ");
                }
                break;
            case BACKGROUND_TWO_STEP_GRADIENT:
                Object twoStepGradientTable = backgroundHashTable.get("backgroundColorTwoStepGradient");
                if (twoStepGradientTable instanceof LuaTable) {
                    applyTwoStepBackgroundColor((LuaTable) twoStepGradientTable, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "backgroundColorTwoStepGradient is null or invalid ");
                }
                break;
            case BACKGROUND_MULTI_STEP_GRADIENT:
                Object multiStepGradientTable = backgroundHashTable.get("backgroundColorMultiStepGradient");
                if (multiStepGradientTable instanceof LuaTable) {
                    applyMultiStepBackgroundColor((LuaTable) multiStepGradientTable, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "backgroundColorMultiStepGradient is null or invalid ");
                }
                break;
            case BACKGROUND_IMAGE:
                Object backgroundImage = backgroundHashTable.get("backgroundImage");
                if (backgroundImage instanceof String) {
                    // The image path sets only the image and the flag. Unlike the color helpers,
                    // it leaves the color and background-type fields of the skin as they were.
                    konySkin.setBackgroundImage((String) backgroundImage);
                    ThemeManager.propertiesChanged = true;
                } else {
                    logger.logToFramework(0, TAG, "backgroundImage is null or invalid ");
                }
                break;
            default:
                logger.logToFramework(0, TAG, "entered backgroundType switch default case ");
        }
    }

    /**
     * This method processes the BackgroundColor from Design Constants
     * <p/>
     * 1.Reads Particular BackgroundType
     * 2.Invokes particular BackgroundType Method
     * <p/>
     *
     * @param backgroundLuaTable, Lua Table of an Element's BackgroundGradient
     * @param konySkin,           Resultant KonySkin object that can Render the Element
     */
    public static void processBackgroundSkinPropertyFromConstants(LuaTable backgroundLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processBackgroundSkinPropertyFromConstants() is called ");
        if (backgroundLuaTable == null) {
            logger.logToFramework(0, TAG, "backgroundLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        // This is the caller's own map, not a copy. The '$' branch below clears and refills it, so
        // resolved theme entries replace the caller's entries in place.
        Hashtable backgroundHashTable = backgroundLuaTable.map;

        // Design constants carry a string type instead of a number. When type is absent, the
        // background is expected under background_color, either as a nested table or as a '$'
        // reference into the theme.
        Object backgroundTypeObject = CommonUtil.convertToType(backgroundHashTable.get("type"), CommonUtil.TYPE_STRING);
        if (backgroundTypeObject == null) {
            LuaTable themeibles = null;
            Object themeible = backgroundHashTable.get("background_color");
            // A nested LuaTable is used directly. Its map replaces the local reference further
            // down and leaves the caller's table untouched.
            if (themeible instanceof LuaTable) {
                themeibles = (LuaTable) themeible;
            } else if (themeible != null && themeible.toString().startsWith("$")) {
                // resolveLuaValue may return a JSONObject, a LuaTable or something else. The JSON
                // and table cases are handled separately below, and any other result changes
                // nothing.
                Object jsonTable = resolveLuaValue(themeible.toString());
                if (jsonTable instanceof JSONObject) {
                    JSONObject themeJSON = (JSONObject) jsonTable;
                    // Clearing before copying means keys that the theme JSON lacks do not survive
                    // from the original table. For example, a reference that resolves to an object
                    // holding type "single" and a color entry leaves the table with just those two
                    // keys, and the switch then takes the single-color path.
                    backgroundHashTable.clear();
                    Iterator<String> keys = themeJSON.keys();
                    while (keys.hasNext()) {
                        // Keys are interned before insertion. A JSONException from get is logged
                        // for that key alone; the key is skipped and the remaining keys are still
                        // copied.
                        String key = keys.next().intern();
                        try {
                            backgroundHashTable.put(key, themeJSON.get(key));
                        } catch (JSONException e) {
                            KonyApplication.getKonyLoggerInstance().logToFramework(2, TAG,
                                    Log.getStackTraceString(e));
                        }
                    }
                }
                // A LuaTable result is treated like a nested table, through themeibles.
                if (jsonTable instanceof LuaTable) themeibles = (LuaTable) jsonTable;
            }

            // When no table was found, backgroundHashTable still refers to the caller's map,
            // possibly refilled from JSON, and type is read from it again below.
            if (themeibles == null) {
                if (backgroundHashTable == null) {
                    logger.logToFramework(0, TAG, "background_color is  null or invalid ");
                    return;
                }
            } else {
                backgroundHashTable = themeibles.map;
            }


            // This is the second lookup of type, on whichever table was chosen. If type is still
            // missing, the method returns without changes.
            backgroundTypeObject = CommonUtil.convertToType(backgroundHashTable.get("type"), CommonUtil.TYPE_STRING);
            if (backgroundTypeObject == null) {
                logger.logToFramework(0, TAG, "backgroundType is not null or invalid ");
                return;
            }
        }
        // Each background kind accepts two spellings. The second spellings equal the values the
        // apply helpers pass to setBackgroundType ("one", "two", "ms_gradient"); the image case
        // accepts only "image".
        switch ((String) backgroundTypeObject) {
            case "single":
            case "one":
                Object backgroundColor = backgroundHashTable.get("color");
                if (backgroundColor instanceof String) {
                    applySingleBackgroundColor((String) backgroundColor, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "backgroundColor is null or invalid ");
                }
                break;
            case "twoStep":
            case "two":
                Object gradientAngle = backgroundHashTable.get("style");
                // Only the presence of a string style is checked here. The helper reads color and
                // style from the same table and decides itself which styles it honours.
                if (gradientAngle instanceof String) {
                    applyTwoStepBackgroundColorFromConstant(backgroundHashTable, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "backgroundColorTwoStepGradient is null or invalid ");
                }
                break;
            case "multiStep":
            case "ms_gradient":

                // There is no precheck here, because applyMultiStepBackgroundColorFromConstant
                // validates color and color_stops itself and returns false when either is missing.
                applyMultiStepBackgroundColorFromConstant(backgroundHashTable, konySkin);
                break;
            case "image":
                // The constant form keeps the image under background_image rather than
                // backgroundImage.
                Object backgroundImage = backgroundHashTable.get("background_image");
                if (backgroundImage instanceof String) {
                    konySkin.setBackgroundImage((String) backgroundImage);
                    ThemeManager.propertiesChanged = true;
                } else {
                    logger.logToFramework(0, TAG, "backgroundImage is null or invalid ");
                }
                break;
            default:
                logger.logToFramework(0, TAG, "entered backgroundType switch default case ");
        }
    }

    /**
     * This method processes the BorderUI Properties
     * <p/>
     * 1.Reads BorderWidth,BorderColor,BorderStyle and InvokeMethods to Process them
     * <p/>
     *
     * @param borderLuaTable, Lua Table of an Element's Border
     * @param konySkin,       Resultant KonySkin object that can Render the Element
     */
    public static void processBorderSkinProperty(LuaTable borderLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processBorderSkinProperty() is called ");
        if (borderLuaTable == null) {
            logger.logToFramework(0, TAG, "borderLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        // Each border property is optional and handled on its own, in the order width, style,
        // corner radius, color. A missing or invalid entry skips only that step.
        Hashtable borderHashTable = borderLuaTable.map;
        Object borderWidth = CommonUtil.convertToType(borderHashTable.get("borderWidth"), CommonUtil.TYPE_NUMBER);
        if (borderWidth != null) {
            // The width is truncated to an int and negatives are ignored, so 2.7 sets 2, 0 sets 0,
            // and -1 leaves the current width.
            int borderWidthInt = ((Double) borderWidth).intValue();
            if (borderWidthInt >= 0) {
                konySkin.setBorderWidth(borderWidthInt);
                ThemeManager.propertiesChanged = true;
            }
        }

        Object borderStyle = CommonUtil.convertToType(borderHashTable.get("borderStyle"), CommonUtil.TYPE_NUMBER);
        if (borderStyle != null) {
            applyBorderStyle(((Double) borderStyle).intValue(), konySkin);
        }

        // Corner radius is handed to the skin as the raw object, with no type check or conversion,
        // unlike width and style.
        Object borderCornerRadius = borderHashTable.get("cornerRadius");
        if (borderCornerRadius != null) {
            konySkin.setCornerRadius(borderCornerRadius);
            ThemeManager.propertiesChanged = true;
        }

        // borderType picks the color source: BORDER_COLOR (12) reads borderColor,
        // BORDER_COLOR_GRADIENT (13) reads borderColorGradient, and any other code only logs
        // inside applyBorderColor.
        Object borderType = CommonUtil.convertToType(borderHashTable.get("borderType"), CommonUtil.TYPE_NUMBER);
        if (borderType != null) {
            applyBorderColor(borderHashTable, ((Double) borderType).intValue(), konySkin);
        }
    }

    /**
     * This method processes the BorderUI Properties from Design Constants
     * <p/>
     * 1.Reads BorderWidth,BorderColor,BorderStyle and InvokeMethods to Process them
     * <p/>
     *
     * @param borderLuaTable, Lua Table of an Element's Border
     * @param konySkin,       Resultant KonySkin object that can Render the Element
     */
    public static void processBorderSkinPropertyFromConstants(LuaTable borderLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processBorderSkinProperty() is called ");
        if (borderLuaTable == null) {
            logger.logToFramework(0, TAG, "borderLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        Hashtable borderHashTable = borderLuaTable.map;
        Object borderWidth = CommonUtil.convertToType(borderHashTable.get("border_width"), CommonUtil.TYPE_NUMBER);
        if (borderWidth != null) {
            int borderWidthInt = ((Double) borderWidth).intValue();
            if (borderWidthInt >= 0) {
                konySkin.setBorderWidth(borderWidthInt);
                ThemeManager.propertiesChanged = true;
            }
        }

        // Border style here is a name, not a code. It is converted with TYPE_STRING and interned
        // before it is matched.
        Object borderStyle = CommonUtil.convertToType(borderHashTable.get("border_style"), CommonUtil.TYPE_STRING);
        if (borderStyle != null) {
            // The null check above matters because applyBorderStyleFromConstant switches on this
            // string, and a switch on a null String throws.
            applyBorderStyleFromConstant(((String) borderStyle).intern(), konySkin);
        }

        Object borderCornerRadius = borderHashTable.get("corner_radius");
        if (borderCornerRadius != null) {
            konySkin.setCornerRadius(borderCornerRadius);
            ThemeManager.propertiesChanged = true;
        }

        // border_type stays numeric in constant tables, but it uses 0 for a single color and 1 for
        // a gradient instead of the 12 and 13 codes of the widget form.
        Object borderType = CommonUtil.convertToType(borderHashTable.get("border_type"), CommonUtil.TYPE_NUMBER);
        if (borderType != null) {
            applyBorderColorFromConstant(borderHashTable, ((Double) borderType).intValue(), konySkin);
        }
    }

    /**
     * This method processes the FontUI Properties
     * <p/>
     * 1.Reads FontColor,FontFamily,FontSize,FontStyle and InvokeMethods to Process them
     * <p/>
     *
     * @param fontLuaTable, Lua Table of an Element's font
     * @param konySkin,     Resultant KonySkin object that can Render the Element
     */
    public static void processFontSkinProperty(LuaTable fontLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processFontSkinProperty() is called ");
        if (fontLuaTable == null) {
            logger.logToFramework(0, TAG, "fontLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        Hashtable fontHashTable = fontLuaTable.map;
        // Only a String color is applied. Any other type is ignored without a log, as is a
        // non-string fontFamily below.
        Object fontColor = fontHashTable.get("fontColor");
        if (fontColor instanceof String) {
            applyFontColor((String) fontColor, konySkin);
        }

        Object fontFamily = fontHashTable.get("fontFamily");
        if (fontFamily instanceof String) {
            applyFontFamilyFromValue((String) fontFamily, konySkin);
        }

        // Font size keeps its fraction, unlike the integer conversions used for widths and
        // offsets, so 14.5 is passed as 14.5f.
        Object fontSize = CommonUtil.convertToType(fontHashTable.get("fontSize"), CommonUtil.TYPE_NUMBER);
        if (fontSize != null) {
            konySkin.setFontSize(((Double) fontSize).floatValue());
            ThemeManager.propertiesChanged = true;
        }

        // fontStyle may be a string name or a number; applyFontDecoration accepts both.
        Object fontStyle = fontHashTable.get("fontStyle");
        if (fontStyle != null) {
            applyFontDecoration(fontStyle, konySkin);
        }

        // Weight is applied after the style so that both combine. For example, fontStyle italic
        // followed by fontWeight 21 first sets ITALIC and then turns it into BOLD_ITALIC.
        Object fontWeight = CommonUtil.convertToType(fontHashTable.get("fontWeight"), CommonUtil.TYPE_NUMBER);
        if (fontWeight != null) {
            applyFontWeight(((Double) fontWeight).intValue(), konySkin);
        }
    }

    /**
     * This method processes the FontUI Properties from the Design Constants
     * <p/>
     * 1.Reads FontColor,FontFamily,FontSize,FontStyle and InvokeMethods to Process them
     * <p/>
     *
     * @param fontLuaTable, Lua Table of an Element's font from the Design Constants
     * @param konySkin,     Resultant KonySkin object that can Render the Element
     */
    public static void processFontSkinPropertyFromConstants(LuaTable fontLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processFontSkinProperty() is called ");
        if (fontLuaTable == null) {
            logger.logToFramework(0, TAG, "fontLuaTable is null ");
            return;
        }

        if (konySkin == null) {
            logger.logToFramework(0, TAG, "konySkin is null ");
            return;
        }

        Hashtable fontHashTable = fontLuaTable.map;
        Object fontColor = fontHashTable.get("font_color");
        if (fontColor instanceof String) {
            // The color string is resolved first, so a '$' reference becomes a color value before
            // applyFontColor. If the theme has no entry for the name, null is passed and
            // applyFontColor returns false.
            applyFontColor(resolveColorString((String) fontColor), konySkin);
        }

        Object fontFamily = fontHashTable.get("font_family");
        if (fontFamily instanceof String) {
            applyFontFamilyFromValue((String) fontFamily, konySkin);
        }

        Object fontSize = CommonUtil.convertToType(fontHashTable.get("font_size"), CommonUtil.TYPE_NUMBER);
        if (fontSize != null) {
            konySkin.setFontSize(((Double) fontSize).floatValue());
            ThemeManager.propertiesChanged = true;
        }

        Object fontStyle = fontHashTable.get("font_style");
        if (fontStyle != null) {
            applyFontDecoration(fontStyle, konySkin);
        }

        // Font weight is a name here, not a numeric code. Only "bold" and "normal" act; other
        // strings and non-strings are ignored.
        Object fontWeight = fontHashTable.get("font_weight");
        if (fontWeight instanceof String) {
            // Interning lets the == tests below compare by identity against the string literals,
            // which the JVM interns.
            String weight = ((String) fontWeight).intern();
            // Bold combines with an existing ITALIC into BOLD_ITALIC; any other current style
            // becomes BOLD.
            if (weight == "bold") {
                if (konySkin.getFontStyle() == Typeface.ITALIC) {
                    konySkin.setFontStyle(Typeface.BOLD_ITALIC);
                } else {
                    konySkin.setFontStyle(Typeface.BOLD);
                }
            } else if (weight == "normal") {
                // Normal replaces the typeface with Typeface.DEFAULT through setTypeface, instead
                // of adjusting the font style the way applyFontWeight does.
                konySkin.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * This method processes the TextShadowUI Properties
     * <p/>
     * 1.Reads ShadowColor,ShaowRadius,ShadowOffset and InvokeMethods to Process them
     * <p/>
     *
     * @param textShadowTable, Lua Table of an Element's TextShadow
     * @param konySkin,        Resultant KonySkin object that can Render the Element
     */
    public static boolean processTextShadowSkinProperty(LuaTable textShadowTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processTextShadowSkinProperty() is called ");
        boolean doProcessShadow = false;
        if (textShadowTable == null || konySkin == null) {
            logger.logToFramework(0, TAG, "textShadowTable or konySkin is null ");
            return doProcessShadow;
        }

        // These are the defaults when entries are missing: no color, radius 0, and an offset of -1
        // on each axis.
        Integer shadowColor = null;
        int shadowRadius = 0;
        int shadowXOffset = -1;
        int shadowYOffset = -1;
        Hashtable shadowHashTable = textShadowTable.map;

        // An unparseable color is only logged and the method continues, but without a color
        // nothing is applied at the end.
        Object shadowColorObject = shadowHashTable.get("textShadowColor");
        if (shadowColorObject instanceof String) {
            shadowColor = parseColor((String) shadowColorObject);
            if (shadowColor == null) {
                logger.logToFramework(0, TAG, "invalid textShadowColor ");
            }
        }

        // The radius is truncated to an int, so 2.5 becomes 2.
        Object shadowRadiusObject = CommonUtil.convertToType(shadowHashTable.get("textShadowRadius"), CommonUtil.TYPE_NUMBER);
        if (shadowRadiusObject != null) {
            shadowRadius = ((Double) shadowRadiusObject).intValue();
        }

        // Offsets sit in a nested textShadowOffset table. The local map variable is repointed to
        // it, so x and y are read from the nested table, not the outer one, and a missing x or y
        // keeps its -1 default.
        Object shadowOffsetObject = shadowHashTable.get("textShadowOffset");
        if (shadowOffsetObject instanceof LuaTable) {
            shadowHashTable = ((LuaTable) shadowOffsetObject).map;
            Object xObject = CommonUtil.convertToType(shadowHashTable.get("x"), CommonUtil.TYPE_NUMBER);
            if (xObject != null) {
                shadowXOffset = ((Double) xObject).intValue();
            }
            Object yObject = CommonUtil.convertToType(shadowHashTable.get("y"), CommonUtil.TYPE_NUMBER);
            if (yObject != null) {
                shadowYOffset = ((Double) yObject).intValue();
            }
        }

        // The shadow is written only when a color was parsed. For example, a valid color,
        // textShadowRadius 3 and an offset table holding only x = 2 give setTextShadow(2, -1, 3,
        // color) and a return of true.
        if (shadowColor != null) {
            konySkin.setTextShadow(shadowXOffset, shadowYOffset, shadowRadius, shadowColor);
            ThemeManager.propertiesChanged = true;
            doProcessShadow = true;
        }
        return doProcessShadow;
    }

    /**
     * This method processes the TextShadowUI Properties From the Design Constants
     * <p/>
     * 1.Reads ShadowColor,ShaowRadius,ShadowOffset and InvokeMethods to Process them
     * <p/>
     *
     * @param textShadowTable, Lua Table of an Element's TextShadow from the Design Constants
     * @param konySkin,        Resultant KonySkin object that can Render the Element
     */
    public static boolean processTextShadowSkinPropertyFromConstants(LuaTable textShadowTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processTextShadowSkinProperty() is called ");
        boolean doProcessShadow = false;
        if (textShadowTable == null || konySkin == null) {
            logger.logToFramework(0, TAG, "textShadowTable or konySkin is null ");
            return doProcessShadow;
        }

        Integer shadowColor = null;
        int shadowRadius = 0;
        int shadowXOffset = -1;
        int shadowYOffset = -1;
        Hashtable shadowHashTable = textShadowTable.map;

        // The constant form uses flat keys: color, br for the radius, and x and y at the top level
        // rather than in an offset table.
        Object shadowColorObject = shadowHashTable.get("color");
        if (shadowColorObject instanceof String) {
            // resolveColorString looks up a '$' name once here. parseColor looks it up again only
            // if the resolved value itself begins with '$'.
            shadowColor = parseColor(resolveColorString((String) shadowColorObject));
            if (shadowColor == null) {
                logger.logToFramework(0, TAG, "invalid textShadowColor ");
            }
        }

        Object shadowRadiusObject = CommonUtil.convertToType(shadowHashTable.get("br"), CommonUtil.TYPE_NUMBER);
        if (shadowRadiusObject != null) {
            shadowRadius = ((Double) shadowRadiusObject).intValue();
        }
        Object xObject = CommonUtil.convertToType(shadowHashTable.get("x"), CommonUtil.TYPE_NUMBER);
        if (xObject != null) {
            shadowXOffset = ((Double) xObject).intValue();
        }
        Object yObject = CommonUtil.convertToType(shadowHashTable.get("y"), CommonUtil.TYPE_NUMBER);
        if (yObject != null) {
            shadowYOffset = ((Double) yObject).intValue();
        }


        // As in the widget form, a missing or unparseable color means nothing is applied and false
        // is returned.
        if (shadowColor != null) {
            konySkin.setTextShadow(shadowXOffset, shadowYOffset, shadowRadius, shadowColor);
            ThemeManager.propertiesChanged = true;
            doProcessShadow = true;
        }
        return doProcessShadow;
    }

    /**
     * This method processes the ShadowUI Properties
     * <p/>
     * 1.Reads ShadowColor,ShaowRadius,ShadowOffset and InvokeMethods to Process them
     * <p/>
     *
     * @param shadowTable, Lua Table of an Element's Shadow
     * @param konySkin,    Resultant KonySkin object that can Render the Element
     */
    public static boolean processShadowSkinProperty(LuaTable shadowTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processShadowSkinProperty() is called ");
        boolean doProcessShadow = false;
        if (shadowTable == null || konySkin == null) {
            logger.logToFramework(0, TAG, "shadowTable or konySkin is null ");
            return doProcessShadow;
        }

        Integer shadowColor = null;
        int shadowRadius = 0;
        int shadowXOffset = -1;
        int shadowYOffset = -1;
        Hashtable shadowHashTable = shadowTable.map;

        // Unlike the text-shadow methods, an invalid color string returns false at once, while a
        // missing one falls back to the skin's defaultStyle.
        Object shadowColorObject = shadowHashTable.get("shadowColor");
        if (shadowColorObject instanceof String) {
            shadowColor = parseColor((String) shadowColorObject);
            if (shadowColor == null) {
                logger.logToFramework(0, TAG, "invalid shadowColor ");
                return false;
            }
        } else {
            // When a defaultStyle is present, its shadow color is taken, and a value of -1 ends
            // the method with false, so a default of -1 counts as no shadow. Without a
            // defaultStyle the color stays null and nothing is applied at the end.
            if (konySkin != null && konySkin.defaultStyle != null) {
                shadowColor = konySkin.defaultStyle.getShadowColor();
                if (shadowColor == -1) {
                    return false;
                }
            }
        }

        // A missing radius also falls back to defaultStyle, cast to int; without a defaultStyle it
        // stays 0.
        Object shadowRadiusObject = CommonUtil.convertToType(shadowHashTable.get("shadowRadius"), CommonUtil.TYPE_NUMBER);
        if (shadowRadiusObject != null) {
            shadowRadius = ((Double) shadowRadiusObject).intValue();
        } else {
            if (konySkin != null && konySkin.defaultStyle != null) {
                shadowRadius = (int) konySkin.defaultStyle.getShadowRadius();
            }
        }

        // A missing offset table takes both x and y from defaultStyle. A table that is present but
        // lacks x or y keeps -1 for that axis and does not consult the default.
        Object shadowOffsetObject = shadowHashTable.get("shadowOffset");
        if (shadowOffsetObject instanceof LuaTable) {
            shadowHashTable = ((LuaTable) shadowOffsetObject).map;
            Object xObject = CommonUtil.convertToType(shadowHashTable.get("x"), CommonUtil.TYPE_NUMBER);
            if (xObject != null) {
                shadowXOffset = ((Double) xObject).intValue();
            }
            Object yObject = CommonUtil.convertToType(shadowHashTable.get("y"), CommonUtil.TYPE_NUMBER);
            if (yObject != null) {
                shadowYOffset = ((Double) yObject).intValue();
            }
        } else {
            if (konySkin != null && konySkin.defaultStyle != null) {
                shadowXOffset = konySkin.defaultStyle.getShadowX();
                shadowYOffset = konySkin.defaultStyle.getShadowY();
            }
        }

        // Example: no shadowColor entry, a valid defaultStyle color, shadowRadius 4 and no offset
        // table give a color and offsets from defaultStyle with radius 4. setShadow is then called
        // and true is returned.
        if (shadowColor != null) {
            konySkin.setShadow(shadowXOffset, shadowYOffset, shadowRadius, shadowColor);
            ThemeManager.propertiesChanged = true;
            doProcessShadow = true;
        }
        return doProcessShadow;
    }

    /**
     * This method processes the ShadowUI Properties for Design Constants
     * <p/>
     * 1.Reads ShadowColor,ShaowRadius,ShadowOffset and InvokeMethods to Process them
     * <p/>
     *
     * @param shadowTable, Lua Table of an Element's Shadow from Design Constants
     * @param konySkin,    Resultant KonySkin object that can Render the Element
     */
    public static boolean processShadowSkinPropertyFromConstant(LuaTable shadowTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "processShadowSkinPropertyFromConstant() is called ");
        boolean doProcessShadow = false;
        if (shadowTable == null || konySkin == null) {
            logger.logToFramework(0, TAG, "shadowTable or konySkin is null ");
            return doProcessShadow;
        }

        Integer shadowColor = null;
        int shadowRadius = 0;
        int shadowXOffset = -1;
        int shadowYOffset = -1;
        Hashtable shadowHashTable = shadowTable.map;

        // Constant shadows have no defaultStyle fallback, so missing keys keep their initial
        // values. An unparseable color is logged but, unlike processShadowSkinProperty, does not
        // return early.
        Object shadowColorObject = shadowHashTable.get("color");
        if (shadowColorObject instanceof String) {
            shadowColor = parseColor(resolveColorString((String) shadowColorObject));
            if (shadowColor == null) {
                logger.logToFramework(0, TAG, "invalid shadowColor ");
            }
        }

        Object shadowRadiusObject = CommonUtil.convertToType(shadowHashTable.get("br"), CommonUtil.TYPE_NUMBER);
        if (shadowRadiusObject != null) {
            shadowRadius = ((Double) shadowRadiusObject).intValue();
        }

        Object xObject = CommonUtil.convertToType(shadowHashTable.get("x"), CommonUtil.TYPE_NUMBER);
        if (xObject != null) {
            shadowXOffset = ((Double) xObject).intValue();
        }
        Object yObject = CommonUtil.convertToType(shadowHashTable.get("y"), CommonUtil.TYPE_NUMBER);
        if (yObject != null) {
            shadowYOffset = ((Double) yObject).intValue();
        }


        // Only a parsed color triggers setShadow; otherwise false is returned and the skin is
        // unchanged.
        if (shadowColor != null) {
            konySkin.setShadow(shadowXOffset, shadowYOffset, shadowRadius, shadowColor);
            ThemeManager.propertiesChanged = true;
            doProcessShadow = true;
        }
        return doProcessShadow;
    }

    /**
     * This method applySingleBackgroundColor to specified Element
     * <p/>
     * 1.Applies background color with backGroundType as equal to one
     * 2.Removes BackgroundImage
     * <p/>
     *
     * @param value,      color value
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static boolean applySingleBackgroundColor(String value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applySingleBackgroundColor called ");
        if (value == null || konySkin == null) {
            logger.logToFramework(0, TAG, " value or konySkin is null ");
            return false;
        }

        // parseColor resolves '$' theme names and returns null for anything it cannot turn into a
        // color, including a failed lookup, so null here covers every failure.
        Integer backgroundColor = parseColor(value);
        if (backgroundColor == null) {
            logger.logToFramework(2, TAG, "backgroundColor is invalid ");
            return false;
        } else {
            // The color is set, the background type is recorded as "one" and any image is cleared,
            // so afterwards the skin describes a single-color background.
            konySkin.setBackgroundColor(backgroundColor);
            konySkin.setBackgroundType("one");
            konySkin.setBackgroundImage(null);
            ThemeManager.propertiesChanged = true;
            return true;
        }
    }

    /**
     * This method applyTwoStepBackgroundColor to specified Element
     * <p/>
     * 1.Extracts TopColor and Bottom Color
     * 2.Extracts Gradient Style
     * 3.Sets the gradient to SkinStyle with backGroundType as equal to two
     * 4.Removes BackgroundImage
     * <p/>
     *
     * @param value,      Lua Table of the two step gradient
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static boolean applyTwoStepBackgroundColor(LuaTable value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyTwoStepBackgroundColor is called ");
        boolean result = false;
        if (value == null || konySkin == null) {
            logger.logToFramework(0, TAG, "value or konySkin is null ");
            return result;
        }

        Integer topColor = null;
        Integer bottomColor = null;
        // The orientation defaults to "vg"; only a numeric style of 10 switches it to "vs".
        String gradientStyle = "vg";
        Hashtable twoStepGradientTable = value.map;

        // Both colors are required and are checked in order. A missing or unparseable top color
        // returns before the bottom color is read.
        Object topColorObject = twoStepGradientTable.get("topColor");
        if (topColorObject instanceof String) {
            topColor = parseColor((String) topColorObject);
        }

        if (topColor == null) {
            logger.logToFramework(0, TAG, "topColor is invalid ");
            return result;
        }

        Object BottomColorObject = twoStepGradientTable.get("bottomColor");
        if (BottomColorObject instanceof String) {
            bottomColor = parseColor((String) BottomColorObject);
        }

        if (bottomColor == null) {
            logger.logToFramework(0, TAG, "bottomColor is invalid ");
            return result;
        }


        Object gradientStyleObject = twoStepGradientTable.get("style");
        // The style is honoured only when it is a Double: 10.0 gives "vs", while 11.0, a string or
        // a missing entry keeps "vg".
        if (gradientStyleObject instanceof Double) {
            if (((Double) gradientStyleObject).intValue() == 10) {
                gradientStyle = "vs";
            }
        }


        if (topColor != null && bottomColor != null) {
            // Orientation, both colors, type "two" and the cleared image are written together only
            // after both colors parsed. A failed parse therefore leaves the skin's previous
            // background in place.
            konySkin.setGradientOrientation(gradientStyle);
            konySkin.setTopColor(topColor);
            konySkin.setBottomColor(bottomColor);
            konySkin.setBackgroundType("two");
            konySkin.setBackgroundImage(null);
            ThemeManager.propertiesChanged = true;
            result = true;
        }
        return result;
    }

    /**
     * This method applies a two step background gradient from Design Constants
     * <p/>
     * 1.Only 'vs' is accepted as a style besides the default.
     * <p/>
     *
     * @param backgroundLuaTable Background Lua Table from Design Constants
     * @param konySkin,          Resultant KonySkin object that can Render the Element
     */
    public static boolean applyTwoStepBackgroundColorFromConstant(Hashtable<String, Object> backgroundLuaTable, SkinStyle konySkin) {
        boolean result = false;
        KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "applyTwoStepBackgroundColorFromConstant is called ");
        if (backgroundLuaTable == null || konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "value or konySkin is null ");
            return result;
        }

        // -1 marks a color that was not supplied. The final check below therefore treats a
        // supplied color whose value is -1 the same as a missing one.
        int topColor = -1;
        int bottomColor = -1;
        String gradientStyle = "vg";

        Object colorObject = backgroundLuaTable.get("color");
        // The LuaWidget call receives the raw color entry and returns an int array or null. Only
        // the first two elements are used, as top and bottom, and fewer than two leaves both at
        // -1.
        int[] colorInt = LuaWidget.Ѣ0462ѢѢѢѢѢѢ(colorObject);
        if (colorInt != null && colorInt.length >= 2) {
            topColor = colorInt[0];
            bottomColor = colorInt[1];
        } else {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "color is invalid ");
        }

        Object gradientStyleObject = backgroundLuaTable.get("style");
        if (gradientStyleObject instanceof String) {
            // Interning makes == match the literal. Any other string style is logged as
            // unsupported and keeps "vg"; a non-string style is ignored without a log.
            if (((String) gradientStyleObject).intern() == "vs") {
                gradientStyle = "vs";
            } else {
                KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, ((String) gradientStyleObject) + " is not supported ");
            }

        }

        // Writes happen only when both colors were supplied, as in the widget form: orientation,
        // colors, type "two" and a cleared image.
        if (topColor != -1 && bottomColor != -1) {
            konySkin.setGradientOrientation(gradientStyle);
            konySkin.setTopColor(topColor);
            konySkin.setBottomColor(bottomColor);
            konySkin.setBackgroundType("two");
            konySkin.setBackgroundImage(null);
            ThemeManager.propertiesChanged = true;
            result = true;
        }

        return result;
    }

    /**
     * This method applyMultiStepBackgroundColor to specified Element
     * <p/>
     * 1.Extracts Colors Array and ColorStops Array
     * 2.Extracts Gradient Angle
     * 3.Set the BackgroundGradient Method to SkinStyle with backGroundType as equal to ms_gradient
     * <p/>
     *
     * @param value,      Lua Table of the multi step gradient
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static boolean applyMultiStepBackgroundColor(LuaTable value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyMultiStepBackgroundColor is called ");
        boolean result = false;
        if (value == null || konySkin == null) {
            return result;
        }

        // Colors and stops come from two LuaWidget calls on the whole gradient table. A null from
        // either returns false before anything is written.
        int[] colors = LuaWidget.ѹѹ047904790479047904790479(value);
        if (colors == null) {
            logger.logToFramework(0, TAG, "colors is invalid or null ");
            return result;
        }

        float[] colorStops = LuaWidget.ѹѹѹ04790479047904790479(value);
        if (colorStops == null) {
            logger.logToFramework(0, TAG, "colorStops is invalid or null ");
            return result;
        }

        if (colors != null && colorStops != null) {
            // The angle comes from gradientType, or from angle for the custom type, in the same
            // table. Orientation "linear" and type "ms_gradient" are recorded with the gradient,
            // and the image is cleared.
            int gradientAngle = getGradientAngle(value);
            konySkin.setGradientOrientation("linear");
            konySkin.setGradient(null, gradientAngle, colors, colorStops);
            konySkin.setBackgroundType("ms_gradient");
            konySkin.setBackgroundImage(null);
            ThemeManager.propertiesChanged = true;
            result = true;
        }


        return result;
    }

    /**
     * This method applyMultiStepBackgroundColor from Design Constants
     * <p/>
     * 1.background_type as design constant.
     * 2.STYLE_ATTRIBUTES as 'linear'
     * <p/>
     *
     * @param backgroundLuaTable,Background from Design Constants
     * @param konySkin,          Resultant KonySkin object that can Render the Element
     */
    public static boolean applyMultiStepBackgroundColorFromConstant(Hashtable<String, Object> backgroundLuaTable, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyMultiStepBackgroundColor is called ");
        boolean result = false;
        if (backgroundLuaTable == null || konySkin == null) {
            return result;
        }

        // Colors come from the color entry and stops from color_stops, each through its own
        // LuaWidget call on the entry value. Either one returning null ends the method with false.
        Object colorObject = backgroundLuaTable.get("color");
        int[] colors = LuaWidget.Ѣ0462ѢѢѢѢѢѢ(colorObject);
        if (colors == null) {
            logger.logToFramework(0, TAG, "colors is invalid or null ");
            return result;
        }
        Object colorStopObject = backgroundLuaTable.get("color_stops");
        float[] colorStops = LuaWidget.ѹ0479ѹ04790479047904790479(colorStopObject);
        if (colorStops == null) {
            logger.logToFramework(0, TAG, "colorStops is invalid or null ");
            return result;
        }

        if (colors != null && colorStops != null) {
            // The angle is read from gradient_type, and from angle for custom, in this same table.
            int gradientAngle = getGradientAngleFromConstant(backgroundLuaTable);
            konySkin.setGradientOrientation("linear");
            konySkin.setGradient(null, gradientAngle, colors, colorStops);
            konySkin.setBackgroundType("ms_gradient");
            konySkin.setBackgroundImage(null);
            ThemeManager.propertiesChanged = true;
            result = true;
        }


        return result;
    }

    /**
     * This method getGradientAngle from the gradient type of a Lua Table
     *
     * @param value Lua Table of the gradient
     */
    public static int getGradientAngle(LuaTable value) {
        // Returns 0 when the table is null, lacks gradientType, or names an unknown type.
        int result = 0;
        if (value instanceof LuaTable) {
            Hashtable gradientAngleTable = value.map;
            if (gradientAngleTable.containsKey("gradientType")) {
                Object gradientTypeObject = gradientAngleTable.get("gradientType");
                // gradientType is cast to Double, so it must be numeric when present.
                int gradientType = ((Double) gradientTypeObject).intValue();
                // Codes map to degrees: 5 to 0, 6 to 90, 7 to 180, 8 to 270. Code 9 reads angle
                // and truncates it, for example 45.8 to 45.
                switch (gradientType) {
                    case GRADIENT_TYPE_TO_TOP:
                        result = 0;
                        break;
                    case GRADIENT_TYPE_TO_RIGHT:
                        result = 90;
                        break;
                    case GRADIENT_TYPE_TO_BOTTOM:
                        result = +180;
                        break;
                    case GRADIENT_TYPE_TO_LEFT:
                        result = 270;
                        break;
                    case GRADIENT_TYPE_CUSTOM:
                        // angle is cast to Double as well; a missing angle leaves the result at 0.
                        Double degree = (Double) gradientAngleTable.get("angle");
                        if (degree != null) {
                            result = degree.intValue();
                        }
                        break;
                    default:
                        result = 0;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * This method getGradientAngle from Design Constants
     *
     * @param gradientAngleTable gradient table from the Design Constant
     */
    public static int getGradientAngleFromConstant(Hashtable gradientAngleTable) {
        int result = 0;
        // The table must be non-null. Without gradient_type the angle is 0.
        if (gradientAngleTable.containsKey("gradient_type")) {
            Object gradientTypeObject = gradientAngleTable.get("gradient_type");
            // gradient_type must be a String here. It is interned, although a switch on a String
            // compares with equals anyway.
            String gradientType = ((String) gradientTypeObject).intern();

            // Names map the same way as the numeric form: toTop 0, toRight 90, toBottom 180,
            // toLeft 270, and custom reads angle. For example, custom with angle 30.0 gives 30.
            switch (gradientType) {
                case "toTop":
                    result = 0;
                    break;
                case "toRight":
                    result = 90;
                    break;
                case "toBottom":
                    result = +180;
                    break;
                case "toLeft":
                    result = 270;
                    break;
                case "custom":
                    Double degree = (Double) gradientAngleTable.get("angle");
                    if (degree != null) {
                        result = degree.intValue();
                    }
                    break;
                default:
                    result = 0;
                    break;
            }

        }
        return result;
    }

    /**
     * This method applyBorderStyle to specified Element
     * <p/>
     * 1.Sets BorderStyle as Constant and to SkinStyle if option is Supported
     *
     * @param value,    border style constant
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static boolean applyBorderStyle(int value, SkinStyle konySkin) {
        boolean result = false;
        KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "applyBorderStyle() is called");

        if (konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "konySkin is null");
            return result;
        }

        String styleString = null;
        // Codes 14 to 17 map to the style names plain, rc, cr and custom. Any other code logs and
        // returns false without changing the skin.
        switch (value) {
            case BORDER_STYLE_PLAIN:
                styleString = "plain";
                break;
            case BORDER_STYLE_RC:
                styleString = "rc";
                break;
            case BORDER_STYLE_CR:
                styleString = "cr";
                break;
            case BORDER_STYLE_CUSTOM:
                styleString = "custom";
                break;
            default:
                KonyApplication.getKonyLoggerInstance().logToFramework(2, TAG, "entered borderStyle switch default case ");
        }
        // The style and the flag are set only for a recognised code.
        if (styleString != null) {
            konySkin.setBorderStyle(styleString);
            ThemeManager.propertiesChanged = true;
            result = true;
        }
        return result;
    }

    /**
     * This method applyBorderStyle to specified Element
     * <p/>
     * 1.Sets BorderStyle as Design Constant and to SkinStyle if option is Supported
     *
     * @param value,    value of property from the Design Constant
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static boolean applyBorderStyleFromConstant(String value, SkinStyle konySkin) {
        boolean result = false;
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyBorderStyle() is called");
        if (konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "konySkin is null");
            return result;
        }

        String styleString = null;
        // value must be non-null, because a switch on a null String throws. Only the four names
        // also produced by applyBorderStyle are accepted; anything else leaves styleString null
        // and returns false.
        switch (value) {
            case "plain":
                styleString = "plain";
                break;
            case "rc":
                styleString = "rc";
                break;
            case "cr":
                styleString = "cr";
                break;
            case "custom":
                styleString = "custom";
                break;
            default:
                KonyApplication.getKonyLoggerInstance().logToFramework(2, TAG, "entered borderStyle switch default case ");
        }
        if (styleString != null) {
            konySkin.setBorderStyle(styleString);
            ThemeManager.propertiesChanged = true;
            result = true;
        }

        return result;
    }

    /**
     * This method applyBorderColor from specified SkinHashTable
     * <p/>
     * 1.Reads BorderType from Hashtable
     * 2.Invokes particular Border Method intern
     *
     * @param value,      border type constant
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static void applyBorderColor(Hashtable borderHashTable, int value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyBorderColor is called");
        // Dispatches on border type codes 12 (a single color from borderColor) and 13 (a gradient
        // from borderColorGradient). A wrong entry type or any other code only logs. The skin is
        // not null-checked here; the called helpers check it.
        switch (value) {
            case BORDER_COLOR:
                Object singleBorderColor = borderHashTable.get("borderColor");
                if (singleBorderColor instanceof String) {
                    applySingleBorderColor((String) singleBorderColor, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "borderColor is null or invalid ");
                }
                break;
            case BORDER_COLOR_GRADIENT:
                Object gradientBorderColor = borderHashTable.get("borderColorGradient");
                if (gradientBorderColor instanceof LuaTable) {
                    applyGradientBorderColor((LuaTable) gradientBorderColor, konySkin);
                } else {
                    logger.logToFramework(0, TAG, "borderGradient is null or invalid ");
                }
                break;
            default:
                logger.logToFramework(0, TAG, "entered switch default case ");
        }

    }

    /**
     * This method applyBorderColor from specified ConstantHashTable
     * <p/>
     * 1.Reads BorderType from Hashtable
     * 2.Invokes applyGradientBorderColorFromConstant for a gradient Border Color or
     * 3.Invokes applySingleBorderColor for any simple Border Color Property
     *
     * @param value,      border type from the BorderHashTable
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static void applyBorderColorFromConstant(Hashtable borderHashTable, int value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyBorderColor is called");
        // Constant border types: 0 reads border_color as a color string, resolving a '$' reference
        // first, and 1 reads the same key as a gradient source.
        switch (value) {
            case 0:
                Object singleBorderColor = borderHashTable.get("border_color");
                if (singleBorderColor instanceof String) {
                    applySingleBorderColor(resolveColorString((String) singleBorderColor), konySkin);
                } else {
                    logger.logToFramework(0, TAG, "borderColor is null or invalid ");
                }
                break;
            case 1:
                Object gradientBorderColor = borderHashTable.get("border_color");
                LuaTable themeibles = null;
                // A nested table supplies the gradient directly. A '$' string is resolved to a
                // JSONObject or LuaTable, as in processBackgroundSkinPropertyFromConstants.
                if (gradientBorderColor instanceof LuaTable) {
                    themeibles = (LuaTable) gradientBorderColor;
                } else if (gradientBorderColor != null && gradientBorderColor.toString().startsWith("$")) {
                    Object jsonTable = resolveLuaValue(gradientBorderColor.toString());
                    if (jsonTable instanceof JSONObject) {
                        JSONObject themeJSON = (JSONObject) jsonTable;
                        // The border map passed in is cleared and refilled from the JSON.
                        // Afterwards the caller's table holds the theme's gradient keys in place
                        // of its border keys.
                        borderHashTable.clear();
                        Iterator<String> keys = themeJSON.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().intern();
                            try {
                                borderHashTable.put(key, themeJSON.get(key));
                            } catch (JSONException e) {
                                KonyApplication.getKonyLoggerInstance().logToFramework(2, TAG,
                                        Log.getStackTraceString(e));
                            }
                        }
                    }
                    if (jsonTable instanceof LuaTable) themeibles = (LuaTable) jsonTable;
                }
                // With no nested table, the gradient is read from the border map itself, whether
                // it was refilled from JSON or left as given. For example, a plain border_color
                // string without '$' means color, color_stops and gradient_type are read from the
                // border table.
                if (themeibles == null) {
                    if (borderHashTable == null) {
                        logger.logToFramework(0, TAG, "borderGradient is null or invalid ");
                        return;
                    }
                } else {
                    borderHashTable = themeibles.map;
                }
                // applyGradientBorderColorFromConstant writes nothing unless both colors and stops
                // are found.
                applyGradientBorderColorFromConstant(borderHashTable, konySkin);
                break;
            default:
                logger.logToFramework(0, TAG, "entered switch default case ");
        }

    }

    /**
     * This method applySingleBorderColor to specified Element
     * <p/>
     * 1.Sets BorderColor to SkinStyle
     *
     * @param value,    color value
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static void applySingleBorderColor(String value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(2, "TAG", "applySingleBorderColor is called");
        if (value == null || konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "borderColor or konySkin is null");
            return;
        }

        // A failed parse returns without writing, so the previous border color stays.
        Integer borderColor = parseColor(value);
        if (borderColor == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "borderColor is invalid");
            return;
        } else {
            konySkin.setBorderColor(borderColor);
            ThemeManager.propertiesChanged = true;
        }
    }

    /**
     * This method applyGradientBorderColor to specified Element
     * <p/>
     * 1.Sets BorderGradient to SkinStyle
     *
     * @param value,    Lua Table of the border gradient
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static void applyGradientBorderColor(LuaTable value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(2, "TAG", "applyGradientBorderColor is called");
        if (value == null || konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "value or konySkin is null");
            return;
        }

        // These are the same LuaWidget calls as in the multi-step background. The gradient is set
        // only when both arrays are non-null; otherwise the method returns without a log.
        int[] colors = LuaWidget.ѹѹ047904790479047904790479(value);

        float[] colorStops = LuaWidget.ѹѹѹ04790479047904790479(value);
        if (colors != null && colorStops != null) {

            // getGradientAngle reads gradientType from the same table, so a border gradient uses
            // the same codes 5 to 9 as a background.
            int gradientAngle = getGradientAngle(value);
            konySkin.setBorderGradient(null, gradientAngle, colors, colorStops);
            ThemeManager.propertiesChanged = true;
        }
    }

    /**
     * This method applyGradientBorderColorFromConstant to specified Element
     * <p/>
     * 1.Sets BorderGradient from Design Constant to SkinStyle
     *
     * @param value,    value of property from the BorderHashTable
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static void applyGradientBorderColorFromConstant(Hashtable value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(2, "TAG", "applyGradientBorderColor is called");
        if (value == null || konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "value or konySkin is null");
            return;
        }

        // color and color_stops are read through the same LuaWidget calls as in the multi-step
        // constant background. If either yields null, nothing is written.
        Object colorObject = value.get("color");
        int[] colors = LuaWidget.Ѣ0462ѢѢѢѢѢѢ(colorObject);
        Object colorStopObject = value.get("color_stops");
        float[] colorStops = LuaWidget.ѹ0479ѹ04790479047904790479(colorStopObject);
        if (colors != null && colorStops != null) {

            // The angle comes from gradient_type in this table, through
            // getGradientAngleFromConstant.
            int gradientAngle = getGradientAngleFromConstant(value);
            konySkin.setBorderGradient(null, gradientAngle, colors, colorStops);
            ThemeManager.propertiesChanged = true;
        }
    }

    /**
     * applyFontStyle as Skin to SpecifiedSkinStyle
     *
     * @param value,    font style constant
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static boolean applyFontStyle(int value, SkinStyle konySkin) {
        KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "applyFontStyle is called  ");
        boolean result = false;
        if (konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "konySkin is null ");
            return result;
        }
        //reset underline
        konySkin.setUnderline(false);
        // an existing bold weight is kept when the style changes
        if (value == FONT_STYLE_NONE) {
            // For FONT_STYLE_NONE, BOLD_ITALIC drops to BOLD, BOLD stays, and any other style
            // becomes NORMAL.
            if (konySkin.getFontStyle() == Typeface.BOLD_ITALIC) {
                konySkin.setFontStyle(Typeface.BOLD);
            } else if (konySkin.getFontStyle() != Typeface.BOLD) {
                konySkin.setFontStyle(Typeface.NORMAL);
            }
            ThemeManager.propertiesChanged = true;
            result = true;
        } else if (value == FONT_STYLE_ITALIC) {
            // For italic, BOLD becomes BOLD_ITALIC, BOLD_ITALIC stays, and anything else becomes
            // ITALIC.
            if (konySkin.getFontStyle() == Typeface.BOLD) {
                konySkin.setFontStyle(Typeface.BOLD_ITALIC);
            } else if (konySkin.getFontStyle() != Typeface.BOLD_ITALIC) {
                konySkin.setFontStyle(Typeface.ITALIC);
            }
            ThemeManager.propertiesChanged = true;
            result = true;
        } else if (value == FONT_STYLE_UNDERLINE) {
            // Underline changes only the underline flag and leaves the font style as it was. The
            // reset above runs on every call, so a later none or italic call removes the underline
            // again, and a code other than 18 to 20 also clears it but returns false.
            konySkin.setUnderline(true);
            ThemeManager.propertiesChanged = true;
            result = true;
        }
        return result;
    }

    /**
     * applyFontWeight as a Skin to Specified KonySkin Style
     *
     * @param value,    font weight constant
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static boolean applyFontWeight(int value, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyFontWeight is called  ");
        boolean result = false;
        if (konySkin == null) {
            logger.logToFramework(0, TAG, " konySkin is null ");
            return result;
        }
        // removes or adds the bold weight while keeping italic
        if (value == FONT_WEIGHT_NORMAL) {
            // For normal, BOLD_ITALIC becomes ITALIC, BOLD becomes NORMAL and other styles stay.
            // Codes other than 21 and 22 return false without changes.
            if (konySkin.getFontStyle() == Typeface.BOLD_ITALIC) {
                konySkin.setFontStyle(Typeface.ITALIC);
            } else if (konySkin.getFontStyle() == Typeface.BOLD) {
                konySkin.setFontStyle(Typeface.NORMAL);
            }
            ThemeManager.propertiesChanged = true;
            result = true;
        } else if (value == FONT_WEIGHT_BOLD) {
            // For bold, an ITALIC style becomes BOLD_ITALIC and any other style becomes BOLD.
            if (konySkin.getFontStyle() == Typeface.ITALIC) {
                konySkin.setFontStyle(Typeface.BOLD_ITALIC);
            } else {
                konySkin.setFontStyle(Typeface.BOLD);
            }
            ThemeManager.propertiesChanged = true;
            result = true;
        }

        return result;
    }

    /**
     * applyFontColor as a Skin to Specified KonySkin Style
     *
     * @param value,    value of property from the HashTable/ConstantHash
     * @param konySkin, Resultant KonySkin object that can Render the Element
     */
    public static boolean applyFontColor(String value, SkinStyle konySkin) {
        KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, "applyFontColor is called  ");
        // A null value returns false without logging. One way to get here is resolveColorString
        // finding no theme entry for a '$' name.
        if (value == null) return false;
        if (konySkin == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(0, TAG, " konySkin is null ");
            return false;
        }

        // The color is parsed here, so a '$' name that reaches this point is still looked up in
        // the theme.
        Integer fontColor = parseColor(value);
        if (fontColor == null) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, TAG, "fontColor is invalid");
            return false;
        } else {
            konySkin.setFontColor(fontColor);
            ThemeManager.propertiesChanged = true;
        }

        return true;
    }

    /**
     * applyFontFamily as a Skin to Specified KonySkin Style
     *
     * @param fontFamily, value of property from the Constants/HashTable
     * @param konySkin,   Resultant KonySkin object that can Render the Element
     */
    public static boolean applyFontFamily(String fontFamily, SkinStyle konySkin) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.logToFramework(0, TAG, "applyFontFamily is called  ");
        if (fontFamily == null) return false;
        if (konySkin == null) return false;
        // BlendModeMapper applies the family to the skin. The flag is set whenever both arguments
        // are non-null, with no check of the family name.
        BlendModeMapper.setFontFamily(fontFamily, konySkin);
        ThemeManager.propertiesChanged = true;
        return true;
    }

    /**
     * This method parseSkinJson table from specified SkinName
     * <p/>
     * 1.Strips a leading '$' from the SkinName
     * 2.Looks up the theme JSON
     *
     * @param skinName, SkinFileName
     */
    public static JSONObject parseSkinJson(String skinName, String baseId) {
        JSONObject skinJson = null;
        try {
            if (skinName != null) {
                // A leading '$' is stripped, so "$x" and "x" look up the same theme entry for the
                // given baseId.
                if (skinName.startsWith("$")) {
                    skinName = skinName.substring(1);
                }
                skinJson = ThemeManager.getThemeJson(skinName, baseId);
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "getColor:Exception" + e.toString());
        }
        return skinJson;
    }

    /**
     * This method parseColor - from  SkinStyle
     * <p/>
     * 1.Resolves '$' references to theme colors
     * 2.Invokes Common BlendModeMapper Method
     *
     * @param value, Value from the Delegate methods and SkinJSON
     * @return the colour, or null where the value names none (opaque white is -1)
     */
    public static Integer parseColor(String value) {
        Integer result = null;
        try {
            if (value != null) {
                // For a '$' name, the theme color replaces the value, and a null lookup returns
                // null before BlendModeMapper is called. For example, "$accent" looks up "accent"
                // and then parses the string the theme returns.
                if (value.startsWith("$")) {
                    value = ThemeManager.getColor(value.substring(1, value.length()));
                    if (value == null) {
                        return result;
                    }
                }
                result = BlendModeMapper.parseColor(value);
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "getColor:Exception" + e.toString());
        }
        return result;
    }

    /**
     * Returns the theme value for a '$' name, null if the theme has none, and any other string
     * unchanged. If the lookup throws, the assignment never happens and the original '$' string is
     * returned, which parseColor would then look up again.
     */
    public static String resolveColorString(String value) {
        try {
            if (value != null && value.startsWith("$")) {
                value = ThemeManager.getColor(value.substring(1, value.length()));
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "getColor:Exception" + e.toString());
        }
        return value;

    }

    /**
     * Unlike resolveColorString, a string without '$' yields null rather than itself. The value
     * comes from ThemeManager.getColorValue, and the callers above test the result for JSONObject
     * or LuaTable.
     */
    public static Object resolveLuaValue(String value) {
        try {
            if (value != null && value.startsWith("$")) {
                return ThemeManager.getColorValue(value.substring(1, value.length()));
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, "TAG", "getColor:Exception" + e.toString());
        }
        return null;

    }

    /**
     * Resolves '$' names through ThemeManager.resolveThemeString. There is no try/catch here, so
     * exceptions from the lookup reach the caller.
     */
    public static String resolveConstantString(String value) {
        if (value == null) return null;
        if (value.startsWith("$")) {
            return ThemeManager.resolveThemeString(value.substring(1));
        }
        return value;
    }

    /**
     * Maps a font style given as a name (italic, underline or none, possibly behind a '$'
     * reference) or as a number to a FONT_STYLE code and applies it. Unknown names return false
     * without touching the skin. Numbers pass through, so 19.0 acts as italic, and other numbers
     * reach applyFontStyle, which returns false for codes outside 18 to 20.
     */
    public static boolean applyFontDecoration(Object value, SkinStyle konySkin) {
        int fontDecor = -1;
        if (value instanceof String) {
            String fontStyleString = resolveConstantString((String) value);
            if (fontStyleString != null) {
                String fontStyleIntern = fontStyleString.intern();
                if (fontStyleIntern == "italic") {
                    fontDecor = FONT_STYLE_ITALIC;
                } else if (fontStyleIntern == "underline") {
                    fontDecor = FONT_STYLE_UNDERLINE;
                } else if (fontStyleIntern == "none") {
                    fontDecor = FONT_STYLE_NONE;
                }
            }
        } else {
            // Non-strings go through numeric conversion; a value that cannot be converted leaves
            // fontDecor at -1 and returns false.
            Object fontStyle = CommonUtil.convertToType(value, CommonUtil.TYPE_NUMBER);
            if (fontStyle != null) {
                fontDecor = ((Double) fontStyle).intValue();
            }
        }
        if (fontDecor != -1) {
            return applyFontStyle(fontDecor, konySkin);
        }
        return false;
    }

    /**
     * Works like resolveConstantString but through ThemeManager.resolveThemeReference; a null
     * result from the lookup is returned as it is.
     */
    public static String resolveReference(String reference) {
        if (reference == null) return null;
        String resolvedValue = null;
        if (reference.startsWith("$")) resolvedValue = ThemeManager.resolveThemeReference(reference.substring(1));
        else resolvedValue = reference;
        return resolvedValue;
    }

    /**
     * Only strings are accepted. A reference that resolves to null makes applyFontFamily return
     * false.
     */
    public static boolean applyFontFamilyFromValue(Object value, SkinStyle konySkin) {
        if (value instanceof String) {
            return applyFontFamily(resolveReference((String) value), konySkin);
        }
        return false;
    }
}
