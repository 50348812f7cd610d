package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ARCore's Session (ARCore is not served here): holds its configuration and the anchors made
 * in it. A hosted or resolved cloud anchor waits for the cloud service (Anchor.setCloudAnchorState).
 */
public class Session {
    private Config config = new Config(this);
    private final List<Anchor> anchors = new ArrayList<>();

    public Config getConfig() { return config; }

    public void configure(Config config) { this.config = config; }

    public Anchor createAnchor(Pose pose) {
        Anchor anchor = new Anchor(pose);
        anchors.add(anchor);
        return anchor;
    }

    public Anchor hostCloudAnchor(Anchor anchor) {
        Anchor hosted = createAnchor(anchor.getPose());
        hosted.setCloudAnchorState(Anchor.CloudAnchorState.TASK_IN_PROGRESS, null);
        return hosted;
    }

    public Anchor resolveCloudAnchor(String cloudAnchorId) {
        Anchor resolved = createAnchor(null);
        resolved.setCloudAnchorState(Anchor.CloudAnchorState.TASK_IN_PROGRESS, cloudAnchorId);
        return resolved;
    }

    public List<Anchor> getAllAnchors() { return anchors; }
}
