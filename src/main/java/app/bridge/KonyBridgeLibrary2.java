/*
 * Exposes a script-callable library whose execute method takes a call name and an argument array.
 * It first runs a no-argument static method found by reflection, then matches the name against
 * strings decoded at runtime. On a match it logs the dispatch and forwards the arguments to a
 * shared ScriptHandler under another decoded method name. The handler is a static field that
 * execute creates lazily and that every instance shares. Any throwable raised along the way leaves
 * execute unchecked through rethrow.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KonyBridgeLibrary2 extends JSLibrary {
	/**
	 * Decoded once in the static initializer; if decoding throws, the class fails to initialize
	 * and the error surfaces on first use.
	 */
	private static final String nameSpace;

	/**
	 * Public and static, so other code may assign it; execute creates one only when it is still
	 * null.
	 */
	public static ScriptHandler handler;

	public KonyBridgeLibrary2() {
	}

	static {
		char firstKey;
		int secondKey;
		try {
			// The char cast keeps only the low 16 bits, so the key depends only on the low half of
			// nextInt() XOR 0x97f3.
			firstKey = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f3);
			secondKey = RandomGenerator.nextInt();
		} catch (Exception e) {
			throw e;
		}
		// (41 + 1) * 41 = 1722 and 1722 % 2 = 0, which equals getZero(), so the body is skipped.
		if ((getFortyOne() + getOne()) * getFortyOne() % getTwo() != getZero()) {
			int unused = 1 + 2;
		}
		try {
			nameSpace = StringDecoder2.decode("", firstKey, (char) (secondKey ^ 0x1311a351),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public String getNameSpace() {
		// Decodes a string on every call from its own keys, each cut to 16 bits by the char cast.
		char firstKey = (char) (RandomGenerator.nextInt() ^ 0x1311a335);
		int secondKey = XorShift128PlusRandom.nextInt();
		while (true) {
			// 3 + 3 * 3 = 12, 12 % 2 = 0, and 0 + 1 = 1, so the condition holds and the loop
			// returns on its first pass.
			if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
				if ((getFortyOne() + getOne()) * getFortyOne() % getTwo() != getZero()) {
					int unused = 1 + 2;
				}
				return StringDecoder2.decode("", firstKey, (char) (secondKey ^ 0x8ddd97cb),
						(char) (Mix64Random.nextInt() ^ 0x4ef71d97));
			}
		}
	}

	/**
	 * These constant getters feed the guard arithmetic used throughout the class.
	 */
	public static int getFortyOne() {
		return 41;
	}

	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}

	public static int getTwo() {
		return 2;
	}

	/**
	 * Returns the handler's result for some call names and null for the rest; it never returns
	 * without first running the reflective call.
	 */
	@Override
	public Object[] execute(String string, Object[] object) {
		try {
			// Runs a no-argument static method whose class and name are decoded at runtime
			Method method = Class.forName(StringDecoder2.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ee),
					(char) (Mix64Random.nextInt() ^ 0x4ef71d98)))
					.getMethod(StringDecoder2.decode("",
					(char) (Mix64Random.nextInt() ^ 0x4ef71d50),
					(char) (RandomGenerator.nextInt() ^ 0x1311a355)));
			// An empty array matches the zero-parameter method, and invoke gets a null receiver
			// because the method is static.
			Object[] noArgs = new Object[0];
			try {
				method.invoke(null, noArgs);
			} catch (InvocationTargetException e) {
				// Unwrapping the cause means the caller sees the invoked method's own exception
				// rather than the reflection wrapper.
				throw e.getCause();
			}
			// This stays null unless a branch assigns it; the calls at 138, 189 and 228 discard
			// the handler's result, so those names yield null.
			Object[] object2 = null;
			String suffix = "";
			// Lazy creation means the first execute call builds the handler that all later calls
			// and instances reuse.
			if (handler == null) {
				handler = new ScriptHandler();
			}
			// Decoded names are compared by identity against the interned call name
			String interned = string.intern();
			// == compares references, so a branch matches only when the decoded string is the very
			// instance returned by intern(). A null name throws at intern() and leaves through
			// rethrow.
			if (interned == StringDecoder2.decode("",
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b9),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))) {
				KonyApplication.getKonyLoggerInstance()
						.ь044C044C044C044Cь044Cь(1,
						StringDecoder2.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c6),
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d5),
						(char) (RandomGenerator.nextInt() ^ 0x1311a353)),
						StringDecoder2.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b3),
						(char) (RandomGenerator.nextInt() ^ 0x1311a35d),
						(char) (Mix64Random.nextInt() ^ 0x4ef71d93)) + suffix);
				object2 = handler.execute(StringDecoder2.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a0),
						(char) (RandomGenerator.nextInt() ^ 0x1311a374),
						(char) (RandomGenerator.nextInt() ^ 0x1311a353)), object);
			} else if (interned == StringDecoder2.decode("",
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2),
					(char) (RandomGenerator.nextInt() ^ 0x1311a39d),
					(char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
				KonyApplication.getKonyLoggerInstance()
						.ь044C044C044C044Cь044Cь(1,
						StringDecoder2.decode("",
						(char) (Mix64Random.nextInt() ^ 0x4ef71d12),
						(char) (RandomGenerator.nextInt() ^ 0x1311a353)),
						StringDecoder2.decode("",
						(char) (Mix64Random.nextInt() ^ 0x4ef71db0),
						(char) (Mix64Random.nextInt() ^ 0x4ef71d95)) + suffix);
				object2 = handler.execute(StringDecoder2.decode("",
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9732),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), object);
			} else if (interned == StringDecoder2.decode("",
					(char) (RandomGenerator.nextInt() ^ 0x1311a3f7),
					(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979c),
					(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
				KonyApplication.getKonyLoggerInstance()
						.ь044C044C044C044Cь044Cь(1,
						StringDecoder2.decode("",
						(char) (RandomGenerator.nextInt() ^ 0x1311a356),
						(char) (RandomGenerator.nextInt() ^ 0x1311a3f5),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)),
						StringDecoder2.decode("",
						(char) (Mix64Random.nextInt() ^ 0x4ef71dc4),
						(char) (Mix64Random.nextInt() ^ 0x4ef71d6f),
						(char) (RandomGenerator.nextInt() ^ 0x1311a350)) + suffix);
				handler.execute(StringDecoder2.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c633),
						(char) (Mix64Random.nextInt() ^ 0x4ef71d97)), object);
			} else {
				// Every path inside this block returns, so the code at 220 runs only when the name
				// is the instance this call decodes.
				if (interned != StringDecoder2.decode("",
						(char) (RandomGenerator.nextInt() ^ 0x1311a356),
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
					char firstKey = (char) (Mix64Random.nextInt() ^ 0x4ef71dca);
					char secondKey = (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9764);
					while (true) {
						if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
							int thirdKeySeed = XorShift128PlusRandom.nextInt();
							l1: while (true) {
								// 4 * (4 + 1) = 20 and 20 % 2 = 0, so case 0 leaves the switch and
								// control reaches the name checks below.
								l2: switch (4 * (4 + 1) % 2) {
									case 0:
										break;
									case 1:
										continue;
									default:
										while (true) {
											switch (4 * (4 + 1) % 2) {
												case 0:
													break l2;
												case 1:
													continue l1;
												default:
													continue;
											}
										}
								}
								// The third key comes from thirdKeySeed, read once before the
								// labelled loop, not from a fresh generator call.
								if (interned == StringDecoder2.decode("", firstKey, secondKey,
										(char) (thirdKeySeed ^ 0x8ddd97bf))) {
									KonyApplication.getKonyLoggerInstance()
											.ь044C044C044C044Cь044Cь(1,
											StringDecoder2.decode("",
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c687),
											(char) (RandomGenerator.nextInt() ^ 0x1311a3dc),
											(char) (RandomGenerator.nextInt() ^ 0x1311a354)),
											StringDecoder2.decode("",
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a8),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))
											+ suffix);
									ScriptHandler scriptHandler = handler;
									String methodName = StringDecoder2.decode("",
											(char) (RandomGenerator.nextInt() ^ 0x1311a344),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fe),
											(char) (RandomGenerator.nextInt() ^ 0x1311a355));
									if ((getFortyOne() + getOne()) * getFortyOne()
											% getTwo() != getZero()) {
										int unused = 1 + 2;
									}
									scriptHandler.execute(methodName, object);
									if ((getFortyOne() + getOne()) * getFortyOne()
											% getTwo() != getZero()) {
										int unused = 1 + 2;
									}
									// Nothing assigns object2 on this path, so this branch returns
									// null after the handler runs.
									return object2;
								}
								// Checked only if the previous name did not match; its handler
								// result becomes the return value.
								if (interned == StringDecoder2.decode("",
										(char) (Mix64Random.nextInt() ^ 0x4ef71d63),
										(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9731),
										(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
									KonyApplication.getKonyLoggerInstance()
											.ь044C044C044C044Cь044Cь(1,
											StringDecoder2.decode("",
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d6),
											(char) (RandomGenerator.nextInt() ^ 0x1311a356)),
											StringDecoder2.decode("",
											(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b1),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))
											+ suffix);
									object2 = handler.execute(StringDecoder2.decode("",
											(char) (Mix64Random.nextInt() ^ 0x4ef71d7b),
											(char) (RandomGenerator.nextInt() ^ 0x1311a3d6),
											(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
											object);
								}
								// Returns null when neither name matched in this block.
								return object2;
							}
						}
					}
				}
				KonyApplication.getKonyLoggerInstance()
						.ь044C044C044C044Cь044Cь(1,
						StringDecoder2.decode("",
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c),
						(char) (RandomGenerator.nextInt() ^ 0x1311a355)),
						StringDecoder2.decode("",
						(char) (Mix64Random.nextInt() ^ 0x4ef71dff),
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)) + suffix);
				// The result of this call is discarded, so execute returns null for this name.
				handler.execute(StringDecoder2.decode("",
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c651),
						(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba),
						(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), object);
			}
			return object2;
		} catch (Throwable undeclared) {
			// Here T is inferred as RuntimeException, so checked exceptions escape without a
			// throws clause; returning the type lets this line be written as a throw statement.
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable is rethrown
		// unchanged.
		throw (T) thrown;
	}

}
