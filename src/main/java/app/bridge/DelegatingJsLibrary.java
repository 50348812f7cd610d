package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingJsLibrary extends JSLibrary {

    public static final String NAMESPACE =
            StringDecoder2.decodeThreeChars(
                    "",
                    (char) (KeyMask.mask() ^ 0x1311a335),
                    (char) (KeySalt.salt() ^ 0x8ddd97cc),
                    (char) (KeyMask.mask() ^ 0x1311a352));

    // Shared by all instances; created by the first one.
    private static Library delegate;

    public DelegatingJsLibrary() {
        if (delegate != null) return;
        delegate = LibraryFactory.createLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decodeThreeChars(
                "",
                (char) (KeyMask.mask() ^ 0x1311a36f),
                (char) (KeyOffset.offset() ^ 0x5d60c6b6),
                (char) (KeySalt.salt() ^ 0x8ddd97bf));
    }

    @Override
    public final Object[] execute(String functionName, Object[] args0) {
        functionName = functionName.intern();
        return delegate.execute(functionName, args0);
    }



}
