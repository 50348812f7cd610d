/*
 * Maps supplementary-plane code points (0x10000 up to but not including 0x110000) to zero-based
 * offsets and back, and tests whether a value lies in that range. Every returned result depends
 * only on the argument and the constants. The public static stateA and stateB fields are rewritten
 * along some paths, but they never feed into a returned value.
 */
package app.bridge;

// Helper for code point offset translation in the supplementary planes
public final class CodePointHelper extends ModifierState {
    private final static int MIN_SUPPLEMENTARY = 0x1_0000;
    private final static int CODE_POINT_LIMIT = 0x11_0000;
    private final static int SUPPLEMENTARY_RANGE = 0x10_0000;

    // Shared state that the conversions update as a side effect
    public static int stateA = 98;
    public static int stateB = 0;
    public static int stateIncrement = 1;
    public static int stateModulus = 2;

    @Override
    public int getFlagCount() {
        // Always returns 0x100000, the size of the supplementary range; this check only decides
        // whether the shared state fields get reassigned.
        if ((((stateA + stateIncrement) * stateA) % stateModulus) != stateB) {
            stateA = getSeedA();
            stateB = getSeedA();
            switch ((stateA * (stateA + stateIncrement)) % getDivisor()) {
                case 0:
                    break;
                default:
                    stateA = 0x52;
                    stateB = getSeedA();
                    break;
            }
        }

        return SUPPLEMENTARY_RANGE;
    }

    public static int getSeedA() {
        return 0x37;
    }

    public static int getDivisor() {
        return 2;
    }

    @Override
    public int toOffset(int cp) {
        // There is no range check here: 0x1F600 gives 0xF600, while a BMP value such as 0x41 gives
        // a negative offset.
        int offset = cp - MIN_SUPPLEMENTARY;
        return offset;
    }

    @Override
    public int fromOffset(int val) {
        // Java's % keeps the sign of the dividend, so -1 stays -1 here. The correction below turns
        // it into 0xFFFFF, and the method then returns 0x10FFFF.
        int offset = val % SUPPLEMENTARY_RANGE;
        if (offset < 0) {
            offset = offset + SUPPLEMENTARY_RANGE;
            switch ((stateA * (stateA + stateIncrement)) % stateModulus) {
                case 0:
                    break;
                default:
                    if ((((stateA + stateIncrement) * stateA) % stateModulus) != getZero()) {
                        stateA = getSeedA();
                        stateB = getSeedA();
                    }
                    stateA = 0x0F;
                    stateB = 0x52;
                    break;
            }
        }

        return offset + MIN_SUPPLEMENTARY;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public boolean isValidCodePoint(int val) {
        // True only for 0x10000 through 0x10FFFF. Every value below 0x10000, negatives included,
        // falls through to return false after possibly rewriting the shared state.
        if (val >= MIN_SUPPLEMENTARY) {
            return val < CODE_POINT_LIMIT;
        }
        if ((((stateA + getOne()) * stateA) % stateModulus) != stateB) {
            switch ((stateA * (stateA + stateIncrement)) % stateModulus) {
                case 0:
                    break;
                default:
                    stateA = 0x59;
                    stateB = getSeedA();
                    break;
            }
            stateA = getSeedA();
            stateB = 0x33;
        }
        return false;
    }

    public static int getOne() {
        return 1;
    }
}
