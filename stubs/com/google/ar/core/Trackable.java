package com.google.ar.core;

/** Stand-in for ARCore's Trackable (ARCore is not served here): something the camera tracks. */
public interface Trackable {
    TrackingState getTrackingState();
}
