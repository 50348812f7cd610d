/*
 * Exposes two script-callable operations through a JSLibrary subclass. execute picks the operation
 * by comparing the method name against decoded names, requires a String first argument, and passes
 * it to StringOperations: either a check whose boolean is returned, or a registration with
 * optional success and failure callbacks. Each path logs progress at level 1 through the
 * application logger. Argument errors are logged and then raised as LuaError.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class KonyBridgeLibrary extends JSLibrary {
	
	/**
	 * Gives the namespace under which scripts reach this library; the text comes from
	 * StringDecoder instead of a literal.
	 */
	@Override
	public String getNameSpace() {
		return StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741), (char) (RandomGenerator.nextInt() ^ 0x1311a356));
	}
	
	/**
	 * Both method and params must be non-null, since method.intern() and params.length dereference
	 * them before any check.
	 */
	@Override
	public Object[] execute(final String method, final Object[] params) {
		Object[] returnValue = null;
		// Entry log: a decoded prefix with the requested method name appended, written before
		// dispatch so unmatched names are logged too.
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
				StringDecoder.decodeB("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c623), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)), StringDecoder.decodeB("", (char) (Mix64Random.nextInt() ^ 0x4ef71dee), (char) (RandomGenerator.nextInt() ^ 0x1311a355)) + method);

		// The first operation is chosen by reference equality between the interned method name and
		// the decoded string.
		if ((method.intern() == StringDecoder.decodeB("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)))) {
			// A call with no arguments is logged, then rejected by throwing, so nothing after it
			// runs.
			if (params.length == 0) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a394), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c694), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976a), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))
								+ method + StringDecoder.decodeB("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9793), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));

				// Code 11001 is the same for all four argument failures in both branches, so only
				// the message tells them apart.
				throw new LuaError(StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a3fe), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),11001);
			} else if (!(params[0] instanceof String)) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a38c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a0), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))
								+ method + StringDecoder.decodeC("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f0), (char) (Mix64Random.nextInt() ^ 0x4ef71da9), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
				throw new LuaError(StringDecoder.decodeC("", (char) (RandomGenerator.nextInt() ^ 0x1311a33e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bc), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)),11001);
			} else {
				String package_name = (String) params[0];
				// The boolean result is autoboxed into a one-element array, the only non-null
				// value execute returns.
				boolean checkval = StringOperations.check(package_name);
				returnValue = new Object[] { checkval };
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder.decodeB("", (char) (Mix64Random.nextInt() ^ 0x4ef71d58), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))
								+ method);
			}
		} else if ((method.intern() == StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)))) {

			// Same validation as the first branch; these are separate ifs rather than else-ifs,
			// which works only because each failing case throws.
			if (params.length == 0) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringDecoder.decodeB("", (char) (Mix64Random.nextInt() ^ 0x4ef71da1), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b3), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c632), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))
								+ method + StringDecoder.decodeC("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a5), (char) (RandomGenerator.nextInt() ^ 0x1311a3ba), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));

				throw new LuaError(StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c628), (char) (Mix64Random.nextInt() ^ 0x4ef71d0f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),11001);
			}
			if (!(params[0] instanceof String)) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringDecoder.decodeC("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c697), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a37a), (char) (Mix64Random.nextInt() ^ 0x4ef71d99))
								+ method + StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c685), (char) (RandomGenerator.nextInt() ^ 0x1311a37b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));

				throw new LuaError(StringDecoder.decodeB("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e8), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),11001);
			}
			// Both callbacks stay null unless supplied, so register must accept null for either.
			Function success = null;
			Function failure = null;
			// A callback slot that is missing or holds LuaNil.nil leaves it null. Any other
			// non-Function value fails the cast with ClassCastException. For example, params {"x",
			// nil, f} gives success null and failure f.
			if (params.length > 1 && params[1] != LuaNil.nil) {
				success = (Function) params[1];
			}

			if (params.length > 2 && params[2] != LuaNil.nil) {
				failure = (Function) params[2];
			}
			// Registration returns nothing to the script; returnValue stays null on this path.
			StringOperations.register((String) params[0], success, failure);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
					StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c690), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder.decodeB("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9784), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))
							+ method);
		}
		// Null for the register operation and for any unrecognised method name, which is otherwise
		// ignored after the entry log.
		return returnValue;
	}
	
	/**
	 * Static constants are decoded once, when the class is initialised; only encodedValue1 is
	 * visible outside the class.
	 */
	public static final String encodedValue1 = StringDecoder.decodeB("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c692), (char) (RandomGenerator.nextInt() ^ 0x1311a352));
	private static final String encodedValue2 = StringDecoder.decodeC("", (char) (Mix64Random.nextInt() ^ 0x4ef71d64), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9729), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
	private static final String encodedValue3 = StringDecoder.decodeC("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c672), (char) (RandomGenerator.nextInt() ^ 0x1311a39a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
}
