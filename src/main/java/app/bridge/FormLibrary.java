/*
 * Exposes theme operations to script code. Script calls arrive through execute, which compares the
 * interned method name against strings from StringDecoder2 and forwards the argument array to one
 * private helper or to ThemeManager. The helpers check argument counts, turn LuaNil.nil into null
 * and call ThemeManager. They report back by sending a Message to KonyMain's Lua handler, with the
 * callback Function as obj and, for errors, a Bundle holding a status and a text. When a theme
 * change touches the current form, the form work runs on the main thread first and the success
 * callback is queued only after it.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

public class FormLibrary extends JSLibrary {

    private static final String tag = StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a2), (char) (RandomGenerator.nextInt() ^ 0x1311a37a), (char) (RandomGenerator.nextInt() ^ 0x1311a357));

    @Override
    public String getNameSpace() {
        // The namespace string is built by StringDecoder2.decodeAlt on every call rather than held
        // in a field.
        return StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69d), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
    }

    @Override
    public Object[] execute(String methodName, Object[] methodArgs) {
        // These three locals are shared by all branches, and each branch assigns only the one it
        // needs.
        Object[] retObjects = null;
        Boolean bool = null;
        LuaTable table = null;
        // Interning lets the branches compare with == instead of equals; a branch matches only if
        // StringDecoder2 also returns the interned instance of the same text.
        methodName = methodName.intern();
        if (methodName == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a375), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))) {
            // Every branch wraps its work in two calls to this logger method with level 1, one
            // before and one after; loadUrl's exception handlers use level 0 instead.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a33f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dbc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
            // openForm gives its outcome only through callbacks, so this branch leaves retObjects
            // null.
            openForm(methodArgs);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4e), (char) (RandomGenerator.nextInt() ^ 0x1311a394), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9722), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c669), (char) (Mix64Random.nextInt() ^ 0x4ef71d87), (char) (RandomGenerator.nextInt() ^ 0x1311a356))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a31b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67d), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
            // Boolean.valueOf of a primitive is never null, so this branch always returns a
            // one-element array.
            bool = Boolean.valueOf(isValidName(methodArgs));
            retObjects = new Object[]{bool};
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a35f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a34c), (char) (RandomGenerator.nextInt() ^ 0x1311a396), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9777), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c618), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
            table = buildTable();
            // A null table from buildTable becomes a null return, not an array that holds null.
            retObjects = table != null ? new Object[]{table} : null;
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fc), (char) (RandomGenerator.nextInt() ^ 0x1311a3a9), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9758), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d68), (char) (Mix64Random.nextInt() ^ 0x4ef71d30), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3cb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
            String currentThemeName = ThemeManager.getCurrentTheme();
            // The theme name is returned as it comes from ThemeManager, and null maps to a null
            // result.
            retObjects = currentThemeName != null ? new Object[]{currentThemeName} : null;
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (Mix64Random.nextInt() ^ 0x4ef71d86), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64a), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3bd), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b4), (char) (Mix64Random.nextInt() ^ 0x4ef71d95))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9701), (char) (Mix64Random.nextInt() ^ 0x4ef71d59), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
            // Like openForm, loadUrl reports only through callbacks, so nothing is returned here.
            loadUrl(methodArgs);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e7), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
        } else if (methodName == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a5), (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3dc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6dc), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
            table = ThemeManager.getThemeMetadata();
            retObjects = table != null ? new Object[]{table} : null;
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9753), (char) (Mix64Random.nextInt() ^ 0x4ef71d55), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
        } else if (methodName == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d42), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
            // removeForm returns a primitive boolean, so the autoboxed value is never null and the
            // null test below always yields an array.
            bool = removeForm(methodArgs);
            retObjects = bool != null ? new Object[]{bool} : null;
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c675), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b2), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
            // handleNavigation checks its own arguments by type, so this branch does no checking
            // first.
            handleNavigation(methodArgs);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a36e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a397), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
        } else if (methodName == StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976b), (char) (Mix64Random.nextInt() ^ 0x4ef71da2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71daa), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
            // The raw argument array goes straight to ThemeManager; this class does no checking or
            // unwrapping for this call.
            ThemeManager.setSkinProperties(methodArgs);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d27), (char) (Mix64Random.nextInt() ^ 0x4ef71dfe), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a5), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
        }
        return retObjects;
    }


    /**
     * Expects exactly three arguments: a theme name, a success Function and a failure Function,
     * each of which may be LuaNil.nil. Any other count, or a null array, raises LuaError with code
     * 11001. An argument of another type fails its cast with ClassCastException. The method
     * returns at once, and every outcome reaches the script later through the Lua handler queue.
     */
    private void openForm(Object[] methodArgs) {

        final Function openFormSuccessCallback;
        final Function openFormFailureCallback;

        if (methodArgs != null && methodArgs.length == 3) {
            // get the theme name to apply
            final String themeName = methodArgs[0] != LuaNil.nil ? ((String) methodArgs[0]) : null;
            // Nil callbacks become null, and each later use checks for null, so the script may
            // omit either callback.
            openFormSuccessCallback = (methodArgs[1] != LuaNil.nil ? ((Function) methodArgs[1]) : null);
            openFormFailureCallback = (methodArgs[2] != LuaNil.nil ? ((Function) methodArgs[2]) : null);

            // A nil name makes the failure callback receive status -1. The method returns without
            // touching ThemeManager.
            if (themeName == null) { /* if the theme name is null, report the error. */
                /* post an error message to the failureCallback, if it is not null. */
                if (openFormFailureCallback != null) {
                    postResult(openFormFailureCallback, -1, StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a312), (char) (Mix64Random.nextInt() ^ 0x4ef71d00), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
                }
                return;
            }

            // Theme already current, nothing to apply
            if (themeName.equals(ThemeManager.getCurrentTheme()) && ThemeManager.isSupportedTheme(themeName)) {
                if (openFormSuccessCallback != null) {
                    // The already-current case posts success at once from the calling thread, with
                    // no form refresh.
                    postToLua(openFormSuccessCallback);
                }
                return;
            }

            // The refresh and the success callback run only when setCurrentTheme reports true; a
            // false result goes to the failure callback with status -1.
            if (ThemeManager.setCurrentTheme(themeName)) {
                // A local class can capture the callbacks because they are final, and the success
                // callback must outlive this call since run executes later.
                class OpenFormTask implements Runnable {
                    @Override
                    public void run() {
                        // The form is looked up when run executes on the main thread, so it uses
                        // whatever KonyMain.currentformID holds then, not at queue time.
                        AppContext ac = AppContext.getForm(KonyMain.currentformID);
                        if (ac != null) {
                            ac.refresh();
                        }
                        if (openFormSuccessCallback != null) {
                            // Success is posted only after refresh returns, so the script sees the
                            // callback after the form has redrawn with the new theme.
                            dispatchToLua(FormLibrary.this, openFormSuccessCallback);
                        }
                    }
                }
                // openForm returns before this task runs, so the caller cannot rely on the refresh
                // having happened when execute returns.
                KonyMain.runOnMainThread(new OpenFormTask());
            } else {
                if (openFormFailureCallback != null) {
                    postResult(openFormFailureCallback, -1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a360), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
                }
            }
        } else {
            // A wrong argument count is thrown as a script error instead of going to a callback,
            // because with an unknown layout the callback positions cannot be trusted.
            throw new LuaError(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c612), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), 11001);
        }
    }

    /*
    Sync method to check if a theme is a known theme.
        Parameters: string theme
        */
    private boolean isValidName(Object[] methodArgs) {
        // Nil yields false without asking ThemeManager. Any other name is checked with
        // isKnownTheme, which is a different test from the isSupportedTheme check openForm uses.
        // Any count other than one raises LuaError 11001.
        String name;

        if (methodArgs != null && methodArgs.length == 1) {
            name = (methodArgs[0] != LuaNil.nil ? ((String) methodArgs[0]) : null);

            if (name == null) {
                return false;
            } else {
                return ThemeManager.isKnownTheme(name);
            }
        } else {
            throw new LuaError(StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a363), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), 11001);
        }
    }

    /*
     * Sync method to get a list of all the themes available.
     * The result will be an array of all the available themes
     */
    private LuaTable buildTable() {
        // A null Vector from ThemeManager gives a null result, which execute turns into a null
        // return. An empty Vector gives an empty table, not null.
        LuaTable ltbl = null;
        Vector v = ThemeManager.getAllThemeNames();
        if (v != null) {
            // The table is sized from the Vector's element count before addAll copies the names
            // in, in the Vector's order.
            ltbl = new LuaTable(v.size(), 0);
            ltbl.addAll(v);
        }
        return ltbl;
    }

    /*
     * Loads a theme from a url; the result goes to the success or failure callback.
     */
    private void loadUrl(Object[] methodArgs) {
        // Expects exactly four arguments: theme name, URL, success Function and failure Function,
        // each possibly nil. Any other count raises LuaError 11001. The download runs through
        // ThemeManager.downloadTheme on the calling thread, so this call blocks until it finishes
        // or throws.
        String name = null;
        final String url;
        final Function success, failure;

        if (methodArgs != null && methodArgs.length == 4) {
            name = (methodArgs[0] != LuaNil.nil ? ((String) methodArgs[0]) : null);
            url = (methodArgs[1] != LuaNil.nil ? ((String) methodArgs[1]) : null);
            success = (methodArgs[2] != LuaNil.nil ? ((Function) methodArgs[2]) : null);
            failure = (methodArgs[3] != LuaNil.nil ? ((Function) methodArgs[3]) : null);

            // The name is checked before the URL, so when both are nil only the name error is
            // posted. In both cases status -1 is sent and no download is attempted.
            if (name == null) {
                // post an error message to the failureCallback.
                postResult(failure, -1, StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6), (char) (Mix64Random.nextInt() ^ 0x4ef71d87), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
                return;
            }

            if (url == null) {
                // post an error message to the failureCallback.
                postResult(failure, -1, StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a4), (char) (Mix64Random.nextInt() ^ 0x4ef71d94), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
                return;
            }

            try {
                // A true result posts success with no data. A false result posts status -1 with a
                // message that has the theme name between two decoded parts.
                if (ThemeManager.downloadTheme(url, name)) {
                    if (success != null) {
                        postToLua(success);
                    }
                } else {
                    if (failure != null) {
                        // post an error message to the failureCallback, if it is not null.
                        postResult(failure, -1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)) + name + StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a31e), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
                    }
                }
            } catch (final MalformedURLException mue) {
                // MalformedURLException is a subclass of IOException, so its catch must come
                // before the IOException catch; in the other order the code would not compile. It
                // logs the exception text at level 0 and then posts status -1 with the theme name.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fa), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), mue.toString());
                if (failure != null) {
                    // post an error message to the failureCallback, if it is not null.
                    postResult(failure, -1, StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c664), (char) (RandomGenerator.nextInt() ^ 0x1311a3d7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)) + name + StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f8), (char) (RandomGenerator.nextInt() ^ 0x1311a369), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
                }

            } catch (final IOException ioe) {
                // Any other I/O failure is logged the same way, and the failure text is one
                // decoded part followed by the theme name.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c605), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), ioe.toString());
                if (failure != null) {
                    // post an error message to the failureCallback, if it is not null.
                    postResult(failure, -1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)) + name);
                }
            }

        } else {
            throw new LuaError(StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), 11001);
        }
    }

    /*
     * Applies a theme; the result goes to the success or failure callback.
     * Parameters: string theme, string url, function successcallback, function failurecallback
     */
    private void handleNavigation(Object[] methodArgs) {
        // Unlike the other helpers, this one uses methodArgs.length without a null check and
        // accepts any length, so a non-null array is a precondition. Each argument is taken only
        // if it is of the expected type, so nil, missing or wrongly typed values stay null instead
        // of failing a cast.
        String themeName = null, urlString = null;
        Function successCallback = null;
        Function failureCallback = null;
        boolean bool;
        // Position 2 is the success callback and position 3 the failure callback. Both are read
        // before the name and URL, so the failure callback is known when those are checked below.
        if (methodArgs.length > 2 && (methodArgs[2] instanceof Function)) {
            successCallback = ((Function) methodArgs[2]);
        }
        if (methodArgs.length > 3 && methodArgs[3] != LuaNil.nil && (methodArgs[3] instanceof Function)) {
            failureCallback = ((Function) methodArgs[3]);
        }
        // A missing name posts status 100 but does not return. applyTheme still runs with a null
        // name, so the failure callback can receive a second message with status 1900.
        if (methodArgs.length > 0 && (methodArgs[0] instanceof String)) {
            themeName = (String) methodArgs[0];
        } else {
            if (failureCallback != null) { /* post an error message to the failureCallback, if it is not null. */
                postResult(failureCallback, 100, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a310), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
            }
        }
        // The URL follows the same rule: status 100 on absence and no early return. With both
        // missing and a failure callback, the script can receive up to three failure messages.
        if (methodArgs.length > 1 && (methodArgs[1] instanceof String)) {
            urlString = (String) methodArgs[1];
        } else {
            if (failureCallback != null) {
                postResult(failureCallback, 100, StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97db), (char) (RandomGenerator.nextInt() ^ 0x1311a31d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
            }
        }
        // The result comes straight from ThemeManager.applyTheme, with no main-thread refresh of
        // the form, unlike openForm.
        bool = ThemeManager.applyTheme(themeName, urlString);
        if (bool) {
            if (successCallback != null) {
                postToLua(successCallback);
            }
        } else {
            if (failureCallback != null) {
                // Status 1900 here differs from the 100 used for missing arguments and the -1 used
                // by the other helpers, so a script can tell these failures apart by code.
                postResult(failureCallback, 1900, StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a308), (char) (RandomGenerator.nextInt() ^ 0x1311a3eb), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
            }
        }
    }

    /*
    Sync method to remove one of the themes.
    Params: string theme name, success callback, error callback
    If the theme was removed and it is the current theme, another theme is set as current
    and the current form is cleaned up and dismissed on the main thread.
    */
    private boolean removeForm(Object[] methodArgs) {
        // Expects exactly three arguments: name, success Function and failure Function. Any other
        // count raises LuaError 11001. The returned boolean is deleteTheme's result, or false for
        // a nil name. When the current theme is removed, true means the deletion succeeded, not
        // that the form has already been dismissed.
        boolean isSupportedTheme = false;
        String themeName = null;
        final Function removeFormSuccessCallback;
        final Function removeFormFailureCallback;

        if (methodArgs != null && methodArgs.length == 3) {
            // get the theme name to remove
            themeName = methodArgs[0] != LuaNil.nil ? ((String) methodArgs[0]) : null;
            removeFormSuccessCallback = (methodArgs[1] != LuaNil.nil ? ((Function) methodArgs[1]) : null);
            removeFormFailureCallback = (methodArgs[2] != LuaNil.nil ? ((Function) methodArgs[2]) : null);

            if (themeName == null) { /* if the theme name is null, report the error. */
                if (removeFormFailureCallback != null) {
                    /* post an error message to the failureCallback, if it is not null. */
                    postResult(removeFormFailureCallback, -1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c636), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
                }
                return isSupportedTheme;
            }

            themeName = (String) methodArgs[0];
            // isSupportedTheme holds whether deleteTheme succeeded, and that value is also what
            // the method returns.
            isSupportedTheme = ThemeManager.deleteTheme((String) methodArgs[0]);

            if (isSupportedTheme) {
                // equals is called on getCurrentTheme's result, so this step needs ThemeManager to
                // report a non-null current theme.
                if (ThemeManager.getCurrentTheme().equals(themeName)) {
                    // The default theme becomes current at once on the calling thread, before the
                    // queued task cleans up the form.
                    ThemeManager.setCurrentTheme(ThemeManager.DEFAULT_THEME);
                    class RemoveFormTask implements Runnable {
                        @Override
                        public void run() {
                            // As in openForm, the form is looked up when the task runs on the main
                            // thread, not when it is queued.
                            AppContext ac = AppContext.getForm(KonyMain.currentformID);
                            if (ac != null) {
                                ac.cleanup();
                                // forcing a GC
                                System.gc();
                                ac.dismiss();
                            }
                            if (removeFormSuccessCallback != null) {
                                // Success is queued only after cleanup and dismiss, so the script
                                // sees it after the form is gone.
                                dispatchToLua(FormLibrary.this, removeFormSuccessCallback);
                            }
                        }
                    }
                    KonyMain.runOnMainThread(new RemoveFormTask());
                } else {
                    if (removeFormSuccessCallback != null) {
                        // Removing a theme that is not current needs no form work, so success is
                        // posted straight from the calling thread.
                        postToLua(removeFormSuccessCallback);
                    }
                }
            } else {
                // A failed deletion posts status -1 with a message that has the theme name between
                // two decoded parts, and the method returns false.
                if (removeFormFailureCallback != null) {
                    // post an error message to the failureCallback, if it is not null.
                    postResult(removeFormFailureCallback, -1, StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c608), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69b), (char) (RandomGenerator.nextInt() ^ 0x1311a355)) + themeName + StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a389), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
                }
            }
        } else {
            throw new LuaError(StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (RandomGenerator.nextInt() ^ 0x1311a360), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), 11001);
        }
        return isSupportedTheme;
    }

    /*
     * Helper method to post the callback to the Lua handler.
     */
    private void postToLua(Function callback) {
        // Message.obtain takes a message from Android's pool rather than allocating one. what is
        // set to 1 and obj to the callback. No Bundle is attached, so the handler receives no
        // status or text, unlike with postResult.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /*
     * Helper method to post the callback to the Lua handler with a status code and an error text.
     */
    private void postResult(Function callback, int status, String errorString) {
        // Uses the same what value and obj as postToLua, so the handler sees the same message kind
        // and can tell errors apart only by the attached data.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        // The capacity of 1 is only an initial hint; the Bundle grows to hold both entries.
        Bundle bndl = new Bundle(1);
        // The status goes in as an autoboxed Integer under "key0" and the text as a String under
        // "key1"; the handler must read these exact keys.
        bndl.putSerializable("key0", status);
        bndl.putSerializable("key1", errorString);
        msg.setData(bndl);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /**
     * Forwards to the given instance's postToLua. The main-thread tasks in openForm and removeForm
     * use it, passing FormLibrary.this, to queue their success callback after the form work.
     */
    public static void dispatchToLua(FormLibrary jsLibrary, Function callback) {
        jsLibrary.postToLua(callback);
    }
}
