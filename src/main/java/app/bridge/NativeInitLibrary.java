/*
 * Registers a library under a decoded namespace whose execute validates and stores a widget for
 * one method name. It then refreshes widget state on every call. For the matching name, exactly
 * one non-nil table argument is required. The table is converted through KonyWidgetHelper and
 * stored in WidgetHolder, with log lines before and after. Invalid input is logged and throws
 * before anything is stored, so the later steps are skipped on that path. Otherwise, matched or
 * not, the current widget is passed to WidgetLoader and the last-interaction time is updated.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class NativeInitLibrary extends JSLibrary {
    // Strings are decoded at runtime from characters masked with values from the cipher key classes.
    private static final String PAIR_CODED = StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c9), (char) (RandomGenerator.nextInt() ^ 0x1311a35f));
    private static final String TRIPLE_CODED = StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d9c), (char) (RandomGenerator.nextInt() ^ 0x1311a3f0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));

    @Override
    public String getNameSpace() {
        return StringDecoder2.decode3("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c7), (char) (RandomGenerator.nextInt() ^ 0x1311a3b4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] result = null;
        String interned = methodName.intern();
        // This flag is fixed at 1 and never changed, so the interaction-time update below runs on
        // every call that reaches it.
        int updateInteraction = 1;
        if(interned == StringDecoder2.decode3("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ae), (char) (RandomGenerator.nextInt() ^ 0x1311a3d3), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
            // The argument list must hold exactly one element, and that element must be a table.
            // For example, a table followed by a second argument is still rejected.
            if(args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                // The log is written at level 1 before the LuaError with code 202 is thrown.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a30f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), StringDecoder2.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
                throw new LuaError(202, StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5e), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a3aa), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64f), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
            }
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)), StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9708), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
            // The widget built from the table is handed to WidgetHolder between the two log calls.
            WidgetHolder.store(KonyWidgetHelper.fromTable(args[0]));
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c621), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d13), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
        }

        // This runs for every method name, not only the matched one.
        WidgetLoader.apply(KonyWidgetHelper.current());
        if(updateInteraction != 0) {
            KonyMain.updateLastInteractionTime();
        }

        // Nothing assigns a result, so every call that returns yields null.
        return result;
    }
}
