package com.google.ar.sceneform.math;

/** Stand-in for Sceneform's Quaternion (Sceneform is not served here): a rotation. */
public class Quaternion {
    public float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The rotation by the angle in degrees about the axis. */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        double half = Math.toRadians(degrees) / 2;
        double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        float s = (float) (Math.sin(half) / len);
        return new Quaternion(axis.x * s, axis.y * s, axis.z * s, (float) Math.cos(half));
    }
}
