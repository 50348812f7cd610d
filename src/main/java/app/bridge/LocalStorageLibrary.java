/*
 * Exposes a script-callable library whose execute method picks a storage operation by name and
 * forwards it to SyncLock. The operations are a load that returns values, store and merge that
 * take a key list plus a value table, and reset, delete, clear and check that take a flat key
 * list. Each operation first checks that it received one table argument; otherwise it logs and
 * raises a LuaError with code 202. KonyWidgetHelper turns the table into strings before dispatch.
 * After dispatch, every call, even one with an unmatched name, waits for the helper's poll limit
 * and, except after the load, refreshes the application's last-interaction time.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Instances hold no mutable state; the only fields are static final strings fixed during class
 * initialization.
 */
public class LocalStorageLibrary extends JSLibrary {

    /**
     * Each character is a generator output XORed with a constant, so reordering these initializers
     * or adding generator calls ahead of them can change the decoded text here and in the method
     * names below.
     */
    private static final String storageKeyA = StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a303), (char) (RandomGenerator.nextInt() ^ 0x1311a3b0), (char) (RandomGenerator.nextInt() ^ 0x1311a355));
    private static final String storageKeyB = StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0a), (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
    private static final String storageKeyC = StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (RandomGenerator.nextInt() ^ 0x1311a348), (char) (RandomGenerator.nextInt() ^ 0x1311a355));
    private static final String storageKeyD = StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c8), (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
    private static final String storageKeyE = StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c602), (char) (RandomGenerator.nextInt() ^ 0x1311a35f));
    private static final String storageKeyF = StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a322), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
    private static final String storageKeyG = StringDecoder2.decodeTextAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
    private static final String storageKeyH = StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (RandomGenerator.nextInt() ^ 0x1311a32e), (char) (RandomGenerator.nextInt() ^ 0x1311a353));

    @Override
    public String getNameSpace() {
        // Rebuilt through the decoder on every call rather than cached, so each namespace lookup
        // repeats the generator calls.
        return StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a392), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Built before the name is known so that every branch can share it; it stays null when
        // there are no arguments or the first one is not a LuaTable, and the argument check in
        // each branch is what guarantees it is non-null before use.
        String[] stringArgs = args.length > 0 && args[0] instanceof LuaTable ? KonyWidgetHelper.toStringArray(args[0]) : null;
        // Only the load branch assigns this, so every other operation, and an unmatched name,
        // returns null.
        Object[] loadValues = null;
        // The first operation does not count as a user interaction
        boolean updateInteraction = true;
        // The branches compare names by reference with ==, which is why the incoming name is
        // interned first; an uninterned name would match no branch.
        String name = methodName.intern();
        // Every operation expects exactly one table argument
        if (name == StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a34d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6))) {
            // This is the single place the flag is cleared, so the value-returning operation is
            // the one path that skips the refresh after the pause.
            updateInteraction = false;
            // The length test runs first, so an empty argument array never reaches args[0]; the
            // nil and instanceof tests reject a missing value and any non-table value.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                // Logs at level 1 before throwing, so the failure is recorded even if the script
                // side catches the error.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfe), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a390), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f6), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
                // Code 202 is shared by every branch's argument failure, so callers cannot tell
                // the operations apart by code alone.
                throw new LuaError(202, StringDecoder2.decodeText("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9797), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fa), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), StringDecoder2.decodeTextAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
            }
            // The returned index decides whether the flattened arguments have the
            // key-list-then-values shape that the next check accepts.
            int wrongArgumentSize = KonyWidgetHelper.findKeyIndex(stringArgs);
            // Proceeds only when the index is the last slot; with three flattened strings, for
            // example, findKeyIndex must return 2. Any other result skips the operation silently,
            // with no log, no error and a null result.
            if (wrongArgumentSize == stringArgs.length - 1) {
                // Splits the flattened strings at that index into two parts: element 0 holds the
                // keys and element 1 the value table.
                Object[] argumentTables = KonyWidgetHelper.buildArgumentTables(stringArgs, wrongArgumentSize);
                String[] innerArgs = KonyWidgetHelper.toStringArray(argumentTables[0]);
                // If the second part is not a LuaTable the load does not run and loadValues stays
                // null.
                if (argumentTables[1] instanceof LuaTable) {
                    // This array is what execute returns to the script; it is the only branch
                    // whose result reaches the caller.
                    loadValues = SyncLock.loadValues(innerArgs, (LuaTable) argumentTables[1]);
                }
            }
        } else if (name == StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d28), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
            // The same one-table check as the load branch, with its own log and error texts.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71db4), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
                throw new LuaError(202, StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a32b), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
            }
            // Uses the same key-index rule as the load, so a malformed argument list is ignored
            // rather than reported.
            int wrongArgumentSize = KonyWidgetHelper.findKeyIndex(stringArgs);
            if (wrongArgumentSize == stringArgs.length - 1) {
                Object[] argumentTables = KonyWidgetHelper.buildArgumentTables(stringArgs, wrongArgumentSize);
                String[] innerArgs = KonyWidgetHelper.toStringArray(argumentTables[0]);
                if (argumentTables[1] instanceof LuaTable) {
                    // Nothing is returned for a store, and the interaction time is still refreshed
                    // after the pause.
                    SyncLock.storeValues(innerArgs, (LuaTable) argumentTables[1]);
                }
            }
        } else if (name == StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71df8), (char) (RandomGenerator.nextInt() ^ 0x1311a354))) {
            // The same one-table check, guarding the merge operation.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTextAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9765), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a5), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
                throw new LuaError(202, StringDecoder2.decodeText("", (char) (Mix64Random.nextInt() ^ 0x4ef71da1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c632), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
            }
            // Merge reuses the key-index split, so the input shape it accepts matches store and
            // load.
            int wrongArgumentSize = KonyWidgetHelper.findKeyIndex(stringArgs);
            if (wrongArgumentSize == stringArgs.length - 1) {
                Object[] argumentTables = KonyWidgetHelper.buildArgumentTables(stringArgs, wrongArgumentSize);
                String[] innerArgs = KonyWidgetHelper.toStringArray(argumentTables[0]);
                if (argumentTables[1] instanceof LuaTable) {
                    // Differs from the store branch only in calling mergeValues; the input split
                    // and its silent skip are identical.
                    SyncLock.mergeValues(innerArgs, (LuaTable) argumentTables[1]);
                }
            }
        } else if (name == StringDecoder2.decodeTextAlt("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1), (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
            // From here on, branches pass the whole flattened list straight through without
            // splitting it into keys and values.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a33a), (char) (Mix64Random.nextInt() ^ 0x4ef71d5a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68f), (char) (Mix64Random.nextInt() ^ 0x4ef71df0), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
                throw new LuaError(202, StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e6), (char) (RandomGenerator.nextInt() ^ 0x1311a3d8), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fe), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)));
            }
            // Receives every string from the table, so no key-index rule applies and any non-empty
            // table reaches SyncLock.
            SyncLock.resetKeys(stringArgs);
        } else if (name == StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ae), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
            // The same one-table check, guarding the delete operation.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeText("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c6), (char) (Mix64Random.nextInt() ^ 0x4ef71ddd), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (RandomGenerator.nextInt() ^ 0x1311a3d8), (char) (RandomGenerator.nextInt() ^ 0x1311a353)));
                throw new LuaError(202, StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d52), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)), StringDecoder2.decodeText("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f2), (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
            }
            // Like reset, the full string list is forwarded unchanged.
            SyncLock.deleteKeys(stringArgs);
        } else if (name == StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d8), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
            // The same one-table check, guarding the clear operation.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e9), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
                throw new LuaError(202, StringDecoder2.decodeText("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9748), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decodeText("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9703), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
            }
            // Forwards the full string list; the call's result, if any, is not passed back to the
            // script.
            SyncLock.clearKeys(stringArgs);
        } else if (name == StringDecoder2.decodeText("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c612), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a8), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {
            // The last named operation keeps the same argument rule as every other branch.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d42), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)), StringDecoder2.decodeTextAlt("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
                throw new LuaError(202, StringDecoder2.decodeTextAlt("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder2.decodeTextAlt("", (char) (RandomGenerator.nextInt() ^ 0x1311a30d), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
            }
            // Any value produced by the check is discarded here, so the script gets null back.
            SyncLock.checkKeys(stringArgs);
        }
        // Runs after every branch and also when no name matched, so even rejected-shape or unknown
        // calls wait for the poll limit before returning.
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        // True for every path except the load branch, including calls whose name matched nothing.
        if (updateInteraction) {
            KonyMain.updateLastInteractionTime();
        }
        // Null unless the load branch ran and its second argument part was a table.
        return loadValues;
    }
}
