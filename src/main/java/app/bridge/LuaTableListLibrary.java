/*
 * Exposes ArWidget operations to a script VM as a JSLibrary: getMethods and getNameSpace report
 * the library's method names and namespace, createInstance builds an ArWidget from one to three
 * table arguments, and execute routes a named call to the widget passed as its first argument. All
 * names and error messages are produced at run time by StringDecoder2 from nextInt results of the
 * generator classes. Each execute branch checks its arguments, throws a LuaError with code 100 or
 * 101 on bad input, and then calls one widget method.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class LuaTableListLibrary extends JSLibrary
{
	/**
	 * Each constant is set once in the static initializer from one decodePair or decodeTriple
	 * call.
	 */
	public static final String constantOne;
	public static final String constantTwo;
	public static final String constantThree;
	public static final String constantFour;
	public static final String constantFive;
	public static final String constantSix;
	public static final String constantSeven;
	public static final String constantEight;
	public static final String constantNine;

	/**
	 * Holds the four names built in the static initializer; getMethods hands out this same array.
	 */
	public static final String methodNames[];

	static
	{
		// Each char argument is a nextInt result XORed with a literal, and the cast to char keeps
		// only its low 16 bits.
		constantOne = StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
		constantTwo = StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9738), (char) (RandomGenerator.nextInt() ^ 0x1311a351));
		constantThree = StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d9b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
		constantFour = StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a393), (char) (RandomGenerator.nextInt() ^ 0x1311a34d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
		constantFive = StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d58), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
		constantSix = StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea));
		constantSeven = StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a32a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973f), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));
		constantEight = StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcf), (char) (RandomGenerator.nextInt() ^ 0x1311a3c4), (char) (RandomGenerator.nextInt() ^ 0x1311a352));
		constantNine = StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2), (char) (Mix64Random.nextInt() ^ 0x4ef71dbb), (char) (RandomGenerator.nextInt() ^ 0x1311a356));
		methodNames = new String[] { StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d52), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a7), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cf), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a34f), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cc), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)) };
	}

	@Override
	public String[] getMethods()
	{
		// Returns the field itself rather than a copy, so a caller that writes into the array
		// changes what later calls see.
		return LuaTableListLibrary.methodNames;
	}

	@Override
	public String getNameSpace()
	{
		// The name is rebuilt on every call, and createInstance also uses it as the message of its
		// LuaError.
		return StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976b), (char) (Mix64Random.nextInt() ^ 0x4ef71d91));
	}

	// The ARRenderer object (KonyJSVM.createJSObject): the widget of the script's tables, its basic properties,
	// then its layout and its platform properties.
	@Override
	public Object createInstance(Object[] args, long jsObject)
	{
		// Only the first argument is required and must be a table, otherwise a LuaError with code
		// 101 is thrown.
		if (args.length < 1 || !(args[0] instanceof LuaTable))
		{
			throw new LuaError(getNameSpace(), 101);
		}
		// A missing or non-table second or third argument becomes null, so a call with two tables
		// gets a null platform.
		LuaTable layout = args.length > 1 && args[1] instanceof LuaTable ? (LuaTable) args[1] : null;
		LuaTable platform = args.length > 2 && args[2] instanceof LuaTable ? (LuaTable) args[2] : null;
		// The constructor takes the base table, then platform (args[2]), then layout (args[1]),
		// which is the reverse of the script's argument order.
		return new ArWidget((LuaTable) args[0], platform, layout);
	}

	// Dispatches a script call to the widget passed as the first argument.
	@Override
	public Object[] execute(String s, Object[] array)
	{
		// Nothing assigns array2, so every call that does not throw returns null.
		Object[] array2 = null;
		// Interning gives s the canonical instance, because each branch below tests it with ==
		// (reference identity), not equals.
		s = s.intern();
		// This branch, like the other two that use the same pattern, takes only the first element
		// of array[1]'s list. For a script call with a widget and a one-element table of tables,
		// that element reaches addModel. An empty list or a nil first element throws code 100.
		if (s == StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ff), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)))
		{
			if (array.length < 2 || !(array[1] instanceof LuaTable))
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979e), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), 100);
			}
			if (((LuaTable) array[1]).list.size() <= 0)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c669), (char) (RandomGenerator.nextInt() ^ 0x1311a35f)), 100);
			}
			final Object element = ((LuaTable) array[1]).list.get(0);
			if (element == LuaNil.nil)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d5a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), 100);
			}
			((ArWidget) array[0]).addModel((LuaTable) element);
		}
		else if (s == StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc4), (char) (RandomGenerator.nextInt() ^ 0x1311a3e5), (char) (RandomGenerator.nextInt() ^ 0x1311a357)))
		{
			if (array.length < 2 || !(array[1] instanceof LuaTable))
			{
				// Unlike the model branches, the whole argument table is passed to applyTable
				// without looking at its list.
				throw new LuaError(StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3fc), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), 100);
			}
			((ArWidget) array[0]).applyTable((LuaTable) array[1]);
		}
		else if (s == StringDecoder2.decodeTriple("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cd), (char) (RandomGenerator.nextInt() ^ 0x1311a333), (char) (RandomGenerator.nextInt() ^ 0x1311a356)))
		{
			// Only the argument count is checked. array[0] is cast to ArWidget unchecked, so a
			// non-widget first argument raises ClassCastException rather than LuaError.
			if (array.length < 1)
			{
				throw new LuaError(StringDecoder2.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a3bd), (char) (Mix64Random.nextInt() ^ 0x4ef71d0d), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), 101);
			}
			((ArWidget) array[0]).startRendering();
		}
		else if (s == StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71da2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)))
		{
			// Same check as the start branch: at least one argument, code 101 when there is none.
			if (array.length < 1)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d83), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)), 101);
			}
			((ArWidget) array[0]).stopRendering();
		}
		else if (s == StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71db2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)))
		{
			// Needs three arguments, a widget, a table and a Function. The callback is stored by
			// startImageDetection through the widget, not invoked here.
			if (array.length < 3 || !(array[1] instanceof LuaTable) || !(array[2] instanceof Function))
			{
				throw new LuaError(StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71dda), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9711), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), 100);
			}
			// The table's own Vector is passed on rather than a copy of it, so its elements are
			// read as they are when startImageDetection runs.
			final Vector list = ((LuaTable) array[1]).list;
			if (list.size() <= 0)
			{
				// An empty list is rejected before detection starts.
				throw new LuaError(StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c617), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), 100);
			}
			((ArWidget) array[0]).startImageDetection(list, (Function) array[2]);
		}
		else if (s == StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62a), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)))
		{
			// Stopping needs only the widget argument; no check is made that detection was started
			// first.
			if (array.length < 1)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d0), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), 101);
			}
			((ArWidget) array[0]).stopImageDetection();
		}
		else if (s == StringDecoder2.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71db6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fc), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)))
		{
			// Same pattern as the first branch, but the first list element goes to
			// addTrackedModel.
			if (array.length < 2 || !(array[1] instanceof LuaTable))
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c642), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)), 100);
			}
			if (((LuaTable) array[1]).list.size() <= 0)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d9e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), 100);
			}
			final Object element = ((LuaTable) array[1]).list.get(0);
			if (element == LuaNil.nil)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d9), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), 100);
			}
			((ArWidget) array[0]).addTrackedModel((LuaTable) element);
		}
		else if (s == StringDecoder2.decodePair("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)))
		{
			// Same pattern again, with the first list element going to addPlaneModel.
			if (array.length < 2 || !(array[1] instanceof LuaTable))
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71dea), (char) (RandomGenerator.nextInt() ^ 0x1311a35e)), 100);
			}
			if (((LuaTable) array[1]).list.size() <= 0)
			{
				throw new LuaError(StringDecoder2.decodeTriple("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d3), (char) (RandomGenerator.nextInt() ^ 0x1311a3cb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), 100);
			}
			final Object element = ((LuaTable) array[1]).list.get(0);
			if (element == LuaNil.nil)
			{
				throw new LuaError(StringDecoder2.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71df2), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), 100);
			}
			((ArWidget) array[0]).addPlaneModel((LuaTable) element);
		}
		// A name that matches no branch falls through to here with no action and no error,
		// returning null like the successful calls.
		return array2;
	}
}
