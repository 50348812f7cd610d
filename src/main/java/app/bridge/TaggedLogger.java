/*
 * Sends messages to the Android log at info, debug, warning and error level, with every tag and
 * fixed text fragment produced by StringDecoder from chars that are a generator's nextInt result
 * XORed with a constant. Static methods log the bare message; an instance adds its prefix, and its
 * startTime, set by logStart (which forTag calls), lets logElapsed report elapsed milliseconds.
 * The public static counters are shared by all calls and reassigned by arithmetic checks in most
 * methods, but no logged text reads them. crc32Hex separately returns a string's CRC-32 in hex.
 */
package app.bridge;

import android.util.Log;

import java.util.zip.CRC32;

/** Logging helper that writes messages under decoded tags, optionally prefixed and timed. */
public class TaggedLogger {
    private static final String decodedTag;
    private final String prefix;
    private long startTime;

    /**
     * Shared mutable counters read by the checks in most methods; being public static, any code
     * can change them, and stateModulus is the divisor of most checks, so setting it to 0 would
     * make those checks throw ArithmeticException.
     */
    public static int stateA = 20;
    public static int stateB = 1;
    public static int stateModulus = 2;
    public static int stateC = 0;

    static {
        // Static field initializers run first, so this block sees stateA 20, stateB 1,
        // stateModulus 2 and stateC 0.
        int alphaKey = Mix64Random.nextInt();
        while (true) {
            // (3 + 3 * 3) % 2 + 1 is 12 % 2 + 1 = 1, so the loop leaves through this break on its
            // first pass and the switch below is not reached.
            if ((0x3 + 0x3 * 0x3) % 0x2 + 0x1 == 0x1) {
                break;
            }
            if ((0x3 + 0x3 * 0x3) % 0x2 + 0x1 != 0x1) {
                continue;
            }
            switch ((stateA * (stateA + one())) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localA = (33 - 75) * -20;
                    stateA = seven();
                    stateC = 77;
                    break;
                }
            }
            break;
        }
        // The cast to char keeps only the low 16 bits of the XOR result.
        char c1 = (char) (alphaKey ^ 0x4ef71d61);
        int betaKey = Xoroshiro128PlusRandom.nextInt();
        // With the initial values (20 + 1) * 20 % 2 = 420 % 2 = 0, which equals stateC, so the
        // counters stay unchanged during class setup.
        if ((stateA + one()) * stateA % stateModulus != stateC) {
            int localA = (73 + 126) * 85;
            stateA = seven();
            stateC = 87;
        }
        decodedTag = StringDecoder.decodePair("", c1, (char) (betaKey ^ 0x5d60c6ea));
    }

    /**
     * Constant helpers used inside the state checks in place of literals; changing their return
     * values changes which branches those checks take.
     */
    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int seven() {
        return 7;
    }

    public TaggedLogger(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Builds a two-char tag from one RandomGenerator and one Mix64Random result, then logs msg
     * unchanged at info level.
     */
    public static void logInfo(String msg) {
        String tag = StringDecoder.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a0),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
        // This condition works out to 1 != 1, which is false, so the nested switch does not run.
        if ((0x3 + 0x3 * 0x3) % 0x2 + 0x1 != 0x1) {
            switch ((stateA * (stateA + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localA = 0x1 + 0x2;
                    stateA = 0x25;
                    stateB = seven();
                    break;
                }
            }
        }
        // With stateB odd, stateA * (stateA + stateB) is even because one factor is even, so case
        // 0 is taken. For example, 20 * 21 = 420. An even stateB set from outside could reach the
        // default branch, which rewrites stateA to 0x17 and stateB to 0x11.
        switch ((stateA * (stateA + stateB)) % two()) {
            case 0:
                break;
            default: {
                int localA = 0x1 + 0x2;
                stateA = 0x17;
                stateB = 0x11;
                break;
            }
        }
        Log.i(tag, msg);
    }

    /**
     * Draws the first char and a key before the counter check and the third char's key after it,
     * then logs msg at debug level under the three-char tag.
     */
    public static void logDebug(String msg) {
        char c1 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c668);
        int alphaKey = Mix64Random.nextInt() ^ 0x4ef71dd3;
        // With stateB 1 this is 8 * 7 % 2 = 0, so the block runs only when stateC is nonzero. Once
        // entered, it leaves stateC at 7, so later calls enter it too.
        if ((seven() + stateB) * seven() % stateModulus != stateC) {
            while (true) {
                // The condition is true, so the body runs once and exits through the break at its
                // end. Inside, 90 * 91 = 8190 is even, so case 0 leaves stateC at 7.
                if ((0x3 + 0x3 * 0x3) % 0x2 + 0x1 == 0x1 || (0x3 + 0x3 * 0x3) % 0x2 + 0x1 == 0x1) {
                    int localA = (114 - 24) * 124;
                    stateA = 90;
                    stateC = seven();
                    switch ((stateA * (stateA + one())) % stateModulus) {
                        case 0:
                            break;
                        default: {
                            int localB = 0x1 + 0x2;
                            stateA = 0x43;
                            stateC = 0x0;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // alphaKey already holds the XOR; only its low 16 bits become the second char.
        char c2 = (char) alphaKey;
        int betaKey = Xoroshiro128PlusRandom.nextInt();
        String tag = StringDecoder.decodeTriple("", c1, c2, (char) (betaKey ^ 0x5d60c6e0));
        Log.d(tag, msg);
    }

    /**
     * Takes one XorShift128PlusRandom and two RandomGenerator results for the three tag chars; the
     * counter checks between those calls change no text.
     */
    public static void logWarning(String msg) {
        char c1 = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd);
        if ((stateA + stateB) * stateA % stateModulus != stateC) {
            int localA = 0x1 + 0x2;
            stateA = 0x40;
            stateC = 0x1e;
        }
        char c2 = (char) (RandomGenerator.nextInt() ^ 0x1311a363);
        int gammaKey = RandomGenerator.nextInt() ^ 0x1311a354;
        // This is again 1 != 1, false, so the switch is skipped.
        if ((0x3 + 0x3 * 0x3) % 0x2 + 0x1 != 0x1) {
            switch ((stateA * (stateA + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localA = 0x1 + 0x2;
                    stateA = 0x1e;
                    stateC = 0x39;
                    break;
                }
            }
        }
        Log.w(StringDecoder.decodeTriple("", c1, c2, (char) gammaKey), msg);
    }

    /**
     * Logs msg at error level under a three-char tag whose chars come from one
     * Xoroshiro128PlusRandom and two XorShift128PlusRandom calls.
     */
    public static void logError(String msg) {
        // n * (n + 1) is always even, so with stateModulus 2 case 0 is taken (20 * 21 = 420). With
        // modulus 3 and stateA 1, it gives 2 and reaches the default branch.
        switch ((stateA * (stateA + one())) % stateModulus) {
            case 0:
                break;
            default: {
                int localA = 0x1 + 0x2;
                stateA = 0xd;
                stateC = 0x33;
                break;
            }
        }
        char c1 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c666);
        int deltaKey = XorShift128PlusRandom.nextInt();
        if ((stateA + stateB) * stateA % stateModulus != stateC) {
            int localA = 0x1 + 0x2;
            stateA = seven();
            stateC = seven();
        }
        char c2 = (char) (deltaKey ^ 0x8ddd9767);
        int c3Key = XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc;
        Log.e(StringDecoder.decodeTriple("", c1, c2, (char) c3Key), msg);
    }

    /**
     * Returns the CRC-32 of text's bytes as hex; the counter checks before the hashing do not
     * affect the result.
     */
    public static String crc32Hex(String text) {
        CRC32 crc = new CRC32();
        if ((seven() + stateB) * seven() % stateModulus != stateC) {
            int localA = 0x1 + 0x2;
            stateA = 0x18;
            stateC = 0x9;
            int base = seven();
            switch ((base * (base + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localB = 0x1 + 0x2;
                    stateA = seven();
                    stateC = seven();
                    break;
                }
            }
            // The switch value is 1, so case 0x1 leaves the switch and the break after it ends the
            // loop on the first pass.
            outer:
            while (true) {
                switch ((0x3 + 0x3 * 0x3) % 0x2 + 0x1) {
                    case 0x0:
                        continue;
                    case 0x1:
                        break;
                    default:
                        while (true) {
                            switch ((0x3 + 0x3 * 0x3) % 0x2 + 0x1) {
                                case 0x0:
                                    continue outer;
                                case 0x1:
                                    break outer;
                                default:
                                    continue;
                            }
                        }
                }
                break;
            }
        }
        // getBytes uses the platform default charset, so non-ASCII text can hash differently where
        // defaults differ. A null text throws NullPointerException here.
        crc.update(text.getBytes());
        long v = crc.getValue();
        // getValue holds the CRC in the low 32 bits of a long, so the int cast keeps every bit.
        // toHexString prints it as unsigned lowercase hex without leading zeros, for example
        // 0x0000abcd becomes abcd and 0xffffffff stays ffffffff.
        return Integer.toHexString((int) v);
    }

    /**
     * Creates a logger with the given prefix and starts its timer, so a later logElapsed measures
     * from this call.
     */
    public static TaggedLogger forTag(String tag) {
        TaggedLogger tl = new TaggedLogger(tag);
        // The inner check repeats the outer one with nothing changed in between, so it holds
        // whenever the block is entered. Its assignments are then overwritten by stateA 52 and
        // stateC 7.
        if ((stateA + stateB) * stateA % stateModulus != stateC) {
            if ((stateA + stateB) * stateA % stateModulus != stateC) {
                int localA = 0x1 + 0x2;
                stateA = 0x60;
                stateC = seven();
            }
            int localA = (-52 - 121) * 38;
            stateA = 52;
            stateC = seven();
        }
        tl.logStart();
        return tl;
    }

    /**
     * Records the start time first, then logs the prefix followed by a two-char fragment at debug
     * level. Calling it again restarts the timer that logElapsed reads.
     */
    public void logStart() {
        startTime = System.currentTimeMillis();
        String tag = StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d88),
                (char) (RandomGenerator.nextInt() ^ 0x1311a351));
        StringBuilder builder = new StringBuilder();
        // A null prefix is appended by StringBuilder as the text null.
        builder.append(prefix);
        int betaKey = Xoroshiro128PlusRandom.nextInt();
        if ((stateA + stateB) * stateA % stateModulus != stateC) {
            int localA = 0x1 + 0x2;
            stateA = 0x54;
            stateC = seven();
            switch ((stateA * (stateA + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localB = (-53 + 90) * -83;
                    stateA = 22;
                    stateC = seven();
                    break;
                }
            }
        }
        builder.append(StringDecoder.decodePair("", (char) (betaKey ^ 0x5d60c66f),
                (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
        Log.d(tag, builder.toString());
    }

    /**
     * Uses wall-clock time, so a clock change between logStart and this call can make dur negative
     * or too large. If logStart never ran, startTime is 0 and dur equals the whole current epoch
     * time.
     */
    public void logElapsed() {
        long dur = System.currentTimeMillis() - startTime;
        String tag = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66e),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba));
        // The message is prefix, a three-char fragment, dur in decimal, then a second three-char
        // fragment whose first two chars are drawn just below.
        StringBuilder sb = new StringBuilder().append(prefix)
                .append(StringDecoder.decodeTriple("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a37b),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))).append(dur);
        char c1 = (char) (RandomGenerator.nextInt() ^ 0x1311a32f);
        char c2 = (char) (RandomGenerator.nextInt() ^ 0x1311a334);
        // This compares against zero(), not stateC, so with stateB odd the block never runs:
        // (stateA + stateB) * stateA is even, for example 21 * 20 = 420.
        if ((stateA + stateB) * stateA % stateModulus != zero()) {
            int localA = (25 + 5) * -128;
            stateA = 25;
            stateC = 21;
            switch ((stateA * (stateA + one())) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localB = 0x1 + 0x2;
                    stateA = seven();
                    stateC = seven();
                    break;
                }
            }
        }
        int alphaKey = Mix64Random.nextInt();
        String s = sb.append(StringDecoder.decodeTriple("", c1, c2, (char) (alphaKey ^ 0x4ef71d92))).toString();
        Log.d(tag, s);
    }

    /**
     * Logs prefix, a three-char fragment and msg at info level under a two-char tag.
     */
    public void logInfoPrefixed(String msg) {
        String tag = StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c618),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
        StringBuilder builder = new StringBuilder().append(prefix);
        char c1 = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9783);
        char c2 = (char) (RandomGenerator.nextInt() ^ 0x1311a30d);
        // (stateA + 1) * stateA is even, so the block runs exactly when stateC is nonzero. It
        // always ends with stateA 7 and stateC 0x1d, since 4 * 5 % 2 == 0 holds in the loop.
        if ((stateA + one()) * stateA % two() != stateC) {
            switch ((stateA * (stateA + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localA = (113 - 107) * -104;
                    stateA = 20;
                    stateC = 9;
                    break;
                }
            }
            int localA = (-59 - 32) * -19;
            stateA = seven();
            while (true) {
                if (4 * (4 + 1) % 2 == 0 || 0x4 * (0x4 + 1) % 0x2 == 0) {
                    stateC = 0x1d;
                    break;
                }
            }
        }
        builder.append(StringDecoder.decodeTriple("", c1, c2,
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90))).append(msg);
        Log.i(tag, builder.toString());
    }

    /**
     * The tag takes one char from each of three generators; the message is prefix, a three-char
     * fragment and msg.
     */
    public void logDebugPrefixed(String msg) {
        int alphaKey = Mix64Random.nextInt() ^ 0x4ef71d1a;
        if ((stateA + stateB) * stateA % stateModulus != stateC) {
            int localA = (36 - 61) * 3;
            stateA = 2;
            stateC = 0x1b;
        }
        String tag = StringDecoder.decodeTriple("", (char) alphaKey,
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978a),
                (char) (RandomGenerator.nextInt() ^ 0x1311a350));
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        char c1 = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794);
        char c2 = (char) (Mix64Random.nextInt() ^ 0x4ef71d02);
        char c3 = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb);
        // This compares with zero(), so with stateB odd the block is not entered. The three chars
        // above are fixed before it either way.
        if ((stateA + stateB) * stateA % stateModulus != zero()) {
            int localA = 0x1 + 0x2;
            stateA = 0x3a;
            stateC = 0x2f;
        }
        sb.append(StringDecoder.decodeTriple("", c1, c2, c3)).append(msg);
        Log.d(tag, sb.toString());
    }

    public void logWarningPrefixed(String msg) {
        char c1 = (char) (Mix64Random.nextInt() ^ 0x4ef71d2f);
        char c2 = (char) (RandomGenerator.nextInt() ^ 0x1311a3dd);
        // computed before the state switch below may change stateA
        int check = (stateA + stateB) * stateA % stateModulus;
        // The default branch sets stateC to 7, and the check below compares against that new
        // value.
        switch ((stateA * (stateA + stateB)) % stateModulus) {
            case 0:
                break;
            default: {
                int localA = 0x1 + 0x2;
                stateA = 0x11;
                stateC = seven();
                break;
            }
        }
        if (check != stateC) {
            int localA = (-60 + 109) * -50;
            stateA = 78;
            stateC = 30;
        }
        // Java evaluates arguments left to right, so the tag's third-char nextInt runs before the
        // two calls that build the message fragment.
        Log.w(StringDecoder.decodeTriple("", c1, c2, (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)),
                prefix
                        + StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67e),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)) + msg);
    }

    public void logErrorPrefixed(String msg) {
        // 0x4 * 5 % 2 is 0, so the first operand is false and && skips the switch.
        if (0x4 * (0x4 + 1) % 0x2 != 0 && (0x3 + 0x3 * 0x3) % 0x2 + 0x1 == 1) {
            switch ((stateA * (stateA + stateB)) % stateModulus) {
                case 0:
                    break;
                default: {
                    int localA = 0x1 + 0x2;
                    stateA = seven();
                    stateC = 0x40;
                    break;
                }
            }
        }
        char c1 = (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b4);
        int deltaKey = XorShift128PlusRandom.nextInt();
        String tag = StringDecoder.decodePair("", c1, (char) (deltaKey ^ 0x8ddd97bd));
        StringBuilder builder = new StringBuilder().append(prefix);
        int gammaKey = RandomGenerator.nextInt();
        switch ((stateA * (stateA + stateB)) % stateModulus) {
            case 0:
                break;
            default: {
                int localA = (-59 - 90) * 117;
                stateA = seven();
                stateC = seven();
                break;
            }
        }
        // The separator's first char reuses gammaKey, drawn before the counter switch. Its other
        // two chars come from XorShift128PlusRandom calls made after the switch.
        String separator = StringDecoder.decodeTriple("", (char) (gammaKey ^ 0x1311a313),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978c),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
        // The message is prefix, then separator, then msg; the tag was fixed before the builder
        // was created.
        Log.e(tag, builder.append(separator).append(msg).toString());
    }
}
