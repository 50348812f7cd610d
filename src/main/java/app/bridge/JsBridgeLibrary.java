/*
 * Exposes a Lua-callable library to the Kony runtime, with getNameSpace supplying the namespace
 * and execute acting on widget ids. execute converts the first argument to a string array, then
 * compares the command against three decoded names. Each of the three branches checks its own
 * argument count and types, throws LuaError 202 on a mismatch, and otherwise calls one SyncLock
 * operation. All calls that do not throw, including unrecognized commands, then wait for the poll
 * limit and refresh the last interaction time.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class JsBridgeLibrary extends JSLibrary {
    private static final String encodedTagOne = StringCipher.decodeThree("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a343),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c626),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354));
    private static final String encodedTagTwo = StringCipher.decodeTwo("",
            (char) (RandomGenerator.nextInt() ^ 0x1311a330),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354));
    private static final String encodedTagThree = StringCipher.decodeThree("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71d3d),
            (char) (Mix64Random.nextInt() ^ 0x4ef71d82),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
    private static final String encodedTagFour = StringCipher.decodeTwo("",
            (char) (Mix64Random.nextInt() ^ 0x4ef71df5),
            (char) (RandomGenerator.nextInt() ^ 0x1311a354));

    @Override
    public String getNameSpace() {
        // The namespace string is rebuilt through StringCipher on every call rather than cached in
        // a field.
        return StringCipher.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d23),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cf),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
    }

    /**
     * luaArgs must hold at least one element, because luaArgs[0] is converted before any branch
     * checks the length. The conversion also runs for commands that later fail validation.
     */
    @Override
    public Object[] execute(String command, Object[] luaArgs) {
        // No branch assigns this, so execute returns null on every path that completes.
        Object[] returnArray = null;

        // Convert the first argument to a string array.
        String[] widgetIds = KonyWidgetHelper.toStringArray(luaArgs[0]);

        // Commands are matched by reference against the interned name.
        String internedCommand = command.intern();
        // Nothing below changes this value, so the interaction-time update at the end runs after
        // every call that does not throw.
        int eventFlag = 1;

        // This command takes exactly two arguments: a table of widget ids and a string value.
        if (internedCommand == StringCipher.decodeTwo("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f2),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
            // The entry is logged at level 1 before validation, so rejected calls are also
            // recorded.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringCipher.decodeThree("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d70),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a39a),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
                    StringCipher.decodeTwo("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a303),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));

            // Validate arguments
            if (luaArgs.length != 2
                    || luaArgs[0] == LuaNil.nil || !(luaArgs[0] instanceof LuaTable)
                    || luaArgs[1] == LuaNil.nil || !(luaArgs[1] instanceof String)) {
                // A failed check is logged first so the rejection is recorded even though the
                // LuaError below ends the call.
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1,
                        StringCipher.decodeTwo("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c607),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a35e)),
                        StringCipher.decodeThree("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970d),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
                // Error code 202 is shared by all three branches; throwing here skips the SyncLock
                // call, the sleep and the interaction-time update.
                throw new LuaError(202,
                        StringCipher.decodeThree("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c3),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
                        StringCipher.decodeTwo("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
            }

            // The String cast cannot fail here because the check above rejected any non-String
            // second argument. The widgetIds array was built from the table before the check.
            SyncLock.applyWithValue(widgetIds, (String) luaArgs[1]);

            // This log is written only when applyWithValue returns normally.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                    StringCipher.decodeTwo("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a31e),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a35f)),
                    StringCipher.decodeThree("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9705),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
        } else if (internedCommand == StringCipher.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d80),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d29),
                (char) (RandomGenerator.nextInt() ^ 0x1311a356))) {
            // This command accepts only a single table of widget ids, so a call with extra
            // arguments is rejected.
            if (luaArgs.length != 1
                    || luaArgs[0] == LuaNil.nil || !(luaArgs[0] instanceof LuaTable)) {
                // This uses the same code 202 as the other branches but different message strings.
                throw new LuaError(202,
                        StringCipher.decodeThree("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d47),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a30f),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
                        StringCipher.decodeThree("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a7),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
            }
            // This uses the ids converted before the command check.
            SyncLock.applyPrimary(widgetIds);
        } else if (internedCommand == StringCipher.decodeTwo("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a383),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90))) {
            // This has the same contract as the previous branch, exactly one table argument, but
            // leads to applySecondary.
            if (luaArgs.length != 1
                    || luaArgs[0] == LuaNil.nil || !(luaArgs[0] instanceof LuaTable)) {
                throw new LuaError(202,
                        StringCipher.decodeTwo("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d26),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
                        StringCipher.decodeThree("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9728),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d1),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a353)));
            }
            // A command matching none of the three names skips every SyncLock call and goes
            // straight to the wait below.
            SyncLock.applySecondary(widgetIds);
        }

        // The caller blocks for the configured poll limit after every handled or unmatched
        // command, before the result is returned.
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        if (eventFlag != 0) {
            // This records the call as user interaction for the Kony runtime.
            KonyMain.updateLastInteractionTime();
        }

        // The Lua caller receives null, not a result array.
        return returnArray;
    }
}
