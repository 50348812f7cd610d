package com.google.ar.sceneform;

/** Stand-in for Sceneform's FrameTime (Sceneform is not served here): the time of a frame. */
public class FrameTime {
    private final long startNanos = System.nanoTime();

    public float getStartSeconds() { return startNanos / 1e9f; }
}
