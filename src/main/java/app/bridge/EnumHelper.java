/*
 * Resolves enum constants by name, and falls back to a replacement name when Enum.valueOf rejects
 * the one given. A static initializer fills a shared PageCache once, when the class loads, by
 * calling putEntry with three strings per entry. Each of those strings comes from decodeString,
 * which passes its numbers to StringDecoder2. Later, valueOfEnum reads the page keyed by the enum
 * class's name to map a rejected name to another one. The public counters seed, offsetA, offsetB
 * and marker are read, and sometimes reassigned, by guard expressions in the initializer,
 * putEntry, decodeString and valueOfEnum, so those four share that mutable state.
 */
package app.bridge;

public class EnumHelper {

    /**
     * Single cache that the static initializer writes and valueOfEnum reads.
     */
    private static final PageCache table;


    /**
     * Added to seed in the guards. While it stays 1 and offsetB stays 2, seed*(seed+offsetA) is a
     * product of two consecutive integers, so its remainder is 0.
     */
    public static int offsetA = 1;


    /**
     * Modulus of every guard expression. At 2 each guard reduces to a parity test, and a value of
     * 0 here would make each guard throw ArithmeticException.
     */
    public static int offsetB = 2;


    /**
     * Starting value of the counter the guards multiply. With 39, the first guard computes
     * (39+1)*39 = 1560, which leaves a remainder of 0 modulo 2.
     */
    public static int seed = 39;


    /**
     * Value most guards compare against. While it is 0 and the other counters keep their starting
     * values, every guard's remainder of 0 matches it and no reset runs.
     */
    public static int marker = 0;

    static {
        // Assigned before the first putEntry call, because putEntry reads EnumHelper.table into a
        // local and calls addPage on it.
        table = new PageCache();

        // Fills the table with the fallback names used by valueOfEnum
        putEntry(decodeString("", 156, 47, 4), decodeString("", 89, -1, 0), decodeString("", 89, -1, 8));
        // Java evaluates the three decodeString arguments left to right, before putEntry itself
        // runs.
        putEntry(decodeString("", 178, -1, 7), decodeString("", 2, -1, 6), decodeString("", 27, -1, 8));
        putEntry(decodeString("", 240, -1, 1), decodeString("", 235, -1, 9), decodeString("", 62, 247, 6));
        
        String word = decodeString("", 71, 221, 2), word1 = decodeString("", 94, -1, 4);
        
        // (3 + 3*3) % 2 + 1 is 12 % 2 + 1 = 1, so the condition holds and the body runs once,
        // leaving through the break at its end.
        while (true) {
            if((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1 ){
                putEntry(word, word1, decodeString("", 147, -1, 1));
                putEntry(decodeString("", 187, 116, 3), decodeString("", 206, -1, 4), decodeString("", 186, -1, 5));
                putEntry(decodeString("", 199, 87, 6), decodeString("", 180, 176, 1), decodeString("", 160, 139, 6));
                // With seed 39, offsetA 1 and offsetB 2 this is 40*39 % 2 = 0, which equals
                // getZero(), so seed and marker keep their values.
                if ((seed + offsetA) * seed % offsetB != getZero()) {
                    seed = 36;
                    marker = 81;
                }
        
                String word2 = decodeString("", 247, 237, 2), word3 = decodeString("", 177, -1, 7);
                putEntry(word2, word3, decodeString("", 108, 215, 0));
                putEntry(decodeString("", 94, -1, 5), decodeString("", 227, 173, 5), decodeString("", 91, 142, 1));
                putEntry(decodeString("", 180, -1, 9), decodeString("", 157, 234, 5), decodeString("", 177, -1, 3));
                putEntry(decodeString("", 111, 52, 7), decodeString("", 91, -1, 7), decodeString("", 121, -1, 1));
                putEntry(decodeString("", 93, -1, 4), decodeString("", 22, 142, 7), decodeString("", 249, -1, 6));
                // For offsetA 1 the product seed*(seed+1) is even, so case 0 is taken and the
                // reassignment in default is skipped.
                switch (seed * (seed + offsetA) % offsetB) {
                    case 0:
                        break;
                    default:
                        seed = 50;
                        marker = 82;
                        break;
                }
        
                String word4 = decodeString("", 89, 191, 1), word5 = decodeString("", 220, -1, 2);
                // This guard compares with marker rather than zero, so it fires only once marker
                // has become nonzero.
                if ((seed + offsetA) * seed % offsetB != marker) {
                    seed = getKeyA();
                    marker = 26;
                }
        
                putEntry(word4, word5, decodeString("", 151, 213, 2));
                String word7 = decodeString("", 1, -1, 3);
                String word8 = decodeString("", 149, 97, 2);
                putEntry(word7, word8, decodeString("", 212, 95, 1));
                putEntry(decodeString("", 147, -1, 8), decodeString("", 198, 128, 1), decodeString("", 248, -1, 2));
                putEntry(decodeString("", 228, 52, 1), decodeString("", 40, -1, 8), decodeString("", 216, -1, 7));
                putEntry(decodeString("", 189, 127, 2), decodeString("", 154, 245, 5), decodeString("", 74, 75, 0));
                putEntry(decodeString("", 212, 162, 1), decodeString("", 127, -1, 7), decodeString("", 118, -1, 3));
                putEntry(decodeString("", 237, -1, 1), decodeString("", 111, -1, 2), decodeString("", 143, -1, 7));
                putEntry(decodeString("", 227, -1, 0), decodeString("", 202, -1, 3), decodeString("", 136, 238, 7));
                putEntry(decodeString("", 250, 184, 7), decodeString("", 79, -1, 8), decodeString("", 119, -1, 7));
                String word6 = decodeString("", 55, -1, 6);
                // Same parity test as above: case 0 is taken while offsetA is 1 and offsetB is 2.
                switch (seed * (seed + offsetA) % offsetB) {
                    case 0:
                        break;
                    default:
                        seed = getKeyA();
                        marker = 86;
                        break;
                }
                putEntry(word6, decodeString("", 57, 174, 7), decodeString("", 10, -1, 5));
        
                String word9 = decodeString("", 161, -1, 7);
                putEntry(word9, decodeString("", 220, -1, 4), decodeString("", 33, -1, 0));
                putEntry(decodeString("", 248, 217, 3), decodeString("", 25, 38, 6), decodeString("", 218, 157, 5));
                putEntry(decodeString("", 41, -1, 5), decodeString("", 241, -1, 3), decodeString("", 235, -1, 2));
                putEntry(decodeString("", 224, 206, 6), decodeString("", 173, 190, 7), decodeString("", 108, -1, 5));
                String word10 = decodeString("", 80, -1, 6);
                String word11 = decodeString("", 41, -1, 5);
                switch (seed * (seed + offsetA) % offsetB) {
                    case 0:
                        break;
                    default:
                        seed = 23;
                        marker = 10;
                        break;
                }

                putEntry(word10, word11, decodeString("", 125, -1, 3));
                String word12 = decodeString("", 116, -1, 6);
                // The first test is 12 % 2 + 1 = 1, so this loop exits on its first pass without
                // adding an entry.
                while (true) {
                    if ((3 + 3 * 3) % 2 + 1 == 1) break;
                    if (4 * (4 + 1) % 2 != 0) {
                        continue;
                    }
                    break;
                }
        
                putEntry(word12, decodeString("", 110, 2, 3), decodeString("", 73, -1, 6));
                String word13 = decodeString("", 145, -1, 8), word14 = decodeString("", 22, -1, 9);
                putEntry(word13, word14, decodeString("", 11, 125, 6));
                String word15 = decodeString("", 231, -1, 3);
                // Uses getKeyA() in place of seed: (97+1)*97 = 9506 leaves 0 modulo 2, so the
                // reset happens only if marker is not 0.
                if ((getKeyA() + getOne()) * getKeyA() % offsetB != marker) {
                    seed = getKeyA();
                    marker = 73;
                }

                putEntry(word15, decodeString("", 35, 189, 5), decodeString("", 194, -1, 0));
                putEntry(decodeString("", 230, -1, 3), decodeString("", 150, -1, 2), decodeString("", 228, -1, 6));
                putEntry(decodeString("", 223, 196, 4), decodeString("", 160, -1, 9), decodeString("", 1, 93, 0));
                putEntry(decodeString("", 55, -1, 5), decodeString("", 43, -1, 7), decodeString("", 73, 102, 7));
                putEntry(decodeString("", 98, -1, 0), decodeString("", 197, -1, 4), decodeString("", 17, -1, 9));
                putEntry(decodeString("", 18, -1, 5), decodeString("", 65, -1, 8), decodeString("", 146, 108, 2));
                putEntry(decodeString("", 41, -1, 3), decodeString("", 195, 218, 3), decodeString("", 116, 208, 7));
                String word16 = decodeString("", 245, -1, 3);
                String word17;
                String word18;
                // Both tests are 1 != 1, which is false, so the body runs once. word17 and word18
                // are assigned before the only break, which lets the compiler accept their use
                // after the loop.
                while (true) {
                    if ((3 + 3 * 3) % 2 + 1 != 1 && (3 + 3 * 3) % 2 + 1 != 1) {
                        continue;
                    }
                    putEntry(word16, decodeString("", 252, 113, 3), decodeString("", 120, 32, 0));
                    String word19 = decodeString("", 232, 181, 2), word20 = decodeString("", 252, 61, 5);
                    putEntry(word19, word20, decodeString("", 146, -1, 6));
                    putEntry(decodeString("", 184, -1, 8), decodeString("", 33, 197, 4), decodeString("", 240, 246, 2));
                    word17 = decodeString("", 4, -1, 6);
                    word18 = decodeString("", 178, 243, 6);
                    break;
                }

                putEntry(word17, word18, decodeString("", 171, -1, 0));
                putEntry(decodeString("", 25, 218, 1), decodeString("", 24, -1, 9), decodeString("", 139, 163, 0));
                String word21 = decodeString("", 230, 82, 6), word22 = decodeString("", 227, -1, 3), word23 = decodeString("", 145, -1, 2);
                putEntry(word21, word22, word23);
                putEntry(decodeString("", 145, 74, 2), decodeString("", 2, -1, 7), decodeString("", 31, 95, 5));
                String word24 = decodeString("", 84, -1, 9);
                putEntry(word24, decodeString("", 135, -1, 5), decodeString("", 168, 88, 5));
                putEntry(decodeString("", 149, -1, 0), decodeString("", 68, 23, 5), decodeString("", 100, -1, 2));
                putEntry(decodeString("", 50, 198, 0), decodeString("", 70, -1, 8), decodeString("", 120, -1, 4));
                putEntry(decodeString("", 176, 158, 1), decodeString("", 220, 64, 5), decodeString("", 169, -1, 0));
                putEntry(decodeString("", 152, 218, 5), decodeString("", 149, 248, 0), decodeString("", 43, 244, 7));
                putEntry(decodeString("", 65, 16, 4), decodeString("", 48, -1, 0), decodeString("", 61, -1, 0));
                putEntry(decodeString("", 152, 145, 1), decodeString("", 97, -1, 5), decodeString("", 125, 193, 6));
                putEntry(decodeString("", 43, -1, 0), decodeString("", 25, -1, 6), decodeString("", 239, 252, 7));
                putEntry(decodeString("", 92, -1, 7), decodeString("", 120, -1, 0), decodeString("", 199, 252, 0));
                putEntry(decodeString("", 190, 218, 4), decodeString("", 203, 135, 4), decodeString("", 241, 38, 0));
                String word25 = decodeString("", 245, 84, 3), word26 = decodeString("", 173, -1, 8), word27 = decodeString("", 13, -1, 3);
                putEntry(word25, word26, word27);
                String word28;
                // 4*(4+1) % 2 is 0, so the continue is skipped and word28 is assigned before the
                // break.
                while (true) {
                    if (4 * (4 + 1) % 2 != 0 && (3 + 3 * 3) % 2 + 1 != 1) {
                        continue;
                    }
                    putEntry(decodeString("", 26, 196, 3), decodeString("", 118, -1, 0), decodeString("", 222, -1, 4));
                    putEntry(decodeString("", 192, -1, 3), decodeString("", 253, 246, 0), decodeString("", 114, -1, 5));
                    word28 = decodeString("", 83, 237, 3);
                    break;
                }

                String word29 = decodeString("", 83, -1, 1);
                // Fires only when marker is nonzero; if it fires, seed becomes 59 and marker
                // becomes 18.
                if ((seed + offsetA) * seed % offsetB != marker) {
                    seed = 59;
                    marker = 18;
                }

                putEntry(word28, word29, decodeString("", 22, -1, 7));
                String word30 = decodeString("", 43, -1, 9), word31 = decodeString("", 53, -1, 2);
                putEntry(word30, word31, decodeString("", 82, 69, 0));
                putEntry(decodeString("", 109, -1, 8), decodeString("", 50, -1, 5), decodeString("", 182, 150, 5));
                String word32 = decodeString("", 96, 47, 1), word33 = decodeString("", 115, 154, 4);
                putEntry(word32, word33, decodeString("", 94, 233, 5));
                String word34 = decodeString("", 119, -1, 2);
                putEntry(word34, decodeString("", 254, -1, 8), decodeString("", 44, -1, 6));
                putEntry(decodeString("", 75, 250, 1), decodeString("", 8, -1, 4), decodeString("", 106, -1, 8));
                putEntry(decodeString("", 234, 194, 1), decodeString("", 105, -1, 2), decodeString("", 133, -1, 4));
                putEntry(decodeString("", 33, 67, 4), decodeString("", 151, -1, 1), decodeString("", 205, -1, 9));
                putEntry(decodeString("", 105, -1, 6), decodeString("", 218, 246, 7), decodeString("", 189, -1, 6));
                putEntry(decodeString("", 34, 76, 5), decodeString("", 198, 55, 0), decodeString("", 14, -1, 8));
                String word35 = decodeString("", 106, 205, 0), word36 = decodeString("", 5, 52, 4);
                putEntry(word35, word36, decodeString("", 120, -1, 3));
                String word37 = decodeString("", 97, -1, 9), word38 = decodeString("", 5, 152, 5);
                putEntry(word37, word38, decodeString("", 252, -1, 2));
                // Takes case 0 under the starting counters. Otherwise seed and marker both change,
                // with marker set to 91.
                switch (seed * (seed + offsetA) % offsetB) {
                    case 0:
                        break;
                    default:
                        seed = getKeyA();
                        marker = 91;
                        break;
                }

                String word39 = decodeString("", 27, -1, 8);
                putEntry(word39, decodeString("", 116, 51, 6), decodeString("", 76, -1, 6));
                String word40 = decodeString("", 86, 180, 1), word41 = decodeString("", 151, -1, 9), word42 = decodeString("", 192, -1, 0);
                putEntry(word40, word41, word42);
                putEntry(decodeString("", 138, -1, 8), decodeString("", 226, -1, 2), decodeString("", 60, -1, 0));
                putEntry(decodeString("", 6, 246, 7), decodeString("", 230, 75, 5), decodeString("", 153, -1, 3));
                putEntry(decodeString("", 180, 239, 5), decodeString("", 247, 223, 6), decodeString("", 234, 67, 7));
                String word43 = decodeString("", 103, -1, 4), word44 = decodeString("", 129, -1, 9);
                String word45;
                // 20 % 2 == 0 holds, so the body runs on the first pass. word45 is assigned only
                // inside it, just before the break.
                while (true) {
                    if((4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1 )){
                        putEntry(word43, word44, decodeString("", 85, -1, 0));
                        String word46 = decodeString("", 33, -1, 7), word47 = decodeString("", 167, -1, 1);
                        putEntry(word46, word47, decodeString("", 170, -1, 5));
                        String word48 = decodeString("", 212, -1, 3);
                        putEntry(word48, decodeString("", 188, 179, 3), decodeString("", 208, -1, 8));
                        String word49 = decodeString("", 195, -1, 7), word50 = decodeString("", 120, -1, 3);
                        putEntry(word49, word50, decodeString("", 188, -1, 0));
                        String word51 = decodeString("", 198, -1, 6), word52 = decodeString("", 227, -1, 9), word53 = decodeString("", 2, -1, 7);
                        putEntry(word51, word52, word53);
                        String word54 = decodeString("", 240, -1, 8);
                        putEntry(word54, decodeString("", 170, -1, 7), decodeString("", 112, -1, 6));
                        String word55 = decodeString("", 66, 211, 2);
                        putEntry(word55, decodeString("", 52, 108, 2), decodeString("", 216, 118, 6));
                        putEntry(decodeString("", 12, 253, 4), decodeString("", 141, -1, 5), decodeString("", 216, 90, 1));
                        word45 = decodeString("", 120, 169, 6);
                        break;
                    }
                }

                putEntry(word45, decodeString("", 251, -1, 4), decodeString("", 60, 249, 0));
                putEntry(decodeString("", 139, 229, 7), decodeString("", 43, 57, 5), decodeString("", 190, 198, 2));
                putEntry(decodeString("", 157, -1, 7), decodeString("", 87, -1, 2), decodeString("", 68, 171, 6));
                String word56 = decodeString("", 131, 3, 3), word57 = decodeString("", 72, -1, 3);
                putEntry(word56, word57, decodeString("", 55, 212, 5));
                String word58 = decodeString("", 230, 240, 1), word59 = decodeString("", 202, -1, 2);
                putEntry(word58, word59, decodeString("", 113, -1, 5));
                String word60 = decodeString("", 61, -1, 8), word61 = decodeString("", 117, -1, 1);
                putEntry(word60, word61, decodeString("", 233, -1, 7));
                putEntry(decodeString("", 132, 46, 2), decodeString("", 46, 47, 1), decodeString("", 230, -1, 5));
                putEntry(decodeString("", 211, 219, 1), decodeString("", 72, -1, 8), decodeString("", 129, -1, 3));
                putEntry(decodeString("", 8, -1, 3), decodeString("", 94, -1, 7), decodeString("", 33, -1, 0));
                String word62 = decodeString("", 124, 133, 3);
                // Last guard of the initializer. It resets seed to 97 and marker to 69 only when
                // the remainder differs from marker.
                if ((seed + offsetA) * seed % offsetB != marker) {
                    seed = getKeyA();
                    marker = 69;
                }

                putEntry(word62, decodeString("", 3, 59, 7), decodeString("", 200, 105, 1));
                // Leaves the outer loop after the final entry, which ends class initialization.
                break;
            }
        }
    }

    /**
     * Adds one entry to the shared table through addPage, passing key, value and extra unchanged
     * and in that order. index is 12, so index % 2 + 1 = 1 selects the first branch. That branch
     * sets seed and marker to 97 only when (seed+offsetA)*seed % offsetB differs from marker. The
     * else branch, which can set offsetA to 27, runs only when index % 2 + 1 is not 1, and 12 does
     * not give that.
     */
    private static void putEntry(String key, String value, String extra){
        PageCache localTable = EnumHelper.table;
        while(true) {
            int index = 3 + 3 * 3;
            while(true) {
                if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                    if (index % 2 + 1 == 1){
                        if ((seed + offsetA) * seed % offsetB != marker) {
                            seed = getKeyA();
                            marker = getKeyA();
                        }
                    }else {
                        if((4 * (4 + 1) % 2 == 0)){
                            switch (getKeyA() * (getKeyA() + offsetA) % offsetB) {
                                case 0:
                                    break;
                                default:
                                    offsetA = 27;
                                    break;
                            }
                        }else {
                            break;
                        }
                    }

                    // The return right after addPage is the only way out of both loops, so each
                    // call adds exactly one entry.
                    localTable.addPage(key, value, extra);
                    return;
                }
            }
        }
    }
    /**
     * Always 97. The guards use it as the new value for seed and marker, and some use it in place
     * of seed.
     */
    public static int getKeyA(){
        return 97;
    }

    /**
     * Produces one string through StringDecoder2 and picks the decoder by input2. When input2 is
     * -1, decode gets input1 and input3; any other input2 sends all three numbers to decodeKeyed.
     * Each int is narrowed with a (char) cast, which keeps the low 16 bits. The initializer passes
     * numbers from 0 to 254, apart from the -1 selector. key is passed through as given.
     */
    public static String decodeString(String key, int input1, int input2, int input3){
        // Runs the guard first, so any call can reset seed to 36 and marker to 71. The returned
        // string does not depend on these counters.
        if((seed + offsetA) * seed % offsetB != marker){
            seed = 36;
            marker = 71;
        }
        // input2 == -1 selects the decoder without a second key
        if(input2 == -1){
            while(true){
                // scratch is 12 % 2 + 1 = 1, so the block under scratch != 1 below is skipped.
                int scratch = (3 + 3 * 3) % 2 + 1;
                lookup:
                while(true) {
                    check:
                    switch ((3 + 3 * 3) % 2 + 1) {
                        case 0:
                            continue;
                        case 1:
                            break;
                        default:
                            while (true) {
                                switch ((3 + 3 * 3) % 2 + 1) {
                                    case 0:
                                        continue lookup;
                                    case 1:
                                        break check;
                                    default:
                                        continue;
                                }
                            }
                    }

                    if (scratch != 1) {
                        if ((3 + 3 * 3) % 2 + 1 != 1) {
                            break;
                        }

                        if ((seed + offsetA) * seed % offsetB != marker) {
                            seed = getKeyA();
                            marker = getKeyA();
                        }
                    }

                    return StringDecoder2.decode(key, (char) input1, (char) input3);
                }
            }
        }

        // Reached whenever input2 is not -1.
        return StringDecoder2.decodeKeyed(key, (char) input1, (char) input2, (char) input3);
    }
    /**
     * Returns the constant named name. On a miss, it retries with a replacement name stored in the
     * table under the enum class's binary name, as given by Class.getName. If no replacement is
     * stored, the original IllegalArgumentException is rethrown. A null name makes Enum.valueOf
     * throw NullPointerException, which this catch does not handle.
     */
    public static <T extends Enum<T>> T valueOfEnum(Class<T> enumType, String name){
        try {
            return Enum.valueOf(enumType, name);
        } catch (IllegalArgumentException err) {
            // With the starting counters, sum is 40 and product below is 40*39 = 1560. 1560 % 2 =
            // 0 matches marker 0, so neither reset runs.
            int sum = seed + offsetA;

            switch (seed * (seed + offsetA) % offsetB) {
                case 0:
                    break;
                default:
                    seed = getKeyA();
                    marker = getKeyA();
                    break;
            }

            int product = sum * seed;
            if (product % offsetB != marker) {
                seed = 42;
                marker = 30;
            }

            // Falls back to the name registered for this enum class
            Page enumPages = table.getPage(enumType.getName());
            // Entry values are cast to String, so the page must hold strings under enum names for
            // this lookup.
            String resolved = (String) enumPages.getEntries().get(name);
            // Rethrowing err keeps the caller's original message and stack trace.
            if(resolved == null) throw err;
            while (true) {
                // 12 % 2 + 1 == 1 holds, so the retry runs on the first pass.
                if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                    // The retry is itself Enum.valueOf, so a stored name that is not a constant of
                    // enumType throws a new IllegalArgumentException.
                    return Enum.valueOf(enumType, resolved);
                }
            }
        }
    }
    /**
     * Always 1. The guard in the static block adds it to getKeyA() where the other guards add
     * offsetA.
     */
    public static int getOne(){
        return 1;
    }
    /**
     * Always 0. It is the value the first guard of the static block compares against.
     */
    public static int getZero(){
        return 0;
    }
}
