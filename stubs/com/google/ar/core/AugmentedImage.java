package com.google.ar.core;

/** Stand-in for ARCore's AugmentedImage (ARCore is not served here): a reference image found by the camera. */
public class AugmentedImage implements Trackable {
    public enum TrackingMethod { NOT_TRACKING, FULL_TRACKING, LAST_KNOWN_POSE }

    private final String name;
    private final Pose centerPose;
    private final float extentX, extentZ;
    private TrackingState state = TrackingState.TRACKING;
    private TrackingMethod method = TrackingMethod.FULL_TRACKING;

    public AugmentedImage(String name, Pose centerPose, float extentX, float extentZ) {
        this.name = name;
        this.centerPose = centerPose;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public String getName() { return name; }

    public Pose getCenterPose() { return centerPose; }

    public float getExtentX() { return extentX; }

    public float getExtentZ() { return extentZ; }

    public Anchor createAnchor(Pose pose) { return new Anchor(pose); }

    @Override
    public TrackingState getTrackingState() { return state; }

    public TrackingMethod getTrackingMethod() { return method; }

    /** How the camera tracks the image now. */
    public void setTracking(TrackingState state, TrackingMethod method) {
        this.state = state;
        this.method = method;
    }
}
