/*
 * Exposes one script-callable operation to the scripting runtime. execute compares the interned
 * function name against a decoded name; on a match it logs, checks that exactly two tables were
 * passed, and hands a widget built from the first table plus the second table's list to
 * SyncLock.apply, logging before and after. Any other name skips that block. Every call that does
 * not throw then runs WidgetLoader.load on the current widget, refreshes the last interaction
 * time, and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class DataTableLibrary extends JSLibrary {

    /**
     * Built once, when the class initializes, by passing two computed char values to
     * StringDecoder2.
     */
    private static final String PREFIX = StringDecoder2.decodeTwoChars(
            "",
            (char) (RandomGenerator.nextInt() ^ 0x1311a3a8),
            (char) (RandomGenerator.nextInt() ^ 0x1311a351));

    /**
     * Built once at class initialization from three computed chars; getNameSpace does not return
     * this field and builds its own value instead.
     */
    private static final String NAMESPACE = StringDecoder2.decodeThreeChars(
            "",
            (char) (Mix64Random.nextInt() ^ 0x4ef71dc1),
            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622),
            (char) (RandomGenerator.nextInt() ^ 0x1311a356));

    /**
     * Decodes its result again on every call instead of caching it.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeTwoChars(
                "",
                (char) (Mix64Random.nextInt() ^ 0x4ef71dd7),
                (char) (RandomGenerator.nextInt() ^ 0x1311a350));
    }

    @Override
    public Object[] execute(String functionName, Object[] args0) {
        Object[] returnVal = null;
        // Interning makes functionName the canonical instance of its text, which the reference
        // comparison below depends on.
        functionName = functionName.intern();
        // Nothing in the shown code clears this flag, so every call that does not throw updates
        // the interaction time.
        boolean toUpdateUserInteractionTime = true;
        if (functionName == StringDecoder2.decodeTwoChars(
                "",
                (char) (RandomGenerator.nextInt() ^ 0x1311a376),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {

            // Logs at level 1 before the arguments are checked, so the entry is written even when
            // validation then fails.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    1,
                    StringDecoder2.decodeTwoChars(
                            "",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a3e4),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a350)),
                    StringDecoder2.decodeThreeChars(
                            "",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a5),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a340),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
            // Expects exactly two table arguments.
            if (args0.length != 2 ||
                    args0[0] == LuaNil.nil ||
                    !(args0[0] instanceof LuaTable) ||
                    args0[1] == LuaNil.nil ||
                    !(args0[1] instanceof LuaTable)) {
                // Reached for one or three arguments, a nil entry, or a non-table entry such as a
                // string; the call logs and then throws LuaError code 202.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                        1,
                        StringDecoder2.decodeTwoChars(
                                "",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a0),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)),
                        StringDecoder2.decodeTwoChars(
                                "",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3c6),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));

                throw new LuaError(
                        202,
                        StringDecoder2.decodeTwoChars(
                                "",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a373),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)),
                        StringDecoder2.decodeTwoChars(
                                "",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c690),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));

            }
            // Both casts are safe because of the check above; only the first table is converted to
            // a widget, and only the second table's list field is passed on.
            SyncLock.apply(KonyWidgetHelper.fromLua(args0[0]), ((LuaTable) args0[1]).list);
            // Written only after SyncLock.apply returns without throwing.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
                    1,
                    StringDecoder2.decodeTwoChars(
                            "",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a308),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d99)),
                    StringDecoder2.decodeTwoChars(
                            "",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61d),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
        }
        // Runs after the branch for every function name, matched or not.
        WidgetLoader.load(KonyWidgetHelper.current());
        if (toUpdateUserInteractionTime)
            KonyMain.updateLastInteractionTime();
        // returnVal is never assigned, so the script side always receives null.
        return returnVal;
    }

}
