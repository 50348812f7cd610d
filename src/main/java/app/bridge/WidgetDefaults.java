/*
 * Builds one table per widget kind that maps property keys to the starting values for a new widget
 * of that kind, and keeps it in a static field for later requests. Each getter checks its own
 * field for null and, on the first call, fills a fresh Hashtable with skin names, Boolean flags,
 * numbers boxed as Double and small Lua tables from the two private helpers. From then on it
 * returns that same instance. No getter calls another, so they can run in any order, and nothing
 * here sets a cached table back to null.
 */
package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

/**
 * Every member is static and used through the class name. Each getter hands out its cached map
 * itself, so a caller that puts or removes an entry changes the defaults that every later caller
 * of that getter sees.
 */
public class WidgetDefaults {

    public static final String typeName = "WidgetDefaults";

    /**
     * Each field below starts as null and is filled by the getter of the same widget kind on its
     * first call. The getters test only for null, not for contents, so a map a caller has cleared
     * stays empty and is never rebuilt.
     */
    private static Hashtable<String, Object> labelDefaults = null;
    private static Hashtable<String, Object> buttonDefaults = null;
    private static Hashtable<String, Object> imageDefaults = null;
    private static Hashtable<String, Object> richTextDefaults = null;
    private static Hashtable<String, Object> textBoxDefaults = null;
    private static Hashtable<String, Object> textAreaDefaults = null;
    private static Hashtable<String, Object> sliderDefaults = null;
    private static Hashtable<String, Object> calendarDefaults = null;
    private static Hashtable<String, Object> dataGridDefaults = null;
    private static Hashtable<String, Object> checkBoxGroupDefaults = null;
    private static Hashtable<String, Object> lineDefaults = null;
    private static Hashtable<String, Object> listBoxDefaults = null;
    private static Hashtable<String, Object> radioButtonGroupDefaults = null;
    private static Hashtable<String, Object> pickerViewDefaults = null;
    private static Hashtable<String, Object> cameraDefaults = null;
    private static Hashtable<String, Object> browserDefaults = null;
    private static Hashtable<String, Object> pinDefaults = null;
    private static Hashtable<String, Object> reservedDefaultsOne = null;
    private static Hashtable<String, Object> reservedDefaultsTwo = null;
    private static Hashtable<String, Object> tabDefaults = null;
    private static Hashtable<String, Object> pageControlDefaults = null;
    private static Hashtable<String, Object> formDefaults = null;
    private static Hashtable<String, Object> fboxDefaults = null;
    private static Hashtable<String, Object> fsboxDefaults = null;
    private static Hashtable<String, Object> reservedDefaultsThree = null;

    // Four-element Lua table of doubles
    private static LuaTable createQuad(int left, int top, int right, int bottom) {
        // A new table is built on every call, so no two defaults maps share one and a change to
        // one widget kind's table cannot reach another's. The int arguments are widened before
        // each add, so createQuad(6, 6, 6, 6) passes 6.0 to add four times, in the order left,
        // top, right, bottom.
        LuaTable quad = new LuaTable();
        quad.add((double) left);
        quad.add((double) top);
        quad.add((double) right);
        quad.add((double) bottom);
        return quad;
    }

    // Four-element Lua table of doubles
    private static LuaTable createInsets(int left, int top, int right, int bottom) {
        // Does the same steps as createQuad. Throughout the getters this helper feeds only the key
        // constant named ЕЕЕЕ04150415Е, while createQuad feeds only Е041504150415Е0415Е, whichever
        // widget class those constants are read from.
        LuaTable insets = new LuaTable();
        insets.add((double) left);
        insets.add((double) top);
        insets.add((double) right);
        insets.add((double) bottom);
        return insets;
    }

    /**
     * Returns the raw Hashtable type, so callers get Object values and must cast them; numbers go
     * in as Double (5.0, 4.0, 100.0) and flags as Boolean through autoboxing. A cast to Integer on
     * any of these numbers would fail at run time.
     */
    public static Hashtable getLabelDefaults() {
        if (labelDefaults == null) {
            // The field is set before any put runs. Hashtable throws NullPointerException for a
            // null key or value, so if any key constant below were null, this call would throw and
            // every later call would return the partly filled map, because the field is already
            // non-null.
            labelDefaults = new Hashtable<String, Object>();
            labelDefaults.put(LuaWidget.Е0415Е0415Е0415Е, "Label");
            labelDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slLabel");
            labelDefaults.put(LuaWidget.VISIBLE_KEY, true);
            labelDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            labelDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 4.0d);
            labelDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            labelDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            labelDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(1, 1, 1, 1));
            labelDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            labelDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            labelDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            labelDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
            // Puts run in order, so the disabled-option key ends up false and the enabled-option
            // key ends up true.
            labelDefaults.put(LabelWidget.KEY_DISABLED_OPTION, false);
            labelDefaults.put(LabelWidget.KEY_ENABLED_OPTION, true);
        }
        return labelDefaults;
    }

    /**
     * Compared with the label table, this one also fills LuaWidget.ЕЕ0415Е0415ЕЕ with a second
     * skin name and holds 5.0 rather than 4.0 under Е04150415ЕЕ0415Е. Of the two option keys it
     * sets only ButtonWidget.KEY_ENABLED_OPTION.
     */
    public static Hashtable getButtonDefaults() {
        if (buttonDefaults == null) {
            buttonDefaults = new Hashtable<String, Object>();
            buttonDefaults.put(LuaWidget.Е0415Е0415Е0415Е, "Testthis");
            buttonDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slButtonGlossBlue");
            buttonDefaults.put(LuaWidget.ЕЕ0415Е0415ЕЕ, "slButtonGlossRed");
            buttonDefaults.put(LuaWidget.VISIBLE_KEY, true);
            buttonDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            buttonDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 5.0d);
            buttonDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            // Both helper tables are non-zero here: four 4.0 values from createInsets and four 6.0
            // values from createQuad, where the label table uses zeros and ones.
            buttonDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(4, 4, 4, 4));
            buttonDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(6, 6, 6, 6));
            buttonDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            buttonDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            buttonDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            buttonDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
            buttonDefaults.put(ButtonWidget.KEY_ENABLED_OPTION, true);
        }
        return buttonDefaults;
    }

    /**
     * No skin or text key is set for images. Besides the shared flags and the zero-filled helper
     * tables, the map adds ImageWidget's drag image file name and a scale mode stored as the
     * Double 2.0. The puts come in a different order from the other getters, which makes no
     * difference because a Hashtable keeps no insertion order.
     */
    public static Hashtable getImageDefaults() {
        if (imageDefaults == null) {
            imageDefaults = new Hashtable<String, Object>();
            imageDefaults.put(LuaWidget.VISIBLE_KEY, true);
            imageDefaults.put(ImageWidget.KEY_DRAG_IMAGE, "imagedrag.png");
            imageDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            imageDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            imageDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            imageDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            imageDefaults.put(ImageWidget.KEY_SCALE_MODE, 2.0d);
            imageDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            imageDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
        }
        return imageDefaults;
    }

    /**
     * Holds the same keys as the label table minus its two option keys, and the same values apart
     * from the strings, except that the createQuad table holds zeros where the label table holds
     * ones.
     */
    public static Hashtable getRichTextDefaults() {
        if (richTextDefaults == null) {
            richTextDefaults = new Hashtable<String, Object>();
            richTextDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slRichText");
            richTextDefaults.put(LuaWidget.Е0415Е0415Е0415Е, "RichText");
            richTextDefaults.put(LuaWidget.VISIBLE_KEY, true);
            richTextDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            richTextDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 4.0d);
            richTextDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            richTextDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            richTextDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            richTextDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            richTextDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            richTextDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            richTextDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
        }
        return richTextDefaults;
    }

    /**
     * Adds TextBoxWidget's text-entry keys to the shared layout keys. Choices such as keyboard
     * style, auto-capitalize and alignment are stored as the Doubles 0.0, 0.0 and 3.0, not as
     * Integers, so code that reads them must expect Double.
     */
    public static Hashtable getTextBoxDefaults() {
        if (textBoxDefaults == null) {
            textBoxDefaults = new Hashtable<String, Object>();
            textBoxDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slTextBox");
            textBoxDefaults.put(LuaWidget.VISIBLE_KEY, true);
            textBoxDefaults.put(TextBoxWidget.KEY_TEXT, "to verify the text field");
            textBoxDefaults.put(TextBoxWidget.KEY_INPUT_MODE, "A");
            textBoxDefaults.put(TextBoxWidget.KEY_KEYBOARD_STYLE, 0.0d);
            textBoxDefaults.put(TextBoxWidget.KEY_SECURE_TEXT, false);
            textBoxDefaults.put(TextBoxWidget.KEY_AUTO_CAPITALIZE, 0.0d);
            textBoxDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            textBoxDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 4.0d);
            textBoxDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            // The sides differ here: in the helper's parameter order this is left 3, top 6, right
            // 1, bottom 6, each stored as a double.
            textBoxDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(3, 6, 1, 6));
            textBoxDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            textBoxDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            textBoxDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            textBoxDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            textBoxDefaults.put(TextBoxWidget.KEY_ALIGNMENT, 3.0d);
            textBoxDefaults.put(TextBoxWidget.KEY_READ_ONLY, false);
            textBoxDefaults.put(TextBoxWidget.KEY_CONTROL_TYPE, "textbox");
        }
        return textBoxDefaults;
    }

    /**
     * Uses the same text-entry keys, read from TextAreaWidget, but has no read-only or
     * control-type entry. It holds 1.0 instead of 4.0 under Е04150415ЕЕ0415Е, and 2.0 on every
     * side in both helper tables.
     */
    public static Hashtable getTextAreaDefaults() {
        if (textAreaDefaults == null) {
            textAreaDefaults = new Hashtable<String, Object>();
            textAreaDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slTextArea");
            textAreaDefaults.put(LuaWidget.VISIBLE_KEY, true);
            textAreaDefaults.put(TextAreaWidget.KEY_TEXT, "Textarea text ");
            textAreaDefaults.put(TextAreaWidget.KEY_INPUT_MODE, "A");
            textAreaDefaults.put(TextAreaWidget.KEY_KEYBOARD_STYLE, 0.0d);
            textAreaDefaults.put(TextAreaWidget.KEY_SECURE_TEXT, false);
            textAreaDefaults.put(TextAreaWidget.KEY_AUTO_CAPITALIZE, 0.0d);
            textAreaDefaults.put(TextAreaWidget.KEY_ALIGNMENT, 3.0d);
            textAreaDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            textAreaDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 1.0d);
            textAreaDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            textAreaDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(2, 2, 2, 2));
            textAreaDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            textAreaDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(2, 2, 2, 2));
            textAreaDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            textAreaDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
        }
        return textAreaDefaults;
    }

    /**
     * The range keys are plain string literals rather than constants, so readers must look up
     * exactly "min", "max" and "step". The selected value of 40.0 lies between 0.0 and 100.0 and
     * is reached from min in 40 steps of 1.0. Sliders get no createInsets table and no
     * Е04150415ЕЕ0415Е or Е04150415Е04150415Е entry.
     */
    public static Hashtable getSliderDefaults() {
        if (sliderDefaults == null) {
            sliderDefaults = new Hashtable<String, Object>();
            sliderDefaults.put("min", 0.0d);
            sliderDefaults.put("max", 100.0d);
            sliderDefaults.put("step", 1.0d);
            sliderDefaults.put(SliderWidget.KEY_SELECTED_VALUE, 40.0d);
            sliderDefaults.put(SliderWidget.KEY_LEFT_SKIN, "slSliderLeftBlue");
            sliderDefaults.put(SliderWidget.KEY_RIGHT_SKIN, "slSliderRightBlue");
            sliderDefaults.put(SliderWidget.KEY_THUMB_IMAGE, "slider_android.png");
            sliderDefaults.put(LuaWidget.VISIBLE_KEY, true);
            sliderDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            sliderDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            sliderDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            sliderDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            sliderDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            sliderDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
            // The literal "thickness" key is also used by the line table, which stores 1.0 under
            // it instead of 15.0.
            sliderDefaults.put("thickness", 15.0d);
        }
        return sliderDefaults;
    }

    /**
     * All six date and time parts are stored as Double, like every other number in this class;
     * only the month and year start non-zero.
     */
    public static Hashtable getCalendarDefaults() {
        if (calendarDefaults == null) {
            calendarDefaults = new Hashtable<String, Object>();
            calendarDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slCalendar");
            calendarDefaults.put(LuaWidget.VISIBLE_KEY, true);
            calendarDefaults.put(CalendarWidget.KEY_DAY, 0.0d);
            calendarDefaults.put(CalendarWidget.KEY_MONTH, 8.0d);
            calendarDefaults.put(CalendarWidget.KEY_YEAR, 2014.0d);
            calendarDefaults.put(CalendarWidget.KEY_HOUR, 0.0d);
            calendarDefaults.put(CalendarWidget.KEY_MINUTE, 0.0d);
            calendarDefaults.put(CalendarWidget.KEY_SECOND, 0.0d);
            calendarDefaults.put(CalendarWidget.KEY_DATE_FORMAT, "dd/MM/yyyy");
            calendarDefaults.put(CalendarWidget.KEY_PLACEHOLDER, "");
            calendarDefaults.put(CalendarWidget.KEY_ICON, "calbtn.png");
            calendarDefaults.put(CalendarWidget.KEY_VIEW_TYPE, 1.0d);
            calendarDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            calendarDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 5.0d);
            calendarDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            calendarDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            calendarDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            calendarDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            calendarDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            calendarDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
            calendarDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
        }
        return calendarDefaults;
    }

    /**
     * The four row and header skins are separate entries. The grid line style and width are the
     * Doubles 3.0 and 4.0, and the createQuad table holds 4.0 on every side. This table has no
     * ЕЕ041504150415ЕЕ or Е0415041504150415ЕЕ entry.
     */
    public static Hashtable getDataGridDefaults() {
        if (dataGridDefaults == null) {
            dataGridDefaults = new Hashtable<String, Object>();
            dataGridDefaults.put(DataGridWidget.KEY_HEADER_SKIN, "slDataGridHead");
            dataGridDefaults.put(DataGridWidget.KEY_ROW_SKIN, "slDataGridRow");
            dataGridDefaults.put(DataGridWidget.KEY_FOCUSED_ROW_SKIN, "slDataGridFocusedRow");
            dataGridDefaults.put(DataGridWidget.KEY_ALTERNATE_ROW_SKIN, "slDataGridAltRow");
            dataGridDefaults.put(DataGridWidget.KEY_SHOW_HEADER, true);
            dataGridDefaults.put(LuaWidget.VISIBLE_KEY, true);
            dataGridDefaults.put(DataGridWidget.KEY_MULTI_SELECT, false);
            dataGridDefaults.put(DataGridWidget.KEY_GRID_LINE_STYLE, 3.0d);
            dataGridDefaults.put(DataGridWidget.KEY_GRID_LINE_WIDTH, 4.0d);
            dataGridDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            dataGridDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 5.0d);
            dataGridDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            dataGridDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            dataGridDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            dataGridDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(4, 4, 4, 4));
            dataGridDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            dataGridDefaults.put(DataGridWidget.KEY_GRID_LINE_COLOR, "F4F4F4");
        }
        return dataGridDefaults;
    }

    /**
     * The orientation value is taken from the CheckBoxGroupWidget.VERTICAL_ORIENTATION constant
     * rather than written as a literal, so its type and value follow that constant's declaration.
     */
    public static Hashtable getCheckBoxGroupDefaults() {
        if (checkBoxGroupDefaults == null) {
            checkBoxGroupDefaults = new Hashtable<String, Object>();
            checkBoxGroupDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slCheckBoxGroup");
            checkBoxGroupDefaults.put(LuaWidget.VISIBLE_KEY, true);
            checkBoxGroupDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            checkBoxGroupDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            checkBoxGroupDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            checkBoxGroupDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            checkBoxGroupDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            checkBoxGroupDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            checkBoxGroupDefaults.put(CheckBoxGroupWidget.KEY_ITEM_ORIENTATION, CheckBoxGroupWidget.VERTICAL_ORIENTATION);
        }
        return checkBoxGroupDefaults;
    }

    /**
     * Holds five entries: a skin, visibility, a zero-filled createQuad table, one flag and the
     * literal "thickness" key at 1.0.
     */
    public static Hashtable getLineDefaults() {
        if (lineDefaults == null) {
            lineDefaults = new Hashtable<String, Object>();
            lineDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slLine");
            lineDefaults.put(LuaWidget.VISIBLE_KEY, true);
            lineDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            lineDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            lineDefaults.put("thickness", 1.0d);
        }
        return lineDefaults;
    }

    /**
     * This is one of the four getters declared as Hashtable<String, Object>, so callers get typed
     * access without a raw-type warning. Its number key ЕЕ0415ЕЕ0415Е is shared only with the
     * radio group table; most other tables store their 5.0 under Е0415ЕЕЕ0415Е instead.
     */
    public static Hashtable<String, Object> getListBoxDefaults() {
        if (listBoxDefaults == null) {
            listBoxDefaults = new Hashtable<String, Object>();
            listBoxDefaults.put(ListBoxWidget.Е0415ЕЕ0415ЕЕ, "slListBox");
            listBoxDefaults.put(ListBoxWidget.VISIBLE_KEY, true);
            listBoxDefaults.put(ListBoxWidget.ЕЕ0415ЕЕ0415Е, 5.0d);
            listBoxDefaults.put(ListBoxWidget.Е0415Е04150415ЕЕ, 100.0d);
            listBoxDefaults.put(ListBoxWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            listBoxDefaults.put(ListBoxWidget.Е04150415Е04150415Е, false);
            listBoxDefaults.put(ListBoxWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            listBoxDefaults.put(ListBoxWidget.ЕЕ0415Е04150415Е, false);
            listBoxDefaults.put(ListBoxWidget.ЕЕ041504150415ЕЕ, true);
            listBoxDefaults.put(ListBoxWidget.Е0415041504150415ЕЕ, false);
            listBoxDefaults.put(ListBoxWidget.KEY_ENABLED_OPTION, true);
            listBoxDefaults.put(ListBoxWidget.KEY_VIEW_TYPE, 0.0d);
        }
        return listBoxDefaults;
    }

    /**
     * Has the same shared keys and values as the list-box table apart from the skin name. In place
     * of the list box's enabled option and view type it has one item-orientation entry, taken from
     * RadioButtonGroupWidget.VERTICAL_ORIENTATION.
     */
    public static Hashtable<String, Object> getRadioButtonGroupDefaults() {
        if (radioButtonGroupDefaults == null) {
            radioButtonGroupDefaults = new Hashtable<String, Object>();
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.Е0415ЕЕ0415ЕЕ, "slRadioButtonGroup");
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.VISIBLE_KEY, true);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.ЕЕ0415ЕЕ0415Е, 5.0d);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.Е0415Е04150415ЕЕ, 100.0d);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.Е04150415Е04150415Е, false);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.ЕЕ0415Е04150415Е, false);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.ЕЕ041504150415ЕЕ, true);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.Е0415041504150415ЕЕ, false);
            radioButtonGroupDefaults.put(RadioButtonGroupWidget.KEY_ITEM_ORIENTATION, RadioButtonGroupWidget.VERTICAL_ORIENTATION);
        }
        return radioButtonGroupDefaults;
    }

    /**
     * Holds six entries: a skin, visibility, the 100.0 value, a zero-filled createQuad table and
     * two flags. Pickers get no createInsets table.
     */
    public static Hashtable<String, Object> getPickerViewDefaults() {
        if (pickerViewDefaults == null) {
            pickerViewDefaults = new Hashtable<String, Object>();
            pickerViewDefaults.put(PickerViewWidget.Е0415ЕЕ0415ЕЕ, "slPickerView");
            pickerViewDefaults.put(PickerViewWidget.VISIBLE_KEY, true);
            pickerViewDefaults.put(PickerViewWidget.Е0415Е04150415ЕЕ, 100.0d);
            pickerViewDefaults.put(PickerViewWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            pickerViewDefaults.put(PickerViewWidget.ЕЕ0415Е04150415Е, false);
            pickerViewDefaults.put(PickerViewWidget.ЕЕ041504150415ЕЕ, true);
        }
        return pickerViewDefaults;
    }

    /**
     * The result is cached in pageControlDefaults, but every key is read from SegmentWidget, and
     * this is the only getter that uses that class. Separator thickness, selection mode and view
     * type are Doubles, and the page indicator images are given as file names.
     */
    public static Hashtable<String, Object> getPageControlDefaults() {
        if (pageControlDefaults == null) {
            pageControlDefaults = new Hashtable<String, Object>();
            pageControlDefaults.put(SegmentWidget.KEY_ROW_SKIN, "seg2Normal");
            pageControlDefaults.put(SegmentWidget.KEY_ROW_FOCUS_SKIN, "seg2Focus");
            pageControlDefaults.put(SegmentWidget.KEY_SECTION_HEADER_SKIN, "sliPhoneSegmentHeader");
            pageControlDefaults.put(SegmentWidget.VISIBLE_KEY, true);
            pageControlDefaults.put(SegmentWidget.KEY_SHOW_SEPARATOR, true);
            pageControlDefaults.put(SegmentWidget.KEY_SEPARATOR_THICKNESS, 1.0d);
            pageControlDefaults.put(SegmentWidget.KEY_SEPARATOR_COLOR, "E9E9E900");
            pageControlDefaults.put(SegmentWidget.KEY_SELECTION_MODE, 0.0d);
            pageControlDefaults.put(SegmentWidget.KEY_GROUP_CELLS, false);
            pageControlDefaults.put(SegmentWidget.KEY_SCREEN_LEVEL, false);
            pageControlDefaults.put(SegmentWidget.KEY_EDIT_MODE, false);
            pageControlDefaults.put(SegmentWidget.KEY_SHOW_PAGE_INDICATOR, true);
            pageControlDefaults.put(SegmentWidget.KEY_PAGE_ON_IMAGE, "pageOnDot.png");
            pageControlDefaults.put(SegmentWidget.KEY_PAGE_OFF_IMAGE, "pageOffDot.png");
            pageControlDefaults.put(SegmentWidget.KEY_VIEW_TYPE, 0.0d);
            pageControlDefaults.put(SegmentWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            pageControlDefaults.put(SegmentWidget.ЕЕ0415Е04150415Е, false);
            pageControlDefaults.put(SegmentWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            pageControlDefaults.put(SegmentWidget.Е04150415Е04150415Е, false);
        }
        return pageControlDefaults;
    }

    /**
     * Matches the rich-text table key for key and value for value, apart from its skin and the
     * string "Camera". It then adds three CameraWidget keys: overlay and photo crop off, and a
     * capture mode of 1.0.
     */
    public static Hashtable getCameraDefaults() {
        if (cameraDefaults == null) {
            cameraDefaults = new Hashtable<String, Object>();
            cameraDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slCamera");
            cameraDefaults.put(LuaWidget.Е0415Е0415Е0415Е, "Camera");
            cameraDefaults.put(LuaWidget.VISIBLE_KEY, true);
            cameraDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            cameraDefaults.put(LuaWidget.Е04150415ЕЕ0415Е, 4.0d);
            cameraDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            cameraDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            cameraDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            cameraDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            cameraDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            cameraDefaults.put(LuaWidget.ЕЕ041504150415ЕЕ, true);
            cameraDefaults.put(LuaWidget.Е0415041504150415ЕЕ, false);
            cameraDefaults.put(CameraWidget.KEY_ENABLE_OVERLAY, false);
            cameraDefaults.put(CameraWidget.KEY_CAPTURE_MODE, 1.0d);
            cameraDefaults.put(CameraWidget.KEY_ENABLE_PHOTO_CROP, false);
        }
        return cameraDefaults;
    }

    /**
     * Stores "Browser" under BrowserWidget.KEY_NAME rather than under Е0415Е0415Е0415Е, which
     * holds "Label" and "Camera" in those tables, and sets no skin. JavaScript and cache start
     * enabled; zoom and telephone-number detection start disabled.
     */
    public static Hashtable getBrowserDefaults() {
        if (browserDefaults == null) {
            browserDefaults = new Hashtable<String, Object>();
            browserDefaults.put(BrowserWidget.KEY_NAME, "Browser");
            browserDefaults.put(BrowserWidget.KEY_ENABLE_ZOOM, false);
            browserDefaults.put(BrowserWidget.KEY_DETECT_TELEPHONE_NUMBERS, false);
            browserDefaults.put(BrowserWidget.KEY_JAVASCRIPT_ENABLED, true);
            browserDefaults.put(BrowserWidget.KEY_ENABLE_CACHE, true);
            browserDefaults.put(LuaWidget.VISIBLE_KEY, true);
            browserDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            browserDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            browserDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
        }
        return browserDefaults;
    }

    /**
     * Provider, height, zoom level and view mode all go in as Double (0.0, 80.0, 15.0, 1.0). The
     * map has a pin image file name but no skin, and no createInsets table.
     */
    public static Hashtable getPinDefaults() {
        if (pinDefaults == null) {
            pinDefaults = new Hashtable<String, Object>();
            pinDefaults.put(PinWidget.KEY_PROVIDER, 0.0d);
            pinDefaults.put(PinWidget.KEY_PIN_IMAGE, "pinb.png");
            pinDefaults.put(LuaWidget.VISIBLE_KEY, true);
            pinDefaults.put(PinWidget.KEY_SHOW_CURRENT_LOCATION, false);
            pinDefaults.put(PinWidget.KEY_HEIGHT, 80.0d);
            pinDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            pinDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            pinDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            pinDefaults.put(PinWidget.KEY_SHOW_ZOOM_CONTROL, true);
            pinDefaults.put(PinWidget.KEY_ZOOM_LEVEL, 15.0d);
            pinDefaults.put(PinWidget.KEY_VIEW_MODE, 1.0d);
        }
        return pinDefaults;
    }

    /**
     * Active and inactive skins are separate entries. The createInsets table is 5 on the left and
     * right and 0 on the top and bottom, and KEY_HEADER_HEIGHT is the Double 64.0.
     */
    public static Hashtable getTabDefaults() {
        if (tabDefaults == null) {
            tabDefaults = new Hashtable<String, Object>();
            tabDefaults.put(TabWidget.KEY_ACTIVE_SKIN, "tabCanvas");
            tabDefaults.put(TabWidget.KEY_INACTIVE_SKIN, "tabCanvasInactive");
            tabDefaults.put(LuaWidget.VISIBLE_KEY, true);
            tabDefaults.put(TabWidget.KEY_VIEW_TYPE, 2.0d);
            tabDefaults.put(TabWidget.KEY_RETAIN_STATE, false);
            tabDefaults.put(LuaWidget.Е041504150415Е0415Е, createQuad(0, 0, 0, 0));
            tabDefaults.put(LuaWidget.ЕЕ0415Е04150415Е, false);
            tabDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(5, 0, 5, 0));
            tabDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            tabDefaults.put(LuaWidget.Е0415ЕЕЕ0415Е, 5.0d);
            tabDefaults.put(LuaWidget.Е0415Е04150415ЕЕ, 100.0d);
            tabDefaults.put(TabWidget.KEY_HEADER_HEIGHT, 64.0d);
        }
        return tabDefaults;
    }

    /**
     * This is the only getter that puts no VISIBLE_KEY entry. Scrolling and the title bar start
     * on, while full screen, retained state and the default indicator start off.
     */
    public static Hashtable getFormDefaults() {
        if (formDefaults == null) {
            formDefaults = new Hashtable<String, Object>();
            formDefaults.put(FormWidget.KEY_TYPE, 0.0d);
            formDefaults.put(LuaWidget.Е0415ЕЕ0415ЕЕ, "slForm");
            formDefaults.put(FormWidget.KEY_SCROLL_ENABLED, true);
            formDefaults.put(FormWidget.KEY_RETAIN_SCROLL_POSITION, false);
            formDefaults.put(FormWidget.KEY_INPUT_MODE, 0.0d);
            formDefaults.put(LuaWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            formDefaults.put(LuaWidget.Е04150415Е04150415Е, false);
            formDefaults.put(FormWidget.KEY_SHOW_TITLE_BAR, true);
            formDefaults.put(FormWidget.KEY_TITLE_BAR_SKIN, "slTitleBar");
            formDefaults.put(FormWidget.KEY_LAYOUT_TYPE, 0.0d);
            formDefaults.put(FormWidget.KEY_MENU_POSITION, 1.0d);
            formDefaults.put(FormWidget.KEY_DEFAULT_INDICATOR, false);
            formDefaults.put(FormWidget.KEY_FULL_SCREEN, false);
            formDefaults.put(FormWidget.KEY_RETAIN_STATE, false);
            // The same transition table serves both directions
            LuaTable transition = new LuaTable();
            transition.setTable("formTransition", "None");
            formDefaults.put(FormWidget.KEY_IN_TRANSITION, transition);
            formDefaults.put(FormWidget.KEY_OUT_TRANSITION, transition);
        }
        return formDefaults;
    }

    /**
     * Reads its keys through ContainerWidget, as the scroll-box table does. Orientation is 1.0,
     * and Е0415ЕЕЕ0415Е is 1.0 here, where the widget tables from label to tab put 5.0.
     */
    public static Hashtable getFboxDefaults() {
        if (fboxDefaults == null) {
            fboxDefaults = new Hashtable<String, Object>();
            fboxDefaults.put(ContainerWidget.Е0415ЕЕ0415ЕЕ, "slFbox");
            fboxDefaults.put(ContainerWidget.VISIBLE_KEY, true);
            fboxDefaults.put(ContainerWidget.KEY_ORIENTATION, 1.0d);
            fboxDefaults.put(ContainerWidget.KEY_CLIPS_BOUNDS, true);
            fboxDefaults.put(ContainerWidget.Е0415ЕЕЕ0415Е, 1.0d);
            fboxDefaults.put(ContainerWidget.Е0415Е04150415ЕЕ, 100.0d);
            fboxDefaults.put(ContainerWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            fboxDefaults.put(ContainerWidget.ЕЕ041504150415ЕЕ, true);
            fboxDefaults.put(ContainerWidget.Е0415041504150415ЕЕ, false);
        }
        return fboxDefaults;
    }

    /**
     * Holds every key of the fbox table plus the scrolling ones: scrolling enabled, scroll
     * direction 1.0 and both scroll indicators on. ContainerWidget.ЕЕ0415Е041504150415 appears
     * only in this table.
     */
    public static Hashtable getFsboxDefaults() {
        if (fsboxDefaults == null) {
            fsboxDefaults = new Hashtable<String, Object>();
            fsboxDefaults.put(ContainerWidget.VISIBLE_KEY, true);
            fsboxDefaults.put(ContainerWidget.Е0415ЕЕ0415ЕЕ, "slFSbox");
            fsboxDefaults.put(ContainerWidget.KEY_ENABLE_SCROLLING, true);
            fsboxDefaults.put(ContainerWidget.KEY_SCROLL_DIRECTION, 1.0d);
            fsboxDefaults.put(ContainerWidget.KEY_HORIZONTAL_SCROLL_INDICATOR, true);
            fsboxDefaults.put(ContainerWidget.KEY_VERTICAL_SCROLL_INDICATOR, true);
            fsboxDefaults.put(ContainerWidget.ЕЕ0415Е041504150415, 1.0d);
            fsboxDefaults.put(ContainerWidget.KEY_ORIENTATION, 1);
            fsboxDefaults.put(ContainerWidget.KEY_CLIPS_BOUNDS, true);
            fsboxDefaults.put(ContainerWidget.Е0415ЕЕЕ0415Е, 1.0d);
            fsboxDefaults.put(ContainerWidget.Е0415Е04150415ЕЕ, 100.0d);
            fsboxDefaults.put(ContainerWidget.ЕЕЕЕ04150415Е, createInsets(0, 0, 0, 0));
            fsboxDefaults.put(ContainerWidget.ЕЕ041504150415ЕЕ, true);
            fsboxDefaults.put(ContainerWidget.Е0415041504150415ЕЕ, false);
            fsboxDefaults.put(ContainerWidget.KEY_ORIENTATION, 1.0d);
        }
        return fsboxDefaults;
    }
}
