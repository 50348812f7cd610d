package com.google.ar.core;

/** Stand-in for ARCore's Plane (ARCore is not served here): a detected plane of a given type. */
public class Plane implements Trackable {
    public enum Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }

    private final Type type;

    public Plane(Type type) {
        this.type = type;
    }

    public Type getType() { return type; }

    @Override
    public TrackingState getTrackingState() { return TrackingState.TRACKING; }
}
