package com.google.ar.core;

/** Stand-in for ARCore's TrackingState (ARCore is not served here). */
public enum TrackingState { TRACKING, PAUSED, STOPPED }
