package com.solvavo.api.ui;

import android.view.View;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The widget base: a widget is a JS object whose properties are the keys of its table. A subclass
 * builds the widget's view from those properties when it is first asked for (getWidget) and marks
 * the view built; a property set after that is applied to the view as well, on the main thread
 * (Ѣ04620462ѢѢ0462Ѣ0462), by Ѩ046804680468Ѩ0468ѨѨ, where the base applies what every widget has.
 */
public class LuaWidget extends KonyJSObject {
    // The keys of the widget's id and of its visibility in its table.
    public static final String ID_KEY = "id";
    public static final String VISIBLE_KEY = "visible";
    // The state of the widget's view: not built yet, or built.
    public static final int VIEW_NOT_BUILT = 0;
    public static final int VIEW_BUILT = 1;

    public int viewBuildState = VIEW_NOT_BUILT;
    // The container widget this one was added to.
    public LuaWidget parentWidget;
    // The controller of a cloned widget (template rows, components), as the JS side cloned it.
    public LuaTable clonedController;
    // The widget's type name, and its view once a subclass has built it.
    protected String type;
    // The flag WidgetLoader.waitForResolvedWidget polls for; nothing in this tree sets it.
    public boolean ЭЭ042D042D042DЭЭ;
    protected View view;
    // The widget's own transform matrix, which an AnimationTransform starts from (null: the identity).
    public android.graphics.Matrix transformMatrix;

    public LuaWidget() {
        super();
    }

    public LuaWidget(int arraySize, int hashSize, boolean withEnumeration) {
        super(arraySize, hashSize, withEnumeration);
    }

    public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean withEnumeration) {
        super(arraySize, hashSize, withEnumeration);
    }

    /** A widget with the given properties and the platform's own ones. */
    public LuaWidget(LuaTable properties, Hashtable platformProperties) {
        super(0, (properties == null ? 0 : properties.hashSize()) + (platformProperties == null ? 0 : platformProperties.size()));
        copyFrom(properties);
        if (platformProperties != null) {
            for (Object entry : platformProperties.entrySet()) {
                setTable(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
    }

    /** Takes the properties of the widget's tables: its events and basic properties, its platform's and its layout's. */
    public void Ѣ04620462Ѣ04620462ѢѢ(LuaTable events, LuaTable properties, LuaTable layoutProperties) {
        copyFrom(events);
        copyFrom(properties);
        copyFrom(layoutProperties);
    }

    private void copyFrom(LuaTable table) {
        if (table == null) {
            return;
        }
        for (Object key : table.getKeys()) {
            setTable(key, table.getTable(key));
        }
        Object[] values = table.getArrayValues();
        for (int i = 0; i < values.length; i++) {
            setTable((double) (i + 1), values[i]);
        }
    }

    /** The widget's view; null until a subclass has built it. */
    public View getWidget() {
        return view;
    }

    /** The view the widget has built, as it is (null before). */
    public View getBuiltView() {
        return view;
    }

    /** The state of the widget's view (VIEW_NOT_BUILT or VIEW_BUILT). */
    public int getViewBuildState() {
        return viewBuildState;
    }

    /** The widget's text: what its view shows when it is a text view, else null. */
    public String ѢѢ0462Ѣ0462ѢѢѢ() {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The controller of this clone; null for a widget that was not cloned with one. */
    public LuaTable getClonedController() {
        return clonedController;
    }

    public String getID() {
        Object id = getTable(ID_KEY);
        return id == LuaNil.nil ? null : id.toString();
    }

    public String getType() {
        return type;
    }

    public LuaWidget getParent() {
        return parentWidget;
    }

    /** The value of a property, null where the widget has none. */
    public Object getProperty(String key) {
        Object value = getTable(key);
        return value == LuaNil.nil ? null : value;
    }

    public Hashtable getProperties() {
        return new Hashtable(map);
    }

    /** A leaf widget has no child widgets; containers override these. */
    public LuaWidget getChildWidget(String id) {
        return null;
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    public int getWidth() {
        return view == null ? 0 : view.getWidth();
    }

    /** Scrolls the widget's view to x (a slide along the horizontal axis, WidgetSlideAnimation). */
    public void Ѣ0462ѢѢѢѢ04620462(int x) {
        if (view != null) {
            view.scrollTo(x, view.getScrollY());
        }
    }

    /** Scrolls the widget's view to y (a slide along the vertical axis). */
    public void ѢѢ0462ѢѢѢ04620462(int y) {
        if (view != null) {
            view.scrollTo(view.getScrollX(), y);
        }
    }

    /**
     * The step a slide ends with (WidgetEndAnimation at its last frame, CssViewAnimations keyframe 20), given the
     * animation's value. Nothing in this tree tells what it does, so it holds only the form its callers need.
     */
    public void Ѣ0462ѢѢ04620462Ѣ0462(int value) {
    }

    /** Scales the widget's view (the scale the CSS and flex animations step, WidgetValueAnimation). */
    public void Ѻ047AѺ047AѺѺѺ047A(float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public void setVisibility(boolean visible) {
        setTable(VISIBLE_KEY, visible);
        Ѣ04620462ѢѢ0462Ѣ0462(VISIBLE_KEY, visible);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible);
    }

    /** Enables the widget (GestureFlexWidget hands it on to its children first). */
    public void њ045Aњ045Aњњњ045A(boolean isEnabled) {
        setEnabled(isEnabled);
    }

    public void setEnabled(boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setFocus() {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** A widget without text has no font colour, no weight and nothing to redo on rotation. */
    public void setFontColor(Object[] fontColor) {
    }

    public void setWeight() {
    }

    public void handleOrientationChange(int orientation) {
    }

    // Two int settings a widget may take (ArWidget names them policy and orientation; the CSS animations hand
    // translations to them); nothing in this tree tells what the base does with them: nothing.
    public void ѨѨѨѨ04680468ѨѨ(int policy) {
    }

    public void ѨѨѨ0468Ѩ0468ѨѨ(int orientation) {
    }

    /** With KonyMain.enableViewID: the view takes the id of res/values/ids.xml named by the widget's id. */
    public void њ045A045Aњњњњњ(View widgetView) {
        Object id = getTable(ID_KEY);
        int resId = id instanceof String ? com.solvavo.android.KonyMain.getKonyResourceID((String) id) : 0;
        if (resId > 0) {
            widgetView.setId(resId);
        }
    }

    // ---- Members GestureFlexWidget and ScaleGestureHandler call whose work nothing in this tree tells: they hold
    // only what their callers need. The key a consumed gesture event clears:
    public static final String ННН041DННН = "ННН041DННН";
    // The widget's position (GestureFlexWidget.getPosition).
    public int щ0449щщ04490449щ;

    // The value GestureFlexWidget.hasValue asks after; none known.
    public Object ѹѹ0479ѹѹѹ04790479() {
        return null;
    }

    // Releases a tracked widget (GestureFlexWidget.releaseTrackedChildren).
    public void ѢѢ046204620462Ѣ0462Ѣ() {
    }

    // A gesture's notice, e.g. ("Gesture", "SCALE_2").
    public void ѢѢ0462Ѣ0462Ѣ0462Ѣ(String category, String event) {
    }

    // ---- Clone steps (ArWidget.createClone, WidgetCloner): nothing in this tree tells what they copy or
    // reset, so they hold only what their callers need.
    public boolean щ04490449044904490449щ;

    public void ѹѹ0479ѹ04790479ѹ0479(LuaWidget source) {
    }

    // ---- WidgetCloner's flags and steps. The keys whose presence asks for a data clone, and the key of the
    // Boolean that says the widget has controllers; nothing in this tree tells their texts.
    public static final String Н041D041DНННН = "Н041D041DНННН";
    public static final String Н041DН041DННН = "Н041DН041DННН";
    public static final String Ѳ0472ѲѲ0472ѲѲ = "Ѳ0472ѲѲ0472ѲѲ";
    // The clone flags WidgetCloner.getCloneFlags computed once ({needs data clone, has controllers}).
    public Boolean[] щ0449щщ0449щ0449;
    // Whether the widget's controller is cloned with it (WidgetCloner.attachControllers), and whether its
    // callbacks were bound to the cloned controller (WidgetCloner.bindCallbacks).
    public boolean Ѳ0472Ѳ0472047204720472;
    public boolean ѲѲѲ0472047204720472;
    private boolean jsObjectCloneCreated;

    /** Whether the JS object of this clone was made (WidgetCloner makes it once). */
    public boolean isJsObjectCloneCreated() {
        return jsObjectCloneCreated;
    }

    /** Makes the JS object of this clone (for a child of a cloned container when forUI); done once. */
    public void ѹѹ0479047904790479ѹ0479(boolean forUI) {
        jsObjectCloneCreated = true;
    }

    /** The widget's event keys: those whose value is a callback (WidgetCloner.bindCallbacks rebinds them). */
    public ArrayList<String> Ѻ047AѺ047AѺ047A047AѺ() {
        ArrayList<String> keys = new ArrayList<>();
        for (Object key : getKeys()) {
            if (key instanceof String && getTable(key) instanceof com.solvavo.vm.Function) {
                keys.add((String) key);
            }
        }
        return keys;
    }

    public void Ѣ046204620462Ѣ0462Ѣ0462() {
    }

    public boolean ѢѢ0462ѢѢѢ0462Ѣ() {
        return false;
    }

    public void г04330433гг043304330433() {
    }

    /** Applies a property to the view once it is built, on the main thread. */
    public void Ѣ04620462ѢѢ0462Ѣ0462(final Object key, final Object value) {
        if (viewBuildState != VIEW_BUILT) {
            return;
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (viewBuildState == VIEW_BUILT) {
                    Ѩ046804680468Ѩ0468ѨѨ(key, value);
                }
            }
        });
    }

    /** Applies a property to the built view: the base applies the visibility, subclasses their own properties. */
    public void Ѩ046804680468Ѩ0468ѨѨ(Object key, Object value) {
        if (VISIBLE_KEY.equals(key) && view != null) {
            Object visible = CommonUtil.toBoolean(value);
            if (visible != null) {
                view.setVisibility((Boolean) visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    // ---- What forms and the loading screen ask of widgets.
    // Keys of a widget's accessibility settings (the loading screen's "content description" key in its style
    // table, and the key of that table in its options); nothing in this tree tells their texts.
    public static final String Е04150415041504150415Е = "Е04150415041504150415Е";
    public static final String ЕЕ0415041504150415Е = "ЕЕ0415041504150415Е";

    /** Speaks the text to the accessibility services (from the view, else from the activity's window). */
    public static void announceAccessibilityText(String text, View view) {
        KonyMain activity = KonyMain.getActContext();
        if (text == null || activity == null || !app.bridge.AccessibilityHelper.isAccessibilityEnabled()) {
            return;
        }
        (view != null ? view : activity.getWindow().getDecorView()).announceForAccessibility(text);
    }

    /** Makes the widget's view ready (the drawer of a form takes it so). */
    public void initializeWidget() {
        getWidget();
    }

    /** A widget of the same properties, its view not built. */
    public LuaWidget createClone() {
        LuaWidget clone = new LuaWidget(this, null);
        clone.type = type;
        return clone;
    }

    /** Drops the view; the next getWidget builds it again. */
    public void cleanup() {
        view = null;
        viewBuildState = VIEW_NOT_BUILT;
    }

    // ---- What the flex animations (app.bridge.FlexAnimator) ask of a widget.
    // Keys under which an animation writes back the values it set (height, width, top, left, bottom, right,
    // max/min height, max/min width, centre x/y, two unnamed numbers, the transform, a gradient or colour,
    // a value, another gradient, two numbers and a colour); nothing in this tree tells their texts.
    public static final String Е0415ЕЕЕ04150415 = "Е0415ЕЕЕ04150415";
    public static final String ЕЕЕЕЕ04150415 = "ЕЕЕЕЕ04150415";
    public static final String ЕЕЕ0415Е04150415 = "ЕЕЕ0415Е04150415";
    public static final String ЕЕ0415ЕЕ04150415 = "ЕЕ0415ЕЕ04150415";
    public static final String Е0415Е0415Е04150415 = "Е0415Е0415Е04150415";
    public static final String Е04150415ЕЕ04150415 = "Е04150415ЕЕ04150415";
    public static final String Е0415ЕЕ041504150415 = "Е0415ЕЕ041504150415";
    public static final String ЕЕЕЕ041504150415 = "ЕЕЕЕ041504150415";
    public static final String Е041504150415Е04150415 = "Е041504150415Е04150415";
    public static final String ЕЕ04150415Е04150415 = "ЕЕ04150415Е04150415";
    public static final String Е04150415Е041504150415 = "Е04150415Е041504150415";
    public static final String ЕЕЕ0415041504150415 = "ЕЕЕ0415041504150415";
    public static final String Е0415Е0415041504150415 = "Е0415Е0415041504150415";
    public static final String ЕЕ0415Е041504150415 = "ЕЕ0415Е041504150415";
    public static final String ЕЕ04150415041504150415 = "ЕЕ04150415041504150415";
    public static final String НН041D041DННН = "НН041D041DННН";
    public static final String Н041DННННН = "Н041DННННН";
    public static final String Н041D041D041DННН = "Н041D041D041DННН";
    public static final String НННН041DНН = "НННН041DНН";
    public static final String Н041DНН041DНН = "Н041DНН041DНН";
    public static final String НН041DН041DНН = "НН041DН041DНН";

    // Keys of an animation's config (direction, easing: the way its keyframes are played; CssViewAnimations also
    // reads its duration, delay and iteration count) and callbacks (start, end, cancel) as WidgetTransitionController
    // and CssViewAnimations read them; nothing tells their texts.
    public static final String ЕЕ041504150415Е0415 = "ЕЕ041504150415Е0415";
    public static final String Е0415Е04150415Е0415 = "Е0415Е04150415Е0415";
    public static final String ЕЕ0415Е0415Е0415 = "ЕЕ0415Е0415Е0415";
    public static final String Е0415ЕЕ0415Е0415 = "Е0415ЕЕ0415Е0415";
    public static final String Е0415041504150415Е0415 = "Е0415041504150415Е0415";
    public static final String ЕЕ04150415ЕЕ0415 = "ЕЕ04150415ЕЕ0415";
    public static final String Е0415Е0415ЕЕ0415 = "Е0415Е0415ЕЕ0415";
    public static final String Е041504150415ЕЕ0415 = "Е041504150415ЕЕ0415";

    /** The gradient of the widget's skin (colours, stops, angle), which an animated gradient starts from. */
    public static class SkinGradient {
        public int[] colors;
        public float[] colorStops;
        public int angle;

        public int[] ѧ0467ѧѧ0467ѧѧ0467() {
            return colors;
        }

        public float[] ѧѧѧѧ0467ѧѧ0467() {
            return colorStops;
        }

        public int ѧ046704670467ѧѧѧ0467() {
            return angle;
        }
    }

    public SkinGradient Э042DЭ042D042DЭЭ = new SkinGradient();

    /** Whether the widget's view stands in a flex layout (the animations then read its parent's flex frame). */
    public boolean ѺѺ047A047AѺ047A047AѺ() {
        return view != null && view.getParent() instanceof com.solvavo.api.ui.flex.KonyFlexLayout;
    }

    /** The unit a container lays its children out in (GestureFlexWidget: its default unit); the flex default. */
    public long getLayoutUnit() {
        return com.solvavo.api.ui.flex.KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4.ѹ0479ѹ0479047904790479;
    }

    // Flex layout params of the widget's view, each set as a value in a unit (FlexAnimator.getFlexValue reads
    // the same params back in this order of ids).
    private void setFlexParam(int id, float value, long unit) {
        if (view == null || !(view.getLayoutParams() instanceof com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams)) {
            return;
        }
        com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams lp =
                (com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams) view.getLayoutParams();
        long v = com.solvavo.api.ui.flex.KonyFlexLayout.KonyFlexLayout$u3c4u3c4u3adu3adu3adu3c4u3c4
                .ыы044B044B044Bыы044B(value, unit);
        switch (id) {
            case 0: lp.flexHeight = v; break;
            case 1: lp.flexWidth = v; break;
            case 3: lp.top = v; break;
            case 4: lp.left = v; break;
            case 5: lp.bottom = v; break;
            case 6: lp.right = v; break;
            case 21: lp.minWidth = v; break;
            case 22: lp.maxWidth = v; break;
            case 23: lp.minHeight = v; break;
            case 24: lp.maxHeight = v; break;
            case 25: lp.centerX = v; break;
            default: lp.centerY = v; break;
        }
    }

    public void Ѣ0462Ѣ0462ѢѢѢ0462(float value, long unit) {
        setFlexParam(0, value, unit);
    }

    public void ѢѢ046204620462ѢѢ0462(float value, long unit) {
        setFlexParam(1, value, unit);
    }

    public void Ѣ0462Ѣ04620462ѢѢ0462(float value, long unit) {
        setFlexParam(3, value, unit);
    }

    public void Ѣ046204620462ѢѢѢ0462(float value, long unit) {
        setFlexParam(4, value, unit);
    }

    public void ѢѢ0462ѢѢѢѢ0462(float value, long unit) {
        setFlexParam(5, value, unit);
    }

    public void ѢѢѢ04620462ѢѢ0462(float value, long unit) {
        setFlexParam(6, value, unit);
    }

    public void Ѣ04620462Ѣ0462ѢѢ0462(float value, long unit) {
        setFlexParam(21, value, unit);
    }

    public void Ѣ0462ѢѢ0462ѢѢ0462(float value, long unit) {
        setFlexParam(22, value, unit);
    }

    public void ѢѢ0462Ѣ0462ѢѢ0462(float value, long unit) {
        setFlexParam(23, value, unit);
    }

    public void ѢѢѢѢ0462ѢѢ0462(float value, long unit) {
        setFlexParam(24, value, unit);
    }

    public void Ѣ04620462ѢѢѢѢ0462(float value, long unit) {
        setFlexParam(25, value, unit);
    }

    public void ѢѢѢ0462ѢѢѢ0462(float value, long unit) {
        setFlexParam(26, value, unit);
    }

    // A step WidgetTransitionController takes before the layout pass; nothing in this tree tells what it does.
    public void ЪЪЪ042A042A042AЪ042A() {
    }

    /** Lays the view out again after an animation step changed its flex params. */
    public void ѢѢѢ046204620462Ѣ0462() {
        if (view != null) {
            view.requestLayout();
        }
    }

    /** Applies an animated transform to the view (null: the view's own). */
    public void ѢѢѢѢ04620462Ѣ0462(app.bridge.WidgetTransform transform) {
        if (view != null && transform != null) {
            transform.computeMatrix(this);
            app.bridge.ViewTransforms.applyTransform(view, transform);
        }
    }

    // Animated properties whose work nothing in this tree tells (FlexAnimator ids 2, 27, 28, 29-34): they hold
    // only the forms the animation calls. The factor of the scale step (id 2) is 1.
    public float Ѣ0462Ѣ0462Ѣ0462ѢѢ() {
        return 1f;
    }

    public void Ѣ0462ѢѢѢ0462Ѣ0462(Float value) {
    }

    public void Ѣ04620462ѢѢѢ04620462(Float value) {
    }

    public void ѺѺѺѺѺѺѺ047A(Object colors, int angle, Object colorStops) {
    }

    public void Ѻ047AѺѺѺѺѺ047A(Object colors, int angle, Object colorStops) {
    }

    public void Ѻ047A047A047AѺ047A047AѺ(int color) {
    }

    public void Ѻ047AѺѺ047A047A047AѺ(int color) {
    }

    public void Ѣ04620462ѢѢ04620462Ѣ(Object value) {
    }

    public void ѺѺ047AѺ047A047A047AѺ(Double value) {
    }

    public void Ѻ047AѺ047A047A047A047AѺ(Double value) {
    }

    // ---- Skin values of widget properties (gradients of skins and animations, ripple paddings).

    /** The colours of a gradient table's "colors" list; null when it has none. */
    public static int[] ѹѹ047904790479047904790479(Object gradient) {
        return gradient instanceof LuaTable ? Ѣ0462ѢѢѢѢѢѢ(((LuaTable) gradient).getTable("colors")) : null;
    }

    /** The colour stops of a gradient table's "colorStops" list; null when it has none. */
    public static float[] ѹѹѹ04790479047904790479(Object gradient) {
        return gradient instanceof LuaTable ? ѹ0479ѹ04790479047904790479(((LuaTable) gradient).getTable("colorStops")) : null;
    }

    /** The angle of a gradient table's "angle"; -1 when it has none. */
    public static int ѹ04790479ѹ0479047904790479(Object gradient) {
        Object angle = gradient instanceof LuaTable ? CommonUtil.convertToType(((LuaTable) gradient).getTable("angle"), CommonUtil.TYPE_NUMBER) : null;
        return angle == null ? -1 : ((Double) angle).intValue();
    }

    /** Colours from a list of colour texts (table, JSON array or array) or one text; "$name" is a theme colour. */
    public static int[] Ѣ0462ѢѢѢѢѢѢ(Object colors) {
        Object[] items = colors instanceof String ? new Object[]{colors} : listOf(colors);
        if (items == null || items.length == 0) {
            return null;
        }
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            Integer color = app.bridge.SkinPropertyProcessor.parseColor(String.valueOf(items[i]));
            if (color == null) {
                return null;
            }
            result[i] = color;
        }
        return result;
    }

    /** Colour stops from a list of numbers in percent (0 to 100) as fractions of the gradient's length. */
    public static float[] ѹ0479ѹ04790479047904790479(Object stops) {
        Object[] items = listOf(stops);
        if (items == null || items.length == 0) {
            return null;
        }
        float[] result = new float[items.length];
        for (int i = 0; i < items.length; i++) {
            Object value = CommonUtil.convertToType(items[i], CommonUtil.TYPE_NUMBER);
            if (value == null) {
                return null;
            }
            result[i] = ((Double) value).floatValue() / 100f;
        }
        return result;
    }

    private static Object[] listOf(Object value) {
        if (value instanceof LuaTable) {
            return ((LuaTable) value).list.toArray();
        }
        if (value instanceof Object[]) {
            return (Object[]) value;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            Object[] items = new Object[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.opt(i);
            }
            return items;
        }
        return null;
    }

    /** Paddings (left, top, right, bottom) in pixels: the table's numbers as pixels, or percent of the parent's width. */
    public int[] ѹѹѹѹ04790479ѹ0479(LuaTable padding, LuaWidget parent, boolean inPixels) {
        int[] result = new int[4];
        int width = parent == null ? 0 : parent.getWidth();
        for (int i = 0; i < 4 && i < padding.list.size(); i++) {
            Object value = CommonUtil.convertToType(padding.list.get(i), CommonUtil.TYPE_NUMBER);
            double number = value == null ? 0 : (Double) value;
            result[i] = (int) (inPixels ? number : width * number / 100);
        }
        return result;
    }

    @Override
    public String toString() {
        return (type == null ? getClass().getSimpleName() : type) + ": " + getID();
    }
}
