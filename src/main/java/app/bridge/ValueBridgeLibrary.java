/*
 * Exposes a script-callable library whose execute method takes a table of widget ids plus one
 * argument and forwards them to one of five SyncLock setters: range, index, scale, offset or
 * position. The called function name picks the setter. The namespace, function names, table keys
 * and error texts all come from StringDecoder2 at runtime. Each call checks the argument shape,
 * throwing LuaError 202 or 206 on a bad shape. It then converts the table values to floats, or the
 * index to an int, sleeps for the poll limit, records user interaction and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Holds no instance state, so one instance can serve every call; each execute call works only from
 * its own arguments and the static strings.
 */
public class ValueBridgeLibrary extends JSLibrary {

    /**
     * These six strings are built once, in declaration order, when the class is initialized, not
     * on each call.
     */
    private static final String decodedConstant1 = StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c64e), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bb));
    private static final String decodedConstant2 = StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3cc), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a353));
    private static final String decodedConstant3 = StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd976a), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bb));
    private static final String decodedConstant4 = StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d41), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a352));
    private static final String decodedConstant5 = StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd976a), (char)(RandomGenerator.nextInt() ^ 0x8ddd9754), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d93));
    private static final String decodedConstant6 = StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97c4), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0));

    @Override
    public String getNameSpace() {
        // The namespace is rebuilt by StringDecoder2 on every call rather than cached in a field.
        return StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd974a), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b8));
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        // The result is never reassigned, so every successful call returns null to the script
        // side.
        Object[] result = null;
        float first = 0.0F;
        float second = 0.0F;
        Object value = null;
        // Every function needs a widget-id table as its first argument, so this check runs before
        // the name is matched; a missing or non-table first argument goes straight to the 202
        // error at the bottom.
        if(args.length >= 1 && args[0] instanceof LuaTable) {
            // Converts the first table into the widget ids that every SyncLock setter below
            // receives.
            String[] widgetIds = KonyWidgetHelper.toStringArray(args[0]);
            // The name is interned and then compared with == against each decoded name, so a
            // branch runs only when both are the same String instance; a name matching no branch
            // skips every setter but still sleeps and updates interaction time.
            String function = name.intern();
            // Nothing in this method sets this to false, so the interaction time is updated after
            // every call that gets past the first-argument check.
            boolean interacted = true;
            // Range branch: logs at level 1 on entry, before any validation, so even calls that
            // then fail leave a log line.
            if(function == StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71dba), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b6))) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c67e), (char)(Mix64Random.nextInt() ^ 0x5d60c6a1), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bf)),  StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9707), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71dc1), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d96)));
                // args[0] was already checked above; this adds the rule of exactly two arguments,
                // with the second a non-nil LuaTable, logging before it throws 202.
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97c0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a30e), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d91)),  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d6f), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d99)));
                    throw new LuaError(202,  StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3a8), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a353)),  StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97f0), (char)(Mix64Random.nextInt() ^ 0x5d60c65c), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bd)));
                }

                // The options table must contain the first key and must not contain the second;
                // either a missing required key or a present forbidden key raises 206, a code kept
                // apart from the 202 used for argument-shape failures.
                if(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d28), (char)(RandomGenerator.nextInt() ^ 0x8ddd97ba))) == LuaNil.nil || ((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3ef), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357))) != LuaNil.nil) {
                    throw new LuaError(206,  StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6f8), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a35e)),  StringDecoder2.decodeWide("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a325), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3aa), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bb)));
                }

                // Each value is read via toString and Double.parseDouble, then narrowed to float;
                // a Lua number 1.5 becomes "1.5" and then 1.5f, while a non-numeric value makes
                // parseDouble throw NumberFormatException, not a LuaError.
                SyncLock.setRange(widgetIds, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9781), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a352))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6d0), (char)(Mix64Random.nextInt() ^ 0x5d60c653), (char)(Mix64Random.nextInt() ^ 0x5d60c6e2))).toString()));
                // Logged only after setRange returns, so its absence marks a failure during
                // parsing or the setter call.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d8b), (char)(Mix64Random.nextInt() ^ 0x5d60c6e2)),  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d92), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0)));
            } else if(function == StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd977d), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a35e))) {
                // Index branch: unlike the others, the second argument must be a Double itself,
                // not a table.
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)) {
                    throw new LuaError(202,  StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd976b), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b9)),  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d76), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357)));
                }

                // intValue truncates toward zero, so 2.9 becomes index 2 and -1.7 becomes -1; no
                // range check happens before SyncLock.setIndex.
                SyncLock.setIndex(widgetIds, ((Double)args[1]).intValue());
            } else if(function == StringDecoder2.decodeWide("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71dd7), (char)(RandomGenerator.nextInt() ^ 0x8ddd9703), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a357))) {
                // Scale branch: same two-table shape rule as the range branch, with a log at level
                // 1 before the 202 error.
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWide("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a346), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d49), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d97)),  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d61), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0)));
                    throw new LuaError(202,  StringDecoder2.decodeWide("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71dce), (char)(Mix64Random.nextInt() ^ 0x5d60c693), (char)(Mix64Random.nextInt() ^ 0x5d60c6e4)),  StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3c0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a355)));
                }

                // Same required-key and forbidden-key rule as the range branch, with its own key
                // pair, failing with 206.
                if(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97f8), (char)(Mix64Random.nextInt() ^ 0x5d60c6e6))) == LuaNil.nil || ((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9723), (char)(RandomGenerator.nextInt() ^ 0x8ddd9747), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0))) != LuaNil.nil) {
                    throw new LuaError(206,  StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c617), (char)(Mix64Random.nextInt() ^ 0x5d60c60f), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bf)),  StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c603), (char)(RandomGenerator.nextInt() ^ 0x8ddd97f8), (char)(RandomGenerator.nextInt() ^ 0x8ddd97ba)));
                }

                // Both scale values go through the same toString, parseDouble and float path as
                // the range values.
                SyncLock.setScale(widgetIds, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c644), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d0c), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d94))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a301), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b7))).toString()));
            } else if(function == StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9771), (char)(RandomGenerator.nextInt() ^ 0x8ddd978e), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bc))) {
                // Offset branch: logs and throws 202 when the two-argument, two-table shape is not
                // met.
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6b0), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bc)),  StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9758), (char)(Mix64Random.nextInt() ^ 0x5d60c6e3)));
                    throw new LuaError(202,  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d9f), (char)(Mix64Random.nextInt() ^ 0x5d60c6ea)),  StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6af), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d99)));
                }

                // Needs the first key present and the second absent in the options table, else
                // 206.
                if(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97ae), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b8))) == LuaNil.nil || ((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d5a), (char)(Mix64Random.nextInt() ^ 0x5d60c6e2))) != LuaNil.nil) {
                    throw new LuaError(206,  StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6e4), (char)(Mix64Random.nextInt() ^ 0x5d60c65b), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d91)),  StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6d4), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0)));
                }

                // Parses the two offset values as floats and passes them with the widget ids to
                // SyncLock.setOffset.
                SyncLock.setOffset(widgetIds, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd9760), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bd))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97fe), (char)(RandomGenerator.nextInt() ^ 0x8ddd9716), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bc))).toString()));
            } else if(function == StringDecoder2.decodeWide("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d63), (char)(RandomGenerator.nextInt() ^ 0x8ddd975d), (char)(RandomGenerator.nextInt() ^ 0x8ddd97ba))) {
                // Position branch: the only table-based branch that throws 202 without logging
                // first.
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    throw new LuaError(202,  StringDecoder2.decodeWide("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d9a), (char)(RandomGenerator.nextInt() ^ 0x8ddd97c7), (char)(Mix64Random.nextInt() ^ 0x5d60c6e1)),  StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c698), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a328), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d96)));
                }

                // The required-key and forbidden-key rule applies here too; a violation raises 206
                // before any value is parsed.
                if(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3fb), (char)(RandomGenerator.nextInt() ^ 0x8ddd9759), (char)(RandomGenerator.nextInt() ^ 0x8ddd97b9))) == LuaNil.nil || ((LuaTable)args[1]).getTable(StringDecoder2.decode("",  (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3fa), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a351))) != LuaNil.nil) {
                    throw new LuaError(206,  StringDecoder2.decode("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71dfc), (char)(Mix64Random.nextInt() ^ 0x5d60c6e7)),  StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97f0), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d8b), (char)(Mix64Random.nextInt() ^ 0x5d60c6e0)));
                }

                // Parses both position values to floats in the same way; a non-numeric value
                // throws NumberFormatException here.
                SyncLock.setPosition(widgetIds, (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(RandomGenerator.nextInt() ^ 0x8ddd97fd), (char)(RandomGenerator.nextInt() ^ 0x8ddd97d2), (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d90))).toString()), (float)Double.parseDouble(((LuaTable)args[1]).getTable(StringDecoder2.decodeWide("",  (char)(XorShift128PlusRandom.nextInt() ^ 0x4ef71d28), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a38c), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a352))).toString()));
            }

            // Runs after whichever branch ran, or none, so the calling thread always waits the
            // poll limit before the interaction time is touched and the call returns.
            WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());
            // The interaction time is updated only after the sleep, and only on calls that reached
            // this point without an exception.
            if(interacted) {
                KonyMain.updateLastInteractionTime();
            }

            // Reached only after the sleep and the interaction update; the returned array stays
            // null.
            return result;
        } else {
            // Thrown when there are no arguments or the first is not a LuaTable; this check comes
            // before the name is matched, so the error is the same whichever function was called.
            throw new LuaError(202,  StringDecoder2.decode("",  (char)(Mix64Random.nextInt() ^ 0x5d60c6b3), (char)(RandomGenerator.nextInt() ^ 0x8ddd97ba)),  StringDecoder2.decodeWide("",  (char)(Mix64Random.nextInt() ^ 0x5d60c647), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x1311a3d2), (char)(RandomGenerator.nextInt() ^ 0x8ddd97bc)));
        }
    }
}
