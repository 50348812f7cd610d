/*
 * Dispatches three method names to private readers that pull string fields out of a LuaTable
 * passed as the first argument and hand them to NativeArgHelper. Each call is logged first. It
 * then fails fast with {-4} on devices below API 18 and with {-50} when no argument is given, and
 * neither case reads any argument. A matching name yields a one-element array holding the reader's
 * result and a second log entry. An unmatched name returns null. The readers share one fallback:
 * -50 whenever the argument is not a LuaTable or a required field is not a String.
 */
package app.bridge;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

/**
* JS library whose calls are dispatched by method name; each call reads its arguments from a LuaTable.
*/
public class LuaBridgeLibrary3 extends JSLibrary {
    private static final String textOne = StringDecoder.decodeWithTwoKeys("", (char)(0x8ddd970b ^ XorShift128PlusRandom.nextInt()), (char)(0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt()));
    private static final String textTwo = StringDecoder.decodeWithTwoKeys("", (char)(0x5d60c6aa ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x8ddd97b6 ^ XorShift128PlusRandom.nextInt()));
    private static final String textThree = StringDecoder.decodeWithTwoKeys("", (char)(0x1311a3c5 ^ RandomGenerator.nextInt()), (char)(0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt()));
    private static final String textFour = StringDecoder.decodeWithTwoKeys("", (char)(0x1311a30a ^ RandomGenerator.nextInt()), (char)(0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt()));

    @Override
    public Object[] execute(String method, Object[] args) {
        Object[] ret;
        // Logged at level 1 with the method name appended, before any guard runs, so rejected
        // calls are logged too.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithThreeKeys("", (char)(0x4ef71d7f ^ Mix64Random.nextInt()), (char)(0x1311a37b ^ RandomGenerator.nextInt()), (char)(0x4ef71d97 ^ Mix64Random.nextInt())), StringDecoder.decodeWithThreeKeys("", (char)(0x1311a3a8 ^ RandomGenerator.nextInt()), (char)(0x1311a349 ^ RandomGenerator.nextInt()), (char)(0x4ef71d97 ^ Mix64Random.nextInt())) + method);
        // JELLY_BEAN_MR2 is API level 18, so any device on API 17 or lower gets {-4} and a second
        // log line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithThreeKeys("", (char)(0x1311a3fb ^ RandomGenerator.nextInt()), (char)(0x8ddd97df ^ XorShift128PlusRandom.nextInt()), (char)(0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder.decodeWithTwoKeys("", (char)(0x1311a314 ^ RandomGenerator.nextInt()), (char)(0x1311a351 ^ RandomGenerator.nextInt())) + method + StringDecoder.decodeWithTwoKeys("", (char)(0x8ddd976d ^ XorShift128PlusRandom.nextInt()), (char)(0x5d60c6e0 ^ Xoroshiro128PlusRandom.nextInt())));
            ret = new Object[]{-4};
            return ret;
        }
        // An empty args array returns {-50}. A null args array would throw a NullPointerException
        // here instead.
        if (args.length < 1) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithThreeKeys("", (char)(0x4ef71d2e ^ Mix64Random.nextInt()), (char)(0x5d60c600 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x1311a352 ^ RandomGenerator.nextInt())), StringDecoder.decodeWithTwoKeys("", (char)(0x1311a3a6 ^ RandomGenerator.nextInt()), (char)(0x8ddd97bb ^ XorShift128PlusRandom.nextInt())) + method + StringDecoder.decodeWithThreeKeys("", (char)(0x5d60c663 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x1311a393 ^ RandomGenerator.nextInt()), (char)(0x4ef71d94 ^ Mix64Random.nextInt())));
            ret = new Object[]{-50};
            return ret;
        }
        // Remains null if the interned name matches none of the three branches.
        ret = null;
        // Interned so that each branch can test identity with == against a decoded name.
        String string = method.intern();
        if (string == StringDecoder.decodeWithThreeKeys("", (char)(0x4ef71d88 ^ Mix64Random.nextInt()), (char)(0x1311a3bc ^ RandomGenerator.nextInt()), (char)(0x8ddd97be ^ XorShift128PlusRandom.nextInt()))) {
            // The reader's int is autoboxed into the single-element result array.
            ret = new Object[]{mx_readStringPairArgs(args[0])};
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithTwoKeys("", (char)(0x1311a312 ^ RandomGenerator.nextInt()), (char)(0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder.decodeWithThreeKeys("", (char)(0x5d60c680 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x5d60c6ac ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x5d60c6e5 ^ Xoroshiro128PlusRandom.nextInt())) + method);
        } else if (string == StringDecoder.decodeWithTwoKeys("", (char)(0x1311a3d2 ^ RandomGenerator.nextInt()), (char)(0x8ddd97ba ^ XorShift128PlusRandom.nextInt()))) {
            // The reader returns Object, so the element is either NativeArgHelper.handleString's
            // result or a boxed -50.
            ret = new Object[]{mx_readStringArg(args[0])};
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithTwoKeys("", (char)(0x5d60c616 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x1311a353 ^ RandomGenerator.nextInt())), StringDecoder.decodeWithTwoKeys("", (char)(0x5d60c63b ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())) + method);
        } else if (string == StringDecoder.decodeWithTwoKeys("", (char)(0x8ddd9780 ^ XorShift128PlusRandom.nextInt()), (char)(0x4ef71d95 ^ Mix64Random.nextInt()))) {
            ret = new Object[]{mx_readStringArgCode(args[0])};
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodeWithTwoKeys("", (char)(0x4ef71d36 ^ Mix64Random.nextInt()), (char)(0x4ef71d92 ^ Mix64Random.nextInt())), StringDecoder.decodeWithTwoKeys("", (char)(0x4ef71dd5 ^ Mix64Random.nextInt()), (char)(0x4ef71d95 ^ Mix64Random.nextInt())) + method);
        }
        return ret;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("", (char)(0x1311a335 ^ RandomGenerator.nextInt()), (char)(0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    }

    /**
     * Reads one keyed field and forwards it only if it is a String. A number or nested table under
     * that key falls through to -50 rather than being converted.
     */
    private Object mx_readStringArg(Object obj) {
        if (obj instanceof LuaTable) {
            Object o = ((LuaTable)obj).getTable(StringDecoder.decodeWithTwoKeys("", (char)(0x1311a3f8 ^ RandomGenerator.nextInt()), (char)(0x4ef71d90 ^ Mix64Random.nextInt())));
            if (o instanceof String) {
                return NativeArgHelper.handleString((String)o);
            }
        }
        return -50;
    }

    /**
     * Same lookup-and-check pattern as mx_readStringArg, but it returns
     * NativeArgHelper.handleStringCode's int result.
     */
    private int mx_readStringArgCode(Object obj) {
        if (obj instanceof LuaTable) {
            Object o = ((LuaTable)obj).getTable(StringDecoder.decodeWithTwoKeys("", (char)(0x4ef71d02 ^ Mix64Random.nextInt()), (char)(0x5d60c6ea ^ Xoroshiro128PlusRandom.nextInt())));
            if (o instanceof String) {
                return NativeArgHelper.handleStringCode((String)o);
            }
        }
        return -50;
    }

    /**
     * Needs two String fields before it reads the numeric one. If either string is absent or of
     * another type, it returns -50 without touching the third key.
     */
    private int mx_readStringPairArgs(Object obj) {
        if (obj instanceof LuaTable) {
            Object o = ((LuaTable)obj).getTable(StringDecoder.decodeWithTwoKeys("", (char)(0x1311a3a3 ^ RandomGenerator.nextInt()), (char)(0x8ddd97be ^ XorShift128PlusRandom.nextInt())));
            if (o instanceof String) {
                Object o2 = ((LuaTable)obj).getTable(StringDecoder.decodeWithTwoKeys("", (char)(0x4ef71dae ^ Mix64Random.nextInt()), (char)(0x8ddd97be ^ XorShift128PlusRandom.nextInt())));
                if (o2 instanceof String) {
                    // The value is passed to convertOrDefault with TYPE_NUMBER and a fallback of
                    // 1, then cast to Double. A non-Double result would throw ClassCastException.
                    // intValue truncates toward zero, for example 2.9 becomes 2 and -1.5 becomes
                    // -1.
                    int size = ((Double)CommonUtil.convertOrDefault(((LuaTable)obj).getTable(StringDecoder.decodeWithTwoKeys("", (char)(0x5d60c6d7 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x8ddd97b7 ^ XorShift128PlusRandom.nextInt()))), CommonUtil.TYPE_NUMBER, 1)).intValue();
                    // The second string read (o2) is passed first and the first string read (o)
                    // second.
                    return NativeArgHelper.handleStringPair((String)o2, (String)o, size);
                }
            }
        }
        // Shared failure code, the same -50 that execute returns for an empty args array.
        return -50;
    }
}
