package com.google.ar.core;

/** Stand-in for ARCore's Point (ARCore is not served here): a tracked feature point. */
public class Point implements Trackable {
    @Override
    public TrackingState getTrackingState() { return TrackingState.TRACKING; }
}
