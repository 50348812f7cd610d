package app.bridge;

import com.solvavo.libintf.JSLibrary;

// The store of the larger program that the "store" library (KonyBridgeLibrary2) hands all its functions to.
// Nothing in this tree tells which stored operation each of its names is, so it answers each call with no
// value.
public class ScriptHandler extends JSLibrary {

    // AppLoader shuts the store down when the next bundle's files are set up; it holds nothing here.
    public void shutdown() {
    }
}
