/*
 * Exposes widget transform operations to a JavaScript runtime as a JSLibrary. The runtime asks for
 * the namespace and method names, creates one WidgetTransform per native handle through
 * createInstance, and then calls execute with a method name and an argument array whose first
 * element is that transform. execute chooses one of five operations by comparing the interned
 * method name against names built from character codes. It forwards the remaining arguments to the
 * matching WidgetTransform method and writes a log entry before and after the call. The static
 * name table is built once when the class loads and is shared by every instance.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * Holds no per-instance state. Its lookup strings live in static fields filled by the static
 * initializer, and each transform's state lives in the WidgetTransform passed to execute.
 */
public class JsBridgeLibrary3 extends JSLibrary {

    /**
     * Six strings assembled from character codes in the static initializer, in declaration order,
     * before any method of the class can run.
     */
    private static final String lookupKeyOne;
    private static final String lookupKeyTwo;
    private static final String lookupKeyThree;
    private static final String lookupKeyFour;
    private static final String lookupKeyFive;
    private static final String lookupKeySix;

    /**
     * Names reported to the runtime, filled with five entries at class load.
     */
    private static final String[] methodNames;

    static {
        // Each value comes from a decode helper given an empty prefix and two or three characters.
        // Each character is a constant XORed with the next int from one of several generators, and
        // the char cast keeps only its low 16 bits.
        lookupKeyOne = StringDecoder2.decodeCharsAlt("",
                (char) (0x1311A3D0 ^ RandomGenerator.nextInt()),
                (char) (0x8DDD97E8 ^ Xoroshiro128PlusRandom.nextInt()),
                (char) (0x8DDD97BB ^ Xoroshiro128PlusRandom.nextInt()));
        lookupKeyTwo = StringDecoder2.decodeChars("",
                (char) (0x1311A3C7 ^ RandomGenerator.nextInt()),
                (char) (0x1311A355 ^ RandomGenerator.nextInt()));
        lookupKeyThree = StringDecoder2.decodeChars("",
                (char) (0x4EF71D6E ^ Mix64Random.nextInt()),
                (char) (0x1311A353 ^ RandomGenerator.nextInt()));
        lookupKeyFour = StringDecoder2.decodeChars("",
                (char) (0x4EF71D35 ^ Mix64Random.nextInt()),
                (char) (0x8DDD97BF ^ Xoroshiro128PlusRandom.nextInt()));
        lookupKeyFive = StringDecoder2.decodeChars("",
                (char) (0x8DDD975B ^ Xoroshiro128PlusRandom.nextInt()),
                (char) (0x5D60C6E6 ^ XorShift128PlusRandom.nextInt()));
        lookupKeySix = StringDecoder2.decodeCharsAlt("",
                (char) (0x4EF71D00 ^ Mix64Random.nextInt()),
                (char) (0x4EF71D59 ^ Mix64Random.nextInt()),
                (char) (0x1311A356 ^ RandomGenerator.nextInt()));
        // The order of this array is the order in which the runtime sees the method names.
        methodNames = new String[]{
                StringDecoder2.decodeChars("",
                        (char) (0x5D60C67C ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x1311A354 ^ RandomGenerator.nextInt())),
                StringDecoder2.decodeCharsAlt("",
                        (char) (0x4EF71DD9 ^ Mix64Random.nextInt()),
                        (char) (0x4EF71D4E ^ Mix64Random.nextInt()),
                        (char) (0x5D60C6E2 ^ XorShift128PlusRandom.nextInt())),
                StringDecoder2.decodeChars("",
                        (char) (0x8DDD97EB ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x8DDD97BF ^ Xoroshiro128PlusRandom.nextInt())),
                StringDecoder2.decodeChars("",
                        (char) (0x8DDD97C1 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x5D60C6E0 ^ XorShift128PlusRandom.nextInt())),
                StringDecoder2.decodeChars("",
                        (char) (0x8DDD9747 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x8DDD97B7 ^ Xoroshiro128PlusRandom.nextInt()))
        };
    }

    @Override
    public String[] getMethods() {
        // Hands out the shared static array itself, so a caller that writes into it changes what
        // later calls return.
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        // Unlike the method names, the namespace is rebuilt on every call rather than cached in a
        // field.
        return StringDecoder2.decodeChars("",
                (char) (0x1311A3AA ^ RandomGenerator.nextInt()),
                (char) (0x4EF71D93 ^ Mix64Random.nextInt()));
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        Object result = null;
        // args[0] must be the WidgetTransform the runtime created through createInstance. An empty
        // array yields null here, and an element of any other type throws ClassCastException.
        WidgetTransform transform = (WidgetTransform) (args.length >= 1 ? args[0] : null);
        // With no transform, nothing is logged or applied and the caller gets null.
        if (transform == null) {
            return null;
        } else {
            String method;
            // intern() gives the canonical instance of name, and each branch compares it with ==
            // against a freshly decoded string. A branch is taken only when both refer to the same
            // String object, and a null name throws NullPointerException here.
            if ((method = name.intern()) == StringDecoder2.decodeChars("",
                    (char) (0x8DDD9702 ^ Xoroshiro128PlusRandom.nextInt()),
                    (char) (0x5D60C6E1 ^ XorShift128PlusRandom.nextInt()))) {
                // Level-1 log calls bracket each operation, so if the transform call throws, only
                // the first entry is written.
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeCharsAlt("",
                        (char) (0x8DDD970A ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311A3E6 ^ RandomGenerator.nextInt()),
                        (char) (0x4EF71D90 ^ Mix64Random.nextInt())), StringDecoder2.decodeCharsAlt("",
                        (char) (0x8DDD9777 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311A339 ^ RandomGenerator.nextInt()),
                        (char) (0x8DDD97B9 ^ Xoroshiro128PlusRandom.nextInt())));
                // Rotation takes a single argument, so args needs at least two elements; otherwise
                // indexing throws ArrayIndexOutOfBoundsException before the transform changes.
                transform.addRotate(args[1]);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x1311A3DC ^ RandomGenerator.nextInt()),
                        (char) (0x8DDD97B7 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x8DDD97B1 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x5D60C6E7 ^ XorShift128PlusRandom.nextInt())));
            } else if (method == StringDecoder2.decodeChars("",
                    (char) (0x1311A3CF ^ RandomGenerator.nextInt()),
                    (char) (0x4EF71D90 ^ Mix64Random.nextInt()))) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x5D60C65E ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x1311A352 ^ RandomGenerator.nextInt())), StringDecoder2.decodeCharsAlt("",
                        (char) (0x1311A3C7 ^ RandomGenerator.nextInt()),
                        (char) (0x5D60C62A ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C6E6 ^ XorShift128PlusRandom.nextInt())));
                // Scale reads args[1] and args[2], so this branch needs an array of at least three
                // elements.
                transform.addScale(args[1], args[2]);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x8DDD9768 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311A353 ^ RandomGenerator.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x5D60C63B ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x8DDD97BB ^ Xoroshiro128PlusRandom.nextInt())));
            } else if (method == StringDecoder2.decodeChars("",
                    (char) (0x1311A3CE ^ RandomGenerator.nextInt()),
                    (char) (0x5D60C6E4 ^ XorShift128PlusRandom.nextInt()))) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x1311A3A7 ^ RandomGenerator.nextInt()),
                        (char) (0x5D60C6E7 ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeCharsAlt("",
                        (char) (0x8DDD971C ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x5D60C6F8 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C6E5 ^ XorShift128PlusRandom.nextInt())));
                // Translate also reads two values after the transform, so args needs three or more
                // elements.
                transform.addTranslate(args[1], args[2]);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeCharsAlt("",
                        (char) (0x5D60C6F1 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C608 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C6E3 ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x8DDD97D0 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311A353 ^ RandomGenerator.nextInt())));
            } else if (method == StringDecoder2.decodeChars("",
                    (char) (0x4EF71D5D ^ Mix64Random.nextInt()),
                    (char) (0x8DDD97B7 ^ Xoroshiro128PlusRandom.nextInt()))) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x1311A372 ^ RandomGenerator.nextInt()),
                        (char) (0x8DDD97BF ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x8DDD9716 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x1311A357 ^ RandomGenerator.nextInt())));
                // The anchor point is a single value, so args needs at least two elements.
                transform.setAnchorPoint(args[1]);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeChars("",
                        (char) (0x5D60C616 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x8DDD97B7 ^ Xoroshiro128PlusRandom.nextInt())), StringDecoder2.decodeCharsAlt("",
                        (char) (0x8DDD97E2 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x8DDD9712 ^ Xoroshiro128PlusRandom.nextInt()),
                        (char) (0x4EF71D95 ^ Mix64Random.nextInt())));
            } else if (method == StringDecoder2.decodeChars("",
                    (char) (0x1311A35B ^ RandomGenerator.nextInt()),
                    (char) (0x8DDD97BA ^ Xoroshiro128PlusRandom.nextInt()))) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeCharsAlt("",
                        (char) (0x4EF71DF2 ^ Mix64Random.nextInt()),
                        (char) (0x5D60C6E8 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x1311A357 ^ RandomGenerator.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x1311A382 ^ RandomGenerator.nextInt()),
                        (char) (0x5D60C6EB ^ XorShift128PlusRandom.nextInt())));
                // The four values after the transform go straight to setRotationForAxes in order,
                // so args needs at least five elements. For example, {t, a, b, c, d} calls
                // t.setRotationForAxes(a, b, c, d).
                transform.setRotationForAxes(args[1], args[2], args[3], args[4]);
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decodeCharsAlt("",
                        (char) (0x5D60C6E4 ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C6BA ^ XorShift128PlusRandom.nextInt()),
                        (char) (0x5D60C6E7 ^ XorShift128PlusRandom.nextInt())), StringDecoder2.decodeChars("",
                        (char) (0x1311A3E8 ^ RandomGenerator.nextInt()),
                        (char) (0x8DDD97B8 ^ Xoroshiro128PlusRandom.nextInt())));
            }

            // Wraps a non-null result in a one-element array and otherwise returns null. A name
            // that matches no branch reaches here without touching the transform or writing any
            // log entry.
            return result != null ? new Object[]{result} : null;
        }
    }

    @Override
    public Object createInstance(Object[] args, long handle) {
        // Each runtime instance gets its own WidgetTransform bound to the native handle; the args
        // array is not consulted.
        return new WidgetTransform(handle);
    }

}
