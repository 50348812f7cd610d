package app.bridge;

import java.util.ArrayList;

// What LoggerBridge's functions act on (a new one for each call). Nothing in this tree tells what they do, so
// it has only the members its caller uses: the lists are empty (null) and the other calls do nothing.
public class BridgeHandler {
    public Object process(Object[] params) {
        return null;
    }

    public ArrayList<?> fetchItems() {
        return null;
    }

    public ArrayList<?> fetchStoredItems() {
        return null;
    }

    public ArrayList<?> fetchPendingItems() {
        return null;
    }

    public void store(Object[] params) {
    }

    public void update(Object[] params) {
    }

    public void remove(Object[] params) {
    }
}
