/*
 * Exposes named timers to scripts through a JSLibrary. execute maps an incoming call name to one
 * of three static handlers, which create, cancel or re-target TimerEntry objects. All timers live
 * in the shared static timers table keyed by name, so every TimerLibrary instance sees the same
 * set. The three handlers are static synchronized and serialize on the class, while clearAll
 * relies only on the Hashtable's own locking. Argument errors surface as LuaError with a numeric
 * code, but the re-targeting handler reports a missing timer through its return array.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.Hashtable;

/**
 * Instances hold no state of their own; all behaviour goes through the static table and static
 * handlers.
 */
public class TimerLibrary extends JSLibrary {

    private static final String firstUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x4ef71d49 ^ Mix64Random.nextInt()), (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt()));

    private static final String secondUnusedText = StringDecoder2.decodeThreeChars("", (char) (0x5d60c61e ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a34d ^ RandomGenerator.nextInt()), (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt()));

    private static final String thirdUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x1311a390 ^ RandomGenerator.nextInt()), (char) (0x4ef71d96 ^ Mix64Random.nextInt()));

    private static final String fourthUnusedText = StringDecoder2.decodeTwoChars("", (char) (0x4ef71d3f ^ Mix64Random.nextInt()), (char) (0x8ddd97b6 ^ XorShift128PlusRandom.nextInt()));

    /**
     * Registry of live timers by name. It is public and static, so code elsewhere can read or
     * change it without taking the class lock. Hashtable rejects null keys and values, and the
     * String check on each name keeps null names out before use.
     */
    public static Hashtable<String, TimerEntry> timers = new Hashtable<String, TimerEntry>();

    /**
     * Empties the registry only; cancel is not called on the entries removed here.
     */
    public static void clearAll() {
        TimerLibrary.timers.clear();
    }

    @Override
    public String getNameSpace() {
        // Builds the namespace text with StringDecoder2 on every call rather than caching it.
        return StringDecoder2.decodeThreeChars("", (char) (0x5d60c630 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a352 ^ RandomGenerator.nextInt()), (char) (0x4ef71d91 ^ Mix64Random.nextInt()));
    }

    @Override
    public Object[] execute(String name, Object[] params) {
        Object[] retVal = null;
        // Interning lets name be compared by reference with the strings below. Each branch
        // therefore matches only if StringDecoder2 hands back that same interned instance. An
        // unmatched name falls through every branch and returns null.
        String cacheName = name.intern();
        if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x1311a3d0 ^ RandomGenerator.nextInt()), (char) (0x4ef71d90 ^ Mix64Random.nextInt()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9700 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x4ef71d70 ^ Mix64Random.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())));
            // Creation gives the caller nothing back, so retVal stays null on this branch.
            this.createTimer(params);
        } else if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x1311a372 ^ RandomGenerator.nextInt()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x4ef71df1 ^ Mix64Random.nextInt()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x1311a35b ^ RandomGenerator.nextInt()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())));
            // Removal also leaves retVal null.
            this.removeTimer(params);
        } else if (cacheName == StringDecoder2.decodeTwoChars("", (char) (0x8ddd97c6 ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt()))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x5d60c696 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97bb ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x4ef71de8 ^ Mix64Random.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt())));
            // Only this branch yields a result: the status array built by setCallback.
            retVal = this.setCallback(params);
        }
        return retVal;
    }

    /**
     * Replaces the function of an existing timer, calling only setFunction on it. Malformed
     * arguments throw LuaError code 101. An unknown name is not treated as an error: it returns
     * {101.0, message}, while success returns {0.0}.
     */
    private static synchronized Object[] setCallback(Object[] params) {
        // Two arguments are required: params[0] is the timer name and params[1] is the new
        // Function. Any extra arguments are ignored.
        if (params == null || params.length < 2) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder2.decodeThreeChars("", (char) (0x8ddd9737 ^ XorShift128PlusRandom.nextInt()), (char) (0x4ef71dbc ^ Mix64Random.nextInt()), (char) (0x1311a352 ^ RandomGenerator.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x1311a3ed ^ RandomGenerator.nextInt()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt())));
            throw new LuaError(101, StringDecoder2.decodeTwoChars("", (char) (0x5d60c6f0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x5d60c63e ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd977d ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())));
        }
        // Both types are checked before the lookup, so a bad call never touches the table.
        if (!(params[0] instanceof String)) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x8ddd97e2 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97ff ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a356 ^ RandomGenerator.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d70 ^ Mix64Random.nextInt()), (char) (0x8ddd97fe ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())));
        }
        if (!(params[1] instanceof Function)) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x1311a3c1 ^ RandomGenerator.nextInt()), (char) (0x5d60c64b ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d76 ^ Mix64Random.nextInt()), (char) (0x1311a3d5 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())));
        }
        final String name = (String) params[0];
        // The lookup runs under the class lock, so createTimer and removeTimer cannot add or drop
        // this name while the function is being swapped.
        final TimerEntry timer = timers.get(name);
        if (timer != null) {
            timer.setFunction((Function) params[1]);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeTwoChars("", (char) (0x4ef71da7 ^ Mix64Random.nextInt()), (char) (0x4ef71d96 ^ Mix64Random.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c6d0 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a354 ^ RandomGenerator.nextInt())) + name);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeThreeChars("", (char) (0x1311a39a ^ RandomGenerator.nextInt()), (char) (0x1311a3cd ^ RandomGenerator.nextInt()), (char) (0x4ef71d92 ^ Mix64Random.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d2e ^ Mix64Random.nextInt()), (char) (0x4ef71d50 ^ Mix64Random.nextInt()), (char) (0x8ddd97bd ^ XorShift128PlusRandom.nextInt())));
            // The status 0 is boxed as a Double, the same type as the 101 code in the failure
            // array below.
            return new Object[] { new Double(0) };
        }
        return new Object[] { new Double(101), StringDecoder2.decodeThreeChars("", (char) (0x1311a320 ^ RandomGenerator.nextInt()), (char) (0x8ddd97de ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a350 ^ RandomGenerator.nextInt())) };
    }

    /**
     * Cancels the named timer and unregisters it. An unknown name is silently ignored, so repeated
     * removal does nothing. Too few arguments throw code 101, and a non-String name throws code
     * 100.
     */
    public static synchronized void removeTimer(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x4ef71dc5 ^ Mix64Random.nextInt()), (char) (0x1311a363 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x1311a30a ^ RandomGenerator.nextInt()), (char) (0x1311a355 ^ RandomGenerator.nextInt())));
        }
        if (!(params[0] instanceof String)) {
            throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x5d60c6f3 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71d91 ^ Mix64Random.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x8ddd97aa ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())));
        }
        final String name = (String) params[0];
        if (timers.containsKey(name)) {
            final TimerEntry timer = timers.get(name);
            // The entry is cancelled first and then removed, so it is stopped before it leaves the
            // registry. The class lock keeps createTimer from reusing the name in between.
            timer.cancel();
            timers.remove(name);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x5d60c657 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x1311a30f ^ RandomGenerator.nextInt()), (char) (0x5d60c662 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a353 ^ RandomGenerator.nextInt())));
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeTwoChars("", (char) (0x8ddd972b ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x4ef71d09 ^ Mix64Random.nextInt()), (char) (0x5d60c647 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())) + name);
        }
    }

    /**
     * Validates the arguments, which are a name, a Function, a Double delay in seconds and an
     * optional Boolean repeat flag. It then builds a TimerEntry, starts it and registers it under
     * its name. Wrong types throw code 100 and too few arguments throw 101. A name already in use
     * throws code 1201 before any entry is built.
     */
    public static synchronized void createTimer(Object[] params) {
        if (params == null || params.length < 3) {
            throw new LuaError(101, StringDecoder2.decodeThreeChars("", (char) (0x1311a3ac ^ RandomGenerator.nextInt()), (char) (0x5d60c64b ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c65f ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6eb ^ Xoroshiro128PlusRandom.nextInt())));
        }
        String name = null;
        if (params[0] instanceof String) {
            name = (String) params[0];
        } else {
            throw new LuaError(100, StringDecoder2.decodeThreeChars("", (char) (0x4ef71d85 ^ Mix64Random.nextInt()), (char) (0x1311a34e ^ RandomGenerator.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x1311a329 ^ RandomGenerator.nextInt()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())));
        }
        Function function = null;
        if (params[1] instanceof Function) {
            function = (Function) params[1];
        } else {
            throw new LuaError(100, StringDecoder2.decodeThreeChars("", (char) (0x8ddd97d2 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e9 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x1311a372 ^ RandomGenerator.nextInt()), (char) (0x8ddd97bd ^ XorShift128PlusRandom.nextInt())));
        }
        double delay = 0;
        // Only a Double is accepted. An Integer or Long delay fails the instanceof test and throws
        // code 100.
        if (params[2] instanceof Double) {
            delay = (Double) params[2];
        } else {
            throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x5d60c689 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x1311a395 ^ RandomGenerator.nextInt()), (char) (0x4ef71d5d ^ Mix64Random.nextInt()), (char) (0x5d60c6e2 ^ Xoroshiro128PlusRandom.nextInt())));
        }
        boolean repeat = false;
        // The repeat flag is optional. With exactly three arguments it stays false, and a fourth
        // argument that is not a Boolean throws code 100.
        if (params.length > 3) {
            if (params[3] instanceof Boolean) {
                repeat = (Boolean) params[3];
            } else {
                throw new LuaError(100, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9744 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x8ddd9791 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt())));
            }
        }
        TimerEntry entry = null;
        // The duplicate check keeps an existing timer from being silently replaced in the table
        // while still running.
        if (timers.containsKey(name)) {
            throw new LuaError(StringDecoder2.decodeTwoChars("", (char) (0x8ddd97f9 ^ XorShift128PlusRandom.nextInt()), (char) (0x1311a353 ^ RandomGenerator.nextInt())) + name, 1201);
        }
        entry = new TimerEntry();
        entry.name = name;
        entry.setFunction(function);
        // Converts seconds to milliseconds, and the long cast truncates toward zero. For example,
        // 2.5 gives 2500 and 0.0004 gives 0. A negative delay such as -1.0 passes through as
        // -1000, since no range check is made.
        entry.delayMillis = (long) (delay * 1000);
        entry.repeating = repeat;
        // entry.mode is not set in this method, so the log shows whatever value TimerEntry gives
        // it.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeThreeChars("", (char) (0x1311a353 ^ RandomGenerator.nextInt()), (char) (0x8ddd97cd ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e6 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeThreeChars("", (char) (0x1311a300 ^ RandomGenerator.nextInt()), (char) (0x8ddd97fd ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())) + name + StringDecoder2.decodeTwoChars("", (char) (0x8ddd9732 ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97b8 ^ XorShift128PlusRandom.nextInt())) + entry.delayMillis + StringDecoder2.decodeTwoChars("", (char) (0x5d60c6c1 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x8ddd97bf ^ XorShift128PlusRandom.nextInt())) + entry.mode + StringDecoder2.decodeTwoChars("", (char) (0x8ddd9785 ^ XorShift128PlusRandom.nextInt()), (char) (0x4ef71d90 ^ Mix64Random.nextInt())) + entry.repeating);
        // The entry is started before it is put in the table. Both steps run under the class lock,
        // so the other synchronized handlers only see the timer once it is both running and
        // registered.
        entry.start();
        timers.put(name, entry);
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTwoChars("", (char) (0x8ddd9706 ^ XorShift128PlusRandom.nextInt()), (char) (0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeTwoChars("", (char) (0x5d60c62f ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x4ef71d92 ^ Mix64Random.nextInt())));
    }
}
