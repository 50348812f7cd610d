/*
 * Exposes four script-callable functions and routes each call by name. Two are forwarded under
 * different names to one shared ActContextLibrary delegate. One converts a single Lua table
 * argument through LuaTableConverter, and one builds a new JS object through KonyJSVM. The
 * delegate lives in a static field, so the first constructor call creates it and every later
 * instance reuses it. getMethods and execute build their four names from the same expressions, in
 * the same order.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

/**
 * Delegating wrapping layer for a Library implementation.
 */
public class DelegatingLibrary2 extends JSLibrary  {
    public static final String encodedLibraryName = StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71de5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9794), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
    /**
     * A library implementation encapsulated as a delegate for this one.
     */
    private static Library delegate = null;

    /**
     * Sole constructor.
     */
    public DelegatingLibrary2() {
        super();
        // Only the first instance creates the delegate; later constructors return early and keep
        // the existing one, so all instances share it.
        if (delegate != null) {
            return;
        }
        delegate = new ActContextLibrary();
    }

    @Override
    public String getNameSpace() {
        return "";
    }

    // The names execute dispatches on (the VM puts them in the global scope).
    @Override
    public String[] getMethods() {
        // Each of the four entries is built from the same expression as one branch of execute,
        // listed in the same order as that if-else chain.
        return new String[] {
                StringDecoder2.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ad), (char) (RandomGenerator.nextInt() ^ 0x1311a36e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)),
                StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a34a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d46), (char) (Mix64Random.nextInt() ^ 0x4ef71ddc), (char) (RandomGenerator.nextInt() ^ 0x1311a354)),
                StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ff), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)) };
    }

    /**
     * Converts the single Lua table argument; no other arguments are allowed.
     *
     * @param args provided arguments.
     * @return the converted argument.
     */
    private Object[] convertTableArgs(final Object[] args) {
        Object[] result = null;

        // A log entry is written before validation, so a rejected call is still recorded. Exactly
        // one non-null argument passes; zero arguments, two or more, or a null first one all take
        // the else branch and raise error code 900.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9709), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d9), (char) (Mix64Random.nextInt() ^ 0x4ef71d99)));
        // Make sure we have a single argument.
        if (1 == args.length && null != args[0]) {
            // Convert the Lua table.
            final Object[] convertedArgs = new Object[] {LuaTableConverter.convert((LuaTable) args[0])};

            // This second entry is written only after the conversion has returned, so it marks a
            // successful conversion.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a328), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d97), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
            result = convertedArgs;
        } else {
            // Unexpected parameters are provided.
            throw new LuaError(StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a359), (char) (RandomGenerator.nextInt() ^ 0x1311a350), (char) (Mix64Random.nextInt() ^ 0x4ef71d96)), 900);
        }
        // result is never null when this line is reached, because the only other path throws.
        return result;
    }

    /**
     * Forwards the call to the corresponding delegate, except for the
     * table conversion and JS object creation functions.
     * @param name the requested API.
     * @param argsTable the supplied arguments.
     * @return a set of return values (resulting from the called API).
     */
    @Override
    public final Object[] execute(final String name, final Object[] argsTable) {
        Object[] result = null;
        // Each branch below compares this interned name with a decoded name by reference using ==;
        // for example, a name equal to the first getMethods entry goes to the first branch.
        final String trimmedName = name.intern();

        if (trimmedName == StringDecoder2.decode3("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ad), (char) (RandomGenerator.nextInt() ^ 0x1311a36e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf))) {
            // The first and fourth branches pass argsTable unchanged to the shared delegate under
            // a different decoded name and return whatever the delegate returns.
            result = delegate.execute(StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f0), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)), argsTable);
        } else if (trimmedName == StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a34a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be))) {
            // Table input converter.
            result = convertTableArgs(argsTable);
        } else if (trimmedName == StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d46), (char) (Mix64Random.nextInt() ^ 0x4ef71ddc), (char) (RandomGenerator.nextInt() ^ 0x1311a354))) {
            // The JS object is created with an empty argument array and returned as the only
            // element of a one-element array, with a log entry before and after its creation.
            final Object[] returnValues = new Object[1];
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d92), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a5), (char) (RandomGenerator.nextInt() ^ 0x1311a352)), StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e9), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
            returnValues[0] = KonyJSVM.createJSObject(StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), new Object[0]);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9767), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f1), (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
            result = returnValues;
        } else if (trimmedName == StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ff), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
            result = delegate.execute(StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71dbb), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), argsTable);
        }
        // A name that matches no branch returns null instead of raising an error.
        return result;
    }
}
