package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The form widget: a JS object whose table holds the form's id (LuaWidget's id key), its layout type
 * ("layoutType", free form when absent) and the name of its skin in the current theme. It builds its
 * KonyForm the first time it is shown (configureForm): a form whose content is a flex scroll container
 * (the child widgets' views go into it, KonyForm.addWidget). show() makes it the current form and the
 * activity's screen; the form tells it its content height, which the flex container takes as the height
 * its percentages refer to.
 */
public class FormController extends AppContext implements KonyFlexLayout.KonyFormHeightChangedListener {
    public static final String LAYOUT_TYPE_KEY = "layoutType";
    // The name of the form's skin in the current theme (the key's text is not in this tree).
    public static final String SKIN_KEY = "skin";

    public KonyForm form;
    public int formType;

    public FormController(LuaTable properties, int formType) {
        super(properties, null);
        this.formType = formType;
        String id = getID();
        if (id != null) forms.put(id, this);
    }

    /** The KonyForm of the form shown now, or null. */
    public static KonyForm getCurrentForm() {
        return current == null ? null : current.form;
    }

    /** The shown form's KonyForm has been laid out: its listeners (the loading screen) hear of it. */
    public static void onFormLayout() {
        FormController shown = current;
        if (shown == null) return;
        int orientation = KonyMain.getAppContext().getResources().getConfiguration().orientation;
        for (IndexListener listener : new Vector<>(shown.indexListeners)) listener.onItemSelected(orientation);
    }

    /** Builds the form's KonyForm from its table. */
    public void configureForm() {
        form = new KonyForm(KonyMain.getActContext());
        form.setFormId(getID());
        Object layoutType = CommonUtil.convertToType(getTable(LAYOUT_TYPE_KEY), CommonUtil.TYPE_NUMBER);
        form.setLayoutType(layoutType == null ? KonyForm.FORM_LAYOUT_TYPE_FREE_FORM : ((Double) layoutType).intValue());
        form.setFormType(formType);
        // the content fills the form: 100% wide and high
        KonyFlexLayout.LayoutParams params = new KonyFlexLayout.LayoutParams(0, 0);
        params.flexWidth = params.flexHeight = KonyFlexLayout.FlexUtils.encodeValue(100, KonyFlexLayout.FlexUtils.UNIT_PERCENT);
        form.setFlexLayoutParams(params);
        form.setFormHeightChangedListener(this);
        form.setStaticHeaderFooter(form.hasStaticHeaderFooter()); // attaches the header and footer unless static
        form.setHeaderOverlap(form.headerOverlap); // the content below the header and above the footer unless it overlaps them
        form.setFooterOverlap(form.footerOverlap);
        applyThemeSkin();
        view = form;
        viewBuildState = VIEW_BUILT;
    }

    @Override
    public void show() {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (form == null) configureForm();
                FormController previous = current;
                if (previous != null && previous != FormController.this) previous.onDeactivate(true);
                current = FormController.this;
                onActivate(true);
                form.show();
                refreshStatusBar();
                refreshNavigationBar();
                refreshLightStatus();
                refreshVisibility();
            }
        });
    }

    /** The form becomes the current one. */
    public void onActivate(boolean forward) {
        KonyMain.currentformID = getID();
    }

    /** Another form replaces this one: the form's hide event. */
    public void onDeactivate(boolean forward) {
        form.raiseOnHideCallBackEvent();
    }

    /** The form that holds the modal flex container. */
    public KonyForm getModalContainer() {
        return form;
    }

    /** Takes the form's skin again from the current theme and lays the form out again (after a theme change). */
    @Override
    public void refresh() {
        if (form == null) return;
        applyThemeSkin();
        form.refreshLayout();
    }

    private void applyThemeSkin() {
        SkinStyle skin = ThemeManager.resolveThemeProperties(getTable(SKIN_KEY));
        if (skin != null) form.applySkin(skin);
    }

    @Override
    public void onFormHeightChanged(int height) {
        final KonyFlexLayout content = (KonyFlexLayout) form.getFormLayout();
        if (KonyFlexLayout.getHeightMode(content) == height) return;
        content.setParentHeight(height);
        content.post(new Runnable() {
            @Override
            public void run() {
                content.requestLayout();
            }
        });
    }

    @Override
    public void cleanup() {
        if (form != null) form.cleanup();
        form = null;
        super.cleanup();
    }
}
