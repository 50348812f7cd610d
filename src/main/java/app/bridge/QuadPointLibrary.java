/*
 * Exposes a script-callable library that picks a branch by comparing the interned method name
 * against strings built from XOR of generator outputs with constants. The first branch needs
 * exactly four non-nil table arguments. It converts the first table with
 * WidgetHelper.toStringArray and reads the first two numbers of the second and fourth tables as
 * floats. The other three branches only convert the first argument when it is a non-nil table.
 * After any branch, including no match, the call sleeps for WidgetHelper.getPollLimit(), updates
 * the last interaction time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class QuadPointLibrary extends JSLibrary {
    /**
     * These fields are evaluated once, in declaration order, when the class is initialized. Java
     * evaluates arguments left to right, so the generator calls run exactly in the order written.
     */
    private static final String firstKey =
            StringDecoder.decodeTriple(
                    "",
                    (char) (    XorShift128PlusRandom.nextInt()     ^ 0x8ddd97f5),
                    (char) (      RandomGenerator.nextInt()   ^ 0x1311a341),
                    (char) (    XorShift128PlusRandom.nextInt()     ^ 0x8ddd97b9));
    private static final String secondKey =
            StringDecoder.decodePair(
                    "",
                    (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97b6),
                    (char) (     Xoroshiro128PlusRandom.nextInt()     ^ 0x5d60c6e6));
    private static final String thirdKey =
            StringDecoder.decodeTriple(
                    "",
                    (char) (      RandomGenerator.nextInt()   ^ 0x1311a3fd),
                    (char) (    XorShift128PlusRandom.nextInt()     ^ 0x8ddd97f9),
                    (char) (      Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6e4));
    private static final String fourthKey =
            StringDecoder.decodeTriple(
                    "",
                    (char) (     Xoroshiro128PlusRandom.nextInt()     ^ 0x5d60c6cf),
                    (char) (      XorShift128PlusRandom.nextInt()    ^ 0x8ddd971f),
                    (char) (      XorShift128PlusRandom.nextInt()    ^ 0x8ddd97bd));

    @Override
    public String getNameSpace() {
        // The name is rebuilt on every call rather than cached, so each call invokes the
        // generators again.
        return StringDecoder.decodePair(
                "",
                (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6d5),
                (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6ea));
    }

    @Override
    public Object[] execute(String methodName, Object[] data) {
        Object[] returnVal = null;
        // the method name is interned, so it is compared by reference
        String internedName = methodName.intern();
        // This flag is never cleared, so the last interaction time is updated after every call,
        // whether or not a branch matched.
        boolean yieldMethod = true;

        // Matching is by identity, so a branch is taken only when the decoder returns the same
        // interned instance as the caller's name.
        if (internedName == StringDecoder.decodeTriple(
                    "",
                    (char) (        Mix64Random.nextInt()    ^ 0x4ef71dc9),
                    (char) (     Xoroshiro128PlusRandom.nextInt()      ^ 0x5d60c6ba),
                    (char) (        Mix64Random.nextInt()     ^ 0x4ef71d95))) {
                // Any other argument count or shape skips this branch silently, and the call still
                // sleeps and returns null.
                if(data.length==4 && data[0] != LuaNil.nil && data[0] instanceof LuaTable &&
                        data[1] != LuaNil.nil && data[1] instanceof LuaTable &&
                        data[2] != LuaNil.nil && data[2] instanceof LuaTable &&
                        data[3] != LuaNil.nil && data[3] instanceof LuaTable){
                WidgetHelper.toStringArray(data[0]);
                LuaTable Q1C1 = (LuaTable)data[1];
                LuaTable Q1C2 = (LuaTable)data[2];
                LuaTable Q1C3 = (LuaTable)data[3];
                Vector qp1 = Q1C1.list;
                Vector qp2 = Q1C2.list;
                Vector qp3 = Q1C3.list;
                float [] C1 = new float[2];
                float [] C2 = new float [2];
                int i;
                // Only the first two entries are read. Each must be a Double, and each list needs
                // at least two, or a ClassCastException or index exception escapes. For a list
                // [3.0, 4.5], C1 becomes {3.0f, 4.5f}.
                for(i = 0; i<2;i++){
                    C1[i] = ((Double)qp1.get(i)).floatValue();
                    C2[i] = ((Double)qp3.get(i)).floatValue();
                }
                }
        } else if (internedName == StringDecoder.decodePair(
                    "",
                    (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c62a),
                    (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97b7))) {
                // The argument count is not checked here, so an empty data array throws
                // ArrayIndexOutOfBoundsException.
                if (data[0]!=LuaNil.nil && (data[0] instanceof LuaTable)){
                    WidgetHelper.toStringArray(data[0]);
                }
        } else if (internedName == StringDecoder.decodePair(
                    "",
                    (char) (    XorShift128PlusRandom.nextInt()     ^ 0x8ddd9760),
                    (char) (        Xoroshiro128PlusRandom.nextInt()    ^ 0x5d60c6e3))) {
                if (data[0]!=LuaNil.nil && (data[0] instanceof LuaTable)){
                    WidgetHelper.toStringArray(data[0]);
                }
        } else if (internedName == StringDecoder.decodeTriple(
                    "",
                    (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97f8),
                    (char) (      RandomGenerator.nextInt()   ^ 0x1311a37a),
                    (char) (     XorShift128PlusRandom.nextInt()      ^ 0x8ddd97bd))) {
                if (data[0]!=LuaNil.nil && (data[0] instanceof LuaTable)){
                    WidgetHelper.toStringArray(data[0]);
                }
        }

        // This runs for every name, including unmatched ones, so each call blocks the caller for
        // the poll limit before returning.
        WidgetLoader.sleepQuietly(WidgetHelper.getPollLimit());
        if (yieldMethod) {
            KonyMain.updateLastInteractionTime();
        }
        // Nothing assigns returnVal, so callers always receive null.
        return returnVal;
    }
}
