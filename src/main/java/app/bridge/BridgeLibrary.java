/*
 * Exposes one native function to the scripting layer through the JSLibrary bridge. When the
 * interned function name matches, it checks that the call supplies a non-nil table and a non-nil
 * value, converts the table to a string array and passes both to SyncLock.store. Every call,
 * matched or not, then sleeps for the poll limit, records user interaction and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class BridgeLibrary extends JSLibrary {

	// Text is stored encoded and decoded at runtime
	private static final String decodedPair = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d45), (char) (RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String decodedTriple = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d5), (char) (Mix64Random.nextInt() ^ 0x4ef71d8b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));

	@Override
	public String getNameSpace() {

		// The namespace name is decoded again on each call rather than cached in a field.
		return StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d50), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
	}

	@Override
	public Object[] execute(String function, Object[] params) {
		Object[] result = null;
		// Interning lets the name be matched below by reference comparison instead of equals.
		function = function.intern();

		Object error;
		if (function == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d1), (char) (Mix64Random.nextInt() ^ 0x4ef71d81), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {

			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c660), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973f), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ef), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));

			// The call is rejected unless there are exactly two arguments, the first a non-nil
			// LuaTable and the second non-nil of any type.
			if ((params.length != 2) || (params[0] == LuaNil.nil)
					|| (!(params[0] instanceof LuaTable))
					|| (params[1] == LuaNil.nil)) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a396), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)), StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3b), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));

				// The script receives this as a LuaError with code 202, and nothing is stored.
				error = new LuaError(202, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9740), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a313), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));

				throw ((LuaError) error);
			}

			// This runs only after validation, so the conversion always receives a LuaTable.
			SyncLock.store(KonyWidgetHelper.toStringArray(params[0]), params[1]);

			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9716), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a30f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9769), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));

		}

		// This runs for every function name, including unmatched ones, and delays the caller by
		// the configured poll limit.
		WidgetLoader.sleepQuietly(KonyWidgetHelper.getPollLimit());

		if (1 != 0)
			KonyMain.updateLastInteractionTime();
		// No path assigns result, so scripts always get null back.
		return result;
	}
}
