/*
 * Exposes two script-callable operations through execute, picking one by comparing the interned
 * method name with two strings decoded on every call; any other name yields a null result. Both
 * branches log entry, check the static WebSocketBridge.connected flag, then require a LuaTable as
 * the first argument, throwing LuaError 203 on either failure before anything reaches the bridge.
 * The first branch passes the table to WebSocketBridge.sendTable and returns null, while the
 * second returns whatever WebSocketBridge.awaitResponse produces. No instance state is kept, so
 * each call depends only on its arguments and the bridge's static state.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Kony JS library that hands a Lua table argument over to WebSocketBridge,
 * either fire-and-forget or waiting for a reply.
 */
public class NativeLuaBridge extends JSLibrary {

    // Decoded once at class load; not read anywhere in this class.
    private static final String SPARE_TEXT = StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bf), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));
    /**
     * SPARE_LABEL and SPARE_VALUE follow the same pattern as SPARE_TEXT, so their nextInt calls
     * run during class initialization, before any call to execute.
     */
    private static final String SPARE_LABEL = StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a33b), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
    private static final String SPARE_VALUE = StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c670), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));

    @Override
    public String getNameSpace() {
        // The namespace string is decoded again on each call rather than kept in a field.
        return StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c687), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
    }

    /**
     * Returns null for the first operation and for unrecognised names, and the bridge's reply
     * array for the second; validation failures surface as LuaError rather than as a return value.
     */
    @Override
    public Object[] execute(String methodName, Object[] args) {

        Object[] result = null;
        // The comparisons below use equals, so interning does not change which branch is taken; a
        // null methodName throws NullPointerException here.
        String method = methodName.intern();

        // The expected name is decoded again on every call, and each of these branches does the
        // same decoding.
        if (method.equals(StringDecoder.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71da6), (char) (RandomGenerator.nextInt() ^ 0x1311a3d7), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)))) {
            // Level 1 marks entry and completion logs and level 2 marks the failure logs, and the
            // method name is appended to the entry and completion messages.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), StringDecoder.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ac), (char) (Mix64Random.nextInt() ^ 0x4ef71d69), (char) (RandomGenerator.nextInt() ^ 0x1311a353)) + method);

            // Refuse the call while the bridge is not connected.
            if (!WebSocketBridge.connected) {
                // The failure is logged before throwing, so it is recorded even if the caller
                // catches the error.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2), (char) (RandomGenerator.nextInt() ^ 0x1311a383), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
                // Code 203 is used on all four failure paths, and nothing has been sent to the
                // bridge at this point.
                throw new LuaError(203, StringDecoder.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71db1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
            }

            // Short-circuit order matters: null is checked before length, and length before
            // args[0] is read; extra arguments are ignored, and a LuaTable subclass passes the
            // instanceof test.
            if (args == null || args.length <= 0 || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a314), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
                throw new LuaError(203, StringDecoder.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71dda), (char) (RandomGenerator.nextInt() ^ 0x1311a394), (char) (RandomGenerator.nextInt() ^ 0x1311a354)), StringDecoder.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c676), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
            }

            // Hand the table to the bridge without waiting.
            WebSocketBridge.sendTable((LuaTable) args[0]);
            // Reached only if sendTable returns without throwing, so this log confirms the handoff
            // and not any reply.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68c), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ec), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)) + method);
        }

        else if (method.equals(StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a345), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))) {

            // This branch repeats the first branch's checks in the same order, but keeps the
            // bridge's reply.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + method);

            // Refuse the call while the bridge is not connected.
            if (!WebSocketBridge.connected) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c661), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a5), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
                // As in the first branch, a disconnected bridge stops the call before any table is
                // passed on.
                throw new LuaError(203, StringDecoder.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71ddd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), StringDecoder.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d12), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
            }

            // Same argument rule as the first branch: a non-null, non-empty array whose first
            // element is a LuaTable.
            if (args == null || args.length <= 0 || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, StringDecoder.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder.decode3("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c663), (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
                throw new LuaError(203, StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a370), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71db2), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)));
            }

            // Hand the table to the bridge and return its response.
            result = WebSocketBridge.awaitResponse((LuaTable) args[0]);
            // Written only after awaitResponse has returned, so its timing follows however long
            // the bridge takes to answer.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65d), (char) (RandomGenerator.nextInt() ^ 0x1311a356)) + method);
        }

        // Still null unless the second branch ran; a null from awaitResponse is passed through
        // unchanged.
        return result;
    }
}
