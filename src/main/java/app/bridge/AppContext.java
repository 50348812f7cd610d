package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The app's forms as most callers name them: the form shown now, the forms by id, and what a form
 * widget answers to the bars, the theme and the loading screen. Every form is a FormController (the
 * form widget itself, which builds and shows its KonyForm); getInstance and getFormController hand
 * out the current one as such.
 */
public abstract class AppContext extends LuaWidget {
    // Blur views over flex containers (FlexBlurOverlay counts them) and the blur radius flex scrolling redraws for.
    public static int blurCount;
    public static int blurRadius;

    protected static final Hashtable<String, FormController> forms = new Hashtable<>();
    protected static FormController current;

    // Told of each layout pass of the form while it is shown (the loading screen resizes its popup).
    protected final Vector<IndexListener> indexListeners = new Vector<>();

    protected AppContext(LuaTable properties, Hashtable platformProperties) {
        super(properties, platformProperties);
    }

    /** The form shown now, or null. */
    public static FormController getInstance() {
        return current;
    }

    public static FormController getFormController() {
        return current;
    }

    public static AppContext getCurrent() {
        return current;
    }

    public static AppContext getCurrentWidget() {
        return current;
    }

    /** The name WidgetLoader matches with the one the app's resolver gives for a path's first element; what
     *  it is is not in this tree: here the form's id. */
    public String ѮѮ046E046EѮѮѮѮ() {
        return getID();
    }

    /** The form of that id, or null. */
    public static AppContext getForm(String formId) {
        return formId == null ? null : forms.get(formId);
    }

    public static AppContext forFormId(String formId) {
        return getForm(formId);
    }

    /** Releases the form of that id and forgets it (and that it is shown). */
    public static void closeForm(String formId) {
        AppContext form = getForm(formId);
        if (form != null) {
            form.cleanup();
            form.dismiss();
            forms.remove(formId);
        }
    }

    /** Releases every form and forgets them (runtime reset). */
    public static void clearContext() {
        for (FormController form : new Vector<>(forms.values())) form.cleanup();
        forms.clear();
    }

    /** Forgets which form is shown (runtime reset). */
    public static void clearSessionState() {
        current = null;
        KonyMain.currentformID = null;
    }

    /** Shows the form: builds its view the first time, then makes it the activity's screen. */
    public abstract void show();

    /** Lays the shown form out again (after a theme change). */
    public abstract void refresh();

    // A form the launch callbacks pick is shown so.
    public void dispatchEvent() {
        show();
    }

    /** The form is no longer the one shown (a removed theme's form, after its cleanup). */
    public void dismiss() {
        if (current == this) clearSessionState();
    }

    public void addIndexListener(IndexListener listener) {
        if (!indexListeners.contains(listener)) indexListeners.add(listener);
    }

    public void removeIndexListener(IndexListener listener) {
        indexListeners.remove(listener);
    }

    // The bars' pending settings apply to the form shown now.
    public void refreshStatusBar() {
        if (this == current) SystemBarHelper.refreshStatusBarColor();
    }

    public void refreshNavigationBar() {
        if (this == current) SystemBarHelper.refreshNavigationBarColor();
    }

    public void refreshLightStatus() {
        if (this == current) SystemBarHelper.refreshLightStatusBar();
    }

    public void refreshVisibility() {
        if (this == current) SystemBarHelper.refreshSystemUiVisibility();
    }
}
