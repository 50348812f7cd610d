package com.google.ar.core;

/** Stand-in for ARCore's session Config (ARCore is not served here): holds what it is given. */
public class Config {
    public enum CloudAnchorMode { DISABLED, ENABLED }

    private CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public Config setCloudAnchorMode(CloudAnchorMode mode) {
        cloudAnchorMode = mode;
        return this;
    }

    public CloudAnchorMode getCloudAnchorMode() { return cloudAnchorMode; }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }

    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }
}
