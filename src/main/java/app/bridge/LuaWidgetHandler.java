/*
 * Contract for an object that manages LuaWidget trees for a script runtime: it reports whether it
 * is attached, takes messages and events, invokes library entries, looks up functions by name,
 * queues and cancels HandlerWrapper actions, adds and removes children, and applies or updates
 * JSON.
 */
package app.bridge;

import android.os.Message;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

import java.util.ArrayList;

public interface LuaWidgetHandler {
    int MODE_ONE = 1;
    int MODE_TWO = 2;

    boolean isAttached();

    void handleMessage(Message message);

    void dispatchEvent(ErrorReporter reporter);

    void invokeLibrary(Library library, int index, boolean flag);

    Function getFunction(String name);

    void queueAction(HandlerWrapper action);

    void cancelAction(HandlerWrapper action);

    long getWidgetId(LuaWidget widget, String name, boolean flag);

    void addChildren(LuaWidget parent, ArrayList<LuaWidget> children);

    void addChild(LuaWidget parent, LuaWidget child);

    void removeChildren(LuaWidget parent, ArrayList<LuaWidget> children);

    void removeChild(LuaWidget parent, LuaWidget child);

    /**
     * The boolean result reports whether the JSON was applied.
     */
    boolean applyJson(KonyJSONString json);

    void updateJson(KonyJSONString json);
}
