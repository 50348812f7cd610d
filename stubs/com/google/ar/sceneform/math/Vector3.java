package com.google.ar.sceneform.math;

/** Stand-in for Sceneform's Vector3 (Sceneform is not served here). */
public class Vector3 {
    public float x, y, z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
