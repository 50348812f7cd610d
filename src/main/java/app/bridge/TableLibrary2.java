/*
 * Exposes a script-callable library whose execute method takes one table argument for a single
 * function name. It converts the table to a string array with WidgetLoader.toStringArray and hands
 * it to SyncLock.apply. Any other argument shape is logged and rejected with LuaError 202, and
 * unlike NumberLibrary an empty argument list is rejected too. Calls that do not throw then sleep
 * for the poll limit, update the last interaction time, and return null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TableLibrary2 extends JSLibrary {
    private static final String functionName = StringDecoder2.decodeAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9723), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c618), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
    private static final String moduleName = StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71de4), (char) (Mix64Random.nextInt() ^ 0x4ef71d35), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));

    @Override
    public Object[] execute(String functionName, Object[] obj) {
        // Nothing assigns ret after this line, so the method returns null whenever it does not
        // throw.
        Object[] ret = null;
        boolean isDynamic = true;
        // The interned name is compared by identity with the decoded function name.
        if (functionName.intern() == StringDecoder2.decodeAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bf), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d95))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a34a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
            // Short-circuit order keeps obj[0] from being read unless exactly one argument was
            // passed. Zero arguments, extra arguments, nil, or any non-LuaTable value all take the
            // error path.
            if (obj.length != 1 || obj[0] == LuaNil.nil || !(obj[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97db), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61f), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
                // The throw leaves the method before the sleep and the interaction update, so
                // invalid calls do not wait for the poll limit.
                throw new LuaError(202, StringDecoder2.decodeAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71de4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)));
            }

            // The earlier check guarantees obj[0] is a LuaTable by the time it reaches
            // toStringArray. SyncLock.apply runs before the success log line.
            SyncLock.apply(WidgetLoader.toStringArray(obj[0]));
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71da6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
        }
        // Sleeping happens for every non-throwing call, whether or not the function name matched.
        SleepUtils.sleepQuietly(WidgetLoader.getPollLimit());
        if (isDynamic) {
            KonyMain.updateLastInteractionTime();
        }
        return ret;
    }

    @Override
    public String getNameSpace() {
        // Unlike the other values in this class, the namespace is built with
        // StringDecoder2.decode, and it is rebuilt on every call.
        return StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97eb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
    }
}
