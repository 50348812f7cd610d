package app.bridge;

// Called by one "application" function (TextConstants). Nothing in this tree tells what it does.
public class BridgeRequest {
    public void submit(Object[] args) {
    }
}
