package app.bridge;

/** A request to a server, as the image loader uses one (HostBridge's members), which it releases when done. */
public interface NetworkConnection extends HostBridge {

    void release();
}
