/*
 * Adapts a CacheStore so scripts can call it by method name: createInstance makes the store, and
 * execute picks a private handler from the name string and passes the call's argument array to it.
 * Each handler expects the store in args[0] and reads a key, value and content type from the
 * positions after it. A nil store makes most handlers do nothing or return null. Values come back
 * wrapped in one-element arrays, and calls that only write return null.
 */
package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class StorageLibrary extends JSLibrary {

	/**
	 * Each constant is built when the class loads, from two or three chars that are each a
	 * generator's nextInt result XORed with a fixed int, passed to a StringDecoder2 method.
	 */
	public static final String encodedKey1 = StringDecoder2.decodeTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311A36B), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C66F), (char)(RandomGenerator.nextInt() ^ 0x1311A350));
	private static final String encodedKey2 = StringDecoder2.decodePair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD972C), (char)(RandomGenerator.nextInt() ^ 0x1311A355));
	private static final String encodedKey3 = StringDecoder2.decodePair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C611), (char)(Mix64Random.nextInt() ^ 0x4EF71D95));
	private static final String encodedKey4 = StringDecoder2.decodePair("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9730), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E3));
	private static final String encodedKey5 = StringDecoder2.decodeTriple("", (char)(Mix64Random.nextInt() ^ 0x4EF71D2C), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B1), (char)(RandomGenerator.nextInt() ^ 0x1311A356));
	private static final String encodedKey6 = StringDecoder2.decodeTriple("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C692), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6D3), (char)(RandomGenerator.nextInt() ^ 0x1311A357));
	private static final String encodedKey7 = StringDecoder2.decodeTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97D5), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6D6), (char)(RandomGenerator.nextInt() ^ 0x1311A352));
	private static final String encodedKey8 = StringDecoder2.decodeTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311A3C5), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97A0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1));
	private static final String encodedKey9 = StringDecoder2.decodePair("", (char)(RandomGenerator.nextInt() ^ 0x1311A31D), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EB));
	private static final String encodedKey10 =StringDecoder2.decodePair("", (char)(Mix64Random.nextInt() ^ 0x4EF71D44), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B8));

	/**
	 * Returns null in place of a namespace name.
	 */
	@Override
	public String getNameSpace() {
		return null;
	}

	/**
	 * Returns null in place of a list of method names.
	 */
	@Override
	public String[] getMethods() {
		return null;
	}

	/**
	 * Handlers that store or remove data leave result null, so those calls return no values; an
	 * unmatched name raises a LuaError.
	 */
	@Override
	public Object[] execute(String methodName, Object[] args) {
		Object[] result = null;
		// The branches use ==, which compares references, so a branch matches only when its
		// decoded string is the same pooled instance as this interned name. Every branch builds
		// its string again, calling the generators on each test.
		String methodNameIntern = methodName.intern();
		if (methodNameIntern == StringDecoder2.decodeTriple("", (char)(Mix64Random.nextInt() ^ 0x4EF71DD6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C63D), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B8))) {
			putEntry(args);
		} else if (methodNameIntern == StringDecoder2.decodeTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9778), (char)(Mix64Random.nextInt() ^ 0x4EF71D39), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF))) {
			removeEntry(args);
		} else if (methodNameIntern == StringDecoder2.decodeTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311A33B), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97D4), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BB))) {
			result = count(args);
		} else if (methodNameIntern == StringDecoder2.decodeTriple("", (char)(RandomGenerator.nextInt() ^ 0x1311A302), (char)(Mix64Random.nextInt() ^ 0x4EF71DFC), (char)(Mix64Random.nextInt() ^ 0x4EF71D93))) {
			result = readEntry(args);
		} else if (methodNameIntern==StringDecoder2.decodePair("", (char)(Mix64Random.nextInt() ^ 0x4EF71DBD), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1))) {
			result = getEntry(args);
		} else if (methodNameIntern == StringDecoder2.decodePair("", (char)(Mix64Random.nextInt() ^ 0x4EF71D46), (char)(Mix64Random.nextInt() ^ 0x4EF71D92))) {
			result = containsEntry(args);
		} else if (methodNameIntern == StringDecoder2.decodePair("", (char)(Mix64Random.nextInt() ^ 0x4EF71D45), (char)(RandomGenerator.nextInt() ^ 0x1311A355))) {
			result = listKeys(args);
		} else if (methodNameIntern==StringDecoder2.decodeTriple("", (char)(Mix64Random.nextInt() ^ 0x4EF71D3C), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7), (char)(Mix64Random.nextInt() ^ 0x4EF71D96))) {
			storeText(args);
		} else if (methodNameIntern == StringDecoder2.decodePair("", (char)(RandomGenerator.nextInt() ^ 0x1311A309), (char)(RandomGenerator.nextInt() ^ 0x1311A351))) {
			result = getTotal(args);
		} else {
			throw new LuaError(StringDecoder2.decodeTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97FF), (char)(Mix64Random.nextInt() ^ 0x4EF71D14), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E5)), 0x6c);
		}
		return result;
	}

	/**
	 * Expects args as (store, key, value[, contentType]); args must hold at least one element,
	 * because args[0] is read before the length check.
	 */
	private void putEntry(Object[] args) {
		// A nil store makes this call do nothing, without the argument-count error that would
		// follow.
		if(args[0] == null || args[0] == LuaNil.nil) {
			return;
		}
		String key = null;
		if(args.length < 3) {
			throw new LuaError(StringDecoder2.decodePair("", (char)(Mix64Random.nextInt() ^ 0x4EF71DDC), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD)), 0x6c);
		}
		// A nil key is passed on to the store as null.
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		String value = null;
		if(args[2] != null && args[2] != LuaNil.nil) {
			// Raw byte values go to putRawEntry, and any content type in args[3] is not used for
			// them.
			if(args[2] instanceof RawBytes) {
				((CacheStore)args[0]).putRawEntry(key, (RawBytes)args[2]);
				return;
			}
			// Any other non-nil value must be a String, or the cast throws ClassCastException.
			value = (String)args[2];
		}
		String contentType = null;
		// The content type is optional, so a call with exactly three arguments passes null.
		if((args.length > 3) && (args[3] != null && args[3] != LuaNil.nil)) {
			contentType = (String)args[3];
		}
		((CacheStore)args[0]).putEntry(key, value, contentType);
	}

	/**
	 * Follows the same argument rules as putEntry, but there is no RawBytes branch, so the value
	 * must be a String or nil.
	 */
	private void storeText(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return;
		}
		String key = null;
		if(args.length < 3) {
			throw new LuaError(StringDecoder2.decodeTriple("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C679), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6A7), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B9)), 0x6c);
		}
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		String value = null;
		if(args[2] != null && args[2] != LuaNil.nil) {
			value = (String)args[2];
		}
		String contentType = null;
		if((args.length > 3) && (args[3] != null && args[3] != LuaNil.nil)) {
			contentType = (String)args[3];
		}
		((CacheStore)args[0]).storeText(key, value, contentType);
	}

	/**
	 * Expects (store, key); a nil key reaches the store as null.
	 */
	private void removeEntry(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return;
		}
		if(args.length < 2) {
			throw new LuaError(StringDecoder2.decodeTriple("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9785), (char)(RandomGenerator.nextInt() ^ 0x1311A3BC), (char)(Mix64Random.nextInt() ^ 0x4EF71D96)), 0x6c);
		}
		String key = null;
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		((CacheStore)args[0]).removeEntry(key);
	}

	/**
	 * Needs only args[0] and returns the store's count in a one-element array, or null for a nil
	 * store.
	 */
	private Object[] count(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}
		return new Object[] { ((CacheStore)args[0]).count() };
	}

	/**
	 * Needs (store, key) and wraps whatever readEntry returns, null included, as the single
	 * result.
	 */
	private Object[] readEntry(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}
		if(args.length < 2) {
			throw new LuaError(StringDecoder2.decodePair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4), (char)(RandomGenerator.nextInt() ^ 0x1311A350)), 0x6c);
		}
		String key = null;
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		return new Object[] { ((CacheStore)args[0]).readEntry(key) };
	}

	/**
	 * A nil store gives false here, where the other reading handlers give null, so the script
	 * always gets a boolean back for a nil store.
	 */
	private Object[] containsEntry(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return new Object[] { Boolean.valueOf(false) };
		}
		if(args.length < 2) {
			throw new LuaError(StringDecoder2.decodePair("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6D4), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EB)), 0x6c);
		}
		String key = null;
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		return new Object[] { ((CacheStore)args[0]).containsEntry(key) };
	}

	/**
	 * Like count, this only needs args[0] and wraps the store's key listing.
	 */
	private Object[] listKeys(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}
		return new Object[] { ((CacheStore)args[0]).listKeys() };
	}

	/**
	 * Needs only args[0] and returns the store's getTotal result, or null when the store is nil.
	 */
	private Object[] getTotal(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}
		return new Object[] { ((CacheStore)args[0]).getTotal() };
	}

	/**
	 * Checks the same arguments as readEntry but calls getEntry on the store, and its result is
	 * wrapped the same way.
	 */
	private Object[] getEntry(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}
		if(args.length < 2) {
			throw new LuaError(StringDecoder2.decodeTriple("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6C8), (char)(RandomGenerator.nextInt() ^ 0x1311A37E), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B9)), 0x6c);
		}
		String key = null;
		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}
		return new Object[] { ((CacheStore)args[0]).getEntry(key) };
	}

	/**
	 * Both arguments are ignored, and each call returns a new, separate CacheStore, which the
	 * handlers above then expect in args[0].
	 */
	@Override
	public Object createInstance(Object[] args, long handle) {
		return new CacheStore();
	}
}
