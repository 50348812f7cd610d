/*
 * Exposes one script method under its own namespace. For that method, it first checks for exactly
 * two arguments, a LuaTable followed by a non-nil value, and throws LuaError 202 if the check
 * fails. Otherwise it registers the converted table and the second argument with SyncLock. After
 * that, for any method name, execute loads widgets for the current widget and refreshes the last
 * interaction time, then returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SessionLibrary extends JSLibrary {
	private static final String FIELD_A = StringCipher.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9727),
			(char) (RandomGenerator.nextInt() ^ 0x1311a350));
	private static final String FIELD_B = StringCipher.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5c),
			(char) (RandomGenerator.nextInt() ^ 0x1311a352));

	@Override
	public String getNameSpace() {
		return StringCipher.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ed),
				(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f5), (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
	}

	@Override
	public Object[] execute(String methodName, Object[] parameters) {
		Object[] returnValue = null;
		final String staticString = methodName.intern();
		// Fixed at 1, so the interaction-time update below runs on every call that reaches it.
		int powerSaving = 1;
		if (staticString == StringCipher.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8e),
				(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9782), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
					StringCipher.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d77),
							(char) (RandomGenerator.nextInt() ^ 0x1311a35e)),
					StringCipher.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c652),
							(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)));
			// A call such as (table, value) passes this check; (table) fails on length, and (nil,
			// value) or (table, nil) fail the nil checks.
			if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable)
					|| parameters[1] == LuaNil.nil) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringCipher.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c698),
								(char) (RandomGenerator.nextInt() ^ 0x1311a352)),
						StringCipher.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d99),
								(char) (RandomGenerator.nextInt() ^ 0x1311a3a2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
				// Throwing leaves execute at once, so the widget load and the interaction update
				// below are skipped.
				throw new LuaError(202,
						StringCipher.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d2b),
								(char) (RandomGenerator.nextInt() ^ 0x1311a330), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)),
						StringCipher.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c689),
								(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
			} else {
				// Only the table is converted through KonyWidgetHelper; the second argument is
				// passed on unchanged.
				SyncLock.register(KonyWidgetHelper.convertTable(parameters[0]), parameters[1]);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
						StringCipher.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9758),
								(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
						StringCipher.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f6),
								(char) (Mix64Random.nextInt() ^ 0x4ef71d97)));
			}
		}
		// Runs for every method name that does not throw, including names that match no branch.
		WidgetLoader.load(KonyWidgetHelper.getCurrent());
		if (powerSaving != 0) {
			KonyMain.updateLastInteractionTime();
		}
		// Always null, because no branch assigns returnValue.
		return returnValue;
	}
}
