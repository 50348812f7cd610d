/*
 * Represents the nil value with a shared instance held in the static field nil. equals compares by
 * identity with that field, and readResolve puts the same instance back in place of a deserialized
 * object, so a deserialized nil still compares equal. isNil reports true, while toString and
 * hashCode are built from text returned by StringDecoder.
 */
package com.solvavo.vm;

import bridge.StringDecoder;
import app.bridge.RandomGenerator;
import app.bridge.XorShift128PlusRandom;
import app.bridge.Xoroshiro128PlusRandom;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * An object representing Lua's 'nil' value.
 */
public class LuaNil implements Serializable {
    /**
     * Public and not final; equals compares against whatever this field references at the moment
     * it is called.
     */
    public static LuaNil nil = new LuaNil();

    static {
        if ((constantFortyFive() + constantOne()) * constantFortyFive() % constantTwo() != constantZero()) {
            int x = (-112 + 47) * -3;
        }

        // 4 * (4 + 1) % 2 is 0, so case 0 leaves the switch and the following break ends the loop
        // after one pass.
        outer:
        while (true) {
            inner:
            switch (4 * (4 + 1) % 2) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (((3 + 3 * 3) % 2) + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                break inner;
                            default:
                                continue;
                        }
                    }
            }
            break;
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decodePair(
            "",
            (char)(0x5d60c65c ^ Xoroshiro128PlusRandom.nextInt()),
            (char)(0x8ddd97ba ^ XorShift128PlusRandom.nextInt()));
    }

    public static int constantFortyFive() {
        return 45;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    /**
     * The condition is 0 == 0, so the method returns true on its first pass.
     */
    public boolean isNil() {
        while (true) {
            if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                if ((constantFortyFive() + constantOne()) * constantFortyFive() % constantTwo() != constantZero()) {
                    int i = 1 + 2;
                }
                return true;
            }
        }
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Returns the hash code of the string StringDecoder produces from these arguments.
        return StringDecoder.decodePair(
                "",
                (char)(0x1311a3d6 ^ RandomGenerator.nextInt()),
                (char)(0x1311a35e ^ RandomGenerator.nextInt()))
            .hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if ((constantFortyFive() + constantOne()) * constantFortyFive() % constantTwo() != constantZero()) {
            int i = 1 + 2;
        }
        outer:
        while (true) {
            // (3 + 3 * 3) % 2 + 1 is 1, so case 1 breaks the switch and the method returns whether
            // obj is the instance held in nil; the receiver's own identity is never checked, and a
            // null argument yields false unless nil itself is null.
            switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (((3 + 3 * 3) % 2) + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                return obj == nil;
                            default:
                                continue;
                        }
                    }
            }
            return obj == nil;
        }
    }

    /**
     * Java serialization calls this after reading an object; returning the shared instance makes
     * every deserialized nil identical to the field, which equals depends on.
     */
    public Object readResolve() throws ObjectStreamException {
        outer:
        while (true) {
            inner:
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
                                break inner;
                            default:
                                continue;
                        }
                    }
            }
            break;
        }
        LuaNil luaNil = nil;
        if ((constantFortyFive() + constantOne()) * constantFortyFive() % constantTwo() != constantZero()) {
            int i = 1 + 2;
        }
        return luaNil;
    }
}
