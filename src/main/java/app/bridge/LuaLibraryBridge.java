/*
 * Exposes a JSLibrary that recognises one function name. For that name, it checks that the single
 * argument is a Lua table, converts the table to a native object and hands it to SyncLock.apply,
 * logging before and after. Every call then loads widgets from KonyWidgetHelper.snapshot() and
 * updates the last interaction time, whether or not the name matched, and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class LuaLibraryBridge extends JSLibrary
{
    private static final String lookupKeyOne =
            StringDecoder2.decodePair("",
                    (char) ((RandomGenerator.nextInt() ^ 0x1311a36a)),
                    (char) ((RandomGenerator.nextInt() ^ 0x1311a350)));
    private static final String lookupKeyTwo =
            StringDecoder2.decodeTriple("",
                    (char) ((RandomGenerator.nextInt() ^ 0x1311a3de)),
                    (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd9746)),
                    (char) ((RandomGenerator.nextInt() ^ 0x1311a356)));

    @Override
    public String getNameSpace()
    {
        return StringDecoder2.decodePair("",
                (char) ((Mix64Random.nextInt() ^ 0x4ef71dc5)),
                (char) ((RandomGenerator.nextInt() ^ 0x1311a352)));
    }

    @Override
    public Object[] execute(String functionName, Object[] args)
    {
        Object[] ret = null;
        boolean interruptOnExit = true;

        // The check below compares with ==. It matches only when the decoded string is the same
        // instance as this interned name.
        functionName = functionName.intern();
        if (functionName == StringDecoder2.decodePair("",
                (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))) {
            // Logs at level 1 before the argument is validated.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1,
                            StringDecoder2.decodePair("",
                                    (char) ((Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
                                    (char) ((Mix64Random.nextInt() ^ 0x4ef71d97))),
                            StringDecoder2.decodeTriple("",
                                    (char) ((Mix64Random.nextInt() ^ 0x4ef71dfc)),
                                    (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
                                    (char) ((RandomGenerator.nextInt() ^ 0x1311a350))));
            // Only a call with exactly one LuaTable argument that is not LuaNil.nil is accepted.
            // For example, a call with two tables or with one string is logged and raised as a
            // LuaError with code 202, so SyncLock.apply is never reached.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(1,
                                StringDecoder2.decodePair("",
                                        (char) ((Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f6)),
                                        (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))),
                                StringDecoder2.decodePair("",
                                        (char) ((RandomGenerator.nextInt() ^ 0x1311a3eb)),
                                        (char) ((Mix64Random.nextInt() ^ 0x4ef71d99))));
                throw new LuaError(202,
                        StringDecoder2.decodePair("",
                                (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd9729)),
                                (char) ((Mix64Random.nextInt() ^ 0x4ef71d92))),
                        StringDecoder2.decodePair("",
                                (char) ((Mix64Random.nextInt() ^ 0x4ef71dad)),
                                (char) ((RandomGenerator.nextInt() ^ 0x1311a356))));
            }

            // The Lua table is converted to a native object before SyncLock.apply sees it. The
            // success log below runs only if apply returns normally.
            SyncLock.apply(KonyWidgetHelper.toNative(args[0]));

            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeTriple("",
                                    (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd9776)),
                                    (char) ((RandomGenerator.nextInt() ^ 0x1311a327)),
                                    (char) ((Mix64Random.nextInt() ^ 0x4ef71d97))),
                            StringDecoder2.decodeTriple("",
                                    (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd9740)),
                                    (char) ((Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d5)),
                                    (char) ((Mix64Random.nextInt() ^ 0x4ef71d96))));
        }

        // This runs for every function name, not just the matched one, so unrecognised names still
        // load widgets from the current snapshot.
        WidgetLoader.load(KonyWidgetHelper.snapshot());

        // interruptOnExit is never set to false, so the interaction time is updated on every call
        // that reaches this point.
        if (interruptOnExit) {
            KonyMain.updateLastInteractionTime();
        }
        // ret is never assigned after it is initialised to null, so callers always receive null.
        return ret;
    }
}
