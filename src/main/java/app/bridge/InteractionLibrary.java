/*
 * Bridges one script-callable action to native code. execute compares the interned action name
 * with a name built by StringDecoder2. On a match it logs, checks that the payload is exactly a
 * table followed by a string, turns the table into a string array and passes both to
 * SyncLock.acquire, then logs again. For every call that does not throw, it then sleeps for
 * KonyWidgetHelper's poll limit and records the last interaction time. It returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * JS library bridge exposing a single native call that takes a table and a string.
 */
public class InteractionLibrary extends JSLibrary {
    private static final String ownerTag = StringDecoder2.decodeString(
            "",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c3),
            (char) (RandomGenerator.nextInt() ^ 0x1311a352)
    );
    private static final String bridgeTag = StringDecoder2.decodeString(
            "",
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)
    );

    @Override
    public String getNameSpace() {
        // The namespace is rebuilt through StringDecoder2 on each call rather than held in a field
        // like the two tags above.
        return StringDecoder2.decodeString(
                "",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9756),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)
        );
    }

    @Override
    public Object[] execute(String action, Object[] payload) {
        Object[] resultVector = null;
        // Interning lets the test below compare by reference with == rather than with equals.
        String intern = action.intern();
        boolean requiresLifecycleSync = true;
        if (intern == StringDecoder2.decodeStringAlt(
                "",
                (char) (Mix64Random.nextInt() ^ 0x4ef71de1),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fc),
                (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(
                            1,
                            StringDecoder2.decodeString(
                                    "",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a33f),
                                    (char) (Mix64Random.nextInt() ^ 0x4ef71d95)
                            ),
                            StringDecoder2.decodeString(
                                    "",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a3a3),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)
                            )
                    );
            // The length test comes first, so payload[0] and payload[1] are only read when both
            // exist. A null payload would throw NullPointerException here. For example, a payload
            // of {table, 5} passes the first four tests but fails instanceof String and goes to
            // the error branch.
            if (payload.length != 2
                    || payload[0] == LuaNil.nil
                    || !(payload[0] instanceof LuaTable)
                    || payload[1] == LuaNil.nil
                    || !(payload[1] instanceof String)) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(
                                1,
                                StringDecoder2.decodeStringAlt(
                                        "",
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975f),
                                        (char) (RandomGenerator.nextInt() ^ 0x1311a37e),
                                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)
                                ),
                                StringDecoder2.decodeStringAlt(
                                        "",
                                        (char) (RandomGenerator.nextInt() ^ 0x1311a3ae),
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d2c),
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d94)
                                )
                        );
                // Throwing LuaError with code 202 ends execute at this point. SyncLock.acquire,
                // the sleep and the interaction-time update are all skipped for bad arguments.
                throw new LuaError(
                        202,
                        StringDecoder2.decodeStringAlt(
                                "",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3aa),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dd7),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d96)
                        ),
                        StringDecoder2.decodeStringAlt(
                                "",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3f8),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ac),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)
                        )
                );
            }
            // The cast and the table conversion rely on the checks above, which guarantee that
            // payload[0] is a LuaTable and payload[1] is a String.
            SyncLock.acquire(
                    KonyWidgetHelper.toStringArray(payload[0]),
                    (String) payload[1]
            );
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(
                            1,
                            StringDecoder2.decodeStringAlt(
                                    "",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a36f),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68e),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)
                            ),
                            StringDecoder2.decodeString(
                                    "",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c682),
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a352)
                            )
                    );
        }
        // This sits outside the action match, so every call blocks the calling thread for the poll
        // limit, including calls with an unknown action name.
        WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
        // requiresLifecycleSync is set to true and never changed, so
        // KonyMain.updateLastInteractionTime runs after every call that does not throw.
        if (requiresLifecycleSync) {
            KonyMain.updateLastInteractionTime();
        }
        // resultVector is never assigned after it is set to null, so callers always receive null
        // and no values are returned to the script side.
        return resultVector;
    }
}
