/*
 * Exposes a JSLibrary whose calls are all forwarded to one shared Library, created by
 * ActContextLibrary.createLibrary when the first instance is constructed. Its library name and
 * namespace are strings that StringDecoder2 assembles at run time.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingLibrary extends JSLibrary
{
    public static final String libraryName =
            StringDecoder2.decodeTriple("",
                    (char) ((RandomGenerator.nextInt() ^ 0x1311a307)),
                    (char) ((Mix64Random.nextInt() ^ 0x4ef71dfa)),
                    (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
    /**
     * Shared by every instance and set only by the first constructor. Later constructors return
     * early, so execute needs at least one instance to have been built before it is called.
     */
    private static Library wrappedLibrary = null;

    public DelegatingLibrary()
    {
        super();
        if (wrappedLibrary != null) {
            return;
        }
        wrappedLibrary = ActContextLibrary.createLibrary();
    }

    @Override
    public String getNameSpace()
    {
        return StringDecoder2.decodeTriple("",
                (char) ((Mix64Random.nextInt() ^ 0x4ef71d55)),
                (char) ((XorShift128PlusRandom.nextInt() ^ 0x8ddd9742)),
                (char) ((Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)));
    }

    @Override
    public final Object[] execute(String functionName, Object[] args)
    {
        // The name is interned before forwarding, so every call passes the single shared String
        // instance for that text.
        functionName = functionName.intern();
        Object[] ret = null;
        ret = wrappedLibrary.execute(functionName, args);
        return ret;
    }
}
