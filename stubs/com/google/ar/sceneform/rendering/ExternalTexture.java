package com.google.ar.sceneform.rendering;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Stand-in for Sceneform's ExternalTexture (Sceneform is not served here): a surface a player draws into. */
public class ExternalTexture {
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    private final Surface surface = new Surface(surfaceTexture);

    public SurfaceTexture getSurfaceTexture() { return surfaceTexture; }

    public Surface getSurface() { return surface; }
}
