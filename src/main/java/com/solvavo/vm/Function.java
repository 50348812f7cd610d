package com.solvavo.vm;

import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJSVM;

// A JS function as the native side sees it: the persistent handle of the function in the VM.
// Native subclasses override execute.
public class Function {
    public String jscallbackName;
    protected long jsCallback;

    public Function() {
    }

    public Function(long jsCallback) {
        this.jsCallback = jsCallback;
    }

    public Object[] execute(Object[] args) throws Exception {
        return executeJS(jsCallback, args, 0);
    }

    public Object[] executeJS(long jsFunction, Object[] args, long timeout) throws Exception {
        return KonyMain.getVM().call(jsFunction, args);
    }

    public long getJSCallback() {
        return jsCallback;
    }

    public boolean isCallable() {
        return getClass() != Function.class || KonyJSVM.getObject(jsCallback) != null;
    }

    // A JS function reaches the native side as a new Function each time: equal when they hold the same JS function.
    @Override
    public boolean equals(Object other) {
        Object js = KonyJSVM.getObject(jsCallback);
        return this == other || (other instanceof Function && js != null && js == KonyJSVM.getObject(((Function) other).jsCallback));
    }

    @Override
    public int hashCode() {
        Object js = KonyJSVM.getObject(jsCallback);
        return js == null ? super.hashCode() : System.identityHashCode(js);
    }

    public EventHandler getEventHandler() {
        return new EventHandler();
    }

    // Sends a message (what 1 or 7, the function and its "key0".."keyN" arguments) to the VM thread.
    public static class EventHandler {
        public void postEvent(Message message) {
            KonyMain.getLuaHandler().sendMessage(message);
        }
    }
}
