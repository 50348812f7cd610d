package com.google.ar.core;

/** Stand-in for ARCore's Pose (ARCore is not served here): a translation in metres. */
public class Pose {
    private final float x, y, z;

    public Pose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Pose makeTranslation(float x, float y, float z) {
        return new Pose(x, y, z);
    }

    public float tx() { return x; }

    public float ty() { return y; }

    public float tz() { return z; }
}
