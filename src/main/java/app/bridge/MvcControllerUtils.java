/*
 * Bridges native widget code to MVC functions in the script VM. Each wrapper fetches a script
 * function by its dotted name from KonyMain.getVM(), caches the handle in a static field and runs
 * it with executeJS, returning the first result value. A missing function throws RuntimeException
 * to the caller, while an exception during execution is logged and yields null.
 * invokeControllerFunction instead returns the whole result array and rethrows after logging. It
 * picks between two entry points using the nearest widget that carries a controller name.
 * clearCachedFunctions drops every cached handle so later calls look them up again.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

import java.util.Vector;

public class MvcControllerUtils {
    /**
     * Same key that findControllerWidget reads, as a string literal, from each widget's table; a
     * widget whose entry is not LuaNil.nil counts as owning a controller.
     */
    public static final String CONTROLLER_NAME_KEY = "_voltmxControllerName";
    public static final String REQUIRE_NAME = "require";
    public static final String WORKER_THREADS_KEY = "workerThreads";

    /**
     * Cached script function handles, each filled on the first call of its wrapper and reset
     * together by clearCachedFunctions; being public, other code can also replace or clear one
     * directly.
     */
    public static Function executeInJsContext = null;
    public static Function initializeSubViewControllerFunction = null;
    public static Function initializeFormViewControllerFunction = null;
    public static Function callFunctionOnClonedController = null;
    public static Function navigateFunction = null;
    public static Function initializeMasterControllerFunction = null;
    public static Function setMasterContractFunction = null;
    public static Function destroyControllerFunction = null;
    public static Function bindControllerFunction = null;
    public static Function getClonedControllerFunction = null;
    public static Function getClonedMasterControllerFunction = null;
    public static Function bindMasterControllerFunction = null;
    public static Function setPropertiesFunction = null;

    private static final String LOG_TAG = "KonyMVCUtils";

    /**
     * Copies the elements into a Vector sized to the array, in the same order and keeping null
     * elements; a null array gives null rather than an empty Vector, and an empty array gives an
     * empty Vector.
     */
    public static Vector<Object> toVector(Object[] objArray) {
        if (objArray != null) {
            Vector<Object> vector = new Vector<Object>(objArray.length);
            for (Object obj : objArray) {
                vector.add(obj);
            }

            return vector;
        }

        return null;
    }

    // The arguments as the JS side takes them (KonyWidgetHelper).
    public static Vector<Object> wrapArguments(Object[] args) {
        // Delegates to toVector, so a null args array also comes back as null.
        return toVector(args);
    }

    /**
     * Passes the controller as the only argument to the script getClonedController and returns
     * what it yields first. For example, a result array of length 0, a null result and an
     * exception inside executeJS all end as null, so a caller cannot tell a failure from an empty
     * answer.
     */
    public static Object getClonedController(Object controller) {
        // The lookup runs only while the cached handle is null; once found, the handle is reused
        // until clearCachedFunctions runs.
        if (getClonedControllerFunction == null) {
            getClonedControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.getClonedController");
        }

        // Thrown outside the try block, so a missing script function reaches the caller instead of
        // turning into a null result.
        if (getClonedControllerFunction == null) {
            throw new RuntimeException("_kony.mvc.getClonedController Function not found");
        }

        try {
            Object[] result = getClonedControllerFunction.executeJS(getClonedControllerFunction.getJSCallback(), new Object[] { controller }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            // Execution errors are only logged, as the stack trace string under LOG_TAG, and
            // control falls through to return null.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Same lookup, throw and null-on-failure steps as getClonedController, aimed at the master
     * variant of the script function.
     */
    public static Object getClonedMasterController(Object controller) {
        if (getClonedMasterControllerFunction == null) {
            getClonedMasterControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.getClonedMasterController");
        }

        if (getClonedMasterControllerFunction == null) {
            throw new RuntimeException("_kony.mvc.getClonedMasterController Function not found");
        }

        try {
            Object[] result = getClonedMasterControllerFunction.executeJS(getClonedMasterControllerFunction.getJSCallback(), new Object[] { controller }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Follows the same pattern, returning the first value the script bindController yields, or
     * null.
     */
    public static Object bindController(Object controller) {
        if (bindControllerFunction == null) {
            bindControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.bindController");
        }

        if (bindControllerFunction == null) {
            throw new RuntimeException("_kony.mvc.bindController Function not found");
        }

        try {
            Object[] result = bindControllerFunction.executeJS(bindControllerFunction.getJSCallback(), new Object[] { controller }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * The three values reach the script in the order controller, master contract, page UI,
     * matching the array built below.
     */
    public static Object bindMasterController(Object controller, Object masterContract, Object pageUI) {
        if (bindMasterControllerFunction == null) {
            bindMasterControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.bindMasterController");
        }

        if (bindMasterControllerFunction == null) {
            throw new RuntimeException("_kony.mvc.bindMasterController Function not found");
        }

        try {
            Object[] result = bindMasterControllerFunction.executeJS(bindMasterControllerFunction.getJSCallback(), new Object[] { controller, masterContract, pageUI }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    // Walks up the widget tree to the nearest widget that carries a controller name.
    public static Object findControllerWidget(Object currWidget) {
        // Stays null unless some widget on the path, starting with currWidget itself, has the key
        // set; a null currWidget skips the loop and returns null.
        LuaWidget widget = null;

        if (currWidget != null) {
            // The cast throws ClassCastException if currWidget is not a LuaWidget.
            LuaWidget luaWidget = (LuaWidget) currWidget;
            do {
                // Checking a widget before moving to its parent makes the closest match win; if a
                // button has no name but its enclosing form does, the form is returned.
                if (luaWidget.getTable("_voltmxControllerName") != LuaNil.nil) {
                    widget = luaWidget;
                }

                if (widget != null) {
                    break;
                }

                // A null parent ends the loop at the root with no match, leaving widget null.
                luaWidget = luaWidget.getParent();
            } while (luaWidget != null);
        }

        return widget;
    }

    /**
     * Runs the named controller function for the widget in arguments[0]. Every exception is logged
     * and rethrown, including a missing script function.
     */
    public static Object[] invokeControllerFunction(Object fnName, Object[] arguments) throws Exception {
        try {
            // arguments[0] must be a LuaWidget or null; a null or empty arguments array throws
            // here, and that exception is logged and rethrown below.
            LuaWidget contextWidget = (LuaWidget) findControllerWidget(arguments[0]);
            // Falls back to the widget itself when no ancestor carries a controller name; a null
            // arguments[0] leaves context null, so the next line throws NullPointerException.
            Object context = contextWidget != null ? contextWidget : arguments[0];
            // A widget with a cloned controller is routed to callFunctionOnClonedController, any
            // other to executeInJsContext; both receive the same three values.
            if (((LuaWidget) context).getClonedController() != null) {
                if (callFunctionOnClonedController == null) {
                    callFunctionOnClonedController = KonyMain.getVM().getFunction("_kony.mvc.callFunctionOnClonedController");
                }

                if (callFunctionOnClonedController == null) {
                    throw new RuntimeException("callFunctionOnClonedController Function not found");
                }

                // The whole arguments array, with the widget still at index 0, is passed on as a
                // Vector after the context and the function name.
                return callFunctionOnClonedController.executeJS(callFunctionOnClonedController.getJSCallback(), new Object[] { context, fnName, toVector(arguments) }, 0);
            } else {
                if (executeInJsContext == null) {
                    executeInJsContext = KonyMain.getVM().getFunction("_kony.mvc.executeInJsContext");
                }

                if (executeInJsContext == null) {
                    throw new RuntimeException("executeInJsContext Function not found");
                }

                return executeInJsContext.executeJS(executeInJsContext.getJSCallback(), new Object[] { context, fnName, toVector(arguments) }, 0);
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
            throw e;
        }
    }


    /**
     * Hands the page UI to the script initializeSubViewController and returns its first result, or
     * null on an empty result or an execution error.
     */
    public static Object initializeSubViewController(Object pageUI) {
        if (initializeSubViewControllerFunction == null) {
            initializeSubViewControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.initializeSubViewController");
        }

        if (initializeSubViewControllerFunction == null) {
            throw new RuntimeException("initializeSubViewController Function not found");
        }

        try {
            Object[] result = initializeSubViewControllerFunction.executeJS(initializeSubViewControllerFunction.getJSCallback(), new Object[] { pageUI }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Same steps as initializeSubViewController, aimed at the form variant of the script function.
     */
    public static Object initializeFormViewController(Object pageUI) {
        if (initializeFormViewControllerFunction == null) {
            initializeFormViewControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.initializeFormViewController");
        }

        if (initializeFormViewControllerFunction == null) {
            throw new RuntimeException("initializeFormViewController Function not found");
        }

        try {
            Object[] result = initializeFormViewControllerFunction.executeJS(initializeFormViewControllerFunction.getJSCallback(), new Object[] { pageUI }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Passes the page UI alone to the script setMasterContract; results are handled as in the
     * other wrappers.
     */
    public static Object setMasterContract(Object pageUI) {
        if (setMasterContractFunction == null) {
            setMasterContractFunction = KonyMain.getVM().getFunction("_kony.mvc.setMasterContract");
        }

        if (setMasterContractFunction == null) {
            throw new RuntimeException("_kony.mvc.setMasterContract Function not found");
        }

        try {
            Object[] result = setMasterContractFunction.executeJS(setMasterContractFunction.getJSCallback(), new Object[] { pageUI }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * The pageUIs array is turned into a Vector before the call; a null array is passed on as
     * null, not as an empty Vector.
     */
    public static Object initializeMasterController(Object modulename, Object contractPath, Object[] pageUIs) {
        if (initializeMasterControllerFunction == null) {
            initializeMasterControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.initializeMasterController");
        }

        if (initializeMasterControllerFunction == null) {
            throw new RuntimeException("_kony.mvc.initializeMasterController Function not found");
        }

        try {
            Object[] result = initializeMasterControllerFunction.executeJS(initializeMasterControllerFunction.getJSCallback(), new Object[] { modulename, contractPath, toVector(pageUIs) }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Passes the current widget and the destination page through unchanged, in that order.
     */
    public static Object navigate(Object currWidget, Object destinationPage) {
        if (navigateFunction == null) {
            navigateFunction = KonyMain.getVM().getFunction("_kony.mvc.navigate");
        }

        if (navigateFunction == null) {
            throw new RuntimeException("_kony.mvc.navigate Function not found");
        }

        try {
            Object[] result = navigateFunction.executeJS(navigateFunction.getJSCallback(), new Object[] { currWidget, destinationPage }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Hands the controller to the script destroyController and returns its first result, or null.
     */
    public static Object destroyController(Object controller) {
        if (destroyControllerFunction == null) {
            destroyControllerFunction = KonyMain.getVM().getFunction("_kony.mvc.destroyController");
        }

        if (destroyControllerFunction == null) {
            throw new RuntimeException("destroyController Function not found");
        }

        try {
            Object[] result = destroyControllerFunction.executeJS(destroyControllerFunction.getJSCallback(), new Object[] { controller }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }

        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * The script function receives data, then attributesMap, then the widget, so the widget moves
     * from first parameter to last argument.
     */
    public static Object setProperties(LuaWidget widget, Object data, Object attributesMap){
        if (setPropertiesFunction == null) {
            setPropertiesFunction = KonyMain.getVM().getFunction("_kony.mvc.setProperties");
        }

        if (setPropertiesFunction == null) {
            throw new RuntimeException("updateMasterContract Function not found");
        }

        try {
            Object[] result = setPropertiesFunction.executeJS(setPropertiesFunction.getJSCallback(), new Object[] { data, attributesMap, widget }, 0);

            if (result != null && result.length > 0) {
                return result[0];
            }
        }
        catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Resets all thirteen cached handles, so each wrapper fetches its function again from whatever
     * KonyMain.getVM() returns at its next call; the string constants stay as they are.
     */
    public static void clearCachedFunctions() {
        executeInJsContext = null;
        initializeSubViewControllerFunction = null;
        initializeFormViewControllerFunction = null;
        callFunctionOnClonedController = null;
        navigateFunction= null;
        initializeMasterControllerFunction = null;
        setMasterContractFunction = null;
        destroyControllerFunction = null;
        setPropertiesFunction = null;
        bindControllerFunction = null;
        bindMasterControllerFunction = null;
        getClonedControllerFunction = null;
        getClonedMasterControllerFunction = null;
    }

}
