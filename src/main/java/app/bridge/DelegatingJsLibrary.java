/*
 * Forwards every script call in its namespace to one Library created by LibraryFactory. The
 * Library is held in a static field, so all instances share it. The first constructor call creates
 * it, and later instances reuse it.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingJsLibrary extends JSLibrary {

    /**
     * Computed once at class load; getNameSpace decodes its own value separately.
     */
    public static final String NAMESPACE =
            StringDecoder2.decodeThreeChars(
                    "",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a335),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cc),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a352));

    // Shared by all instances; created by the first one.
    private static Library delegate;

    /**
     * Only a construction that finds delegate null creates the library; later ones return at once.
     */
    public DelegatingJsLibrary() {
        if (delegate != null) return;
        delegate = LibraryFactory.createLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeThreeChars(
                "",
                (char) (RandomGenerator.nextInt() ^ 0x1311a36f),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf));
    }

    @Override
    public final Object[] execute(String functionName, Object[] args0) {
        functionName = functionName.intern();
        // The name and arguments are passed through unchanged, apart from interning.
        return delegate.execute(functionName, args0);
    }



}
