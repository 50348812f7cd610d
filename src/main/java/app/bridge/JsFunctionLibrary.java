/*
 * Exposes native functions to the Lua runtime and routes each call to the AccelerometerObserver2
 * singleton. The runtime calls execute with a function name, and execute matches it against
 * decoded names. It then hands the argument array to one of four handlers, or stops the observer's
 * monitor directly. Each handler checks the argument count first (error code 101), then the
 * argument types (error code 100). It then logs a message built from the argument class names,
 * makes one call on the observer, and logs again. Instances hold no state of their own: the fields
 * are static constants and the shared state sits behind AccelerometerObserver2.getInstance().
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Plugs into the runtime by overriding getNameSpace and execute from JSLibrary. The four handler
 * methods are public, so a direct call skips the name dispatch and its per-branch log entry but
 * still runs the handler's own checks and logging.
 */
public class JsFunctionLibrary extends JSLibrary {
    
    /**
     * Built once during class initialization. Each (char) cast keeps only the low 16 bits of the
     * XOR result. For 0x1311a3f1, only 0xa3f1 combines with the low half of the nextInt value; the
     * upper 0x1311 half never reaches the character.
     */
    public final static String encodedNameOne = StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a3f1), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97b8));
    public final static String encodedNameTwo = StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a3e5), (char) (Mix64Random.nextInt()^0x4ef71d92));
    public final static String encodedNameThree = StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9775), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1));
    /**
     * Unlike its neighbours, this one goes through decodeChars with three character arguments
     * instead of decode with two. The same split appears throughout the dispatch and handler code.
     */
    public final static String encodedNameFour = StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d35), (char) (RandomGenerator.nextInt()^0x1311a3ef), (char) (Mix64Random.nextInt()^0x4ef71d97));
    public final static String encodedNameFive = StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd97ef), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2));
    public final static String encodedNameSix = StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9728), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e0));

    /**
     * Get the namespace by which the library functions can be called from Lua
     *
     * @return namespace String
     */
    @Override
    public String getNameSpace() {
        // Evaluated on every call instead of being kept in a field, so each request for the
        // namespace runs StringDecoder again.
        return StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c630), (char) (Mix64Random.nextInt()^0x4ef71d90));
    }

    /**
     * Function dispatch mechanism for Lua Library interface execution
     *
     * @param funcName function name
     * @param args function arguments
     * @return always null
     */
    @Override
    public final Object[] execute(String funcName, Object[] args) {
        
        // No branch assigns this, because every handler returns void, so the caller receives null
        // whichever branch runs.
        Object[] ret = null;
        // function names are compared by reference against the interned name
        String internedName = funcName.intern();
        // Because == compares references, this branch is taken only when StringDecoder returns the
        // very object that intern() produced for funcName. A distinct String with equal text would
        // fall through to the next test.
        if (internedName == StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d06), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97b6), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1))) {
            // Logged at level 1 before delegating, so this entry is written even when the handler
            // then rejects the arguments with a LuaError.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9706), (char) (RandomGenerator.nextInt()^0x1311a355)), StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a310), (char) (RandomGenerator.nextInt()^0x1311a3c4), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1)));
            // Needs two Function arguments; see registerFunctionPair.
            registerFunctionPair(args);
        }
        else if (internedName == StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a36a), (char) (RandomGenerator.nextInt()^0x1311a324), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e5))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7), (char) (XorShift128PlusRandom.nextInt()^0x8ddd9772), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1)), StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9729), (char) (XorShift128PlusRandom.nextInt()^0x8ddd9772), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e5)));
            // Needs two Function arguments followed by a LuaTable.
            registerFunctionPairWithTable(args);
        }
        else if (internedName == StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71d24), (char) (RandomGenerator.nextInt()^0x1311a353))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a37d), (char) (RandomGenerator.nextInt()^0x1311a306), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e6)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9738), (char) (RandomGenerator.nextInt()^0x1311a352)));
            // The only branch that calls the observer directly. args is not read at all, so any
            // argument array, including null, is accepted here.
            AccelerometerObserver2.getInstance().stopMonitor();
        }
        else if (internedName == StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a336), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ff), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97b8))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6b9), (char) (Mix64Random.nextInt()^0x4ef71d98)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6da), (char) (RandomGenerator.nextInt()^0x1311a354)));
            // Needs one LuaTable argument.
            processTable(args);
        }
        else if (internedName == StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a31c), (char) (XorShift128PlusRandom.nextInt()^0x8ddd9787), (char) (Mix64Random.nextInt()^0x4ef71d95))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd972f), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ff), (char) (Mix64Random.nextInt()^0x4ef71d91)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd972f), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e1)));
            // Needs one LuaTable argument, like the previous branch, but the table reaches a
            // different observer method.
            releaseTable(args);
        }
        // When no name matches, no branch runs and nothing is logged, and the caller gets the same
        // null as after a handled call.
        return ret;
    }

    /**
     * Native Lua implementation for two function components
     *
     * @param args function arguments
     */
    public void registerFunctionPair(Object[] args) {
        // The count is checked before any index is read, so a short array raises code 101 rather
        // than ArrayIndexOutOfBoundsException. For example, length 1 stops here; length 3 passes,
        // and the third element is never read.
        if ((args == null) || (args.length < 2)) {
            throw new LuaError(101, StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d72), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c678), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97be)), StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d44), (char) (Mix64Random.nextInt()^0x4ef71da5), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4)));
        }
        // instanceof is false for null, so a null first argument is rejected with code 100 just
        // like a value of the wrong type.
        if (!(args[0] instanceof Function)) {
            throw new LuaError(100, StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd976e), (char) (RandomGenerator.nextInt()^0x1311a373), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97bc)), StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71d1b), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4)));
        }
        // Checked separately from args[0], so the error raised for a bad second argument can
        // differ from the one for a bad first argument.
        if (!(args[1] instanceof Function)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6aa), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2)), StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71d4c), (char) (Mix64Random.nextInt()^0x4ef71d91)));
        }
        
        // Takes a decoded format string, a decoded label and the simple class names of both
        // functions. The earlier instanceof checks mean getSimpleName cannot be reached with a
        // null argument.
        final String message = String.format(StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd97e8), (char) (RandomGenerator.nextInt()^0x1311a354)), StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd97a0), (char) (Mix64Random.nextInt()^0x4ef71d95)), args[0].getClass().getSimpleName(), args[1].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6c5), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7)), message);
        // Passes the two functions in their original order. Both only need to be Function, so a
        // caller that swaps them still passes validation but hands addRetrieveListener the pair
        // reversed.
        AccelerometerObserver2.getInstance().addRetrieveListener(args[0], args[1]);
        // Written only if addRetrieveListener returns normally; an exception from it propagates
        // and skips this entry.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9795), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2)), StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71db8), (char) (RandomGenerator.nextInt()^0x1311a3bc), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97bd)));
    }

    /**
     * Native Lua implementation for two functon components and a table
     *
     * @param args function arguments
     */
    public void registerFunctionPairWithTable(Object[] args) {
        // Requires three arguments; a two-argument call fails here with 101 before any type check,
        // even when both functions are valid.
        if ((args == null) || (args.length < 3)) {
            throw new LuaError(101, StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd97d9), (char) (XorShift128PlusRandom.nextInt()^0x8ddd971a), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97be)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6b6), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e3)));
        }
        if (!(args[0] instanceof Function)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71df0), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97b6)), StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a3a9), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97ba)));
        }
        if (!(args[1] instanceof Function)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9751), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97be)), StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71dfb), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e0)));
        }
        // The third argument must be a LuaTable. A Function or a null in that position fails with
        // code 100 after the first two checks have passed.
        if (!(args[2] instanceof LuaTable)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ec), (char) (Mix64Random.nextInt()^0x4ef71d90)), StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d37), (char) (RandomGenerator.nextInt()^0x1311a34f), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97be)));
        }
        
        // Same pattern as registerFunctionPair, extended with the class name of the table as a
        // third format argument.
        final String message = String.format(StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c697), (char) (Mix64Random.nextInt()^0x4ef71d74), (char) (RandomGenerator.nextInt()^0x1311a350)), StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71da2), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97f6), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e6)), args[0].getClass().getSimpleName(), args[1].getClass().getSimpleName(), args[2].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a327), (char) (Mix64Random.nextInt()^0x4ef71d99)), message);
        // Unlike the two-argument path, which only calls addRetrieveListener, this path passes
        // both functions and the table to startMonitor in one call, in argument order.
        AccelerometerObserver2.getInstance().startMonitor(args[0], args[1], args[2]);
        // Reached only after startMonitor returns normally.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d40), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97dd), (char) (RandomGenerator.nextInt()^0x1311a353)), StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ce), (char) (Mix64Random.nextInt()^0x4ef71dcd), (char) (Mix64Random.nextInt()^0x4ef71d91)));
    }

    /**
     * Native Lua implementation for a table
     *
     * @param args function arguments
     */
    public void processTable(Object[] args) {
        // A single argument is enough; any further elements are ignored.
        if ((args == null) || (args.length < 1)) {
            throw new LuaError(101, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd97df), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6eb)), StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a3dd), (char) (RandomGenerator.nextInt()^0x1311a30c), (char) (RandomGenerator.nextInt()^0x1311a355)));
        }
        // Only a LuaTable passes; null, a Function or any other value raises code 100.
        if (!(args[0] instanceof LuaTable)) {
            throw new LuaError(100, StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a307), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c69b), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97be)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c666), (char) (Mix64Random.nextInt()^0x4ef71d93)));
        }
        
        // The message carries just one class name, since only args[0] is used.
        final String message = String.format(StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6f2), (char) (Mix64Random.nextInt()^0x4ef71da3), (char) (RandomGenerator.nextInt()^0x1311a355)), StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9766), (char) (RandomGenerator.nextInt()^0x1311a3d5), (char) (Mix64Random.nextInt()^0x4ef71d92)), args[0].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4), (char) (Mix64Random.nextInt()^0x4ef71d94)), message);
        // The table is handed over unchanged to startMonitorEventType.
        AccelerometerObserver2.getInstance().startMonitorEventType(args[0]);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (RandomGenerator.nextInt()^0x1311a317), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c649), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e2)), StringDecoder.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6b6), (char) (Mix64Random.nextInt()^0x4ef71df6), (char) (RandomGenerator.nextInt()^0x1311a350)));
    }

    /**
     * Native Lua implementation for a table
     *
     * @param args function arguments
     */
    public void releaseTable(Object[] args) {
        // Same count rule as processTable: an empty array or null raises code 101.
        if ((args == null) || (args.length < 1)) {
            throw new LuaError(101, StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a351), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7)), StringDecoder.decode("", (char) (RandomGenerator.nextInt()^0x1311a3c8), (char) (XorShift128PlusRandom.nextInt()^0x8ddd97b8)));
        }

        // Same type rule as processTable, so any table accepted there is accepted here as well.
        if (!(args[0] instanceof LuaTable)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd970c), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ea)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c69e), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e4)));
        }
        
        final String message = String.format(StringDecoder.decode("", (char) (Mix64Random.nextInt()^0x4ef71d30), (char) (Mix64Random.nextInt()^0x4ef71d94)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c69a), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7)), args[0].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (Mix64Random.nextInt()^0x4ef71d8c), (char) (Mix64Random.nextInt()^0x4ef71d4a), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e3)), message);
        // The table goes to removeMonitorKeys. Nothing here checks that it was passed to
        // processTable earlier, so the observer receives it either way.
        AccelerometerObserver2.getInstance().removeMonitorKeys(args[0]);
        // Written only when removeMonitorKeys returns without throwing.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeChars("", (char) (XorShift128PlusRandom.nextInt()^0x8ddd9743), (char) (RandomGenerator.nextInt()^0x1311a3bf), (char) (Mix64Random.nextInt()^0x4ef71d95)), StringDecoder.decode("", (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6ca), (char) (Xoroshiro128PlusRandom.nextInt()^0x5d60c6e6)));
    }
}
