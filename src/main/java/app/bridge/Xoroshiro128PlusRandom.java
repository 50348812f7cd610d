/*
 * Holds a two-word 64-bit state in public static fields set by the static initializer. nextLong
 * returns the sum of the two words, then mixes them with rotateLeft, shifts and XORs. nextInt runs
 * ten steps once under a lock, then returns the low 32 bits of the tenth.
 */
package app.bridge;

public class Xoroshiro128PlusRandom {

    public static long stateLow = 0;
    public static long stateHigh = 1;
    public static boolean seeded = false;
    public static long cachedValue = 2;
    public static Object lock = new Object();

    static {
        stateLow = 1169369621217754158L;
        stateHigh = -3806965052032018757L;
    }

    /**
     * For non-negative x, bits pushed out on the left come back on the right: rotateLeft(256, 60)
     * gives 0 | 16, which is 16.
     */
    public static long rotateLeft(long x, int k) {
        return (x << k) | (x >> (64 - k));
    }

    public static long nextLong() {
        long s0 = stateLow;
        long s1 = stateHigh;
        long result = s0 + s1;

        s1 ^= s0;
        stateLow = rotateLeft(s0, 55) ^ s1 ^ (s1 << 14); // a, b
        stateHigh = rotateLeft(s1, 36); // c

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
        return (int) cachedValue;
    }
}
