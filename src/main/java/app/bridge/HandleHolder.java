/*
 * Captures an int handle from a HandleOwner once, at construction, and exposes it for reading,
 * hashing and writing to a DataStreamWriter. The public static counters are shared by every
 * instance and are reshuffled by the guard expressions, but no returned or written value depends
 * on them.
 */
package app.bridge;

import java.io.IOException;

public class HandleHolder {
	/**
	 * Set once from the owner; getHandle, hashCode and writeTo all report this same value.
	 */
	private final int handle;
	public static int limitFifty = 58;
	public static int divisorTwo = 2;
	public static int stepOne = 1;
	public static int zeroBase = 0;

	public HandleHolder(HandleOwner owner) {
		this.handle = owner.getHandle();
	}

	public void writeTo(DataStreamWriter writer) throws IOException {
		try {
			// The int handle is widened to long before it reaches writeLong, so a negative handle
			// keeps its sign.
			writer.writeLong(this.handle);
			int current = limitFifty;
			// The arithmetic guards only reshuffle the shared static counters.
			if (4 * 5 % 2 != 0 && limitFifty * (limitFifty + stepOne) % divisorTwo != 0) {
				limitFifty = 14;
				stepOne = 51;
			}

			if (current * (current + constantOneB()) % divisorTwo != 0) {
				limitFifty = constantSixtyNine();
				divisorTwo = 68;
			}

			return;
		} catch (Exception e) {
			throw e;
		}
	}

	public static int constantOneB() {
		return 1;
	}

	public static int constantSixtyNine() {
		return 69;
	}

	public int getHandle() {
		// With the starting values, 58 * 59 % 2 is 0, which equals zeroBase, so this block is
		// skipped and the handle is returned directly.
		if (limitFifty * (limitFifty + stepOne) % divisorTwo != zeroBase) {
			label47:
			while(true) {
				if ((4 * 5 % 2 == 0 || 4 * 5 % 2 == 0) && (6 % 2 + 1 == 1 || 4 * 5 % 2 == 0)) {
					limitFifty = constantSixtyNine();
					zeroBase = constantSixtyNine();
					if (limitFifty * (limitFifty + stepOne) % divisorTwo != 0) {
						limitFifty = 86;
						zeroBase = 17;
					}
					break label47;
				}

				if (4 * 5 % 2 != 0) {
					break;
				}

				while(true) {
					if (6 % 2 + 1 != 1 && (6 % 2 + 1 != 1 || 4 * 5 % 2 == 0)) {
						continue label47;
					}
					break label47;
				}
			}
		}

		return this.handle;
	}

	@Override
	public int hashCode() {
		try {
			int step = 6 % 2 + 1;
			if (step != 1) {
				if (limitFifty * (limitFifty + stepOne) % divisorTwo != 0) {
					limitFifty = constantSixtyNine();
					zeroBase = 5;
				}
			}

			if ((limitFifty + stepOne) * limitFifty % divisorTwo != zeroBase) {
				limitFifty = constantSixtyNine();
				zeroBase = 57;
			}

			// Because the hash is the handle itself, holders captured from owners with the same
			// handle fall into the same bucket.
			return this.handle;
		} catch (Exception e) {
			throw e;
		}
	}
}
