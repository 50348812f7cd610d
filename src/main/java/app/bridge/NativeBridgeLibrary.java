/*
 * Bridges script calls to LibraryInstance objects. createInstance makes an instance bound to a
 * method reference. execute takes that instance as the first parameter and picks one of three
 * actions by method id: configure it from a LuaTable map, fetch its result, or run its action.
 * Every execute call is logged with the method id. The namespace, the method list and the id
 * strings are all built by StringDecoder2, with keys made by XOR-ing generator output with
 * constants.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class NativeBridgeLibrary extends JSLibrary {
    /**
     * These strings are computed once, during static initialization, each from keys formed by
     * XOR-ing a generator's nextInt with a fixed constant.
     */
    private static final String keyPrefix = StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f8), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));
    private static final String keySuffix = StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6));

    private static final String keyDelimiter = StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (RandomGenerator.nextInt() ^ 0x1311a306), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));

    private static final String keyTail = StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));

    /**
     * getMethods hands out this same array on every call, so any caller that writes into it
     * changes what later callers see.
     */
    private static final String[] methodNames = new String[]{
        StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d8), (char) (Mix64Random.nextInt() ^ 0x4ef71da7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
        StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)),
        StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a340), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)),
    };

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        // Unlike the method list, the namespace is decoded again on every call rather than cached.
        return StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d80), (char) (RandomGenerator.nextInt() ^ 0x1311a354));
    }

    @Override
    public Object[] execute(String methodId, Object[] params) {
        // Logs at level 1 with the incoming method id appended, before the parameters are checked.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c5), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a388), (char) (RandomGenerator.nextInt() ^ 0x1311a30b), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)) + methodId);

        InstanceResult returnValue = null;

        LibraryInstance instance = null;
        // The instance must be params[0]; anything else there makes the cast throw
        // ClassCastException.
        if (params != null && params.length != 0) {
            instance = (LibraryInstance) params[0];
        }

        // A null or empty params array, or a null first element, is logged and gives a null return
        // without running any branch.
        if (instance == null) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c655), (char) (RandomGenerator.nextInt() ^ 0x1311a3f0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d7), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)) + methodId + StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63a), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
            return null;
        }

        // The method id is interned so it can be matched by reference against the decoded names
        String internedId = methodId.intern();
        // This branch needs params[1] to exist and be a LuaTable; fewer than two params throws
        // ArrayIndexOutOfBoundsException, and a null there throws NullPointerException.
        if (internedId == StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {
            instance.configure(((LuaTable) params[1]).map);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c607), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71db6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)) + methodId);
        } else if (internedId == StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
            // This is the only branch that sets returnValue, so the other two always return null
            // to the caller.
            returnValue = instance.getResult();
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c680), (char) (Mix64Random.nextInt() ^ 0x4ef71d0d), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d84), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)) + methodId);
        } else if (internedId == StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))) {
            // The action's outcome is not returned; a caller must make a separate result call to
            // read anything it produced.
            instance.runAction();
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfd), (char) (RandomGenerator.nextInt() ^ 0x1311a3b9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d79), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)) + methodId);
        }

        // A non-null result is wrapped as a one-element array, for example a result r gives {r}; a
        // null result gives null, not an empty array.
        return returnValue != null ? new Object[]{returnValue} : null;
    }

    @Override
    public Object createInstance(Object[] data, long methodRef) {
        // The data argument is ignored; each call builds a new LibraryInstance holding methodRef,
        // the type execute expects in params[0].
        return new LibraryInstance(methodRef);
    }
}
