/*
 * Exposes a fixed set of operations to the JavaScript layer through JSLibrary: the runtime reads
 * the names from getMethods and calls execute with a method id and parameters. On each call,
 * execute creates a BridgeHandler and logs the incoming id. It then compares the id against
 * strings produced by StringDecoder2, runs the matching handler operation, logs again and returns
 * either a one-element Object array or null. The method names and log texts are built by
 * StringDecoder2 calls, some once at class initialization and the rest on every call.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.util.ArrayList;

/**
 * Every field is static and final, so instances hold no state of their own.
 */
public class LoggerBridge extends JSLibrary {

	/**
	 * These nine fields are computed once when the class initializes. Static initializers run top
	 * to bottom, so they are built before METHOD_NAMES, which is declared further down.
	 */
	private static final String UNUSED_TEXT_1 = StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3f), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
	private static final String UNUSED_TEXT_2 = StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char) (Mix64Random.nextInt() ^ 0x4ef71d99));
	private static final String UNUSED_TEXT_3 = StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cd), (char) (Mix64Random.nextInt() ^ 0x4ef71d98));
	private static final String UNUSED_TEXT_4 = StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c689), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
	private static final String UNUSED_TEXT_5 = StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9790), (char) (Mix64Random.nextInt() ^ 0x4ef71de2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
	private static final String UNUSED_TEXT_6 = StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71df0), (char) (Mix64Random.nextInt() ^ 0x4ef71d91));
	private static final String UNUSED_TEXT_7 = StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9712), (char) (Mix64Random.nextInt() ^ 0x4ef71d90));
	private static final String UNUSED_TEXT_8 = StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9705), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
	private static final String UNUSED_TEXT_9 = StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a367), (char) (RandomGenerator.nextInt() ^ 0x1311a3dc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));

	/**
	 * Only the process branch and the three fetch branches can return a non-null value; store,
	 * update, remove and the last branch always leave ret null. An id that matches no branch also
	 * returns null, with no second log entry.
	 */
	@Override
	public Object[] execute(String methodId, Object[] params) {
		Object[] ret = null;
		// A handler is built on every call, including calls whose id matches no branch, so this
		// class carries nothing from one call to the next.
		BridgeHandler bridgeInstance = new BridgeHandler();

		// Logs every incoming id before dispatch, with first argument 1 and the id appended to the
		// second decoded string. Concatenation accepts a null id, but the intern call in the first
		// comparison then throws NullPointerException.
		KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
				1,
					StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d23), (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
					StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (RandomGenerator.nextInt() ^ 0x1311a355))
					+ methodId);

		// Method names are compared by identity against the interned id
		if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c677), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9707), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
			// The result is wrapped without a null check, so a null from process still gives an
			// array of length one holding null.
			ret = new Object[] { bridgeInstance.process(params) };
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a32b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
						StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cd), (char) (Mix64Random.nextInt() ^ 0x4ef71d91))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d76), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c699), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8))) {
			// Only a non-null list is wrapped. A null list leaves ret null, which the caller
			// cannot tell apart from an unmatched id.
			ArrayList<?> resultList = bridgeInstance.fetchItems();
			if (resultList != null)
			{ret = new Object[] { resultList };}
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a331), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)),
						StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974b), (char) (RandomGenerator.nextInt() ^ 0x1311a355))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e4), (char) (RandomGenerator.nextInt() ^ 0x1311a33b), (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
			// Nothing from store is returned. If store throws, the exception leaves execute and
			// the log call after it does not run.
			bridgeInstance.store(params);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97de), (char) (RandomGenerator.nextInt() ^ 0x1311a3d3), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)),
						StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977e), (char) (RandomGenerator.nextInt() ^ 0x1311a3f6), (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
			// Follows the same rule as the fetchItems branch: the list becomes the single element
			// of the returned array, and null leaves ret null.
			ArrayList<?> resultList = bridgeInstance.fetchStoredItems();
			if (resultList != null)
			{ret = new Object[] { resultList };}
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a372), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f), (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
						StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d96), (char) (RandomGenerator.nextInt() ^ 0x1311a349), (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
			// Follows the same pattern again: a non-null pending list is wrapped as the only
			// element, otherwise null is returned.
			ArrayList<?> resultList = bridgeInstance.fetchPendingItems();
			if (resultList != null)
			{ret = new Object[] { resultList };}
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcf), (char) (RandomGenerator.nextInt() ^ 0x1311a350)),
						StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d60), (char) (Mix64Random.nextInt() ^ 0x4ef71dc3), (char) (RandomGenerator.nextInt() ^ 0x1311a350))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
			// Nothing from update is returned. An exception from update skips the completion log
			// below.
			bridgeInstance.update(params);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithThreeKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978a), (char) (RandomGenerator.nextInt() ^ 0x1311a351)),
						StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b7), (char) (RandomGenerator.nextInt() ^ 0x1311a351))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3dd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))) {
			// Nothing from remove is returned. As with store and update, the completion log runs
			// only if remove returns normally.
			bridgeInstance.remove(params);
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(
					1,
						StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a37d), (char) (RandomGenerator.nextInt() ^ 0x1311a352)),
						StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a305), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))
						+ methodId);
		} else if (methodId.intern() == StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f0), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
			// This branch calls no handler method, and its message does not include the method id.
			// It passes 0 as the first logger argument where the other branches pass 1.
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0,
					StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a301), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
							StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)));
		}
		// At this point ret is either null or an array of length one.
		return ret;
	}

	@Override
	public String getNameSpace() {
		// Returns the same literal on every call.
		return "";
	}

	@Override
	public String[] getMethods() {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the names that every later caller sees.
		return METHOD_NAMES;
	}

	/**
	 * Eight names, built once at class initialization after the nine fields above. execute never
	 * reads this array and decodes its own comparison strings on each call, so a name added here
	 * also needs its own branch there.
	 */
	public static final String[] METHOD_NAMES = new String[]
	{ StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a7), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
			StringDecoder2.decodeWithTwoKeys("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)),
			StringDecoder2.decodeWithThreeKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a35d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6), (char) (RandomGenerator.nextInt() ^ 0x1311a357)),
			StringDecoder2.decodeWithThreeKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6), (char) (Mix64Random.nextInt() ^ 0x4ef71dd4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
			StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9737), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
			StringDecoder2.decodeWithTwoKeys("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ec), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)),
			StringDecoder2.decodeWithTwoKeys("", (char) (RandomGenerator.nextInt() ^ 0x1311a387), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)),
			StringDecoder2.decodeWithTwoKeys("", (char) (Mix64Random.nextInt() ^ 0x4ef71dff), (char) (RandomGenerator.nextInt() ^ 0x1311a355)) };

}
