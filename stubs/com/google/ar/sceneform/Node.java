package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/** Stand-in for Sceneform's Node (Sceneform is not served here): a scene node holding what it is given. */
public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = new Vector3(0f, 0f, 0f);
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    private Quaternion localRotation = new Quaternion(0f, 0f, 0f, 1f);
    private Renderable renderable;

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.detach(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.attach(this);
        }
    }

    public NodeParent getParent() { return parent; }

    public void setLocalPosition(Vector3 position) { localPosition = position; }

    public Vector3 getLocalPosition() { return localPosition; }

    public void setLocalScale(Vector3 scale) { localScale = scale; }

    public Vector3 getLocalScale() { return localScale; }

    public void setLocalRotation(Quaternion rotation) { localRotation = rotation; }

    public Quaternion getLocalRotation() { return localRotation; }

    public void setRenderable(Renderable renderable) { this.renderable = renderable; }

    public Renderable getRenderable() { return renderable; }
}
