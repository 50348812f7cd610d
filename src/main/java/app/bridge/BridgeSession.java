package app.bridge;

// Called by three "application" functions (TextConstants). Nothing in this tree tells what they do.
public class BridgeSession {
    private static final BridgeSession instance = new BridgeSession();

    public static BridgeSession getInstance() {
        return instance;
    }

    public void start(Object[] args) {
    }

    public void stop(Object[] args) {
    }

    public void refresh(Object[] args) {
    }
}
