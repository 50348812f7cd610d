/*
 * Lets script code register, clear or read a single global uncaught-exception handler that
 * KonyMain holds. The runtime calls execute with a function name, and execute sends it down one of
 * two branches by comparing the name with decoded constants. The first branch stores the handler
 * passed as the first argument, or clears it. The second branch returns the stored handler to the
 * caller. Each call is logged as it arrives and again in each branch, and every path except a
 * successful read returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/**
 * 捕获错误函数库
 * 
 */
public class UncaughtHandlerLibrary extends JSLibrary {
    private static final String constantNameB = StringDecoder2.decodeTriple("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d79),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66c),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d91));

    private static final String constantNameA = StringDecoder2.decodeTriple("",
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1),
            (char) (RandomGenerator.nextInt() ^ 0x1311a32b),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));

    private static final String constantNameC = StringDecoder2.decodePair("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a300),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7));

    /*
     * Get Namespace 获取runtimelib的字符串
     */
    @Override
    public String getNameSpace() {
        // JavaScript runtimelib关键字
        return StringDecoder2.decodePair("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a34e),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));
    }

    /*
     * This function is referenced by the runtimelibs to call
     * library specific functions
     * 
     * @param String name: Name of the function to call
     * 
     * @param Object[] args : Arguments to the function
     * 
     * @return Object[] : output params to be returned back the caller
     */
    @Override
    public Object[] execute(String name, Object[] args) {
        // Every call is logged first, with the requested function name appended, before any
        // dispatch.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                1,
                StringDecoder2.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9710),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c603),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)),
                StringDecoder2.decodeTriple("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d99),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b1),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))
                        + name);

        // Interning lets the following == checks compare by reference against the decoded names. A
        // name that matches neither branch skips both and returns null.
        String functionName = name.intern();
        // Setter branch: it changes the shared handler that the getter branch below reads back
        // through KonyMain.
        if (functionName == StringDecoder2.decodeTriple("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71db5),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66c),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
            // When there are no arguments, the stored handler is left unchanged and only the log
            // below runs.
            if (args != null && args.length > 0) {
                // Both Java null and LuaNil.nil clear the handler. A non-null argument that is not
                // a Function is skipped without a log entry, so the previous handler stays
                // registered.
                if (args[0] != null && args[0] != LuaNil.nil) {
                    if (args[0] instanceof Function) {

                        // Sets the function handle to the global for reference
                        KonyMain.setUncaughtExceptionHandler((Function) args[0]);
                    }
                } else {
                    // Clears the uncaught exception handler
                    KonyMain.setUncaughtExceptionHandler(null);
                }
            }

            // This runs after the argument checks whether or not the handler changed, so the log
            // alone does not show that a set happened.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    1,
                    StringDecoder2.decodePair("",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a3b4),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                    StringDecoder2.decodePair("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f2),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d98))
                            + name);
        } else if (functionName == StringDecoder2.decodePair("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fc),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d91))) {

            // Getter branch: it reads whatever handler the setter branch last stored, which may be
            // null if none was set or it was cleared.
            Function oldUncaughtExceptionHandler = KonyMain.getUncaughtExceptionHandler();
            if (oldUncaughtExceptionHandler != null) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                        1,
                        StringDecoder2.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dc7),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97de),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
                        StringDecoder2.decodePair("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c635),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d95))
                                + name);
                // Returns the registered handler to the caller
                return new Object[] { oldUncaughtExceptionHandler };
            } else {
                // When no handler is registered, the call only logs and falls through to return
                // null, so the script receives null rather than an empty array.
                KonyApplication
                        .getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                                1,
                                StringDecoder2.decodeTriple("",
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d38),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a6),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),
                                StringDecoder2.decodePair("",
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9715),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3))
                                        + name);

            }
        }
        // The setter branch, the getter's empty case and any unmatched name all end here.
        return null;
    }
}
