package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

// A library of the larger program that DelegatingJsLibrary and ScriptLibrary hand their functions to. Nothing
// in this tree tells what its functions do, so it has only the members its callers use and answers each call
// with no value.
public class LibraryFactory extends JSLibrary {

    public static Library createLibrary() {
        return new LibraryFactory();
    }
}
