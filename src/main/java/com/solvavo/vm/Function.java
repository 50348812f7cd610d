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

    public Object[] ОООООО041E041E(long jsFunction, Object[] args, long timeout) throws Exception {
        return executeJS(jsFunction, args, timeout);
    }

    public long getJSCallback() {
        return jsCallback;
    }

    public boolean isCallable() {
        return getClass() != Function.class || KonyJSVM.getObject(jsCallback) != null;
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
