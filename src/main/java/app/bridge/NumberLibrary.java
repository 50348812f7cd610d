/*
 * Exposes a script-callable library whose execute method acts on a single function name and
 * adjusts the SyncLock delay. With one numeric argument it sets the delay to that number's integer
 * part. With no arguments it resets the delay to 0. Any other argument list is logged and rejected
 * with a LuaError. Every call that does not throw then sleeps for WidgetLoader.getPollLimit(),
 * records an interaction through KonyMain, and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class NumberLibrary extends JSLibrary {
    private static final String functionName = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a30d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));
    private static final String moduleName = StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c639), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));

    @Override
    public Object[] execute(String functionName, Object[] obj) {
        // ret is never reassigned, so every call that returns gives back null.
        Object[] ret = null;
        boolean isDynamic = true;
        // The interned name is compared by identity with the decoded function name.
        if (functionName.intern() == StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fa), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d4), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
            // Short-circuit evaluation reads obj[0] only when the array has exactly one element,
            // so an empty argument array reaches the inner branch without an index error. A single
            // nil or non-Double argument also enters this branch.
            if (obj.length != 1 || obj[0] == LuaNil.nil || !(obj[0] instanceof Double)) {
                // Only a completely empty argument list counts as a reset. Two or more arguments,
                // or one argument of the wrong type, fall through to the error.
                if (obj.length != 0) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dad), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
                    // Throwing here skips the sleep and the interaction update below, so rejected
                    // calls return immediately with error code 202.
                    throw new LuaError(202, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c628), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
                } else {
                    SyncLock.setDelay(0);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d27), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c694), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71db6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
                }
            } else {
                // Double.intValue truncates toward zero, so 2.7 becomes 2 and -1.9 becomes -1. NaN
                // becomes 0, and values outside the int range saturate to Integer.MAX_VALUE or
                // Integer.MIN_VALUE.
                SyncLock.setDelay(((Double) obj[0]).intValue());
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a356), (char) (Mix64Random.nextInt() ^ 0x4ef71dd0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3df), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
            }
        }
        // This runs for any function name, including names that did not match above, so every
        // non-throwing call blocks for the poll limit.
        SleepUtils.sleepQuietly(WidgetLoader.getPollLimit());
        if (isDynamic) {
            KonyMain.updateLastInteractionTime();
        }
        return ret;
    }

    @Override
    public String getNameSpace() {
        // The namespace string is rebuilt by StringDecoder2.decodeAlt on each call rather than
        // being read from a field.
        return StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
    }
}
