package com.google.ar.sceneform.rendering;

/** Stand-in for Sceneform's Renderable (Sceneform is not served here; nothing is drawn): its material. */
public class Renderable {
    private final Material material = new Material();

    public Material getMaterial() { return material; }
}
