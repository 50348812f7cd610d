package com.solvavo.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvavo.api.TableLib;
import com.solvavo.api.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.LuaErrorHelper;

@RunWith(RobolectricTestRunner.class)
public class CoreValuesTest {

    @Test
    public void luaTableKeepsOneBasedArrayAndHashParts() throws Exception {
        LuaTable t = new LuaTable();
        t.setTable(1.0, "a");
        t.setTable(3, "c");
        assertEquals(1, t.size());
        t.setTable(2.0, "b");
        assertEquals(List.of("a", "b", "c"), t.list);
        assertEquals("b", t.getTable(2));
        t.setTable(" name ", "n");
        assertEquals("n", t.getTable("name"));
        assertSame(LuaNil.nil, t.getTable("other"));
        assertSame(LuaNil.nil, t.getTable(null));
        t.setTable(3.0, LuaNil.nil);
        t.setTable("name", null);
        assertEquals(2, t.size());
        assertEquals(0, t.hashSize());
        t.setTable(1.0, LuaNil.nil);
        assertSame(LuaNil.nil, t.getTable(1.0));
        t.setTable(1.5, "x");
        assertEquals("x", t.getTable(1.5));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(t);
        LuaTable copy = (LuaTable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(LuaNil.nil, copy.getTable(1.0));
        assertEquals("b", copy.getTable(2.0));
    }

    @Test
    public void tableEnumerationWalksTheArrayKeys() {
        LuaTable t = new LuaTable();
        t.add("a");
        t.add("b");
        TableEnumeration keys = new TableEnumeration(t);
        assertEquals(1.0, keys.nextElement());
        assertEquals(2.0, keys.nextElement());
        assertFalse(keys.hasMoreElements());
        assertThrows(NoSuchElementException.class, keys::nextElement);
        keys.reset();
        assertTrue(keys.hasMoreElements());
    }

    @Test
    public void tableLibConvertsBetweenTablesAndCollections() {
        Vector inner = new Vector(List.of(1.0, 2.0));
        LuaTable t = TableLib.convertToLuaTable(new Vector(List.of("a", inner)));
        assertEquals(List.of(1.0, 2.0), ((LuaTable) t.getTable(2.0)).list);
        Hashtable hash = new Hashtable();
        hash.put("k", "v");
        hash.put("h", new Hashtable());
        LuaTable fromHash = TableLib.convertToLuaTable(hash);
        assertEquals("v", fromHash.getTable("k"));
        fromHash.setTable("list", t.getTable(2.0));
        Hashtable back = TableLib.convertToHash(fromHash);
        assertEquals(inner, back.get("list"));
        assertEquals(new Hashtable(), back.get("h"));
        assertEquals(new Vector(List.of("a", inner)), TableLib.convertToList(t));
        assertNull(TableLib.convertToHash(null));
    }

    @Test
    public void errorsCarryCodeNameAndMessage() {
        LuaError error = new LuaError(101, "Error", "bad argument");
        assertEquals(101, error.getErrorCode());
        assertEquals("Error", error.getErrorName());
        error.appendMessage("!");
        assertTrue(error.getMessage().contains("101") && error.getMessage().endsWith("bad argument!"));
        assertSame(error, LuaErrorHelper.toLuaError(error));
        assertEquals(103, LuaErrorHelper.toLuaError(new NullPointerException()).getErrorCode());
        assertEquals(105, LuaErrorHelper.toLuaError(new IOException()).getErrorCode());
        assertEquals(100, LuaErrorHelper.toLuaError(new IllegalStateException()).getErrorCode());
    }

    @Test
    public void truthinessFollowsTheScriptRules() {
        assertTrue(LuaErrorHelper.isTruthy(1.0));
        assertFalse(LuaErrorHelper.isTruthy(0.0));
        assertFalse(LuaErrorHelper.isTruthy(""));
        assertTrue(LuaErrorHelper.isTruthy("x"));
        assertFalse(LuaErrorHelper.isTruthy(LuaNil.nil));
        assertTrue(LuaErrorHelper.isTruthy(new Function()));
        assertFalse(LuaErrorHelper.isTruthy(new LuaTable()));
        assertTrue(JSNull.jsNull.equals(JSNull.jsNull));
        assertFalse(JSUndefined.jsUndefined.equals(JSNull.jsNull));
        assertTrue(LuaNil.nil.equals(LuaNil.nil));
    }

    @Test
    public void jsExceptionPrintsAndTracesTheScriptFrames() {
        KonyJSException e = new KonyJSException("m", "/app/main.js", "foo();", "boom", 12, 3,
                "at foo (/app/main.js:12:5)\nat bar (/app/lib.js:3:1)");
        assertEquals("/app/main.js : 12\nfoo();\nboom", e.toString());
        e.setCoreException(new RuntimeException());
        StackTraceElement[] trace = e.getStackTrace();
        StackTraceElement last = trace[trace.length - 1];
        assertEquals("lib.js", last.getFileName());
        assertEquals(3, last.getLineNumber());
        assertEquals("at bar ", last.getMethodName());
    }

    @Test
    public void commonUtilConvertsValues() {
        assertEquals(2.5, CommonUtil.convertToType(" 2.5 ", CommonUtil.TYPE_NUMBER));
        assertNull(CommonUtil.convertToType("x", CommonUtil.TYPE_NUMBER));
        assertEquals(Boolean.TRUE, CommonUtil.convertToType("TRUE", CommonUtil.TYPE_BOOLEAN));
        assertNull(CommonUtil.toBoolean(1.0));
        assertEquals("3", CommonUtil.convertToType(3.0, CommonUtil.TYPE_STRING));
        assertEquals("3.5", CommonUtil.convertToType(3.5, CommonUtil.TYPE_STRING));
        assertNull(CommonUtil.convertToType(LuaNil.nil, CommonUtil.TYPE_STRING));
        assertEquals(7.0, CommonUtil.convertOrDefault("n", CommonUtil.TYPE_NUMBER, 7.0));
    }
}
