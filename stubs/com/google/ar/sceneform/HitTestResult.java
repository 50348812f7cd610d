package com.google.ar.sceneform;

/** Stand-in for Sceneform's HitTestResult (Sceneform is not served here): the node a touch hit, if any. */
public class HitTestResult {
    private Node node;

    public void setNode(Node node) { this.node = node; }

    public Node getNode() { return node; }
}
