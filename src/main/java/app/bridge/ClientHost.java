package app.bridge;

import com.solvavo.js.api.KonyJSObject;

import java.util.Map;

// The native object of JSObjectLibrary's class. Nothing in this tree tells what configure and createObject do,
// so it has only the forms its caller uses; applyProperties sets the given properties on the object.
public class ClientHost extends KonyJSObject {
    public final Object[] args;

    public ClientHost(Object[] args) {
        this.args = args;
    }

    public void configure(Object[] args) {
    }

    public KonyJSObject createObject(Object[] args) {
        return null;
    }

    public void applyProperties(Map properties) {
        for (Object key : properties.keySet()) setTable(key, properties.get(key));
    }
}
