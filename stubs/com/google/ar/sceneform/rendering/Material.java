package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Sceneform's Material (Sceneform is not served here): holds its named textures. */
public class Material {
    public final Map<String, ExternalTexture> textures = new HashMap<>();

    public void setExternalTexture(String name, ExternalTexture texture) {
        textures.put(name, texture);
    }
}
