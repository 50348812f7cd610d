/*
 * Serves as a script-callable library that keeps values in a ValueStore built from an Android
 * Context. The execute method first runs a static no-argument method found by reflection, then
 * picks one of three handlers by the interned method name. The handlers are setTableValue (store a
 * table under a key), lookupValue (fetch a value by key) and parseBooleanArg (turn a string into a
 * Boolean). Each handler checks its arguments, throws LuaError with a numeric code on bad input,
 * and builds a fresh ValueStore, so no store state is shared between calls. Every Throwable leaves
 * execute unchecked and unwrapped through sneakyThrow.
 */
package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Extending JSLibrary means the runtime reaches this class through execute and getNameSpace, and
 * one instance carries one Context for all its calls.
 */
public class KonyLibraryBridge2 extends JSLibrary {
    /**
     * Each of the four constants is built once, at class initialization, from two or three chars,
     * each char being a nextInt() result XORed with a fixed mask and then passed to
     * StringDecoder2.
     */
    private static final String bridgeTextOne = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc0), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
    public static final String bridgeTextTwo = StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9740), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9785), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
    public static final String bridgeTextThree = StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3be), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f9), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
    public static final String bridgeTextFour = StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a31a), (char) (RandomGenerator.nextInt() ^ 0x1311a35f));
    /**
     * Every handler passes this Context to a new ValueStore; it is public and not final, so code
     * that replaces it changes where later calls read and write.
     */
    public Context context;
    public KonyLibraryBridge2(Context context) {
        this.context = context;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] returnValue = null;
        try {
            // Both the class and the method are resolved on every call; getMethod with no
            // parameter types matches only a public no-argument method, and a missing class or
            // method reaches the outer catch and is rethrown unchanged.
            Class targetClass = Class.forName(StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c692), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
            Method targetMethod = targetClass.getMethod(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a373), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)));
            Object[] targetArgs = new Object[0];
            try {
                // A null receiver works only for a static method; if it throws, the handlers below
                // never run.
                targetMethod.invoke(null, targetArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the InvocationTargetException hands the caller the method's own
                // exception instead of the reflection wrapper.
                throw e.getCause();
            }
            // The name tests below use == (reference equality), so a match needs each decoded name
            // to be the same interned instance as methodName.
            methodName = methodName.intern();
            if (methodName == StringDecoder2.decodeThreeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
                KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (Mix64Random.nextInt() ^ 0x4ef71d2e), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c8), (char) (Mix64Random.nextInt() ^ 0x4ef71d4c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
                // setTableValue's result is kept and returned after the try block, like
                // parseBooleanArg's.
                returnValue = setTableValue(args);
            }
            else if (methodName == StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ef), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9792), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
                // (3 + 3 * 3) is 12, 12 % 2 is 0 and 0 + 1 is 1, so the test is true and the body
                // runs once, returning lookupValue's result straight from execute.
                while ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                    KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decodeThreeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67c), (char) (RandomGenerator.nextInt() ^ 0x1311a3f5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
                    return lookupValue(args);
                }
            }
            else if (methodName == StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9790), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
                KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a7), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ab), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));
                returnValue = parseBooleanArg(args);
            }
            else {
                // Any name that matches none of the three branches ends here with error code 708.
                throw new LuaError(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), 708);
            }
        }
        catch (Throwable e) {
            // A LuaError from a handler or any reflection failure reaches the caller as the same
            // object, not wrapped in another exception.
            throw sneakyThrow(e);
        }

        return returnValue;
    }

    /**
     * These constant getters feed the switch expressions in parseBooleanArg and lookupValue.
     */
    public static int getTen() {
        return (int)10;
    }

    public static int getZero() {
        return (int)0;
    }

    public static int getOne() {
        return (int)1;
    }

    public static int getTwo() {
        return (int)2;
    }

    /**
     * A missing argument gives LuaError 705 and a non-String first argument gives 706; any
     * arguments past the first are ignored.
     */
    private Object[] parseBooleanArg(Object[] args) throws Throwable {
        // Expects one string argument; the store's answer for it is wrapped in a java.lang.Boolean
        if (args.length < 1) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dae), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c626), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
            throw new LuaError(StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), 705);
        } else if (!(args[0] instanceof String)) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d64), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d37), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
            throw new LuaError(StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a341), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97de), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), 706);
        }

        ValueStore wrapper = null;
        try {
            // A new store is made for each call; if the constructor throws, the same exception is
            // rethrown.
            wrapper = new ValueStore(context);
        } catch (Exception ex) {
            throw ex;
        }
        // 10 * (10 + 1) is 110 and 110 % 2 is 0, so case 0 is taken; both branches only break, so
        // control goes on to the conversion either way.
        switch (getTen() * (getTen() + getOne()) % getTwo()) {
            case 0:
                break;
            default:
                break;
        }

        try {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeThreeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71da7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9716), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a351), (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
            // args[0] is known to be a String here, so toString() yields that same text; the
            // Boolean is boxed so the runtime gets an object array.
            return new Object[]{new Boolean(wrapper.toBoolean(args[0].toString()))};
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Uses the same checks and codes as parseBooleanArg: 705 when no argument is given, 706 when
     * the first one is not a String.
     */
    private Object[] lookupValue(Object[] args) throws Throwable {
        // Must take one argument with the key to lookup
        if (args.length < 1) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeThreeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71db2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61f), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decodeThreeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d15), (char) (Mix64Random.nextInt() ^ 0x4ef71d71), (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
            throw new LuaError(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a0), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), 705);
        } else if (!(args[0] instanceof String)) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a320), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
            throw new LuaError(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a329), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)), 706);
        }

        ValueStore wrapper = null;
        try {
            wrapper = new ValueStore(context);
            Object value = wrapper.lookup(args[0].toString());
            // A null value with errorMessage set means the lookup failed, and the method then
            // returns null itself rather than an array, so execute returns null too.
            if (value == null && wrapper.errorMessage != null) {
                return null;
            }
            // This line is reached when a value was found, or when it was null without an error
            // message, meaning the key is simply absent.
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a394), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
            // As in parseBooleanArg, 110 % 2 is 0, and both cases break, so the return below
            // always runs.
            switch (getTen() * (getTen() + getOne()) % getTwo()) {
                case 0:
                    break;
                default:
                    break;
            }

            // A Java null becomes LuaNil.nil, so the script gets a nil element instead of a null
            // slot.
            return new Object[]{value != null ? value : LuaNil.nil};
        } catch (Exception ex) {
            throw ex;
        }
    }


    /**
     * The checks run in order: fewer than two arguments gives 701, a first argument that is not a
     * LuaTable gives 702, and a second argument that is not a String gives 703. Extra arguments
     * are ignored.
     */
    private Object[] setTableValue(Object[] args) throws Throwable {

        // This log entry is written before validation, so calls that go on to fail are logged too.
        KonyApplication.getKonyLoggerInstance().logToFramework(0, StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3dc), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)), StringDecoder2.decodeThreeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));

        // Requires two args - a table (index 0) and a string key (index 1) under which it is stored
        boolean success;

        if (args.length < 2) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9768), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
            throw new LuaError(StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9736), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), 701);
        } else if (!(args[0] instanceof LuaTable)) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeThreeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69e), (char) (RandomGenerator.nextInt() ^ 0x1311a396), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decodeThreeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
            throw new LuaError(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a33e), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), 702);
        } else if (!(args[1] instanceof String)) {
            KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9724), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a325), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
            throw new LuaError(StringDecoder2.decodeThreeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631), (char) (Mix64Random.nextInt() ^ 0x4ef71d35), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), 703);
        }

        // Checked our args are both valid, now do the task
        // store the table under the key at index 1
        ValueStore wrapper = new ValueStore(context);
        // setValue takes the key first and the table second, the reverse of the script's argument
        // order.
        if (wrapper.setValue(args[1].toString(), args[0])) {
            success = true;
        } else {
            // A failed store does not throw; the store's errorMessage is added to the log text and
            // the script gets false.
            KonyApplication.getKonyLoggerInstance().logToFramework(3, StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc1), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97df), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + wrapper.errorMessage);
            success = false;
        }

        KonyApplication.getKonyLoggerInstance().logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c605), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), StringDecoder2.decodeThreeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970b), (char) (RandomGenerator.nextInt() ^ 0x1311a379), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
        // The script gets a one-element array holding true or false.
        return new Object[]{new Boolean(success)};
    }

    @Override
    public String getNameSpace() {
        // The namespace string is decoded again on each call rather than cached.
        return StringDecoder2.decodeThreeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d3), (char) (RandomGenerator.nextInt() ^ 0x1311a3d1), (char) (RandomGenerator.nextInt() ^ 0x1311a356));
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site in execute, T is inferred as RuntimeException, so the compiler requires
        // no throws clause. The cast is unchecked and erased, so no ClassCastException occurs and
        // the original throwable is thrown.
        throw (T) thrown;
    }
}
