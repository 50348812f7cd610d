package com.google.ar.core;

/** Stand-in for ARCore's HitResult (ARCore is not served here): a hit of a ray on a trackable. */
public class HitResult {
    private final Trackable trackable;
    private final float distance;
    private final Pose pose;

    public HitResult(Trackable trackable, float distance, Pose pose) {
        this.trackable = trackable;
        this.distance = distance;
        this.pose = pose;
    }

    public Trackable getTrackable() { return trackable; }

    public float getDistance() { return distance; }

    public Pose getHitPose() { return pose; }
}
