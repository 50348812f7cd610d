package app.bridge;

/**
 * Registration of the app for remote notifications; GcmPushManager does it through the c2dm intents.
 */
public abstract class PushManager {
    public abstract void registerForRemoteNotifications(String senderId);

    public abstract void deregisterRemoteNotifications();
}
