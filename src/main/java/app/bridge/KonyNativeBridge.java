/*
 * Exposes native operations to the script layer under a namespace by routing each incoming method
 * name to one of three places: a shared Library, the LuaCallbackRunner helpers, or the native
 * splash screen. The constructor creates the shared Library once. execute then compares the
 * interned method name against names decoded at call time. On a match it forwards the argument
 * array to the library under another decoded name, hands a script Function to a callback runner,
 * or closes the splash screen. An unmatched name returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

/**
 * Each string here is built at run time by StringCipher from characters that are a generator's
 * nextInt() XORed with a constant and cast to char.
 */
public class KonyNativeBridge extends JSLibrary {

    /**
     * Public namespace constant, decoded once during class initialisation; getNameSpace decodes
     * its own value separately on every call rather than returning this field.
     */
    public static final String NAMESPACE = StringCipher.decode3("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f8),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979f),
            (char) (RandomGenerator.nextInt() ^ 0x1311a351));
    /**
     * Static, so every bridge instance in the process shares the single Library created by the
     * first constructor call.
     */
    private static Library library;

    /**
     * execute is an instance method, so a constructor has always run, and library is set, before
     * any dispatch can reach library.execute.
     */
    public KonyNativeBridge() {
        // Later constructions keep the existing library, so the application context captured on
        // first construction stays in use.
        if (library != null) return;
        library = new AppLifecycleLibrary(KonyMain.getAppContext());
    }

    /**
     * Decodes its three characters afresh on each call; nothing is cached.
     */
    @Override
    public String getNameSpace() {
        return StringCipher.decode3("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d99),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a4),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
    }

    /**
     * A null methodID throws NullPointerException at intern(). A null inputArray is passed through
     * unchanged by the forwarding branches but throws in the two callback branches at
     * inputArray.length.
     */
    @Override
    public Object[] execute(String methodID, Object[] inputArray) {
        // Stays null for the callback and splash-screen branches and for unmatched names, so
        // callers get null from all of these.
        Object[] result = null;
        // Interned so the method name can be matched by reference against the decoded constants.
        String functionName = methodID.intern();

        // Branches are tested in order and the first match wins. Each failed test still decodes
        // its own candidate string, so names matched further down cost more decoding calls.
        if (functionName == StringCipher.decode2("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cf),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d95))) {
            // Logs with level argument 1 before forwarding. The matching call after the library
            // call brackets it, so a missing second entry shows the call threw.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9727),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)),
                    StringCipher.decode2("",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a378),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
            // Forwards the caller's array as is, without copying or validating it, under a
            // different decoded name. The library's return value becomes this method's result.
            result = library.execute(StringCipher.decode2("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68a),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), inputArray);
            // Skipped if library.execute throws, because the exception propagates out of execute
            // with no catch here.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c602),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a310),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
                    StringCipher.decode3("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9702),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d3f),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
        } else if (functionName == StringCipher.decode3("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d9a),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3b5),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
            // Same bracket pattern as the first branch: log, forward, log, each with its own
            // decoded strings.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a356)),
                    StringCipher.decode3("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f0),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9724),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
            // Result replaces the null default and is returned unchanged at the end.
            result = library.execute(StringCipher.decode3("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b7),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a354)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a352)),
                    StringCipher.decode2("",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a3aa),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
        } else if (functionName == StringCipher.decode3("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f7),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9700),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
            // The only forwarding branch with no log lines around it. Its result is returned
            // directly.
            result = library.execute(StringCipher.decode2("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97dd),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), inputArray);
        } else if (functionName == StringCipher.decode2("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9781),
                (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
            // Log, forward and log again, following the same order as the earlier forwarding
            // branches.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a3a2),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d08),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a352)),
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e6),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
            result = library.execute(StringCipher.decode2("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c611),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6dd),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
                    StringCipher.decode2("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d16),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
        } else if (functionName == StringCipher.decode2("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
            // Log, forward and log again, following the same order; each decoded string here has
            // three characters.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode3("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c641),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9783),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d96)),
                    StringCipher.decode3("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974a),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d66),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
            result = library.execute(StringCipher.decode3("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a302),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a385),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), inputArray);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bd),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)),
                    StringCipher.decode2("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c621),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
        } else if (functionName == StringCipher.decode2("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60a),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
            // The first element must be a script Function. With an empty array or a non-Function
            // first element the branch does nothing and returns null, with no log entry.
            if (inputArray.length > 0 && inputArray[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                        StringCipher.decode2("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976a),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
                        StringCipher.decode2("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d1f),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
                // The second element is optional and becomes null when absent. For example, with
                // inputArray {fn} the call receives (fn, null), and with {fn, x} it receives (fn,
                // x). Any elements after the second are ignored.
                LuaCallbackRunner.runLuaOnMainThread((Function) inputArray[0], inputArray.length > 1 ? inputArray[1] : null);
            }
        } else if (functionName == StringCipher.decode3("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d13),
                (char) (Mix64Random.nextInt() ^ 0x4ef71de0),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d91))) {
            // Same precondition as the main-thread branch: the call is silently skipped unless
            // inputArray[0] is a Function.
            if (inputArray.length > 0 && inputArray[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                        StringCipher.decode2("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d2),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a353)),
                        StringCipher.decode2("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f3),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
                // Runs the callback through runLuaOnCurrentThread rather than runLuaOnMainThread,
                // with the same optional second argument.
                LuaCallbackRunner.runLuaOnCurrentThread((Function) inputArray[0], inputArray.length > 1 ? inputArray[1] : null);
            }
        } else if (functionName == StringCipher.decode3("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6da),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9747),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
            // Logs and then closes the native splash screen; inputArray is not read in this
            // branch.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9751),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)),
                    StringCipher.decode2("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d6),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
            // Requires KonyMain.getActContext() to return an activity context at the time of the
            // call; the return value is not checked for null.
            KonyMain.getActContext().exitNativeSplashScreen();
        }
        // Returns the forwarded library result, or null for every other branch and for unmatched
        // method names.
        return result;
    }

}
