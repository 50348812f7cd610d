package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// KonyWidgetHelper: automation widget paths resolved by the app's JS resolver, "[i,j]" row tokens, widget paths.
@RunWith(RobolectricTestRunner.class)
public class AutomationWidgetHelperTest {
    KonyJavaScriptVM vm;

    static class Widget extends LuaWidget {
        Widget(String id, String type, LuaWidget parent) {
            setTable(ID_KEY, id);
            this.type = type;
            parentWidget = parent;
        }
    }

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
    }

    @Test
    public void aStringPathIsResolvedByTheJsResolverOnTheVmThread() throws Exception {
        final Widget button = new Widget("button", "Button", null);
        vm.register("widgets", new JSLibrary() {
            @Override
            public Object[] execute(String name, Object[] args) {
                return "button".equals(args[0]) ? new Object[] {button} : null;
            }
        });
        String resolver = Names.of(0x5d60c63f, 0x4ef71d18, 0x8ddd97bc);
        String code = Names.of(0x5d60c604, 0x8ddd97bb), message = Names.of(0x4ef71dce, 0x5d60c6e0);
        vm.evaluate("resolver.js", "function " + resolver + "(path) { var id = String(path.get(0));"
                + " if (id == 'broken') { var e = {}; e['" + code + "'] = 205; e['" + message + "'] = 'bad'; return e; }"
                + " return widgets.find(id); }");
        assertSame(button, KonyWidgetHelper.resolveWidget(new Object[] {"button"}));
        assertEquals(201, AppLibrariesTest.code(() -> KonyWidgetHelper.resolveWidget(new Object[] {"nothing"})));
        assertEquals(205, AppLibrariesTest.code(() -> KonyWidgetHelper.resolveWidget(new Object[] {"broken"})));
        assertEquals(203, AppLibrariesTest.code(() -> KonyWidgetHelper.resolveWidget(new Object[] {1.0})));
    }

    @Test
    public void rowTokensSplitIntoPathIndicesAndTail() {
        String open = Names.of(0x8ddd97af, 0x4ef71d95), close = Names.of(0x1311a33f, 0x5d60c663, 0x8ddd97b9);
        String comma = Names.of(0x1311a39e, 0x4ef71d51, 0x5d60c6e1);
        String[] path = {"form", "seg" + open + "2" + comma + "1" + close, "label"};
        Object[] tables = KonyWidgetHelper.buildArgumentTables(path, 1);
        assertEquals("[form, seg]", ((LuaTable) tables[0]).list.toString());
        assertEquals("[2.0, 1.0]", ((LuaTable) tables[1]).list.toString());
        assertEquals("[label]", ((LuaTable) tables[2]).list.toString());
        for (String indices : new String[] {"1" + comma + "2" + comma + "3", "-1", "x"}) {
            String[] bad = {"seg" + open + indices + close};
            assertEquals(207, AppLibrariesTest.code(() -> KonyWidgetHelper.buildArgumentTables(bad, 0)));
        }
        Vector<LayoutModel.Item> sections = new Vector<>();
        for (int rows : new int[] {3, 2}) {
            LayoutModel.Item item = new LayoutModel.Item();
            for (int i = 0; i < rows; i++) item.getChildren().add(i);
            sections.add(item);
        }
        assertEquals(4, KonyWidgetHelper.computeItemIndex(sections, 1, 1));
        assertEquals(-1, KonyWidgetHelper.computeItemIndex(sections, 1, 2));
    }

    @Test
    public void widgetPathsLeadUpToTheForm() {
        LuaTable properties = new LuaTable();
        properties.setTable(LuaWidget.ID_KEY, "frmHome");
        FormController form = new FormController(properties, KonyForm.FORM_TYPE_PLAIN);
        Widget box = new Widget("box", "FlexContainer", form);
        Widget label = new Widget("label", "Label", box);
        assertEquals("[frmHome, box, label]", KonyWidgetHelper.getWidgetPath(label).stream().map(LuaWidget::getID)
                .collect(java.util.stream.Collectors.toList()).toString());
        // only the widget itself and its form: its plain containers are not part of the automation path
        assertEquals("[frmHome, label]", KonyWidgetHelper.buildWidgetTable(label).list.toString());
    }
}
