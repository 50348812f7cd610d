/*
 * Forwards two script commands for its namespace to a library fetched once from ActContextLibrary,
 * returning the delegate's result unchanged, and returns null for any other command.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryProxy2 extends JSLibrary {
    /**
     * Built once during class initialization by StringDecoder2 and exposed as a public constant.
     */
    public static final String libraryName = StringDecoder2.decode("", (char) (0x4ef71dae ^ Mix64Random.nextInt()), (char) (0x4ef71dff ^ Mix64Random.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    private static Library delegate;

    public LibraryProxy2() {
        // The null check means only the first constructor fetches the library; later instances
        // reuse that shared delegate.
        if (delegate != null) return;
        delegate = ActContextLibrary.getLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decode2("", (char) (0x4ef71d70 ^ Mix64Random.nextInt()), (char) (0x5d60c6e1 ^ Xoroshiro128PlusRandom.nextInt()));
    }

    @Override
    public final Object[] execute(String cmd, Object[] args) {
        Object[] result = null;
        // Interned so the == checks below can match cmd against the decoded names by reference;
        // when neither matches, result stays null.
        final String string = cmd.intern();

        if (string == StringDecoder2.decode("", (char) (0x8ddd9773 ^ XorShift128PlusRandom.nextInt()), (char) (0x4ef71d57 ^ Mix64Random.nextInt()), (char) (0x4ef71d93 ^ Mix64Random.nextInt()))) {
            result = delegate.execute(StringDecoder2.decode("", (char) (0x4ef71dc7 ^ Mix64Random.nextInt()), (char) (0x4ef71d14 ^ Mix64Random.nextInt()), (char) (0x8ddd97bc ^ XorShift128PlusRandom.nextInt())), args);
        } else if (string == StringDecoder2.decode("", (char) (0x1311a33a ^ RandomGenerator.nextInt()), (char) (0x8ddd977a ^ XorShift128PlusRandom.nextInt()), (char) (0x8ddd97be ^ XorShift128PlusRandom.nextInt()))) {
            result = delegate.execute(StringDecoder2.decode("", (char) (0x5d60c620 ^ Xoroshiro128PlusRandom.nextInt()), (char) (0x1311a3e9 ^ RandomGenerator.nextInt()), (char) (0x5d60c6e3 ^ Xoroshiro128PlusRandom.nextInt())), args);
        }

        return result;
    }
}
