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
    public static final String encodedLibraryName = StringDecoder2.decode3("", (char) (XorKeySource.nextKey() ^ 0x4ef71de5), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd9794), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97bd));
    /**
     * A library implementation encapsulated as a delegate for this one.
     */
    private static Library delegate = null;

    /**
     * Sole constructor.
     */
    public DelegatingLibrary2() {
        super();
        if (delegate != null) {
            return;
        }
        delegate = new ActContextLibrary();
    }

    @Override
    public String getNameSpace() {
        return "";
    }

    /**
     * Converts the single Lua table argument; no other arguments are allowed.
     *
     * @param args provided arguments.
     * @return the converted argument.
     */
    private Object[] convertTableArgs(final Object[] args) {
        Object[] result = null;

        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd9709), (char) (RandomGenerator.nextKey() ^ 0x5d60c6e7)), StringDecoder2.decode2("", (char) (RandomGenerator.nextKey() ^ 0x5d60c6d9), (char) (XorKeySource.nextKey() ^ 0x4ef71d99)));
        // Make sure we have a single argument.
        if (1 == args.length && null != args[0]) {
            // Convert the Lua table.
            final Object[] convertedArgs = new Object[] {LuaTableConverter.convert((LuaTable) args[0])};

            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (Mix64Random.nextKey() ^ 0x1311a328), (char) (Mix64Random.nextKey() ^ 0x1311a350)), StringDecoder2.decode2("", (char) (XorKeySource.nextKey() ^ 0x4ef71d97), (char) (RandomGenerator.nextKey() ^ 0x5d60c6e7)));
            result = convertedArgs;
        } else {
            // Unexpected parameters are provided.
            throw new LuaError(StringDecoder2.decode3("", (char) (Mix64Random.nextKey() ^ 0x1311a359), (char) (Mix64Random.nextKey() ^ 0x1311a350), (char) (XorKeySource.nextKey() ^ 0x4ef71d96)), 900);
        }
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
        final String trimmedName = name.intern();

        if (trimmedName == StringDecoder2.decode3("", (char) (RandomGenerator.nextKey() ^ 0x5d60c6ad), (char) (Mix64Random.nextKey() ^ 0x1311a36e), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97bf))) {
            result = delegate.execute(StringDecoder2.decode2("", (char) (RandomGenerator.nextKey() ^ 0x5d60c6f0), (char) (XorKeySource.nextKey() ^ 0x4ef71d95)), argsTable);
        } else if (trimmedName == StringDecoder2.decode2("", (char) (Mix64Random.nextKey() ^ 0x1311a34a), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97be))) {
            // Table input converter.
            result = convertTableArgs(argsTable);
        } else if (trimmedName == StringDecoder2.decode3("", (char) (XorKeySource.nextKey() ^ 0x4ef71d46), (char) (XorKeySource.nextKey() ^ 0x4ef71ddc), (char) (Mix64Random.nextKey() ^ 0x1311a354))) {
            final Object[] returnValues = new Object[1];
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (XorKeySource.nextKey() ^ 0x4ef71d92), (char) (RandomGenerator.nextKey() ^ 0x5d60c6a5), (char) (Mix64Random.nextKey() ^ 0x1311a352)), StringDecoder2.decode2("", (char) (Mix64Random.nextKey() ^ 0x1311a3e9), (char) (XorKeySource.nextKey() ^ 0x4ef71d91)));
            returnValues[0] = KonyJSVM.createJSObject(StringDecoder2.decode2("", (char) (RandomGenerator.nextKey() ^ 0x5d60c6c4), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97b9)), new Object[0]);
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd9767), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97b9), (char) (Xoroshiro128PlusRandom.nextKey() ^ 0x8ddd97b8)), StringDecoder2.decode2("", (char) (Mix64Random.nextKey() ^ 0x1311a3f1), (char) (Mix64Random.nextKey() ^ 0x1311a351)));
            result = returnValues;
        } else if (trimmedName == StringDecoder2.decode2("", (char) (Mix64Random.nextKey() ^ 0x1311a3ff), (char) (RandomGenerator.nextKey() ^ 0x5d60c6e1))) {
            result = delegate.execute(StringDecoder2.decode2("", (char) (XorKeySource.nextKey() ^ 0x4ef71dbb), (char) (Mix64Random.nextKey() ^ 0x1311a351)), argsTable);
        }
        return result;
    }
}
