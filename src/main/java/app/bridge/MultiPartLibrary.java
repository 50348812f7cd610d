/*
 * Exposes a JS library to the VM, and its execute method dispatches on a method name. For the one
 * name it recognises, it checks that two table arguments were passed. It converts the first table
 * to a string array, reads two numeric fields from the second, and hands all three to
 * CacheStore.apply. Every call, matched or not, then sleeps for KonyWidgetHelper's poll limit,
 * records a user interaction and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class MultiPartLibrary extends JSLibrary {
    private static final String lookupKeyA = StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9736), (char) (Mix64Random.nextInt() ^ 0x4ef71d21), (char) (RandomGenerator.nextInt() ^ 0x1311a356));
    private static final String lookupKeyB = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba));

    @Override
    public String getNameSpace() {
        // Namespace under which the VM exposes this library; it is decoded again on every call.
        return StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fd), (char) (RandomGenerator.nextInt() ^ 0x1311a355));
    }

    @Override
    public Object[] execute(String param, Object[] obj) {
        Object[] callback = null;
        // Interned so the method name can be compared by reference
        param = param.intern();
        // Nothing in execute sets this to false, so every call refreshes the last interaction
        // time.
        boolean updateInteraction = true;
        if (param == StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69e), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977d), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a34f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
            // The call needs exactly two arguments, and both must be non-nil LuaTables; anything
            // else is logged and raised to the script as LuaError 202.
            if (obj.length != 2 || obj[0] == LuaNil.nil || !(obj[0] instanceof LuaTable) || obj[1] == LuaNil.nil || !(obj[1] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dac), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), StringDecoder.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
                throw new LuaError(202, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71da3), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a367), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
            }
            String[] header = KonyWidgetHelper.toStringArray(obj[0]);
            // Table numbers arrive as Double and are truncated by intValue, so 3.7 becomes 3. A
            // missing or non-numeric field makes the cast or unboxing throw out of execute.
            CacheStore.apply(header, ((Double) ((LuaTable) obj[1]).getTable(StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71ddf), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c618), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)))).intValue(), ((Double) ((LuaTable) obj[1]).getTable(StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d62), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)))).intValue());
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c609), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97da), (char) (RandomGenerator.nextInt() ^ 0x1311a353)));
        }
        // This runs for every method name, so even an unmatched call blocks the calling thread for
        // the poll limit before it returns.
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        if (updateInteraction)
            KonyMain.updateLastInteractionTime();
        return callback;
    }
}
