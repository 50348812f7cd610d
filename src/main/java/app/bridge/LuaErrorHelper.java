/*
 * Bridges Java values and failures into the Lua runtime. toLuaError turns a caught Throwable into
 * a LuaError with a numeric code, and isTruthy applies Lua's truth rules to Java objects. Two
 * logging helpers send text to the framework logger obtained from
 * KonyApplication.getKonyLoggerInstance(), one filtered by level and one that ends the process.
 * Every tag and text is assembled at call time by StringDecoder2 from generator draws. The static
 * initialiser sets the log threshold and the mask base that logWithThreshold and
 * unsignedShiftAndMask read.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

import java.io.IOException;

public class LuaErrorHelper
{
    /**
     * Built once during class initialisation from one draw each of Mix64Random and
     * RandomGenerator, and fixed from then on because the field is final.
     */
    public static final String decodedText = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5a), (char) (RandomGenerator.nextInt() ^ 0x1311a35f));

    /**
     * Lowest level logWithThreshold passes on; the static block sets it to 2, so calls with level
     * 0 or 1 are dropped.
     */
    private static int logLevelThreshold;
    /**
     * Holds -1 (all bits set), which unsignedShiftAndMask shifts left to build the mask of bits it
     * clears.
     */
    private static int maskBase;

    public static int scratchA = 54;
    public static int scratchB = 0;

    public static int unit = 1;
    public static int modulus = 2;

    static {
        logLevelThreshold = 2;
        // Consistency check on the scratch counters
        int _innerCalc = ((constantEightyEight() + unit) * constantEightyEight()) % modulus;
        if (_innerCalc != scratchB) {
            scratchA = constantEightyEight();
            scratchB = constantEightyEight();
        }
        maskBase = -1;
    }

    /**
     * Extracts a bit field of width rightShift - leftShift that starts at bit leftShift. For
     * example, val 0xF0 with shifts 4 and 8 gives 0xF >>> nothing more: the shifted value is 0xF,
     * the mask is 0xFFFFFFF0, and the result is 0xF. Java uses only the low five bits of a shift
     * distance, so a width of 32 shifts by 0 and returns 0, and so does a width of 0.
     */
    public static int unsignedShiftAndMask(int val, int leftShift, int rightShift) {
        int result = val >>> leftShift;
        int mask = maskBase << (rightShift - leftShift);
        if (((3 + 3 * 3) % 2 + 1) != 1 && (4 * (4 + 1)) % 2 == 0) {
            int _innerCalc1 = ((scratchA + unit) * scratchA) % modulus;
            if (_innerCalc1 != scratchB) {
                scratchA = constantEightyEight();
                scratchB = 37;
            }
        }

        return result & ~mask;
    }

    public static int constantEightyEight(){return 88;}

    /**
     * Levels below logLevelThreshold return without logging. Accepted messages are always sent at
     * framework level 0, whatever level was passed in. Concatenating with an empty string makes a
     * null message print as "null".
     */
    public static void logWithThreshold(String message, int level) {
        String localMessage = message;
        int localLevel = level;
        if (localLevel < logLevelThreshold) {
            return;
        }
        FrameworkLogger logger = KonyApplication.getKonyLoggerInstance();
        char first = (char) (Mix64Random.nextInt() ^ 0x4ef71d74);
        int _innerCalc2 = ((scratchA + unit) * scratchA) % modulus;
        if (_innerCalc2 != scratchB) {
            scratchA = 9;
            scratchB = 44;
        }
        char second = (char) (Mix64Random.nextInt() ^ 0x4ef71d22);
        int third = RandomGenerator.nextInt() ^ 0x1311a351;
        logger.logToFramework(0,
                StringDecoder2.decodeCharsB("", first, second, (char) third),
                "" + localMessage
        );
    }

    /**
     * Writes a level-3 entry containing the code and the message, then terminates the process.
     * Codes up to 200 and codes above 200 get differently built tag and surrounding text.
     */
    public static void logFatalAndExit(int i, String msg) {
        int localI = i;
        String localMsg = msg;
        if (localI <= 200) {
            KonyApplication.getKonyLoggerInstance().logToFramework(3,
                    StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a344), (char) (RandomGenerator.nextInt() ^ 0x1311a357)),
                    StringDecoder2.decodeCharsB("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)) + localI + StringDecoder2.decodeCharsB("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfe), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c684), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)) + localMsg
            );
        } else {
            FrameworkLogger logger = KonyApplication.getKonyLoggerInstance();
            char first = (char) (Mix64Random.nextInt() ^ 0x4ef71de7);
            int secondKey = XorShift128PlusRandom.nextInt();
            int _innerCalc3 = ((scratchA + constantOne()) * scratchA) % modulus;
            if (_innerCalc3 != scratchB) {
                scratchA = constantEightyEight();
                scratchB = 37;
            }
            logger.logToFramework(3,
                    StringDecoder2.decodeCharsB("", first, (char) (secondKey ^ 0x8ddd9769), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)),
                    StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)) + localI + StringDecoder2.decodeCharsB("", (char) (Mix64Random.nextInt() ^ 0x4ef71db8), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) + localMsg
            );
        }
        // Both branches reach this line, so the method never returns normally to its caller. Exit
        // status -1 is used for either code range.
        System.exit(-1);
    }

    public static int constantOne(){return 1;}

    // Lua truthiness: non-zero numbers, non-empty strings, true and functions
    public static boolean isTruthy(Object localObj) {
        boolean z = false;
        if (localObj == null) return false;
        if (localObj instanceof Double) {
            boolean b1 = (((Double) localObj).doubleValue() != 0.0d);
            if (!b1) {
                int _innerCalc7 = (scratchA * (scratchA + unit)) % modulus;
                if (_innerCalc7 != 0) {
                    scratchA = constantEightyEight();
                    scratchB = 67;
                }
            }
            z = b1;
        } else if (localObj instanceof String) {
            String localStr = (String) localObj;
            z = (localStr != null && localStr.length() != 0);
        } else {
            // A Boolean is returned by its own value rather than just its presence, so
            // Boolean.FALSE is false.
            if (localObj instanceof LuaNil) return false;
            if (localObj instanceof Boolean) return ((Boolean) localObj).booleanValue();
            if (localObj instanceof Function) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Logs the throwable's message at level 0, then sets a code by the first matching instanceof
     * test: 102 OutOfMemoryError, 103 NullPointerException, 104 ClassCastException (logged a
     * second time), 105 IOException, 106 IndexOutOfBoundsException and its subclasses, and 107
     * NegativeArraySizeException. Any other Throwable not handled below, such as an Error or a
     * checked exception, keeps the default code 100 and default message. A null argument throws
     * NullPointerException at getMessage.
     */
    public static LuaError toLuaError(Throwable th) {
        Throwable localThrowable = th;
        KonyApplication.getKonyLoggerInstance().logToFramework(0,
                StringDecoder2.decodeCharsB("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9777), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
                "" + localThrowable.getMessage()
        );
        int errCode = 100;
        String errMsg = StringDecoder2.decodeCharsB("", (char) (Mix64Random.nextInt() ^ 0x4ef71df2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737), (char) (Mix64Random.nextInt() ^ 0x4ef71d93));
        if ((localThrowable instanceof OutOfMemoryError)) {
            errCode = 102;
            errMsg = StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a332), (char) (RandomGenerator.nextInt() ^ 0x1311a353));
        } else if ((localThrowable instanceof NullPointerException)) {
            errCode = 103;
            errMsg = StringDecoder2.decodeCharsB("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba));
        } else if ((localThrowable instanceof ClassCastException)) {
            KonyApplication.getKonyLoggerInstance().logToFramework(0,
                    StringDecoder2.decodeCharsB("", (char) (RandomGenerator.nextInt() ^ 0x1311a380), (char) (RandomGenerator.nextInt() ^ 0x1311a388), (char) (RandomGenerator.nextInt() ^ 0x1311a351)),
                    "" + localThrowable.getMessage()
            );
            errCode = 104;
            errMsg = StringDecoder2.decodeCharsB("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9796), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6));
        } else if ((localThrowable instanceof IOException)) {
            errCode = 105;
            errMsg = StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a35e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
        } else if ((localThrowable instanceof IndexOutOfBoundsException)) {
            errCode = 106;
            errMsg = StringDecoder2.decodeCharsB("", (char) (RandomGenerator.nextInt() ^ 0x1311a382), (char) (Mix64Random.nextInt() ^ 0x4ef71d8d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
            int _innerCalc10 = ((scratchA + unit) * scratchA) % modulus;
            if (_innerCalc10 != constantZero()) {
                scratchA = 1;
                scratchB = constantEightyEight();
            }
        } else if ((localThrowable instanceof NegativeArraySizeException)) {
            errCode = 107;
            errMsg = StringDecoder2.decodeCharsB("", (char) (RandomGenerator.nextInt() ^ 0x1311a309), (char) (Mix64Random.nextInt() ^ 0x4ef71d3f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
        } else if ((localThrowable instanceof LuaError)) {
            return (LuaError) localThrowable;
        } else if ((localThrowable instanceof RuntimeException)) {
            // Keeps code 100 but replaces the default text with a message specific to unchecked
            // exceptions.
            errCode = 100;
            errMsg = StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
        }
        // Every branch except the LuaError one ends here, so callers get a new LuaError unless
        // they passed one in.
        LuaError localLuaError = new LuaError(errMsg, errCode);
        return localLuaError;
    }

    public static int constantZero(){return 0;}
}
