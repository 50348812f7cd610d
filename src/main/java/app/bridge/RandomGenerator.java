/*
 * Keeps sixteen static long slots of generator state and steps through them with a xorshift-style
 * mix. nextLong reads the slot at index, advances index, mixes it with the next slot, stores the
 * result there and returns it scrambled by a multiplier. nextInt runs nextLong ten times under a
 * lock on its first call, caches the last result, and returns its low 32 bits. All state is static
 * and shared by every caller.
 */
package app.bridge;

public class RandomGenerator {
	/**
	 * The static block below replaces these initial values with the working state when the class
	 * loads.
	 */
	public static long slot0 = 0x0L;
    public static long slot1 = 0x1L;
    public static long slot2 = 0x2L;
    public static long slot3 = 0x3L;
    public static long slot4 = 0x4L;
    public static long slot5 = 0x5L;
    public static long slot6 = 0x6L;
    public static long slot7 = 0x7L;
    public static long slot8 = 0x8L;
    public static long slot9 = 0x9L;
    public static long slot10 = 0xaL;
    public static long slot11 = 0xbL;
    public static long slot12 = 0xcL;
    public static long slot13 = 0xdL;
    public static long slot14 = 0xeL;
    public static long slot15 = 0xfL;

    public static boolean seeded = false;
    /**
     * Set only by the seeding loop in nextInt; nextInt returns it truncated to an int.
     */
    public static long lastValue = 0x10L;

    /**
     * Position of the current slot, always kept in 0 to 15 by the mask in nextLong.
     */
    public static int index = 0;
    public static Object lock = new Object();
    
    static {
    	slot0 = -42792733009558606L;
    	slot1 = 8337407192151914666L;
    	slot2 = 2779556946264471038L;
    	slot3 = 101336545605362140L;
    	slot4 = 2594533562594928701L;
    	slot5 = -7561017828217478406L;
    	slot6 = -3871249590063305775L;
    	slot7 = -8462445511697914457L;
    	slot8 = 4793481284708109508L;
    	slot9 = -4326326426517075490L;
    	slot10 = -1284367641402332623L;
    	slot11 = 6586359612704919282L;
    	slot12 = 8977734907173794018L;
    	slot13 = -385896573108877105L;
    	slot14 = -6998511285197661126L;
    	slot15 = -6879267819568650875L;
    }
    
    /**
     * Slot ids outside 0 to 15 match no case and yield 0.
     */
    public static long readSlot(int slotId) {
    	switch(slotId) {
    	case 0:
    		return slot0;
    	case 1:
    		return slot1;
    	case 2:
    		return slot2;
    	case 3:
    		return slot3;
    	case 4:
    		return slot4;
    	case 5:
    		return slot5;
    	case 6:
    		return slot6;
    	case 7:
    		return slot7;
    	case 8:
    		return slot8;
    	case 9:
    		return slot9;
    	case 10:
    		return slot10;
    	case 11:
    		return slot11;
    	case 12:
    		return slot12;
    	case 13:
    		return slot13;
    	case 14:
    		return slot14;
    	case 15:
    		return slot15;
    	}
    	return 0x00;
    }

    /**
     * Ids outside 0 to 15 are ignored, so no slot changes.
     */
    public static void writeSlot(int slotId, long value) {
    	switch(slotId) {
    	case 0:
    		slot0 = value;
    		break;
    	case 1:
    		slot1 = value;
    		break;
    	case 2:
    		slot2 = value;
    		break;
    	case 3:
    		slot3 = value;
    		break;
    	case 4:
    		slot4 = value;
    		break;
    	case 5:
    		slot5 = value;
    		break;
    	case 6:
    		slot6 = value;
    		break;
    	case 7:
    		slot7 = value;
    		break;
    	case 8:
    		slot8 = value;
    		break;
    	case 9:
    		slot9 = value;
    		break;
    	case 10:
    		slot10 = value;
    		break;
    	case 11:
    		slot11 = value;
    		break;
    	case 12:
    		slot12 = value;
    		break;
    	case 13:
    		slot13 = value;
    		break;
    	case 14:
    		slot14 = value;
    		break;
    	case 15:
    		slot15 = value;
    		break;
    	}
    }
    
    // xorshift1024*-style step over the 16 state slots
    public static long nextLong() {
    	// Example: with index 15, a is slot15, index wraps to (15 + 1) & 0x0f = 0, b is slot0, and
    	// the mixed value c is written back into slot0.
    	long a = readSlot(index);
    	index = (index + 1) & 0x0f;
    	long b = readSlot(index);
    	b ^= b << 31;
    	long c = b ^ a ^ (b >> 11) ^ (a >> 30);

        writeSlot(index, c);
        // The product overflows and wraps modulo 2^64, which Java long arithmetic allows silently.
        return readSlot(index) * 1181783497276652981L;
    }

    public static int nextInt() {
        if(!seeded) {
            // The second check inside the lock stops two threads that both saw seeded false from
            // running the seeding loop twice.
            synchronized(lock) {
                if(!seeded) {
                    for(long i = 0x00; i < 10; i++) {
                        lastValue = nextLong();
                    }
                    seeded = true;
                }
            }
        }
        // Later calls skip the block and return the low 32 bits of whatever lastValue currently
        // holds.
        return (int) lastValue;
    }
}
