/*
 * Exposes Android permission and settings operations as entry points for Lua scripts: each takes a
 * Lua argument array, validates it, and either returns a result table or answers later through a
 * Lua callback. Numeric and string requests go to NativeBridgeCore; numeric requests first pass
 * through mapPermissionFlags. Asynchronous answers come back through a ListenerImpl, whose onCode
 * and onResults turn native results into Lua tables. The tables are posted as messages to
 * KonyMain's Lua handler, never called directly. Too few arguments raise LuaError 100 and a wrong
 * argument type raises 101; a bad first value usually yields result code 50000 instead.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Class to hold all the Lua entry points
 */
public class LuaFunctions {

    //-------------------------------------------------- Inner Classes --------------------------------------------------
    public static class ListenerImpl implements NativeBridgeCore.NativeListener {
        /**
         * Public listener state with defaults false, null and false; addListener sets only the
         * callback and reportErrors, so its listeners keep oneShot false.
         */
        public boolean reportErrors = false;
        public Function callback = null;
        public boolean oneShot = false;

        /**
         * Forwards a native status code to the Lua callback as a one-entry table via sendCode and
         * sendResultCode; a null callback makes this a no-op.
         */
        @Override
        public void onCode(int code) {
            sendCode(this.callback, code);
        }
        /**
         * The native side passes permissions first, but sendResults takes grant results first, so
         * the arguments are swapped here.
         */
        @Override
        public void onResults(String[] permissions, int[] grantResults) {
            sendResults(this.callback, grantResults, permissions);
        }
        public void setCallback(Function cb) { this.callback = cb; }
        public void setReportErrors(boolean report) { this.reportErrors = report; }
        public void setOneShot(boolean oneShot) { this.oneShot = oneShot; }
    }

    /**
     * Listener variant whose constructor turns reportErrors and oneShot on. It re-declares
     * onResults as abstract, so subclasses must supply their own handling instead of the callback
     * forwarding; onCode still forwards to the callback.
     */
    public abstract static class ListenerBase extends ListenerImpl {
        public ListenerBase() {
            this.reportErrors = true;
            this.oneShot = true;
        }
        @Override
        public abstract void onResults(String[] permissions, int[] grantResults);
    }

    //-------------------------------------------------- Internals --------------------------------------------------

    public static final String valueName;
    /**
     * Table keys decoded once when the class initializes and kept as constants, so later reads do
     * no decoding.
     */
    public static final String keyList;
    public static final String keyInternal;
    public static final String keyFlags;
    private static final String keyName;

    static {
        // Each string is built by StringDecoder2 from an empty input plus key characters, each
        // formed by XORing a generator's nextInt() result with a constant.
        valueName = StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71de6), (char) (RandomGenerator.nextInt() ^ 0x1311a355));
        keyList = StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794), (char) (Mix64Random.nextInt() ^ 0x4ef71d91));
        keyInternal = StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a324), (char) (RandomGenerator.nextInt() ^ 0x1311a317), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
        keyFlags = StringDecoder2.decodeWithThreeKeys("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3c0),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3a6),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
        keyName = StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ac), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
    }

    //-------------------------------------------------- API --------------------------------------------------

    /**
     * method to check if permission is granted or not
     * @param arguments input args
     * @return output array
     */
    public static Object[] hasPermission(Object[] arguments) {
        int code;

        // A missing or empty argument array raises LuaError 100 before any other check.
        if (null == arguments || arguments.length < 1) {
            throw new LuaError(100, StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a370), (char) (RandomGenerator.nextInt() ^ 0x1311a3da), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b3), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
        }

        // An absent or non-number, non-string first argument returns a table holding 50000 under a
        // decoded key instead of throwing, and it is checked before the options argument.
        if (arguments[0]== null || arguments[0] == LuaNil.nil
                || !(arguments[0] instanceof Number || arguments[0] instanceof String)) {

            LuaTable retMap = new LuaTable();
            retMap.map.put(StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9752), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), 50000);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d03), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d1a), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
            return new Object[]{retMap};
        }

        // A second argument, when present, must be a LuaTable of options; anything else raises
        // LuaError 101 before any lookup happens.
        if (arguments.length > 1) {
            Object arg = arguments[1];
            if (!(arg instanceof LuaTable)) {
                throw new LuaError(101, StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6be), (char) (RandomGenerator.nextInt() ^ 0x1311a33a), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
            }
        }

        if (arguments[0] instanceof Number) {
            int codeNum = ((Number) arguments[0]).intValue();

            // An unknown numeric code also yields the 50000 table, so a script gets the same
            // answer for a bad type and an unknown code.
            if (!NativeBridgeCore.isKnownCode(codeNum)) {
                LuaTable retMap = new LuaTable();
                retMap.map.put(StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), 50000);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71dec), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)), StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62e), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
                return new Object[]{retMap};
            }

            // Options reach mapPermissionFlags only when given. For example, code 1003 with an
            // empty table stays 1003 and is then normalized by NativeBridgeCore.
            Hashtable<Object, Object> opts = arguments.length > 1 ? ((LuaTable) arguments[1]).map : null;
            int flags = mapPermissionFlags(codeNum, opts);
            code = NativeBridgeCore.normalizeCode(flags);

        } else if (arguments[0] instanceof String) {
            String permissionName = (String) arguments[0];
            code = NativeBridgeCore.resolveName(permissionName);
        } else {
            // Kept so that code is definitely assigned on every path; the earlier type check
            // already returns for anything that is neither number nor string.
            code = 0;
        }

        // On success the table carries the resolved code as a Double, the numeric form Lua scripts
        // receive, plus true under a second decoded key.
        LuaTable retMap = new LuaTable();
        retMap.map.put(StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d73), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b4), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), new Double(code));
        retMap.map.put(StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d98), (char) (RandomGenerator.nextInt() ^ 0x1311a356), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), true);

        // Passes level 1 and two decoded strings to the logger's ь044C044C044C044Cь044Cь method,
        // the same call pattern used after each outcome in this class.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c600), (char) (RandomGenerator.nextInt() ^ 0x1311a386),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder2.decodeWithThreeKeys("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d0a), (char) (RandomGenerator.nextInt() ^ 0x1311a312),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));

        return new Object[]{retMap};
    }

    /**
     * API to register strings against the callback function.
     */
    public static void registerStrings(Object[] inputArguments) {
        // Both a list argument and a callback are required, so fewer than two arguments raise
        // LuaError 100.
        if (inputArguments == null || inputArguments.length < 2) {
            throw new LuaError(100, StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d), (char) (RandomGenerator.nextInt() ^ 0x1311a3f5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71def), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
        }

        int len = inputArguments.length;
        Object lastArg = inputArguments[1];
        // Only the second argument is checked as the callback; any arguments after it are ignored.
        if (!(lastArg instanceof Function)) {
            throw new LuaError(101, StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d88), (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0), (char) (Mix64Random.nextInt() ^ 0x4ef71dce), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
        }

        Function callback = (Function) lastArg;

        Object firstArg = inputArguments[0];
        if (firstArg instanceof LuaTable) {
            // Every array value must be a non-empty String. The first bad value sends 50000 to the
            // callback and returns, so nothing is registered for a partly valid list.
            Object[] registeredStrings = ((LuaTable) firstArg).getArrayValues();
            ArrayList<String> registeredStringsList = new ArrayList<>();
            for (Object registeredString : registeredStrings) {
                if (registeredString instanceof String && !TextUtils.isEmpty((String) registeredString)) {
                    registeredStringsList.add((String) registeredString);
                } else {
                    sendResultCode(callback, 50000);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3bf), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970b), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
                    return;
                }
            }

            // The listener is built with reportErrors and oneShot on, matching ListenerBase's
            // defaults, but keeps ListenerImpl's forwarding of results to the callback.
            ListenerImpl listener = new ListenerImpl();
            listener.setCallback(callback);
            listener.setReportErrors(true);
            listener.setOneShot(true);

            // An empty Lua table passes the loop and registers an empty array rather than
            // reporting 50000.
            NativeBridgeCore.registerWithListener(registeredStringsList.toArray(new String[0]), listener);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2e), (char) (RandomGenerator.nextInt() ^ 0x1311a3ae), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d27), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c651), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
        } else {
            // A non-table first argument is reported through the callback with 50000 rather than
            // thrown, unlike the argument checks above.
            sendResultCode(callback, 50000);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d5), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a378), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
        }
    }

    /**
     * method to add listener for native string
     * @param arguments input
     */
    public static void addListener(Object[] arguments) {
        // Requires a target and a callback; a third argument, if present, must be an options
        // table, otherwise LuaError 101 is raised.
        if (arguments == null || arguments.length < 2) {
            throw new LuaError(100, StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a389), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d19), (char) (RandomGenerator.nextInt() ^ 0x1311a326), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
        } else if (!(arguments[1] instanceof Function) || (arguments.length > 2 && !(arguments[2] instanceof LuaTable))) {
            throw new LuaError(101, StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a37b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977c), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
        }

        Function callback = (Function) arguments[1];
        Object obj1 = arguments[0];
        // Once the callback is known, a bad target is reported asynchronously through it with
        // 50000 instead of a thrown error.
        if (obj1 == null || obj1 == LuaNil.nil || !(obj1 instanceof Number || obj1 instanceof String)) {
            sendResultCode(callback, 50000);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d48), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
            return;
        }

        Hashtable<Object, Object> options = arguments.length > 2 ? ((LuaTable) arguments[2]).map : null;

        // reportErrors stays false unless the options hold the decoded key. The value is converted
        // to boolean with false passed as the default.
        boolean reportErrors = false;
        if (options != null && options.containsKey(StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fe), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)))) {
            reportErrors = (Boolean) CommonUtil.convertOrDefault(
                    options.get(StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c614), (char) (RandomGenerator.nextInt() ^ 0x1311a357))),
                    CommonUtil.TYPE_BOOLEAN,
                    false);
        }

        ListenerImpl listener = new ListenerImpl();
        listener.setCallback(callback);
        listener.setReportErrors(reportErrors);

        // Numeric targets are validated against known codes and mapped through mapPermissionFlags,
        // but unlike hasPermission the flags are dispatched without normalizeCode.
        if (obj1 instanceof Number) {
            int code = ((Number) obj1).intValue();

            if (!NativeBridgeCore.isKnownCode(code)) {
                sendResultCode(callback, 50000);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a319), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a34c), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
                return;
            }

            int flags = mapPermissionFlags(code, options);
            NativeBridgeCore.dispatchCode(flags, listener);

        } else if (obj1 instanceof String) {
            // String targets go to NativeBridgeCore by name with no local validation.
            String permissionName = (String) obj1;
            NativeBridgeCore.dispatchName(permissionName, listener);
        }

        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977a),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
    }

    /**
     * method to open app settings
     * @param arguments input
     */
    public static void openAppSettings(Object[] arguments) {
        // Builds the intent from a decoded action and a decoded URI prefix with the app's package
        // name appended; the arguments array is not read.
        Intent intent = new Intent(StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a399), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)),
            Uri.parse(StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9715), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)) + KonyMain.getAppContext().getPackageName()));
        intent.addCategory(StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity; without it Android refuses the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KonyMain.getAppContext().startActivity(intent);

        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9787), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9763), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
    }

    /**
     * Public entry used by ListenerImpl.onCode; it delegates to the private sendResultCode.
     */
    public static void sendCode(Function cb, int code) {
        sendResultCode(cb, code);
    }

    /**
     * Public entry used by ListenerImpl.onResults; note that grant results come before permission
     * names here.
     */
    public static void sendResults(Function cb, int[] permGranted, String[] perms) {
        notifyResults(cb, permGranted, perms);
    }

    //-------------------------------------------------- Utilities --------------------------------------------------

    /**
     * For code 1003 with options given, builds the flag code from the options.
     * @param baseCode requested code
     * @param options input
     * @return resulting code
     */
    private static int mapPermissionFlags(int baseCode, Hashtable<Object, Object> options) {
        // Only code 1003 with a non-empty options table is rewritten; every other code, or 1003
        // without options, is returned unchanged.
        int code = baseCode;

        if (code == 1003 && options != null && !options.isEmpty()) {
            // Starts from 4 and ORs in bits. For example, with both options true on SDK 31 the
            // result is 4 | 0x100 | 0x400 = 1284; on SDK 33 it is 4 | 0x100 = 260. With neither
            // option set it is just 4.
            int updatedCode = 4;

            Object all = CommonUtil.convertToType(options.get(StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c654), (char) (Mix64Random.nextInt() ^ 0x4ef71d70), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))), CommonUtil.TYPE_BOOLEAN);
            // A value that cannot be converted to a boolean becomes null and counts as false.
            boolean listModeAll = all != null && (Boolean) all;

            Object reqRuntime = CommonUtil.convertToType(options.get(StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d6), (char) (RandomGenerator.nextInt() ^ 0x1311a3e0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))), CommonUtil.TYPE_BOOLEAN);
            boolean requireRuntime = reqRuntime != null && (Boolean) reqRuntime;

            if (listModeAll) {
                updatedCode |= 0x100;
            }

            // The 0x400 bit is added only below SDK 33, so the same options give different codes
            // on newer devices.
            if (requireRuntime && Build.VERSION.SDK_INT < 33) {
                updatedCode |= 0x400;
            }

            code = updatedCode;
        }

        return code;
    }

    /**
     * method to get the label for background permission
     * @return label
     */
    public static Object[] getBackgroundPermissionLabel() {
        // Returns null, not an array, below SDK 30, because getBackgroundPermissionOptionLabel
        // exists only from API 30.
        if (Build.VERSION.SDK_INT < 30) {
            return null;
        }

        try {
            Context context = KonyMain.getAppContext();
            // Looks up a no-argument method by decoded class and method names, invokes it on the
            // application context, and casts the result to PackageManager.
            Method getManager = Class.forName(StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a33d), (char) (RandomGenerator.nextInt() ^ 0x1311a352)))
                    .getMethod(StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c680), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
            Object manager;
            try {
                manager = getManager.invoke(context, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the invoked method's own
                // exception.
                throw e.getCause();
            }
            PackageManager pm = (PackageManager) manager;

            return new Object[]{pm.getBackgroundPermissionOptionLabel()};
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown as is through rethrowUnchecked, so this
            // method declares no exceptions.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * method to check for background access
     * @param arguments input args
     * @return bool for access check
     */
    public static Object[] checkBackgroundAccess(Object[] arguments) {
        // Ignores its arguments and returns a single Boolean from NativeBridgeCore.
        boolean granted = NativeBridgeCore.hasBackgroundAccess();

        return new Object[]{granted};
    }

    /**
     * method to open all files access for android version 30 and above
     */
    public static void openAllFilesAccess() {
        // Returns silently with no activity context, because this intent is started from the
        // Activity rather than the application context.
        if (KonyMain.getActivityContext() == null) {
            return;
        }

        // Below SDK 30 nothing is opened and nothing is reported to the caller.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }

        // The intent uses a decoded action, and its data is a decoded URI prefix followed by the
        // package name.
        Intent i = new Intent(
                StringDecoder2.decodeWithThreeKeys("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d1b),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d72),
                (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
        i.setData(Uri.parse(StringDecoder2.decodeWithTwoKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)) + KonyMain.getAppContext().getPackageName()));

        KonyMain.getActivityContext().startActivity(i);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass the
        // compiler unchecked. It never returns; the return type only lets callers write throw.
        throw (T) thrown;
    }

    //-------------------------------------------------- Callback Utilities --------------------------------------------------

    /**
     * method to sends result code on callback
     * @param callback Lua function to be called with the result code.
     * @param status The result code to pass to the Lua callback
     */
    private static void sendResultCode(Function callback, int status) {
        // A null callback drops the result silently, so callers need not check it.
        if (callback == null) {
            return;
        }

        // The table holds one entry, the status as a Double under a decoded key, sized for that
        // single entry.
        LuaTable resultTable = new LuaTable(0, 1);
        resultTable.map.put(StringDecoder2.decodeWithThreeKeys("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97af),
                (char) (Mix64Random.nextInt() ^ 0x4ef71db4),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), new Double(status));

        // The result is delivered as a message with what 1, the callback in obj, and the table
        // under bundle key "key0". The Lua handler then runs the callback on its own thread rather
        // than the caller's.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", resultTable);

        msg.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /**
     * method to notify the result array
     * @param callback function
     * @param grantResults results
     * @param keys strings
     */
    private static void notifyResults(Function callback, int[] grantResults, String[] keys) {
        if (callback == null) {
            return;
        }

        // grantResults must be non-null, and keys must have at least as many entries, or an index
        // exception occurs; extra keys are ignored.
        int length = grantResults.length;
        LuaTable luaTable = new LuaTable();

        for (int index = 0; index < length; index++) {
            String permission = keys[index];
            int result = grantResults[index];
            // Each permission name maps to its grant result as a Double; a repeated name keeps the
            // last result. Empty arrays still send an empty table.
            luaTable.setTable(permission, new Double(result));
        }

        // Posted with the same message layout as sendResultCode, so the Lua handler treats both
        // result shapes alike.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = callback;
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", luaTable);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
    }

}
