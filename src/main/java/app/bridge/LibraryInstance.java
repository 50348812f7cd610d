package app.bridge;

import java.util.Hashtable;

// The native object of NativeBridgeLibrary's class (createInstance). Nothing in this tree tells what its three
// methods do, so it keeps what it is given and has no result.
public class LibraryInstance {
    public final long methodRef;
    public Hashtable configuration;

    public LibraryInstance(long methodRef) {
        this.methodRef = methodRef;
    }

    public void configure(Hashtable configuration) {
        this.configuration = configuration;
    }

    public InstanceResult getResult() {
        return null;
    }

    public void runAction() {
    }
}
