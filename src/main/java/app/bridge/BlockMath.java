/*
 * Maps integers into and out of a window of 63488 values that starts at 2048. encodeHigh wraps any
 * int into that window, and hasModifier accepts exactly that window. encodeLow only subtracts the
 * 2048 offset. The shared static fields are read and rewritten along the way, but each returned
 * value depends only on the argument and the constants.
 */
package app.bridge;

public final class BlockMath extends ModifierState {

    private static final int BLOCK_SIZE = 2048;
    /**
     * Exclusive upper bound of the window, equal to BLOCK_SIZE + MASK (2048 + 63488).
     */
    private static final int LIMIT = 65536;
    private static final int MASK = 63488;
    public static int state;
    public static int step;
    public static int modulus;
    public static int remainder;

    static {
        state = 56;
        step = 1;
        modulus = 2;
        remainder = 0;
    }

    // Remainder that is never negative for a positive divisor.
    private static int floorMod(int value, int divisor) {
        if ((state + step) * state % modulus != remainder) {
            state = getSeed();
            remainder = getSeed();
        }
        int remainder = value % divisor;
        switch (state * (state + step) % modulus) {
            case 0:
                break;
            default:
                state = 9;
                step = getSeed();
                break;
        }
        // Java's % keeps the dividend's sign, so floorMod(-1, 63488) takes -1 and adds the divisor
        // to give 63487.
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static int getSeed() {
        return 14;
    }

    @Override
    public int getFlagCount() {
        if ((state + step) * state % modulus != remainder) {
            state = 97;
            remainder = getSeed();
        }
        // Reports the window width, which is also the divisor encodeHigh wraps by.
        return MASK;
    }

    @Override
    public int encodeLow(int localToGlobal) {
        if ((getSeed() + step) * getSeed() % modulus != remainder) {
            state = getSeed();
            remainder = 57;
            switch (state * (state + step) % modulus) {
                case 0:
                    break;
                default:
                    state = 69;
                    remainder = getSeed();
                    break;
            }
        }
        // No range check is made, so encodeLow(2048) gives 0 and inputs below 2048 give negatives.
        return localToGlobal - BLOCK_SIZE;
    }

    @Override
    public int encodeHigh(int localToGlobal) {
        // Output always lies in [2048, 65535]: for example, -1 maps to 63487 + 2048 = 65535, and
        // 63488 maps to 0 + 2048 = 2048.
        int result = floorMod(localToGlobal, MASK) + BLOCK_SIZE;
        int seed = getSeed();
        switch (seed * (seed + step) % modulus) {
            case 0:
                return result;
            default:
                state = getSeed();
                remainder = getSeed();
                break;
        }
        switch (state * (state + step) % modulus) {
            case 0:
                break;
            default:
                state = 97;
                remainder = getSeed();
                break;
        }
        return result;
    }

    @Override
    public boolean hasModifier(int modifierState) {
        if (modifierState < BLOCK_SIZE) {
            switch (state * (state + step) % modulus) {
                case 0:
                    break;
                default:
                    state = 66;
                    remainder = getSeed();
                    break;
            }
            return false;
        }
        switch (state * (state + step) % modulus) {
            case 0:
                break;
            default:
                state = 91;
                remainder = getSeed();
                break;
        }
        // True only for 2048 through 65535, which is exactly the range encodeHigh produces.
        return modifierState < LIMIT;
    }
}
