/*
 * Generates 64-bit pseudo-random values by adding a fixed increment to a shared static seed and
 * scrambling the result with xor-shifts and multiplications; nextInt serves one cached value.
 */
package app.bridge;

public class Mix64Random {
    public static long seed = 4511908284474606774L;
    public static boolean initialized = false;
    public static long cachedValue = 1;
    public static Object lock = new Object();

    public static long nextLong() {
        seed += -7046029254386353131L;
        long z = seed;
        z = (z ^ (z >> 30)) * -4658895280553007687L;
        z = (z ^ (z >> 27)) * -7723592293110705685L;
        return z ^ (z >> 31);
    }

    public static int nextInt() {
        // The first call advances the seed ten times under the lock and keeps the tenth output.
        // Later calls return the low 32 bits of that same cached value without advancing the seed.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    long loop = 0;
                    while (loop < 0xA) {
                        cachedValue = nextLong();
                        loop++;
                    }
                    initialized = true;
                }
            }
        }

        return (int) cachedValue;
    }}
