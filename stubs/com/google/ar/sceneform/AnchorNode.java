package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/** Stand-in for Sceneform's AnchorNode (Sceneform is not served here): a node placed at an anchor. */
public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setAnchor(Anchor anchor) { this.anchor = anchor; }

    public Anchor getAnchor() { return anchor; }
}
