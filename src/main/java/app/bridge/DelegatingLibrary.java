package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingLibrary extends JSLibrary
{
    public static final String libraryName =
            StringDecoder2.decodeTriple("",
                    (char) ((KeyMaskSource.mask() ^ 0x1311a307)),
                    (char) ((KeyOffsetSource.offset() ^ 0x4ef71dfa)),
                    (char) ((KeySeedSource.seed() ^ 0x8ddd97ba)));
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
                (char) ((KeyOffsetSource.offset() ^ 0x4ef71d55)),
                (char) ((KeySeedSource.seed() ^ 0x8ddd9742)),
                (char) ((KeyShiftSource.shift() ^ 0x5d60c6e1)));
    }

    @Override
    public final Object[] execute(String functionName, Object[] args)
    {
        functionName = functionName.intern();
        Object[] ret = null;
        ret = wrappedLibrary.execute(functionName, args);
        return ret;
    }
}
