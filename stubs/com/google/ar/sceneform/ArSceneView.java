package com.google.ar.sceneform;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;

/**
 * Stand-in for Sceneform's ArSceneView (Sceneform is not served here; no camera, no renderer): a view
 * holding the scene, the ARCore session and the current frame.
 */
public class ArSceneView extends FrameLayout {
    private final Scene scene = new Scene();
    private Session session;
    private Frame frame = new Frame();

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() { return scene; }

    public void setupSession(Session session) { this.session = session; }

    public Session getSession() { return session; }

    public Frame getArFrame() { return frame; }

    public void setArFrame(Frame frame) { this.frame = frame; }
}
