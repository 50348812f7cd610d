/*
 * Bridges script calls to native code: execute picks between registerCallback and sendResult by
 * comparing the called function name against decoded strings, and logs any other name.
 * registerCallback checks that the first argument is a Function and keeps it in a static field, so
 * it is shared by every instance. sendResult turns its first argument into a string key and
 * forwards the key and a LuaTable to KonyReactNativeModule. Bad arguments raise a LuaError with
 * code 101, and execute returns null on every path that completes.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.reactNative.bridge.KonyReactNativeModule;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ReactNativeBridge extends JSLibrary {
	/**
	 * Tag passed to every logger call in this class; it is decoded once per instance at
	 * construction.
	 */
	private String logTag = StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
	/**
	 * Static, so a callback registered through one instance is visible through any other; each
	 * successful registration replaces the previous one.
	 */
	public static Function registeredCallback = null;
	private static final String nameConstant = StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d35), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
	private static final String keyConstant = StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9721), (char) (Mix64Random.nextInt() ^ 0x4ef71d93));

	/**
	 * Returns null on every path that completes, so the script side never receives return values;
	 * LuaErrors thrown by the handlers propagate out of this method.
	 */
	@Override
	public Object[] execute(String functionName, Object[] params) {

		// interned so it can be compared by reference below
		String jsMethod = functionName.intern();

		// calling appropriate function based on functionName param
		if (jsMethod == (StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3df), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68b), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)))) {
			registerCallback(params);
		} else if (jsMethod == (StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))) {
			sendResult(params);
		} else {
			// An unrecognised function name is only logged, not raised, so the caller still gets
			// null with no error.
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag, StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9721), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
		}

		return null;
	}

	private String[] nameArray = {StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d0b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a6), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), 
			                      StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2c), (char) (RandomGenerator.nextInt() ^ 0x1311a3fb), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))};

	/**
	 * 
	 * Native function to register callback from JS
	 * 
	 */
	public void registerCallback(Object[] params) {

		// Logged on entry, before validation, so rejected calls are still recorded.
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag, StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976d), (char) (Mix64Random.nextInt() ^ 0x4ef71def), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));

		// Passes only when params is non-null, has at least one element, and the first element is
		// neither nil nor null and is a Function; extra elements are ignored. For example, {fn,
		// "x"} passes, while {} or {"x"} throws.
		if (!(params == null || params.length < 1 ||
			params[0] == LuaNil.nil || params[0] == null || !(params[0] instanceof Function))) {

			// within signature - so, do nothing

		} else {
			// Error code 101 signals invalid arguments; the assignment below is reached only after
			// the check passes.
			throw new LuaError(101, StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)), StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c617), (char) (Mix64Random.nextInt() ^ 0x4ef71d70), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
		}

		//Bind the received Function from JS and retain it as static variable
		registeredCallback = (Function) params[0];
	}

	/**
	 * 
	 * Native function to send result to JS
	 * 
	 */
	public void sendResult(Object[] params) {

		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, logTag, StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d77), (char) (Mix64Random.nextInt() ^ 0x4ef71dd0), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)));

		// Requires at least two params with a non-nil first element; a one-element array skips to
		// the throw at the end.
		if (!(params == null || params.length < 2 ||
			params[0] == LuaNil.nil || params[0] == null)) {

			// convertToType coerces the key, so the first argument need not already be a String.
			String key = (String) CommonUtil.convertToType(params[0], CommonUtil.TYPE_STRING);

			// The second argument must be a LuaTable; any other value, nil or null falls through
			// to the throw below.
			if (!(params[1] == LuaNil.nil || params[1] == null || !(params[1] instanceof LuaTable))) {
				//Bind the received object with key from JS
				KonyReactNativeModule.sendResultToReactNative(key, (LuaTable) params[1]);
				// Returning here skips both throws that follow.
				return;
			}
			// Raised for a bad payload while the key itself was valid, so callers can tell it
			// apart from the error below.
			throw new LuaError(101, StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fd), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d12), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
		}
		// Raised when params is null, has fewer than two elements, or has a nil or null key.
		throw new LuaError(101, StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971c), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)), StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971e), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)));
	}

}
