/*
 * Keeps a two-word 64-bit state in public static fields set by the static initializer and advances
 * it with shifts and XORs in nextLong. nextInt runs ten steps once under a lock, then returns the
 * low 32 bits of the last one.
 */
package app.bridge;

public class XorShift128PlusRandom {

    public static long stateLow = 0;
    public static long stateHigh = 1;
    public static boolean seeded = false;
    public static long cachedValue = 2;
    public static Object lock = new Object();

    static {
        stateLow = 133654260883677312L;
        stateHigh = -6636505120323939508L;
    }

    public static long nextLong() {
        long s0 = stateLow;
        long s1 = stateHigh;
        // The output is the sum of the old words, wrapping on overflow, taken before the state
        // moves.
        long result = s0 + s1;

        stateLow = s1;

        s0 ^= s0 << 23;

        stateHigh = s0 ^ s1 ^ (s0 >> 18) ^ (s1 >> 5); // a, b, c

        return result;
    }

    // Computed once after ten steps, then always returned unchanged.
    public static int nextInt() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    for (long i = 0; i < 10; i++) {
                        cachedValue = nextLong();
                    }
                    seeded = true;
                }
            }
        }
        // The int cast keeps the low 32 bits; for example, 0x100000005L becomes 5.
        return (int) cachedValue;
    }
}
