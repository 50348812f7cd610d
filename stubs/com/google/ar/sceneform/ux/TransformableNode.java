package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/** Stand-in for Sceneform UX's TransformableNode (Sceneform is not served here): a node the user can move. */
public class TransformableNode extends Node {
    public TransformableNode(TransformationSystem system) {
        system.nodes.add(this);
    }
}
