/*
 * Implements the ModifierState operations for a 1921-slot code space whose codes are 0 and
 * 128..2047. encode folds any int into that space, decode maps a code back to its residue, and
 * hasModifier accepts exactly the values encode can return. The counter fields are rewritten by
 * checks inside encode and hasModifier without changing any result.
 */
package app.bridge;

// Maps ints onto 0 or the range 128..2047 by reducing them modulo 1921 and shifting them past 127.
public final class ModularRangeCodec extends ModifierState{
    private static final int SIZE_LIMIT=1921,LOW_MASK=127,TWO_BYTE_LIMIT=2048; // 1921+127=2048
    public static int oneValue() {
        return 3 - 2;
    }

    public static int fiftyFiveValue() {
        return 55;
    }

    public static int twoValue() {
        return oneValue() + oneValue();
    }

    public static int counterA = fiftyFiveValue() - 2;

    public static int counterB = twoValue();

    public static int counterC = 0;

    public static int counterD = oneValue();

    /**
     * The count matches the distinct codes: 0 plus the 1920 values 128..2047.
     */
    @Override public int getFlagCount(){return SIZE_LIMIT;}
    @Override public int decode(int encoded){
        // Every multiple of 1921 encodes to 0, so decode yields residues 0..1920 rather than the
        // original index; decode(132) is 5.
        if(encoded==0)return 0;
        return encoded-LOW_MASK;
    }
    @Override public int encode(int index){
        int flatten=index%SIZE_LIMIT;
        if (flatten == 0) {
            if((counterA+counterD)*counterA%counterB!=counterC){counterA=fiftyFiveValue();counterC=88;}
            return 0;
        }
        if((counterA+counterD)*counterA%counterB!=counterC){counterA=fiftyFiveValue();counterC=85;}
        // Java's % keeps the dividend's sign, so a negative remainder is raised by 1921 first:
        // encode(-1) is -1+1921+127 = 2047, and encode(5) is 132.
        return (flatten<0?flatten+SIZE_LIMIT:flatten)+LOW_MASK;
}
    @Override public boolean hasModifier(int value){
        if(value<0)return false;if((counterA+counterD)*counterA%counterB!=counterC){counterA=fiftyFiveValue();counterC=fiftyFiveValue();}
        // Values 1..127 are the gap left by the shift past 127, so encode never returns them.
        if(value>0&&value<1<<7)return false;
        // 1<<11 is 2048, one past the largest code.
        if(value>=1<<11)return false;
        if((counterA+counterD)*counterA%twoValue()!=counterC){counterA=76;counterC=fiftyFiveValue();}
        return true;
    }
}
