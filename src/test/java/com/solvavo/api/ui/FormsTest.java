package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import app.bridge.AlertDialogHelper;
import app.bridge.AppContext;
import app.bridge.AppMenuManager;
import app.bridge.BlockUi;
import app.bridge.ChangeListener;
import app.bridge.FormController;
import app.bridge.MenuBridge;
import app.bridge.MenuItem2;
import app.bridge.PageControlDefaults;
import app.bridge.SystemBarHelper;
import app.bridge.WeightSpacer;
import bridge.ContextMenuItem;

// Forms and containers as KonyMain shows them (400x600 dp at density 2: 800x1200 px).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-port-xhdpi")
public class FormsTest {
    private KonyMain main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(KonyMain.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LayoutParams lp(String left, String top, String width, String height) {
        LayoutParams p = new LayoutParams(0, 0);
        p.left = FlexUtils.parseLength(left == null ? LuaNil.nil : left);
        p.top = FlexUtils.parseLength(top == null ? LuaNil.nil : top);
        p.flexWidth = FlexUtils.parseLength(width);
        p.flexHeight = FlexUtils.parseLength(height);
        return p;
    }

    private static FormController form(String id) {
        LuaTable properties = new LuaTable();
        properties.setTable(LuaWidget.ID_KEY, id);
        return new FormController(properties, KonyForm.FORM_TYPE_PLAIN);
    }

    @Test
    public void theFirstScreenIsAFormWhoseContentIsAFlexContainer() {
        KonyForm form = FormController.getCurrentForm();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertSame(form, content.getChildAt(0));
        assertTrue(form.getFormLayout() instanceof KonyFlexLayout);

        // a flex container on the form: placed by its edges, its percentages of the form's content height
        KonyFlexLayout box = new KonyFlexLayout(main);
        box.setLayoutType(1);
        LayoutParams params = lp("10dp", "20dp", "50%", "50%");
        box.setFlexLayoutParams(params);
        form.addWidget(box, params);
        form.setTitle("Title");
        form.show();
        idle();
        assertEquals(20, box.getLeft());
        assertEquals(40, box.getTop());
        assertEquals(400, box.getWidth());
        assertEquals(form.getHeight() / 2, box.getHeight());
        assertEquals("Title", main.getTitle().toString());
    }

    @Test
    public void showingAnotherFormHidesTheShownOneAndMakesItCurrent() {
        KonyForm first = FormController.getCurrentForm();
        final List<String> hidden = new ArrayList<>();
        first.setOnHideListener(new KonyForm.KonyFormHideListener() {
            @Override
            public void onHide() {
                hidden.add("first");
            }
        });
        FormController second = form("frmSecond");
        second.show();
        idle();
        assertEquals("[first]", hidden.toString());
        assertEquals("frmSecond", KonyMain.currentformID);
        assertSame(second, AppContext.getForm("frmSecond"));
        assertSame(second, AppContext.getInstance());
        assertSame(second.form, main.getCurrentForm());
        assertEquals("frmSecond", main.getCurrentForm().getFormId());

        AppContext.closeForm("frmSecond");
        assertNull(AppContext.getForm("frmSecond"));
        assertNull(second.form);
        second.dismiss();
        assertNull(AppContext.getInstance());
        assertNull(KonyMain.currentformID);
    }

    @Test
    public void theFormsMenuItemsMakeTheOptionsMenuAndClicksReachItsListener() throws Exception {
        KonyForm form = FormController.getCurrentForm();
        final List<String> clicked = new ArrayList<>();
        Vector items = new Vector();
        items.add(new MenuItem2("m1", "Open", 0, "cb"));
        MenuItem2 hidden = new MenuItem2("m2", "Hidden", 0, "cb");
        hidden.setVisible(false);
        items.add(hidden);
        form.setMenuItems(items);
        form.setMenuItems(items); // set again: the same items, once
        form.setOnClickMenuItemListener(new ChangeListener() {
            @Override
            public void onChanged(MenuItem2 item) {
                clicked.add(item.getId());
            }
        });
        form.show();
        idle();
        Menu menu = new RoboMenu(main);
        main.onPrepareOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("Open", menu.getItem(0).getTitle().toString());
        assertTrue(form.onMenuItemClick(menu.getItem(0)));
        assertFalse(form.onMenuItemClick(new RoboMenuItem().setTitle("Other")));
        assertEquals("[m1]", clicked.toString());

        // the app menu joins a form that shows it, after the form's items unless the form puts its own after
        LuaTable row = new LuaTable();
        LuaTable options = new LuaTable();
        options.setTable(MenuItem2.ACTION_TYPE_KEY, 2.0);
        for (Object value : new Object[]{"a1", "Help", LuaNil.nil, "cb", options}) row.add(value);
        LuaTable rows = new LuaTable();
        rows.add(row);
        AppMenuManager.getInstance().setMenuItems(rows);
        assertSame(AppMenuManager.getInstance(), main.getAppmenulistener());
        assertEquals(MenuItem2.ACTION_ALWAYS, ((MenuItem2) main.getAppmenuitems().get(0)).actionType);
        KonyMain.setAppMenuListener(item -> clicked.add("app " + item.getId()));
        form.setAppMenuVisibile(true);
        main.onPrepareOptionsMenu(menu);
        assertEquals("Help", menu.getItem(0).getTitle().toString());
        form.setFormMenuPosition(KonyForm.FORM_MENUPOSITION_BEFORE_APPMENU);
        main.onPrepareOptionsMenu(menu);
        assertEquals("Help", menu.getItem(1).getTitle().toString());
        ((RoboMenuItem) menu.getItem(1)).click();
        assertEquals("[m1, app a1]", clicked.toString());

        // an item needs an id, a title and a callback
        for (Object[] args : new Object[][]{{null, "t", "cb"}, {"i", null, "cb"}, {"i", "t", null}}) {
            try {
                new MenuItem2((String) args[0], (String) args[1], 0, args[2]);
                fail();
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void boxesGoToTheFormsHeaderFooterOrContentAndPercentBoxesFillUpToOne() {
        KonyForm form = FormController.getCurrentForm();
        KonyBoxLayout header = new KonyBoxLayout(main);
        header.setAsHeader(true);
        KonyBoxLayout footer = new KonyBoxLayout(main);
        footer.setAsFooter(true);
        KonyBoxLayout body = new KonyBoxLayout(main);
        form.addWidget(header);
        form.addWidget(footer);
        form.addWidget(body);
        assertSame(form.headerLayout, header.getParent());
        assertSame(form.footerLayout, footer.getParent());
        assertSame(form.getFormLayout(), body.getParent());
        assertEquals(View.VISIBLE, form.headerLayout.getVisibility());
        assertTrue(header.isShown() && footer.isShown()); // the form attached its header and footer

        // children weighing 0.3 and 0.2 get a spacer of 0.5 as the last child; at 1 or more, none
        body.boxManager = new WeightSpacer(body);
        View a = new View(main);
        View b = new View(main);
        body.addWidget(a, new LinearLayout.LayoutParams(0, 0, 0.3f));
        body.addWidget(b, new LinearLayout.LayoutParams(0, 0, 0.2f));
        assertEquals(3, body.getChildCount());
        assertEquals(0.5f, ((LinearLayout.LayoutParams) body.getChildAt(2).getLayoutParams()).weight, 1e-6);
        body.addWidget(new View(main), new LinearLayout.LayoutParams(0, 0, 0.5f));
        assertEquals(3, body.getChildCount());
    }

    @Test
    public void aBoxsContextMenuItemsReachItsListener() throws Exception {
        KonyBoxLayout box = new KonyBoxLayout(main);
        Vector<ContextMenuItem> items = new Vector<>();
        items.add(new ContextMenuItem("c1", "Copy", 0, "cb"));
        box.setContextMenuItems(items);
        final List<String> chosen = new ArrayList<>();
        box.setContextMenuListener(new ChangeListener() {
            @Override
            public void onChanged(MenuItem2 item) {
                chosen.add(item.getTitle());
            }
        });
        assertTrue(box.onMenuItemClick(new RoboMenuItem("c1".hashCode())));
        assertFalse(box.onMenuItemClick(new RoboMenuItem(7)));
        assertEquals("[Copy]", chosen.toString());
    }

    @Test
    public void orientationClassifierAndDrawerSettingsAreChecked() {
        KonyForm form = FormController.getCurrentForm();
        form.setDisplayOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, form.getDisplayOrientationClassifier());
        form.setDisplayOrientationClassifier("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, form.getDisplayOrientationClassifier());
        form.setDisplayOrientationClassifier("SCREEN_ORIENTATION_LANDSCAPE");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, form.getDisplayOrientationClassifier());
        form.setDisplayOrientationClassifier("NO_SUCH_FIELD");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, form.getDisplayOrientationClassifier());

        for (Runnable invalid : new Runnable[]{() -> form.setDrawerAlign("top"), () -> form.setDrawerType("floating")}) {
            try {
                invalid.run();
                fail();
            } catch (LuaError expected) {
            }
        }
    }

    @Test
    public void theLoadingScreenShowsAPopupOverTheFormUntilDismissed() {
        LuaTable options = new LuaTable();
        options.setTable(BlockUi.PROGRESS_COLOR_KEY, "White");
        BlockUi blockUi = BlockUi.getInstance();
        blockUi.configure(new Object[]{LuaNil.nil, "Loading", BlockUi.CENTER, true, true, options});
        blockUi.show();
        idle();
        assertTrue(BlockUi.isShowing());
        ViewGroup content = (ViewGroup) blockUi.getView();
        assertEquals(KonyMain.getKonyResourceID("LOADING_SCREEN"), content.getId());
        assertTrue(content.getRootView().isAttachedToWindow());
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);
        assertEquals("Loading", ((TextView) layout.getChildAt(1)).getText().toString());
        assertSame(AppContext.getCurrent(), blockUi.form);

        BlockUi.dismissCurrent();
        idle();
        assertFalse(BlockUi.isShowing());
        assertNull(blockUi.getView());
        assertNull(blockUi.form);

        // without its six arguments it keeps the defaults: a message and no custom colour
        blockUi.configure(new Object[]{"skin"});
        blockUi.show();
        idle();
        ViewGroup defaults = (ViewGroup) ((ViewGroup) blockUi.getView()).getChildAt(0);
        assertEquals("Please wait...", ((TextView) defaults.getChildAt(1)).getText().toString());
        shadowOf(main.getApplication()).getLatestPopupWindow().dismiss(); // as a touch outside it does
        assertFalse(BlockUi.isShowing());
        assertNull(blockUi.getView());
    }

    @Test
    public void alertButtonsAndDismissalAnswerTheCallback() {
        final List<Boolean> answers = new ArrayList<>();
        AlertDialogHelper warning = new AlertDialogHelper(main);
        warning.setTitle("Delete?");
        warning.setMessage("Sure");
        warning.setIconType(AlertDialogHelper.ICON_WARNING);
        warning.setCallback(answers::add);
        warning.showWithButtons();
        idle();
        AlertDialog dialog = warning.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        AlertDialogHelper info = new AlertDialogHelper(main);
        info.setIconType(AlertDialogHelper.ICON_INFO);
        info.setCallback(answers::add);
        info.showWithButtons();
        idle();
        assertEquals("OK", info.getDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        info.dismiss(true);
        warning.dismiss(false);
        info.dismiss(false);
        // no: the negative button; silently: nothing; a dismissed warning: no; a dismissed info: yes
        assertEquals("[false, false, true]", answers.toString());
    }

    @Test
    public void barColoursApplyThroughTheShownForm() {
        SystemBarHelper.setPendingStatusBarColor(0xFF112233);
        idle();
        assertEquals(0xFF112233, main.getWindow().getStatusBarColor());
        SystemBarHelper.setStatusBarColor(0xFF000000);
        SystemBarHelper.clearStatusBarColor();
        idle();
        assertEquals(0xFF000000, main.getWindow().getStatusBarColor());

        // a form that is not shown does not apply them
        SystemBarHelper.setNavigationBarColor(0xFF445566);
        form("frmHidden").refreshNavigationBar();
        idle();
        assertFalse(main.getWindow().getNavigationBarColor() == 0xFF445566);
        AppContext.getInstance().refreshNavigationBar();
        idle();
        assertEquals(0xFF445566, main.getWindow().getNavigationBarColor());
    }

    @Test
    public void coverFlowShowsItsImagesAndReportsClicksAndSelection() {
        final List<Object> events = new ArrayList<>();
        KonyCoverFlow2 flow = new KonyCoverFlow2(main);
        flow.add("icon", null);
        flow.add("missing", null);
        flow.addAt("icon", 1, null);
        flow.setStateChangeListener(new MenuBridge() {
            @Override
            public Object fetch(String key) {
                return null;
            }

            @Override
            public void dispatch(String key, Object value) {
                events.add(key + " " + value);
            }
        });
        flow.setOnClickHandler(view -> events.add("click"));
        flow.applyLayout();
        flow.refresh();
        main.setCurrentView(flow.getViewObject());
        idle();
        assertEquals(3, flow.getAdapter().getCount());
        KonyImage2 first = (KonyImage2) flow.getSelectedView();
        assertTrue(first.getDrawable() != null);

        flow.performItemClick(first, 1, 0);
        flow.setFocusedIndex(2);
        idle();
        assertEquals(2, flow.getFocusedItemIndex());
        String changed = PageControlDefaults.SELECTED_INDEX_CHANGED;
        // the first item is selected once laid out, then the clicked and the focused ones
        assertEquals("[" + changed + " 0.0, click, " + changed + " 1.0, " + changed + " 2.0]", events.toString());
        flow.removeAt(0);
        flow.refresh();
        assertEquals(2, flow.getAdapter().getCount());
    }
}
