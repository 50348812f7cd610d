/*
 * Exposes one script-callable method to the Lua side. execute matches the requested name against a
 * string built at runtime, then requires exactly one LuaTable argument and a populated
 * JsonCache.cache. It returns whatever JsonCache.resolveTableEntries produces for that table,
 * logging before the checks and after the lookup. A failed check ends the call with LuaError 203
 * instead of returning.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Registered as a JSLibrary, so calls arrive through execute with a method name and a raw argument
 * array.
 */
public class TableLibrary extends JSLibrary {

    private static final String prefixKey = StringDecoder2.decodeMessage("",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c616), (char) (Mix64Random.nextInt() ^ 0x4ef71d6f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
    private static final String suffixKey = StringDecoder2.decode("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d56), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));

    // Handles a single method name; any other name yields null.
    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] result = null;

        // The requested name is interned and compared by reference with the decoded string, not
        // with equals.
        if (methodName.intern() == StringDecoder2.decode("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d73), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeMessage("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c646), (char) (Mix64Random.nextInt() ^ 0x4ef71d5b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder2.decode("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71df6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
            // Rejects a null array, any argument count other than one, or a non-table first
            // argument; for example, two tables or one String both throw.
            if (args == null || args.length != 1 || !(args[0] instanceof LuaTable)) {
                throw new LuaError(203, StringDecoder2.decodeMessage("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9790), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c669), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decode("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e4), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
            }
            // The shared cache must be set before this call, so a lookup never runs without it;
            // this failure is logged before it throws.
            if (JsonCache.cache == null) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2,
                        StringDecoder2.decodeMessage("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a38f), (char) (Mix64Random.nextInt() ^ 0x4ef71d40), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)),
                        StringDecoder2.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d84), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
                throw new LuaError(203, StringDecoder2.decode("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decodeMessage("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d0c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
            }
            // The cast cannot fail, because the argument check above has already confirmed the
            // type.
            result = JsonCache.resolveTableEntries((LuaTable) args[0]);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, StringDecoder2.decodeMessage("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ef), (char) (Mix64Random.nextInt() ^ 0x4ef71d4b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decodeMessage("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d62), (char) (RandomGenerator.nextInt() ^ 0x1311a3c2), (char) (RandomGenerator.nextInt() ^ 0x1311a355)));
        }
        // Stays null for any unmatched name.
        return result;

    }
}
