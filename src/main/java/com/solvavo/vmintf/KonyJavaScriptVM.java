package com.solvavo.vmintf;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.TopLevel;
import org.mozilla.javascript.Undefined;

import java.util.ArrayList;
import java.util.Map;

import app.bridge.ErrorReporter;
import app.bridge.HandlerWrapper;
import app.bridge.LuaWidgetHandler;

// The VM object. The JS engine is Mozilla Rhino: script text is evaluated in one global scope, in which
// each registered library is an object whose properties call its execute(name, args). JS values reach
// the native side as Double, String, Boolean, LuaNil.nil, LuaTable and Function (a handle of the JS function).
public class KonyJavaScriptVM extends KonyJSVM implements LuaWidgetHandler {
    public static int librariesLength;

    public interface u3cbu3cbu3c8u3cbu3cbu3cbu3c8 {
        void onFileCompiled(String filename, int result, KonyJSException e);
    }

    private final ScriptableObject scope;
    // The libraries of the namespace "", whose functions stand in the global scope.
    private final java.util.concurrent.CopyOnWriteArrayList<Library> globals = new java.util.concurrent.CopyOnWriteArrayList<>();
    // The libraries registered by index (invokeLibrary mode 2): a JS call reaches their execute(int, args).
    private final java.util.Set<Library> indexed =
            java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Library, Boolean>());
    private ErrorReporter errorReporter;

    public KonyJavaScriptVM() {
        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    // Registers each library of the table under its key.
    public void registerLibraries(Map<String, Object> registry) {
        for (Map.Entry<String, Object> entry : registry.entrySet()) {
            register(entry.getKey(), (Library) entry.getValue());
        }
    }

    public void register(String name, final Library library) {
        if (name.isEmpty()) { // a namespace "" puts its functions in the global scope
            globals.addIfAbsent(library);
            for (String method : library.getMethods()) scope.put(method, scope, method(library, method, null));
            return;
        }
        libraries.put(name, library);
        Scriptable parent = scope;
        String[] parts = name.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = parent.get(parts[i], parent);
            if (!(child instanceof Scriptable)) {
                child = scoped(new NativeObject(), TopLevel.Builtins.Object);
                parent.put(parts[i], parent, child);
            }
            parent = (Scriptable) child;
        }
        final String className = name;
        // The library object; a class library's is the constructor whose new makes its native object.
        BaseFunction object = new BaseFunction() {
            @Override
            public Object get(final String method, Scriptable start) {
                Object own = super.get(method, start);
                return own != NOT_FOUND ? own : method(library, method, null);
            }

            @Override
            public Scriptable construct(Context cx, Scriptable s, Object[] args) {
                Object instance;
                try {
                    instance = createJSObject(className, toNative(args));
                } catch (RuntimeException e) {
                    throw Context.throwAsScriptRuntimeEx(e);
                }
                if (instance == null) throw ScriptRuntime.typeError(className + " makes no object");
                return (Scriptable) toJS(instance);
            }
        };
        ScriptRuntime.setFunctionProtoAndParent(object, scope);
        parent.put(parts[parts.length - 1], parent, object);
    }

    // A function of the library: a JS call reaches its execute, with the object first when it is an object's method;
    // a library registered by index gets the index of the name in its getMethods().
    private BaseFunction method(final Library library, final String method, final Object self) {
        BaseFunction function = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
                Object[] nativeArgs = toNative(args);
                if (self != null) {
                    Object[] withSelf = new Object[args.length + 1];
                    withSelf[0] = self;
                    System.arraycopy(nativeArgs, 0, withSelf, 1, args.length);
                    nativeArgs = withSelf;
                }
                Object[] result;
                try {
                    if (!indexed.contains(library)) result = library.execute(method.intern(), nativeArgs);
                    else result = library.execute(java.util.Arrays.asList(library.getMethods()).indexOf(method), nativeArgs);
                } catch (RuntimeException e) { // a LuaError or any failure of the library: a JS exception
                    throw Context.throwAsScriptRuntimeEx(e);
                }
                return result == null || result.length == 0 ? Undefined.instance : toJS(result[0]);
            }
        };
        ScriptRuntime.setFunctionProtoAndParent(function, scope);
        return function;
    }

    // The JS object of a class library's native object: its table's keys read as properties (one that the table
    // knows, answering null, reads null, unless the library's getMethods() lists it: then it is the library's method),
    // then the names of the prototype chain; a name called on the object that none of these gives a function is the
    // library's method (Rhino's __noSuchMethod__). Assignments go to the table.
    private final class NativeInstance extends NativeObject {
        final Object instance;
        final Library library;

        NativeInstance(Object instance, Library library) {
            this.instance = instance;
            this.library = library;
            scoped(this, TopLevel.Builtins.Object);
        }

        private Object table(String name) {
            return instance instanceof LuaTable ? ((LuaTable) instance).getTable(name) : LuaNil.nil;
        }

        @Override
        public Object get(String name, Scriptable start) {
            Object value = table(name);
            if (value != null && value != LuaNil.nil) return toJS(value);
            Object own = super.get(name, start);
            if (own != NOT_FOUND) return own;
            String[] methods = library.getMethods();
            if (methods != null && java.util.Arrays.asList(methods).contains(name)) return method(library, name, instance);
            if (name.equals("__noSuchMethod__")) {
                return new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
                    @Override
                    public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
                        return method(library, (String) args[0], instance).call(cx, s, thisObj, ((NativeArray) args[1]).toArray());
                    }
                };
            }
            return value == null && !ScriptableObject.hasProperty(getPrototype(), name) ? null : NOT_FOUND;
        }

        @Override
        public boolean has(String name, Scriptable start) {
            Object value = table(name);
            return value != null && value != LuaNil.nil || super.has(name, start);
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            if (instance instanceof LuaTable) ((LuaTable) instance).setTable(name, toNative(value));
            else super.put(name, start, value);
        }
    }

    private <T extends ScriptableObject> T scoped(T object, TopLevel.Builtins type) {
        ScriptRuntime.setBuiltinProtoAndParent(object, scope, type);
        return object;
    }

    // The VM restarts for the next app (AppLoader, after disposeContext): the globals the last app's scripts
    // defined are gone and each registered library stands anew. The debug agent on its port is AppLoader's.
    public void Ћ040B040BЋ040B040BЋЋ(int debugPort, com.solvavo.js.debug.JSDebugAgent agent) {
        Context.enter();
        try {
            for (Object id : scope.getIds()) { // the scripts' globals (a var is permanent until then)
                if (id instanceof String) {
                    scope.setAttributes((String) id, ScriptableObject.EMPTY);
                    scope.delete((String) id);
                } else {
                    scope.delete((Integer) id);
                }
            }
        } finally {
            Context.exit();
        }
        for (Map.Entry<String, Library> entry : libraries.entrySet()) register(entry.getKey(), entry.getValue());
        for (Library library : globals) register("", library);
        // A child app's bundle: the scripts of its script folder that AppLoader opens, in name order.
        app.bridge.AppLoader.AppPaths paths = app.bridge.AppLoader.getAppPaths();
        String[] scripts = paths == null ? null : new java.io.File(paths.luaPath).list();
        if (scripts == null) return;
        java.util.Arrays.sort(scripts);
        for (String script : scripts) {
            try (java.io.InputStream in = app.bridge.AppLoader.openScriptStream(script)) {
                if (in != null) evaluate(script, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception e) {
                if (errorReporter != null) errorReporter.logMessage(0, e.getMessage(), e);
            }
        }
    }

    @Override
    public void invokeLibrary(Library library, int mode, boolean flag) {
        if (mode == 2) indexed.add(library);
        register(library.getNameSpace(), library);
    }

    // The global function of that (dotted) name, or null.
    @Override
    public Function getFunction(String name) {
        Object value = scope;
        for (String part : name.split("\\.")) {
            if (!(value instanceof Scriptable)) return null;
            value = ScriptableObject.getProperty((Scriptable) value, part);
        }
        if (!(value instanceof org.mozilla.javascript.Function)) return null;
        Function function = (Function) toNative(value);
        function.jscallbackName = name;
        return function;
    }

    public Object evaluate(String name, String source) throws KonyJSException {
        Context cx = Context.enter();
        try {
            return toNative(cx.evaluateString(scope, source, name, 1, null));
        } catch (RhinoException e) {
            throw jsException(e);
        } finally {
            Context.exit();
        }
    }

    // Compiles and runs a script; the callback gets 0, or 1 and the error.
    public void ЋЋ040BЋЋ040BЋЋ(String name, String source, u3cbu3cbu3c8u3cbu3cbu3cbu3c8 callback) {
        try {
            evaluate(name, source);
            callback.onFileCompiled(name, 0, null);
        } catch (KonyJSException e) {
            callback.onFileCompiled(name, 1, e);
        }
    }

    public Object[] call(long jsFunction, Object[] args) throws KonyJSException {
        Object function = getObject(jsFunction);
        if (!(function instanceof org.mozilla.javascript.Function)) throw new KonyJSException("not a function");
        Context cx = Context.enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) jsArgs[i] = toJS(args[i]);
            Object result = ((org.mozilla.javascript.Function) function).call(cx, scope, scope, jsArgs);
            return result instanceof Undefined ? null : new Object[] {toNative(result)};
        } catch (RhinoException e) {
            throw jsException(e);
        } finally {
            Context.exit();
        }
    }

    private static KonyJSException jsException(RhinoException e) {
        KonyJSException exception = new KonyJSException(e.getMessage(), e.sourceName(), e.lineSource(), e.details(),
                e.lineNumber(), e.columnNumber(), e.getScriptStackTrace());
        if (e instanceof JavaScriptException) exception.setJSObject(newHandle(((JavaScriptException) e).getValue()));
        return exception;
    }

    Object toJS(Object value) {
        if (value == null || value instanceof LuaNil) return null;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Function) {
            final Function function = (Function) value;
            Object js = getObject(function.getJSCallback());
            if (js instanceof org.mozilla.javascript.Function) return js;
            return new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
                    try {
                        Object[] result = function.execute(toNative(args));
                        return result == null || result.length == 0 ? Undefined.instance : toJS(result[0]);
                    } catch (Exception e) {
                        throw Context.throwAsScriptRuntimeEx(e);
                    }
                }
            };
        }
        if (value.getClass() == LuaTable.class) {
            LuaTable table = (LuaTable) value;
            if (table.map.isEmpty() && !table.list.isEmpty()) {
                Object[] items = table.getArrayValues();
                for (int i = 0; i < items.length; i++) items[i] = toJS(items[i]);
                return scoped(new NativeArray(items), TopLevel.Builtins.Array);
            }
            NativeObject object = scoped(new NativeObject(), TopLevel.Builtins.Object);
            for (int i = 0; i < table.list.size(); i++) object.put(i + 1, object, toJS(table.list.get(i)));
            for (Object key : table.map.keySet()) object.put(String.valueOf(key), object, toJS(table.map.get(key)));
            return object;
        }
        Library library = classOf(value);
        return library != null ? new NativeInstance(value, library) : Context.javaToJS(value, scope);
    }

    Object toNative(Object value) {
        if (value == null || value instanceof Undefined) return LuaNil.nil;
        if (value instanceof NativeJavaObject) return ((NativeJavaObject) value).unwrap();
        if (value instanceof NativeInstance) return ((NativeInstance) value).instance;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof CharSequence) return value.toString();
        if (value instanceof Boolean) return value;
        if (value instanceof org.mozilla.javascript.Function) return new Function(newHandle(value));
        if (value instanceof NativeArray) {
            LuaTable table = new LuaTable();
            for (Object item : (NativeArray) value) table.add(toNative(item));
            return table;
        }
        if (value instanceof Scriptable) {
            LuaTable table = new LuaTable();
            Scriptable object = (Scriptable) value;
            for (Object id : object.getIds()) {
                Object item = id instanceof Integer ? object.get((Integer) id, object) : object.get(id.toString(), object);
                table.setTable(id, toNative(item));
            }
            return table;
        }
        return value;
    }

    Object[] toNative(Object[] args) {
        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++) result[i] = toNative(args[i]);
        return result;
    }

    // Messages what 1 and 7 carry a Function and its arguments "key0".."keyN".
    @Override
    public void handleMessage(Message message) {
        if ((message.what != 1 && message.what != 7) || !(message.obj instanceof Function)) return;
        Bundle data = message.peekData();
        ArrayList<Object> args = new ArrayList<>();
        for (int i = 0; data != null && data.containsKey("key" + i); i++) args.add(data.get("key" + i));
        try {
            ((Function) message.obj).execute(args.toArray());
        } catch (LuaError e) {
            if (errorReporter != null) errorReporter.logLuaError(e);
        } catch (Exception e) {
            if (!com.solvavo.android.KonyMain.handleUncaughtException(e) && errorReporter != null) errorReporter.logMessage(0, e.getMessage(), e);
        }
    }

    @Override
    public boolean isAttached() {
        return com.solvavo.android.KonyMain.getVM() == this;
    }

    @Override
    public void dispatchEvent(ErrorReporter reporter) {
        errorReporter = reporter;
    }

    // No caller in this program queues actions on the VM or hands it a JSON text.
    @Override
    public void queueAction(HandlerWrapper action) {
    }

    @Override
    public void cancelAction(HandlerWrapper action) {
    }

    @Override
    public long getWidgetId(LuaWidget widget, String name, boolean flag) {
        return newHandle(widget);
    }

    @Override
    public void addChildren(LuaWidget parent, ArrayList<LuaWidget> children) {
        for (LuaWidget child : children) addChild(parent, child);
    }

    @Override
    public void addChild(LuaWidget parent, LuaWidget child) {
        parent.add(child);
    }

    @Override
    public void removeChildren(LuaWidget parent, ArrayList<LuaWidget> children) {
        for (LuaWidget child : children) removeChild(parent, child);
    }

    @Override
    public void removeChild(LuaWidget parent, LuaWidget child) {
        parent.list.remove(child);
    }

    @Override
    public boolean applyJson(KonyJSONString json) {
        return false;
    }

    @Override
    public void updateJson(KonyJSONString json) {
    }
}
