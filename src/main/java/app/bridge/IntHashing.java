/*
 * Four static transforms mix an int, and for three of them the bits of a long hash, into an int
 * result. They share the public static fields state, flag, increment and modulus. Each method
 * parses numbers, and class and method names, from text that StringDecoder builds out of generator
 * outputs XORed with fixed constants. It calls zero-argument static methods by reflection, tests a
 * product of state-derived values modulo a divisor against flag, and reassigns state and flag when
 * the two differ. Exceptions thrown inside reflective targets are unwrapped; mixBits and
 * transformBlock pass every throwable on unchecked through rethrow.
 */
package app.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IntHashing {
    /**
     * state and flag start at 65 and 0. With modulus 2, (state + increment) * state is a product
     * of two consecutive ints and so is even, wraparound included; for example 66 * 65 % 2 is 0,
     * which matches the starting flag.
     */
    public static int state = 0x41;
    public static int flag = 0x00;
    /**
     * increment and modulus are read, never written, inside this class.
     */
    public static int increment = 1;
    public static int modulus = 2;

    /**
     * The result XORs a shifted copy of value with a value built from the low hash byte, and then
     * XORs in offset shifted by the low four hash bits. Both values pass through
     * ResultSink.accept.
     */
    public static int mixBits(int value, long hash) {
        try {
            // Because << binds tighter than ^, the left shift by 7 applies to (value ^ 0x1e6af4a)
            // before the XOR with 0x41, and the top seven bits of that XOR are dropped.
            int shifted = (value ^ 0x1e6af4a) << 7 ^ 0x41;
            // Only the low eight bits of hash are used, so hk0 lies in 0..255; for example, hash
            // 0x1234 gives 0x34.
            int hk0 = (int) (hash & 0xffL);
            // The two key characters depend on what the generators' nextInt calls return at this
            // point, and they are handed to StringDecoder.decodePair below.
            int firstKey = Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696;
            char keyChar0 = (char) firstKey;
            char keyChar1 = (char) (Mix64Random.nextInt() ^ 0x4ef71d90);
            // When the state check fails, state and flag are set to 66 and 80 before the
            // reflective check further down reads them.
            if ((state + increment) * state % modulus != flag) {
                state = 66;
                flag = 80;
            }
            // The decoded text is read as hexadecimal. Text that is not hex makes parseInt throw
            // NumberFormatException, which the outer catch rethrows unchanged.
            int keyed = hk0 ^ Integer.parseInt(StringDecoder.decodePair("", keyChar0, keyChar1), 16);
            int product = (state + increment) * state;
            // getMethod finds only public methods with no parameters, and invoke with a null
            // receiver needs the method to be static. The Integer cast further down fails with
            // ClassCastException for any other return type, and a zero divisor makes the % throw
            // ArithmeticException.
            Method divisorMethod = Class.forName(StringDecoder.decodeTriple("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d12),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ae),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)))
                    .getMethod(StringDecoder.decodePair("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a31f),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
            Object divisor;
            try {
                divisor = divisorMethod.invoke(null, new Object[] {});
            } catch (InvocationTargetException e) {
                // Unwrapping the cause lets the target's own exception reach the outer catch,
                // instead of the reflection wrapper.
                throw e.getCause();
            }
            // When the remainder differs from flag, state is replaced by a reflectively fetched
            // Integer and flag becomes 53.
            if (product % ((Integer) divisor).intValue() != flag) {
                Method stateMethod = Class.forName(StringDecoder.decodePair("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e8),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d93)))
                        .getMethod(StringDecoder.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fb),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d0),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
                Object newState;
                try {
                    newState = stateMethod.invoke(null, new Object[] {});
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                state = (Integer) newState;
                flag = 53;
            }
            // keyed + (keyed << 2) equals 5 * keyed. The shift distance is the parsed hex minus
            // 650, and Java keeps only its low five bits, so a parsed 652 shifts by 2. All sums
            // and products wrap on overflow.
            int mixed = shifted ^ ResultSink.accept(keyed + (keyed + (keyed
                    << Integer.parseInt(StringDecoder.decodePair("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d78),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), 16) - 650))
                    * (keyed + (keyed << 2)));
            // The low four hash bits give a shift of 0..15; the byte cast keeps that value
            // unchanged.
            byte shift = (byte) (hash & 0xfL);
            int offset = Integer.parseInt(StringDecoder.decodeTriple("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d15),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dd8),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), 16) + 20;
            // (3 + 3 * 3) % 2 + 1 evaluates as 12 % 2 + 1 = 1, so the test is true on the first
            // pass and the loop returns at once.
            while (true) {
                if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    // << binds tighter than ^, so offset is shifted first and then XORed into
                    // mixed.
                    return ResultSink.accept(mixed ^ offset << shift);
                }
            }
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only satisfies the compiler's need for a
            // terminating statement.
            throw rethrow(t);
        }
    }

    /**
     * The returned value depends only on value. The state check can replace state and flag as a
     * side effect, but it never changes result.
     */
    public static int scramble(int value) throws Throwable {
        // For value 1 the result is 0x80 ^ 0xf357a541 = 0xf357a5c1; the bits shifted past position
        // 31 are lost.
        int result = value << 7 ^ 0xf357a541;
        while (true) {
            int guard = 4 * (4 + 1);
            int current = state;
            // A zero remainder leaves the fields alone. Any other remainder reloads state and flag
            // from two reflective calls, whose results must be Integer.
            switch (current * (current + increment) % modulus) {
                case 0:
                    break;
                default:
                    {
                        Method stateMethod = Class.forName(StringDecoder.decodePair("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c629),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a355)))
                                .getMethod(StringDecoder.decodePair("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ce),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));
                        Object newState;
                        try {
                            newState = stateMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            // The target method's own exception propagates as is; the method's
                            // throws Throwable clause lets checked exceptions through.
                            throw e.getCause();
                        }
                        state = (Integer) newState;
                        Method flagMethod = Class.forName(StringDecoder.decodePair("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9782),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)))
                                .getMethod(StringDecoder.decodePair("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
                        Object newFlag;
                        try {
                            newFlag = flagMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        flag = (Integer) newFlag;
                        break;
                    }
            }
            // guard is 4 * 5 = 20, which is even, so the method returns result on the first pass.
            if (guard % 2 == 0) {
                return result;
            }
            while (true) {
                if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    if ((3 + 3 * 3) % 2 + 1 == 1) {
                        int again = state;
                        switch (again * (again + increment) % modulus) {
                            case 0:
                                return result;
                            default:
                                {
                                    Method stateMethod = Class.forName(StringDecoder.decodeTriple("",
                                            (char) (RandomGenerator.nextInt() ^ 0x1311a360),
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67e),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)))
                                            .getMethod(StringDecoder.decodeTriple("",
                                            (char) (Mix64Random.nextInt() ^ 0x4ef71d77),
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ad),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
                                    Object newState;
                                    try {
                                        newState = stateMethod.invoke(null, new Object[] {});
                                    } catch (InvocationTargetException e) {
                                        throw e.getCause();
                                    }
                                    state = (Integer) newState;
                                    flag = 89;
                                    return result;
                                }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The result is value XOR a polynomial in hk0 that depends on the low hash byte and on a
     * parsed rounds value. Four reflective calls feed two state checks along the way.
     */
    public static int transformBlock(int value, long hash) {
        try {
            // The low hash byte is XORed into 0x8fc77; for example, hash 0x1FF gives 0xFF ^
            // 0x8fc77 = 0x8fc88.
            int hk0 = (int) (hash & 0xffL) ^ 0x8fc77;
            int firstKey = Xoroshiro128PlusRandom.nextInt();
            char radixChar0 = (char) (firstKey ^ 0x5d60c6cd);
            char radixChar1 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6df);
            char radixChar2 = (char) (Mix64Random.nextInt() ^ 0x4ef71d97);
            // Masking the parsed hex to its low four bits and adding one gives a radix value
            // between 1 and 16, which the later parseInt of rounds uses.
            int radix = (Integer.parseInt(StringDecoder.decodeTriple("", radixChar0, radixChar1, radixChar2),
                    16) & 0xf) + 1;
            retry:
            while (true) {
                skip:
                {
                    while (true) {
                        // 4 * (4 + 1) % 2 is 0, so the first pass breaks out of the skip block and
                        // goes straight to the value characters.
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break skip;
                            case 1:
                                continue;
                            default:
                                break;
                        }
                        break;
                    }
                    while (true) {
                        switch ((3 + 3 * 3) % 2 + 1) {
                            case 0:
                                continue retry;
                            case 1:
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                }
                char valueChar0 = (char) (Mix64Random.nextInt() ^ 0x4ef71d77);
                char valueChar1 = (char) (RandomGenerator.nextInt() ^ 0x1311a352);
                Method firstMethod = Class.forName(StringDecoder.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a3b1),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a352)))
                        .getMethod(StringDecoder.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dd9),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
                Object first;
                try {
                    first = firstMethod.invoke(null, new Object[] {});
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // sum is the first reflective result plus increment. Together with factor it forms
                // the product checked against flag below.
                int sum = (Integer) first + increment;
                Method secondMethod = Class.forName(StringDecoder.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d10),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a354)))
                        .getMethod(StringDecoder.decodePair("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
                Object second;
                try {
                    second = secondMethod.invoke(null, new Object[] {});
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int factor = (Integer) second;
                // On a mismatch, state comes from another reflective call and flag becomes 10.
                if (sum * factor % modulus != flag) {
                    Method stateMethod = Class.forName(StringDecoder.decodePair("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71dcf),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))
                            .getMethod(StringDecoder.decodePair("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71db0),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
                    Object newState;
                    try {
                        newState = stateMethod.invoke(null, new Object[] {});
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    state = (Integer) newState;
                    flag = 10;
                }
                // The decoded pair is parsed in the radix chosen above and arithmetically shifted
                // right by 18. A value below 2^18 therefore gives 0, and a negative one gives -1.
                int rounds = Integer.parseInt(StringDecoder.decodePair("", valueChar0, valueChar1),
                        radix) >> 18;
                Method thirdMethod = Class.forName(StringDecoder.decodePair("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60a),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))
                        .getMethod(StringDecoder.decodeTriple("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d15),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dd8),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
                Object third;
                try {
                    third = thirdMethod.invoke(null, new Object[] {});
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // The second check uses the third result plus increment times the fourth result; a
                // mismatch sets state to 51 and flag to 17.
                int checkSum = ((Integer) third).intValue() + increment;
                Method fourthMethod = Class.forName(StringDecoder.decodeTriple("",
                        (char) (Mix64Random.nextInt() ^ 0x4ef71dbf),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a36b),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)))
                        .getMethod(StringDecoder.decodePair("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c605),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
                Object fourth;
                try {
                    fourth = fourthMethod.invoke(null, new Object[] {});
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (checkSum * ((Integer) fourth).intValue() % modulus != flag) {
                    state = 51;
                    flag = 17;
                }
                // hk0 << 2 is 4 * hk0, and the shift by rounds uses only its low five bits. All
                // terms wrap on int overflow before ResultSink.accept sees them, and the final XOR
                // with value is done after that call.
                return value ^ ResultSink.accept(hk0 + hk0 * hk0 + rounds * hk0 * (hk0 << 2)
                        + (hk0 << 2) * (hk0 << rounds));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The result is ResultSink.accept applied to value XOR 156 shifted left by the low four hash
     * bits. The state block that follows runs after result is fixed, so it changes only the shared
     * fields.
     */
    public static int rotateValue(int value, long hash) throws Throwable {
        // hk0 is 0..15, so the shift below is at most 15 bits.
        long hk0 = hash & 0xfL;
        outer:
        while (true) {
            dispatch:
            switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch ((3 + 3 * 3) % 2 + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                break dispatch;
                            default:
                                continue;
                        }
                    }
            }
            // For a low hash nibble of 3, c0 = 156 << 3 = 1248.
            int c0 = 156 << (byte) hk0;
            while (true) {
                // 4 * 5 % 2 == 0 holds, so this branch runs on the first pass.
                if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
                    int result = ResultSink.accept(value ^ c0);
                    // This block runs only when the product modulo modulus differs from flag.
                    if ((state + increment) * state % modulus != flag) {
                        int product = (state + increment) * state;
                        Method divisorMethod = Class.forName(StringDecoder.decodeTriple("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c3),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d0a),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a356)))
                                .getMethod(StringDecoder.decodeTriple("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dbc),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
                        Object divisor;
                        try {
                            divisor = divisorMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        // The divisor comes from a reflective call; a zero or non-Integer result
                        // throws from this line.
                        int remainder = product % ((Integer) divisor).intValue();
                        Method expectedMethod = Class.forName(StringDecoder.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d59),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c638),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a354)))
                                .getMethod(StringDecoder.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71dc8),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a349),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
                        Object expected;
                        try {
                            expected = expectedMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        // When the remainder differs from the reflectively fetched expected value,
                        // state and flag are set to 75 and 47 before the next two calls.
                        if (remainder != ((Integer) expected).intValue()) {
                            state = 75;
                            flag = 47;
                        }
                        // Two more reflective calls supply new Integer values for state and flag,
                        // in that order.
                        Method stateMethod = Class.forName(StringDecoder.decodeTriple("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9751),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71de0),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)))
                                .getMethod(StringDecoder.decodePair("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3df),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)));
                        Object newState;
                        try {
                            newState = stateMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        state = (Integer) newState;
                        Method flagMethod = Class.forName(StringDecoder.decodeTriple("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a330),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970d),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d92)))
                                .getMethod(StringDecoder.decodeTriple("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d61),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d64),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
                        Object newFlag;
                        try {
                            newFlag = flagMethod.invoke(null, new Object[] {});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        flag = (Integer) newFlag;
                    }
                    // The return value is the one computed before the state block, so nothing in
                    // that block changes what the caller receives.
                    return result;
                }
            }
        }
    }

    /**
     * These three return the constants 2, 0 and 0x4A; the first two equal the starting values of
     * modulus and flag.
     */
    public static int getDivisor() { return 2; }
    public static int getBase() { return 0; }
    public static int getSalt() { return 0x4A; }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable is
        // thrown unchanged, even when it is a checked exception.
        throw (T) thrown;
    }
}
