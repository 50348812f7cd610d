package app.bridge;

/** A service request that failed (HttpServiceConnection.getResult). */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
