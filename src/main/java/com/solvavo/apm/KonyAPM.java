/*
 * Keeps one shared on/off flag and a lazily created list of IKonyAPMProvider listeners, all held
 * in static fields so every caller sees the same copy. At class load the static block builds
 * thirteen string constants through StringDecoder, then leaves the flag false and the list null.
 * setInitialized writes the flag, while isInitialized and isRegistered read it. registerListener
 * and unregisterListener change the list and getListenerCount reports its size. Each method also
 * runs a seed/increment/modulus check, which with the starting values changes no state.
 */
package com.solvavo.apm;

import java.util.ArrayList;

import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.XorShift128PlusRandom;
import app.bridge.Xoroshiro128PlusRandom;
import obfuscation.StringDecoder;

public final class KonyAPM {
    public static final String STRING_1;
    public static final String STRING_2;
    public static final String STRING_3;
    public static final String STRING_4;
    public static final String STRING_5;
    public static final String STRING_6;
    public static final String STRING_7;
    public static final String STRING_8;
    public static final String STRING_9;
    public static final String STRING_10;
    public static final String STRING_11;
    public static final String STRING_12;
    public static final String STRING_13;
    /**
     * Starts false and becomes true only through setInitialized; isInitialized returns it as read
     * before its own check runs.
     */
    private static boolean initialized;
    /**
     * Stays null until the first non-null registerListener call; it is public, so other code can
     * replace it, and getListenerCount treats null as zero.
     */
    public static ArrayList<IKonyAPMProvider> listeners;
    /**
     * These four fields feed the check seed * (seed + increment) % modulus compared against
     * expected; with 61, 1 and 2 this is 61 * 62 = 3782, and 3782 % 2 = 0, which equals expected
     * 0.
     */
    public static int seed = 61;
    public static int expected = 0;
    public static int increment = 1;
    public static int modulus = 2;

    static {
        // Decode the obfuscated string constants
        STRING_1 = StringDecoder.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977f),
                (char) (RandomGenerator.nextInt() ^ 0x1311a352));
        STRING_2 = StringDecoder.decodeTwo("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71db1),
                (char) (RandomGenerator.nextInt() ^ 0x1311a356));
        STRING_3 = StringDecoder.decodeTwo("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3d2),
                (char) (RandomGenerator.nextInt() ^ 0x1311a355));
        STRING_4 = StringDecoder.decodeTwo("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d85),
                (char) (RandomGenerator.nextInt() ^ 0x1311a357));
        STRING_5 = StringDecoder.decodeTwo("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71da0),
                (char) (RandomGenerator.nextInt() ^ 0x1311a350));
        STRING_6 = StringDecoder.decodeThree("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3dd),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3ed),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
        // This value becomes STRING_7's first char and is computed before the switch, so the
        // nextInt calls keep their written order.
        int seedKey = RandomGenerator.nextInt() ^ 0x1311a391;
        // With seed 61 this gives 0, so case 0 is taken; only the default branch would set seed to
        // 94 and expected to 45.
        switch (seed * (seed + increment) % modulus) {
            case 0:
                break;
            default:
                seed = nextSeed();
                expected = 45;
                break;
        }
        STRING_7 = StringDecoder.decodeThree("",
                (char) seedKey,
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972c),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
        STRING_8 = StringDecoder.decodeTwo("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979e),
                (char) (RandomGenerator.nextInt() ^ 0x1311a352));
        STRING_9 = StringDecoder.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f0),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d02),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
        STRING_10 = StringDecoder.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71daa),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a5),
                (char) (RandomGenerator.nextInt() ^ 0x1311a351));
        STRING_11 = StringDecoder.decodeTwo("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3de),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
        STRING_12 = StringDecoder.decodeThree("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a36a),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c669),
                (char) (RandomGenerator.nextInt() ^ 0x1311a355));
        STRING_13 = StringDecoder.decodeTwo("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a39a),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d98));
        // Until setInitialized or registerListener runs, callers see false and a listener count of
        // zero.
        initialized = false;
        listeners = null;
    }

    public static boolean isInitialized() {
        boolean bl = initialized;
        // (62 * 61) % 2 = 0 matches expected 0 by default; any reset here cannot change the
        // result, because the flag was already copied into bl.
        if ((seed + increment) * seed % modulus != expected) {
            seed = nextSeed();
            expected = nextSeed();
        }
        return bl;
    }

    // APM is on once a metrics service has set it up (MetricsBridge); the dispatcher and the bridge check it.
    public static boolean isRegistered() {
        return isInitialized();
    }

    /**
     * Always returns 94, which is the replacement value used by the checks when they reset seed or
     * expected.
     */
    public static int nextSeed() {
        return 94;
    }

    public static void setInitialized(boolean initialized) {
        KonyAPM.initialized = initialized;
        // The flag is stored before this loop, whose body runs once: (3 + 3 * 3) % 2 + 1 = 12 % 2
        // + 1 = 1, so the condition holds and the method returns.
        while (true) {
            if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                switch (seed * (seed + increment) % modulus) {
                    case 0:
                        break;
                    default:
                        seed = nextSeed();
                        expected = 93;
                        break;
                }
                return;
            }
        }
    }

    /**
     * A null argument is ignored, and the list is created on the first real call. Adding does not
     * check for an existing entry, so registering the same listener twice stores it twice.
     */
    public static void registerListener(IKonyAPMProvider listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        ArrayList<IKonyAPMProvider> list = listeners;
        // With nextSeed fixed at 94: (94 + 1) * 94 = 8930, and 8930 % 2 = 0, which matches
        // expected 0.
        if ((nextSeed() + increment) * nextSeed() % modulus != expected) {
            seed = 74;
            expected = nextSeed();
        }
        outer:
        while (true) {
            switch (4 * (4 + 1) % 2) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch ((3 + 3 * 3) % 2 + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                list.add(listener);
                                return;
                            default:
                                continue;
                        }
                    }
            }
            list.add(listener);
            return;
        }
    }

    public static void unregisterListener(IKonyAPMProvider listener) {
        if (listener == null) {
            return;
        }
        // A null list means nothing was ever registered, so the method returns before the remove.
        // ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
        // needs two calls.
        ArrayList<IKonyAPMProvider> list = listeners;
        switch (seed * (seed + increment) % modulus) {
            case 0:
                break;
            default:
                seed = 28;
                expected = nextSeed();
                break;
        }
        if (list == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static int getListenerCount() {
        if ((seed + increment) * seed % modulus != expected) {
            seed = 98;
            expected = nextSeed();
        }
        // A list that was never created counts as zero listeners rather than causing an error.
        if (listeners == null) {
            return 0;
        }
        return listeners.size();
    }
}
