/*
 * Exposes a byte-content object to a script runtime through a JSLibrary bridge. createInstance
 * builds a RawBytes from the runtime's arguments, and execute later receives a method name plus an
 * argument array whose first element is that object. Before dispatching, execute invokes a static
 * no-argument method found by reflection and logs the call. It then compares the interned name
 * against decoded strings to pick one of five operations, and wraps any non-null result in a
 * one-element array. Every failure, checked or not, leaves through rethrow unwrapped.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RawBytesLibrary extends JSLibrary {
    private static final String prefixText = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c642), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));

    private static final String clearPrefix;
    private static final String errorPrefix;
    private static final String logPrefix;
    private static final String readPrefix;
    private static final String typePrefix;
    private static final String[] methodNames;
    static {
        // Each prefix is computed once at class initialisation from StringDecoder and generator
        // calls rather than from literals.
        logPrefix = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c5), (char) (RandomGenerator.nextInt() ^ 0x1311a356));

        errorPrefix = StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c7), (char) (Mix64Random.nextInt() ^ 0x4ef71d98));

        readPrefix = StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3af), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9796), (char) (Mix64Random.nextInt() ^ 0x4ef71d91));

        clearPrefix = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));

        typePrefix = StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71da5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));

        // The same array instance is handed out by every getMethods call.
        methodNames = new String[] {StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9718), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))};
    }

    @Override
    public String[] getMethods() {
        // Returns the shared array itself, so a caller that writes into it changes what later
        // callers see.
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        // Computed on each call rather than stored in a field.
        return StringDecoder.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c630), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c615), (char) (Mix64Random.nextInt() ^ 0x4ef71d94));
    }

    @Override
    public Object[] execute(String str, Object[] objArr) {
        try {
            // Invokes a static no-argument method looked up by name before handling the call
            Method declaredMethod = Class.forName(StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a327), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))).getMethod(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9755), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
            try {
                // A null receiver only works because the looked-up method is static. Unwrapping
                // InvocationTargetException lets that method's own exception reach the outer catch
                // instead of the reflection wrapper.
                declaredMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Object result = null;
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d9c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ab), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)) + str);
            // A missing or null first argument returns null before any dispatch. A first argument
            // that is not a RawBytes throws ClassCastException, which the outer catch passes on.
            RawBytes baseObj = ((RawBytes) (objArr.length >= 1 ? objArr[0] : null));
            if (baseObj == null) {
                return null;
            }
            // Decoded names are compared by reference against the interned method name
            String methodName = str.intern();
            // A name that matches none of the branches falls through all of them and leaves result
            // null.
            if (methodName == StringDecoder.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (Mix64Random.nextInt() ^ 0x4ef71daf), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
                result = baseObj.readStreamAsText();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64b), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d26), (char) (RandomGenerator.nextInt() ^ 0x1311a355)) + str);
            } else if (methodName == StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d45), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9768), (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
                result = baseObj.cloneToJSObject();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c692), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9745), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + str);
            } else if (methodName == StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
                // This is the only branch that sets no result, so a clear call returns null.
                baseObj.clear();
            } else if (methodName == StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d47), (char) (RandomGenerator.nextInt() ^ 0x1311a3cc), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))) {
                result = baseObj.getContentType();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c5), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71db2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + str);
            } else if (methodName == StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d9c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
                result = baseObj.getPathOrUri();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9730), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dd2), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)) + str);
            }
            // Returns null rather than an empty array when there is nothing to report.
            return result != null ? new Object[]{result} : null;
        } catch (Throwable th) {
            // rethrow never returns; the throw here only satisfies the compiler that the method
            // ends.
            throw rethrow(th);
        }
    }

    @Override
    public Object createInstance(Object[] objArr, long j) {
        RawBytes rawBytes;
        // With two or more arguments, the second is read as a count. A Double is truncated, so 3.9
        // becomes 3. Anything other than a Double or Integer throws ClassCastException. An empty
        // array fails at objArr[0] in either branch, and j is passed unchanged to both
        // constructors.
        if (objArr.length > 1) {
            int v;
            if (objArr[1] instanceof Double) {
                v = ((Double) objArr[1]).intValue();
            } else {
                v = ((Integer) objArr[1]);
            }
            rawBytes = new RawBytes(objArr[0], v, j);
        } else {
            rawBytes = new RawBytes(objArr[0], j);
        }
        return rawBytes;
    }

    /**
     * Each of these returns its fixed value and reads no state.
     */
    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantThree() {
        return 3;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
