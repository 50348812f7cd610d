/*
 * Bridges script calls into a metrics dispatcher through the JSLibrary contract: getMethods
 * reports the exposed names, createInstance wraps each script object in a MetricsBridge, and
 * execute routes a named call to ApmEventDispatcher.postMessage with a fixed integer code. Before
 * dispatching, most branches of execute check the argument count and types. They throw LuaError
 * code 100 for too few arguments or 101 for a wrong type or value. Every name and message is built
 * at run time by StringDecoder2 from an empty string and char values taken from the nextInt
 * results of several generator classes. Static fields are decoded once at class initialization,
 * while execute decodes its branch names again on every call.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Keeps no instance fields; everything its methods read is either static or passed in as
 * arguments.
 */
public class JsBridgeLibrary2 extends JSLibrary {
	
	/**
	 * These fields are decoded during class initialization in declaration order. Each initializer
	 * calls the generator nextInt methods in source order, so inserting, removing or reordering a
	 * field changes the order of every later nextInt call, including those made while building
	 * methodNames.
	 */
	private static final String lookupText1 = StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D9C), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97E9), (char)(Mix64Random.nextInt() ^ 0x4EF71D93));
	private static final String lookupText2 = StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71DFA), (char)(Mix64Random.nextInt() ^ 0x4EF71D2F), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1));
	private static final String lookupText3 = StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97DF), (char)(Mix64Random.nextInt() ^ 0x4EF71D72), (char)(Mix64Random.nextInt() ^ 0x4EF71D97));
	private static final String lookupText4 = StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD973F), (char)(Mix64Random.nextInt() ^ 0x4EF71DCF), (char)(Mix64Random.nextInt() ^ 0x4EF71D94));
	private static final String lookupText5 = StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B0), (char)(Mix64Random.nextInt() ^ 0x4EF71D94));
	private static final String lookupText6 = StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71D06), (char)(Mix64Random.nextInt() ^ 0x4EF71D97));
	private static final String lookupText7 = StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C613), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD971B), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF));
	private static final String lookupText8 = StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C67B), (char)(Mix64Random.nextInt() ^ 0x4EF71D99));
	private static final String lookupText9 = StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3A7), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C602), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2));
	private static final String lookupText10 = StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9706), (char)(Mix64Random.nextInt() ^ 0x4EF71D98));
	private static final String lookupText11 = StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B2), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B7));
	private static final String lookupText12 = StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97EC), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD));
	private static final String lookupText13 = StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71DA5), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD979A), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7));
	private static final String lookupText14 = StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97E0), (char)(RandomGenerator.nextInt() ^ 0x1311A315), (char)(Mix64Random.nextInt() ^ 0x4EF71D96));
	private static final String lookupText15 = StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6A1), (char)(RandomGenerator.nextInt() ^ 0x1311A343), (char)(Mix64Random.nextInt() ^ 0x4EF71D91));
	
	/**
	 * Names reported to the runtime by getMethods, decoded once at class load after the lookupText
	 * fields. The array holds fourteen entries, the same count as the branches in execute. It is
	 * public and handed out by reference, so writing to an element changes what the runtime is
	 * told.
	 */
	public final static String[] methodNames = {
		StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71D1A), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EB)),
		StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9733), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C67F), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF)),
		StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A36F), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E6)),
		StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D8C), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9798), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E3)),
		StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A377), (char)(Mix64Random.nextInt() ^ 0x4EF71DCD), (char)(RandomGenerator.nextInt() ^ 0x1311A357)),
		StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71D74), (char)(RandomGenerator.nextInt() ^ 0x1311A353)),
		StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A330), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B7)),
		StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71DA2), (char)(Mix64Random.nextInt() ^ 0x4EF71DF5), (char)(Mix64Random.nextInt() ^ 0x4EF71D92)),
		StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71DE9), (char)(RandomGenerator.nextInt() ^ 0x1311A356)),
		StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71D98), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7)),
		StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D4A), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6F0), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E3)),
		StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97E5), (char)(RandomGenerator.nextInt() ^ 0x1311A353)),
		StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9746), (char)(Mix64Random.nextInt() ^ 0x4EF71D0A), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2)),
		StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E0), (char)(Mix64Random.nextInt() ^ 0x4EF71DA5), (char)(Mix64Random.nextInt() ^ 0x4EF71D93))
	};

	@Override
	public String[] getMethods() {
		// Returns the shared static array itself, not a copy.
		return methodNames;
	}

	/**
	 * Builds a MetricsBridge from the constructor arguments and passes objectPointer to it before
	 * returning it as the new instance.
	 */
	@Override
	public Object createInstance(Object[] args, long objectPointer) {
		// Stays null only until the bridge is built; the failure path throws instead of returning
		// it.
		Object result = null;

		try {
			// Construction and setJSObject share one try block, so an exception from either one is
			// logged and converted the same way.
			KonyJSObject metricsBridge = new MetricsBridge(args);
			metricsBridge.setJSObject(objectPointer);
			result = metricsBridge;
		} catch (Exception e) {
			// Logs the failure with the exception message appended to a decoded text. If
			// e.getMessage() is null, string concatenation appends the text null.
			KonyApplication
				.getKonyLoggerInstance()
				.ь044C044C044C044Cь044Cь(0, 
						StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7), (char)(Mix64Random.nextInt() ^ 0x4EF71D94)),
						StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D69), (char)(Mix64Random.nextInt() ^ 0x4EF71DFD), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E5)) + e.getMessage());
			// Rethrows as LuaError code 103 carrying the original message, so the script caller
			// sees a script error rather than a Java exception, and no null instance is ever
			// returned.
			throw new LuaError(103, StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C67C), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EA)), e.getMessage());
		}

		return result;
	}

	/**
	 * Dispatches one call: methodName selects a branch, and the whole args array is passed to
	 * postMessage. args[0] is not a user argument, since one branch casts it to MetricsBridge, and
	 * the checks on args[1] treat it as the first argument. A test of args.length < 2 therefore
	 * means no user argument was given.
	 */
	@Override
	public Object[] execute(String methodName, Object[] args) {
		Object[] result = null;
		// Interning lets each branch compare methodName with == against a decoded name. The
		// conditions are evaluated top to bottom, so a name near the end of the chain costs one
		// decode for every earlier branch.
		methodName = methodName.intern();
		Object value = null;

		// Dispatches code 0 with no checks; any arguments are forwarded as they are.
		if (methodName == StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B7), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD970C), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD))) {
			// 0 args, 0 return type
			ApmEventDispatcher.postMessage(0, args);
		} else if (methodName == StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C61C), (char)(Mix64Random.nextInt() ^ 0x4EF71DDB), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E3))) {
			// 1 args, 0 return type
			if (args.length < 2) {
				// Code 100 marks too few arguments. With args of length 1, only args[0] is
				// present, so the method throws here before args[1] is read.
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9749), (char)(RandomGenerator.nextInt() ^ 0x1311A354)), StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3EA), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6CD), (char)(Mix64Random.nextInt() ^ 0x4EF71D97)));
			}
			if (!(args[1] instanceof String)) { // First argument must be a string
				throw new LuaError(101, StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A38F), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B6)), StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C690), (char)(Mix64Random.nextInt() ^ 0x4EF71DA7), (char)(Mix64Random.nextInt() ^ 0x4EF71D93)));
			}
			// Reached only after both checks pass, so args[1] is a String when the dispatcher
			// receives it.
			ApmEventDispatcher.postMessage(1, args);
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9705), (char)(RandomGenerator.nextInt() ^ 0x1311A354))) {
			// The length is checked first so that args[1] exists for the type and value checks
			// that follow.
			if (args.length < 2) {
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9712), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E6)),	StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3DB), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9713), (char)(RandomGenerator.nextInt() ^ 0x1311A352)));
			}
			if (!(args[1] instanceof String)) { // First argument must be a string
				throw new LuaError(101, StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C68D), (char)(Mix64Random.nextInt() ^ 0x4EF71D85), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7)),	StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A325), (char)(RandomGenerator.nextInt() ^ 0x1311A357)));
			}
			// First argument must match one of two accepted values, ignoring case
			if (!((String)args[1]).equalsIgnoreCase(StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9760), (char)(RandomGenerator.nextInt() ^ 0x1311A33B), (char)(RandomGenerator.nextInt() ^ 0x1311A357))) && !((String)args[1]).equalsIgnoreCase(StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A335), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C63E), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2)))) {
				// Thrown for a String that equals neither accepted value, ignoring case. A
				// non-String never reaches this test because the previous check rejects it first.
				throw new LuaError(101, StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD975C), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B9)), StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C610), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF)));
			}
			// The second and third arguments are optional. With exactly two elements, neither
			// index is examined. With three elements, args[2] must be a Double, so a Lua number
			// passes while a string fails with code 101.
			if (args.length > 2 && !(args[2] instanceof Double)) { // Second argument must be a double
				throw new LuaError(101, StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D09), (char)(Mix64Random.nextInt() ^ 0x4EF71D6D), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BF)), StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D14), (char)(RandomGenerator.nextInt() ^ 0x1311A392), (char)(Mix64Random.nextInt() ^ 0x4EF71D95)));
			}
			// This check is independent of the one on args[2], so a call with four elements must
			// have Double values at both indexes.
			if (args.length > 3 && !(args[3] instanceof Double)) { // Third argument must be a double
				throw new LuaError(101, StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6BC), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B7)), StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C63E), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4)));
			}
			// Reached with args[1] equal to one of the two accepted strings and any present
			// args[2] and args[3] holding Doubles. Elements beyond args[3] are forwarded
			// unchecked.
			ApmEventDispatcher.postMessage(2, args);
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9791), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E0))) {
			if (args.length < 2) {
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9745), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6EB)),	StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A310), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E5))); 
			}
			// The nil test comes first, so toString is never called on LuaNil.nil. The second test
			// requires args[0] to be a MetricsBridge, because the cast fails otherwise. It then
			// asks that bridge whether the text form of args[1] is a known event.
			if (args[1] == LuaNil.nil || !((MetricsBridge)args[0]).isKnownEvent(args[1].toString())) {
				throw new LuaError(101, StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C644), (char)(RandomGenerator.nextInt() ^ 0x1311A380), (char)(Mix64Random.nextInt() ^ 0x4EF71D97)), StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71DC3), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C601), (char)(RandomGenerator.nextInt() ^ 0x1311A356)));
			}
			// Unlike the String checks in other branches, args[1] may be of any type here, as long
			// as its text form is a known event.
			ApmEventDispatcher.postMessage(3, args);
		} else if (methodName == StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C683), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C60B), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E3))) {
			// Follows the shape of the earlier string-only branches: one required argument, which
			// must be a String.
			if (args.length < 2) {
				throw new LuaError(100, StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3AA), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9728), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E6)),	StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3CD), (char)(RandomGenerator.nextInt() ^ 0x1311A3AE), (char)(Mix64Random.nextInt() ^ 0x4EF71D96))); 
			}
			if (!(args[1] instanceof String)) {
				throw new LuaError(101, StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9717), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97AC), (char)(Mix64Random.nextInt() ^ 0x4EF71D91)), StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6CB), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97B8))); 
			}
			ApmEventDispatcher.postMessage(4, args);
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71DCB), (char)(Mix64Random.nextInt() ^ 0x4EF71D94))) {
			// Forwards code 6 with no argument checks, so even args of length 1 reaches the
			// dispatcher.
			ApmEventDispatcher.postMessage(6, args);
		} else if (methodName == StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A325), (char)(Mix64Random.nextInt() ^ 0x4EF71D86), (char)(Mix64Random.nextInt() ^ 0x4EF71D90))) {
			// 0 args, 1 return type
			value = ApmEventDispatcher.postMessage(5, args);
			// Wraps the dispatcher's result in a one-element array. A null result still yields an
			// array of length 1 rather than null.
			result = new Object[] { value };
		} else if (methodName == StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3E0), (char)(RandomGenerator.nextInt() ^ 0x1311A3EC), (char)(Mix64Random.nextInt() ^ 0x4EF71D90))) {
			// Needs at least four user arguments, args[1] through args[4], but does not check
			// their types. For example, args of length 4 throws code 100, while length 5 passes.
			if (args.length < 5) {
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6D6), (char)(RandomGenerator.nextInt() ^ 0x1311A354)), StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A3C6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2)));
			}
			// No type checks precede this call; all elements are forwarded as received.
			ApmEventDispatcher.postMessage(7, args);
		} else if (methodName == StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D4D), (char)(RandomGenerator.nextInt() ^ 0x1311A322), (char)(Mix64Random.nextInt() ^ 0x4EF71D93))) {
			// Same count rule as the previous branch: four user arguments are required and their
			// types are not checked.
			if (args.length < 5) {
				throw new LuaError(100, StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9754), (char)(RandomGenerator.nextInt() ^ 0x1311A33D), (char)(RandomGenerator.nextInt() ^ 0x1311A354)), StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6F9), (char)(RandomGenerator.nextInt() ^ 0x1311A365), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1)));
			}
			ApmEventDispatcher.postMessage(8, args);
		} else if (methodName == StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D1F), (char)(RandomGenerator.nextInt() ^ 0x1311A399), (char)(RandomGenerator.nextInt() ^ 0x1311A355))) {
			// Guarantees that args[1] exists before the nil-or-table test below.
			if (args.length < 2) {
				throw new LuaError(100, StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A3CE), (char)(Mix64Random.nextInt() ^ 0x4EF71D42), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E2)), StringDecoder2.decodeVariant("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C687), (char)(RandomGenerator.nextInt() ^ 0x1311A354)));
			}
			if (args[1] != LuaNil.nil && !(args[1] instanceof LuaTable)) { // First argument must be nil or a table
				throw new LuaError(101, StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD973D), (char)(RandomGenerator.nextInt() ^ 0x1311A325), (char)(Mix64Random.nextInt() ^ 0x4EF71D92)), StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311A32D), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6B0), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97BD)));
			}
			// Reached with args[1] holding either LuaNil.nil or a LuaTable, so an explicitly
			// passed Lua nil is accepted.
			ApmEventDispatcher.postMessage(9, args);
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A33E), (char)(RandomGenerator.nextInt() ^ 0x1311A35E))) {
			// Like code 5, this branch returns the dispatcher's value to the script wrapped in a
			// one-element array, with no argument checks first.
			value = ApmEventDispatcher.postMessage(10, args);
			result = new Object[] { value };
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(RandomGenerator.nextInt() ^ 0x1311A30B), (char)(RandomGenerator.nextInt() ^ 0x1311A35E))) {
			// Code 11 is forwarded with no checks and, unlike code 10, returns nothing to the
			// script.
			ApmEventDispatcher.postMessage(11, args);
		} else if (methodName == StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71D59), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E6))) {
			// Requires two user arguments. With args of length 2, this throws code 100 before the
			// type test reads args[2].
			if (args.length < 3) {
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9799), (char)(Mix64Random.nextInt() ^ 0x4EF71D97)), StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C693), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C623), (char)(Mix64Random.nextInt() ^ 0x4EF71D90)));
			}
			// Both types are tested in one condition, so either mismatch produces the same code
			// 101 error.
			if (!(args[1] instanceof String) || !(args[2] instanceof LuaTable)) { // First argument must be a string, second a table
				throw new LuaError(101, StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6ED), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97F6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E4)), StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97AC), (char)(Mix64Random.nextInt() ^ 0x4EF71D68), (char)(RandomGenerator.nextInt() ^ 0x1311A356)));
			}
			// Reached with a String at args[1] and a LuaTable at args[2].
			ApmEventDispatcher.postMessage(12, args);
		} else if (methodName == StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD97CD), (char)(Mix64Random.nextInt() ^ 0x4EF71DC7), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E1))) {
			// Ensures that args[1] exists before its type is tested.
			if (args.length < 2) {
				throw new LuaError(100, StringDecoder2.decodeVariant("", (char)(Mix64Random.nextInt() ^ 0x4EF71DC9), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C6E7)),	StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71D7E), (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9774), (char)(Mix64Random.nextInt() ^ 0x4EF71D90))); 
			}
			if (!(args[1] instanceof Double)) { // First argument must be a number
				throw new LuaError(101, StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4EF71DF6), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5D60C61B), (char)(RandomGenerator.nextInt() ^ 0x1311A351)), StringDecoder2.decodeVariant("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8DDD9754), (char)(RandomGenerator.nextInt() ^ 0x1311A351)));
			}
			// This branch passes code 16; the codes used in execute are 0 to 12, plus 16.
			ApmEventDispatcher.postMessage(16, args);
		}

		// The result is null for every branch except codes 5 and 10. It is also null when
		// methodName matches no branch, because the chain has no final else and dispatches nothing
		// in that case.
		return result;
	}
}
