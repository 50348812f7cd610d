/*
 * Exposes a script-callable library with one recognised method, chosen by identity comparison of
 * the interned name with a string decoded from generator outputs. That method writes a log entry
 * and then requires exactly two non-nil table arguments. If they are missing it logs again and
 * throws a LuaError. Otherwise it converts the first table to a string array and reads the first
 * two numbers of the second table as floats. It passes both to SyncLock.update and writes a
 * closing log entry. Calls that do not throw then sleep for the poll limit, update the last
 * interaction time and return null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class RegionLibrary extends JSLibrary {
    /**
     * These fields are built once, in declaration order, during class initialization. Arguments
     * are evaluated left to right, so the generator calls run in the written order.
     */
    private static final String firstKey =
            StringDecoder.decodePair(
                    "",
                    (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97ad)
  ,
                    (char) (        Mix64Random.nextInt()    ^ 0x4ef71d99));
    private static final String secondKey =
            StringDecoder.decodePair(
                    "",
                    (char) (  RandomGenerator.nextInt()    ^ 0x1311a3d7),
                    (char) (       Xoroshiro128PlusRandom.nextInt()      ^ 0x5d60c6ea)
);

    @Override
    public String getNameSpace() {
        // The name is decoded again on each call, so the generators are invoked every time the
        // namespace is requested.
        return StringDecoder.decodePair(
                "",
                (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6e7),
                (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6e0));
    }

    @Override
    public Object[] execute(String methodName, Object[] data) {
        Object[] returnVal = null;
        // the method name is interned, so it is compared by reference
        String internedName = methodName.intern();
        boolean isYieldMethod = true;
        // The name is compared by reference against the decoded string. Any other name goes
        // straight to the sleep and returns null without logging.
        if (internedName == StringDecoder.decodePair(
                        "",
                        (char) (        RandomGenerator.nextInt()    ^ 0x1311a324),
                        (char) (        Mix64Random.nextInt()    ^ 0x4ef71d97))) {
                        // This entry is logged with 1 as its first argument before validation, so
                        // a rejected call still leaves it.
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                                (1,
                                 StringDecoder.decodeTriple(
                                         "",
                                         (char) (     RandomGenerator.nextInt()     ^ 0x1311a3a8),
                                         (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd9750),
                                         (char) (     RandomGenerator.nextInt()     ^ 0x1311a350)
                                 ),
                                 StringDecoder.decodePair(
                                         "",
                                         (char) (     RandomGenerator.nextInt()     ^ 0x1311a385),
                                         (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6e1)
                                 )
                                );
                
                        // The call is rejected unless there are exactly two arguments and both are
                        // non-nil tables. The failure is logged first, then the LuaError with code
                        // 202 is thrown. The throw skips the sleep and the interaction-time update
                        // below.
                        if (data.length != 2 || data[0] == LuaNil.nil || !(data[0] instanceof LuaTable) || data[1] == LuaNil.nil || !(data[1] instanceof LuaTable)) {
                            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                                    (1,
                                     StringDecoder.decodePair(
                                             "",
                                             (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c67e),
                                             (char) (        Mix64Random.nextInt()    ^ 0x4ef71d90)),
                                     StringDecoder.decodePair(
                                             "",
                                             (char) (     RandomGenerator.nextInt()     ^ 0x1311a396),
                                             (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97bc))
                                    );
                            throw new LuaError(
                                    202
                                   ,
                                    StringDecoder.decodePair(
                                            "",
                                            (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c636),
                                            (char) (        Mix64Random.nextInt()    ^ 0x4ef71d97)),
                                    StringDecoder.decodeTriple(
                                            "",
                                            (char) (     RandomGenerator.nextInt()     ^ 0x1311a33e),
                                            (char) (        Mix64Random.nextInt()    ^ 0x4ef71d2e),
                                            (char) (     RandomGenerator.nextInt()     ^ 0x1311a354)
                                    )
                            );
                        }

                        // The first table is converted to strings, and this array is passed
                        // together with the floats to SyncLock.update.
                        String[] map = WidgetHelper.toStringArray(data[0]);

                        int i;
                        Vector rawValues =
                                ((LuaTable) data[1]).list;
                        // Only the first two list entries are used. For a list [10.0, 20.5],
                        // values becomes {10.0f, 20.5f}. Entries must be Double and the list must
                        // hold at least two. Otherwise a ClassCastException or index exception
                        // escapes even though validation passed, and no failure entry is logged.
                        float [] values = new float[2];

                        for(i = 0; i<2; i++) {
                            values[i] = ((Double) rawValues.get(i)).floatValue();
                        }
                        
                        // The closing log entry is written only if this update returns normally.
                        SyncLock.update(map, values);
                        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                                (1,
                                 StringDecoder.decodePair(
                                         "",
                                         (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97ef),
                                         (char) (        Mix64Random.nextInt()    ^ 0x4ef71d90)),
                                 StringDecoder.decodePair(
                                         "",
                                         (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd979e),
                                         (char) (     RandomGenerator.nextInt()     ^ 0x1311a350))
                                );
        }

        // This is reached only when nothing was thrown, so every successful call, matched or not,
        // waits for the poll limit before the interaction time is updated.
        WidgetLoader.sleepQuietly(WidgetHelper.getPollLimit());
        if (isYieldMethod) {
            KonyMain.updateLastInteractionTime();
        }

        // returnVal is never assigned, so the result is always null.
        return returnVal;
    }
}
