package com.google.ar.core;

/**
 * Stand-in for ARCore's Anchor (ARCore is not served here): a pose that stays fixed in the world.
 * A cloud anchor holds the state and the id the cloud service gives it (setCloudAnchorState).
 */
public class Anchor {
    public enum CloudAnchorState {
        NONE, TASK_IN_PROGRESS, SUCCESS, ERROR_INTERNAL, ERROR_NOT_AUTHORIZED, ERROR_CLOUD_ID_NOT_FOUND;

        public boolean isError() {
            return name().startsWith("ERROR");
        }
    }

    private final Pose pose;
    private CloudAnchorState cloudState = CloudAnchorState.NONE;
    private String cloudAnchorId;
    private boolean detached;

    public Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() { return pose; }

    public void detach() { detached = true; }

    public boolean isDetached() { return detached; }

    public CloudAnchorState getCloudAnchorState() { return cloudState; }

    public String getCloudAnchorId() { return cloudAnchorId; }

    /** What the cloud service reports for this anchor. */
    public void setCloudAnchorState(CloudAnchorState state, String id) {
        cloudState = state;
        cloudAnchorId = id;
    }
}
