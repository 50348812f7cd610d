package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomAndEventTargetTest {
    static final String PARSE = Names.of(0x5d60c682, 0x4ef71d91);
    static final String BY_TAG = Names.of(0x8ddd9793, 0x5d60c6e2);
    static final String NODE_NAME = Names.of(0x5d60c6bb, 0x5d60c626, 0x1311a355);
    static final String DOCUMENT_ELEMENT = Names.of(0x1311a32e, 0x8ddd97b7);
    static final String TEXT = Names.of(0x4ef71dac, 0x5d60c6eb);
    static final String FIRST_CHILD = Names.of(0x5d60c62e, 0x1311a35e);
    static final String NEXT_SIBLING = Names.of(0x1311a3da, 0x5d60c67d, 0x1311a353);
    static final String PARENT = Names.of(0x4ef71d8c, 0x4ef71d99);
    static final String CHILD_NODES = Names.of(0x4ef71d25, 0x8ddd97b7);
    static final String ATTRIBUTES = Names.of(0x8ddd9736, 0x8ddd97bc);

    static final String EVENT_CLASS = Names.of(0x8ddd975c, 0x8ddd97bb);
    static final String ADD = Names.of(0x4ef71dee, 0x5d60c6b2, 0x4ef71d93);
    static final String REMOVE = Names.of(0x5d60c63e, 0x8ddd9795, 0x4ef71d92);
    static final String EVENT = Names.of(0x1311a330, 0x1311a3f2, 0x8ddd97bf);
    static final String OTHER_EVENT = Names.of(0x4ef71d04, 0x1311a355);

    KonyJavaScriptVM vm;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        vm = KonyMain.getVM();
    }

    @Test
    public void parserMakesADocumentWhoseNodesAreJsObjects() throws Exception {
        KonyLibraryBridge parser = new KonyLibraryBridge();
        LocationLibrary document = new LocationLibrary();
        SessionHandle session = (SessionHandle) KonyJSVM.createJSObject("voltmx.DOMParser", new Object[0]);
        vm.evaluate("dom.js", "function parse(s, xml) { return DOMParser['" + PARSE + "'](s, xml, 'text/xml'); }");
        XmlNodeObject doc = (XmlNodeObject) vm.getFunction("parse").execute(new Object[] {session, "<a x=\"1\"><b>t1</b><b>t2</b></a>"})[0];
        XmlNodeObject root = (XmlNodeObject) doc.getTable(DOCUMENT_ELEMENT);
        assertEquals("a", root.getTable(NODE_NAME));
        assertEquals("1", ((LuaTable) doc.getTable(ATTRIBUTES)).getTable("x"));
        assertEquals(2, ((LuaTable) root.getTable(CHILD_NODES)).size());
        XmlNodeObject first = (XmlNodeObject) root.getTable(FIRST_CHILD);
        assertEquals("t2", ((XmlNodeObject) first.getTable(NEXT_SIBLING)).getTable(TEXT));
        assertEquals("a", ((XmlNodeObject) first.getTable(PARENT)).getTable(NODE_NAME));

        LuaTable tagged = (LuaTable) document.execute(BY_TAG, new Object[] {doc, "b"})[0];
        assertEquals(2, tagged.size());
        assertEquals("t1", ((XmlNodeObject) tagged.list.get(0)).getTable(TEXT));
        assertNull(document.execute(BY_TAG, new Object[] {doc, ""}));
        assertNull(document.execute("other", new Object[] {doc, "b"}));
        assertNull(root.getTable(DOCUMENT_ELEMENT));
        assertNull(parser.execute(PARSE, new Object[] {session, "<a>", "text/xml"})[0]);
        assertNull(parser.execute(PARSE, new Object[] {LuaNil.nil, "<a/>", "text/xml"}));
    }

    @Test
    public void aNodesNextSiblingIsNullAfterTheLast() throws Exception {
        assertEquals(2.0, vm.evaluate("n.js", "var doc = new DOMParser()['" + PARSE + "']('<a><b>1</b><b>2</b></a>', 'text/xml');"
                + " for (var n = doc['" + DOCUMENT_ELEMENT + "']['" + FIRST_CHILD + "'], c = 0; n; n = n['" + NEXT_SIBLING + "']) c++; c"));
    }

    @Test
    public void eventTargetKeepsListenersOfItsEvents() {
        PullPushLibrary library = new PullPushLibrary();
        vm.register(EVENT_CLASS, library);
        EventBridge target = EventBridge.newInstance();
        Function listener = new Function();
        library.execute(ADD, new Object[] {target, EVENT, listener});
        library.execute(ADD, new Object[] {target, OTHER_EVENT, listener});
        library.execute(ADD, new Object[] {target, EVENT, "not a function"});
        library.execute(ADD, new Object[] {target, "unknown", listener});
        assertEquals(List.of(listener), target.getListeners(EVENT));
        assertSame(listener, target.getListeners(OTHER_EVENT).get(0));
        assertNull(target.getListeners("unknown"));
        library.execute(REMOVE, new Object[] {target, EVENT, listener});
        assertTrue(target.getListeners(EVENT).isEmpty());
        target.setTable("onother", listener);
        assertSame(listener, target.getTable("onother"));
    }
}
