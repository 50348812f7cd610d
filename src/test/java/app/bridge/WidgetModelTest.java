package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The widget model's jobs as KonyMain's VM joins them: MVC calls, widget libraries, pooled tasks, pull/push states.
@RunWith(RobolectricTestRunner.class)
public class WidgetModelTest {
    KonyJavaScriptVM vm;

    static class Shown extends LuaWidget {
        Shown(View v) {
            view = v;
            viewBuildState = VIEW_BUILT;
        }
    }

    // An app-level bar: a flex container with its view, 30 px high.
    static class Bar extends FlexContainerWidget {
        Bar() {
            view = new View(KonyMain.getActContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
        }
    }

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
        MvcControllerUtils.clearCachedFunctions();
    }

    // Hands a Java object into JS.
    void expose(final String name, final Object value) {
        vm.register(name, new JSLibrary() {
            @Override
            public Object[] execute(String fn, Object[] args) {
                return new Object[] {value};
            }
        });
    }

    @Test
    public void mvcCallsGoToTheGlobalFunctionsOfTheVm() throws Exception {
        vm.evaluate("mvc", "var _kony = {mvc: {navigate: function(w, to) { return w.getID() + '>' + to; },"
                + " destroyController: function(c) { throw new Error('gone'); },"
                + " executeInJsContext: function(c, fn, args) { return 'js:' + c.getID() + ':' + fn + ':' + args.size(); },"
                + " callFunctionOnClonedController: function(c, fn, args) { return 'clone:' + fn; }}};");
        LuaWidget form = new LuaWidget(), button = new LuaWidget();
        form.setTable(LuaWidget.ID_KEY, "frm1");
        form.setTable(MvcControllerUtils.CONTROLLER_NAME_KEY, "frm1Controller");
        button.parentWidget = form;
        assertEquals("frm1>frm2", MvcControllerUtils.navigate(form, "frm2"));
        assertNull(MvcControllerUtils.destroyController(form));
        // The call goes to the controller of the nearest widget that names one; a clone's to its cloned controller.
        assertEquals("js:frm1:onClick:2", MvcControllerUtils.invokeControllerFunction("onClick", new Object[] {button, 1.0})[0]);
        form.clonedController = new LuaTable();
        assertEquals("clone:onClick", MvcControllerUtils.invokeControllerFunction("onClick", new Object[] {button})[0]);
        // A cleared cache looks the function up again: none there now.
        vm.evaluate("mvc2", "_kony = {mvc: {}};");
        MvcControllerUtils.clearCachedFunctions();
        assertThrows(RuntimeException.class, () -> MvcControllerUtils.navigate(form, "frm2"));
    }

    @Test
    public void widgetTextLibraryReadsTheTextOfAWidget() throws Exception {
        TextView label = new TextView(KonyMain.getActContext());
        label.setText("Hello");
        expose("probe", new Shown(label));
        String call = "this['" + Names.of(0x4ef71d59, 0x4ef71d90) + "']['" + Names.of(0x1311a39e, 0x4ef71d98) + "']";
        assertEquals("Hello", vm.evaluate("t", call + "(probe.get())"));
        assertSame(LuaNil.nil, vm.evaluate("t", call + "('not a widget')"));
    }

    @Test
    public void appWidgetLibrarySetsTheAppLevelHeaderAndFooter() throws Exception {
        AppWidgetLibrary library = new AppWidgetLibrary(); // KonyMain registers one under its namespace
        FlexContainerWidget header = new Bar(), footer = new Bar();
        expose("header", header);
        String set = Names.of(0x5d60c620, 0x8ddd97bd), position = Names.of(0x1311a320, 0x5d60c6e0);
        String headerKey = Names.of(0x5d60c683, 0x8ddd9740, 0x8ddd97bb), footerKey = Names.of(0x5d60c621, 0x5d60c626, 0x1311a350);
        Object code = vm.evaluate("t", "this['" + Names.of(0x5d60c6dc, 0x4ef71d62, 0x1311a356) + "']['" + set + "']({"
                + position + ": 1, " + headerKey + ": header.get()})");
        assertEquals(8000.0, code);
        assertSame(header, KonyMain.appLevelWidgetHeader);
        assertEquals(true, header.getTable(LuaWidget.VISIBLE_KEY));
        // Without a position the table holds the footer.
        LuaTable table = new LuaTable();
        table.setTable(footerKey, footer);
        assertEquals(8000, library.execute(set, new Object[] {table})[0]);
        assertSame(footer, KonyMain.appLevelWidgetFooter);
        // The form shown puts the header at its top and the footer at its bottom.
        FormController shown = new FormController(new LuaTable(), KonyForm.FORM_TYPE_PLAIN);
        shown.show();
        shadowOf(Looper.getMainLooper()).idle();
        KonyMain.appLevelWidgetHeader = KonyMain.appLevelWidgetFooter = null;
        assertSame(shown.form.headerLayout, header.getWidget().getParent());
        assertEquals(0, shown.form.headerLayout.getTop());
        assertEquals(shown.form.getHeight(), footer.getWidget().getBottom() + shown.form.footerLayout.getTop());
        // The content lies between them.
        View content = shown.form.getScrollView();
        assertEquals(shown.form.headerLayout.getBottom(), content.getTop());
        assertEquals(shown.form.footerLayout.getTop(), content.getBottom());
        // The errors: no argument, not a table, a header or footer that is no flex container.
        assertEquals(8001, library.execute(set, new Object[0])[0]);
        assertEquals(8002, library.execute(set, new Object[] {"x"})[0]);
        table.setTable(position, 1.0);
        assertEquals(8003, library.execute(set, new Object[] {table})[0]);
        table.setTable(position, 2.0);
        table.setTable(footerKey, "x");
        assertEquals(101, assertThrows(LuaError.class, () -> library.execute(set, new Object[] {table})).getErrorCode());
    }

    @Test
    public void widgetTaskSetsThePropertyOnTheMainThreadAndReturnsToThePool() {
        View view = new View(KonyMain.getActContext());
        Shown widget = new Shown(view);
        WidgetTask task = WidgetTask.obtain(widget, LuaWidget.VISIBLE_KEY, false);
        KonyMain.runOnMainThread(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        assertNull(task.widget);
        assertSame(task, WidgetTask.obtain(widget, LuaWidget.VISIBLE_KEY, true));
    }

    // A list resting at its top or at its bottom; it records the state changes and events the handler raises.
    static class Host implements PullRefreshHost {
        final List<String> events = new ArrayList<>();
        int top, pullHeight;
        boolean bottom;

        public int getVisibleTopPositionY() { return top; }
        public boolean isReachedTop() { return top == 0; }
        public boolean isReachedBottom(int footerPadding) { return bottom; }
        public int getPullToRefreshViewHeight() { return pullHeight; }
        public void addPadding_for_PullView(int diff) { pullHeight = -diff; }
        public void addPadding_for_PushView(int padding) { }
        public void onPullToRefresh(int state) { events.add("pull" + state); }
        public void onPushToRefresh(int state) { events.add("push" + state); }
        public void raiseOnPullToRefresh() { events.add("refresh"); }
        public void raiseOnPushToRefresh() { events.add("more"); }
        public void onReachingBegining() { }
        public void onReachingEnd() { }
        public void resetPullHeaderView() { }
        public void resetPushFooterView() { }
    }

    static void drag(PullPushHandler handler, int... ys) {
        handler.handleTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, ys[0], 0));
        for (int y : ys) handler.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        handler.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, ys[ys.length - 1], 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndPushPastTheFooterLoadsMore() {
        Host host = new Host();
        PullPushHandler handler = new PullPushHandler(host);
        handler.setPullViewHeight(50);
        handler.setPushThreshold(40);
        drag(handler, 10, 30);
        assertEquals(List.of("pull1"), host.events);
        host.events.clear();
        drag(handler, 10, 80, 40, 90);
        assertEquals(List.of("pull1", "pull2", "pull1", "pull2", "pull3", "refresh"), host.events);
        assertEquals(3, handler.getHeaderState());
        host.events.clear();
        host.top = 1;
        host.bottom = true;
        drag(handler, 90, 70);
        drag(handler, 90, 30);
        assertEquals(List.of("push5", "push5", "push6", "push7", "more"), host.events);
        assertEquals(7, handler.getFooterState());
    }
}
