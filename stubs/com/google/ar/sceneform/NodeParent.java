package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Sceneform's NodeParent (Sceneform is not served here): holds its child nodes. */
public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    public void addChild(Node child) {
        child.setParent(this);
    }

    public void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    void attach(Node child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    void detach(Node child) {
        children.remove(child);
    }
}
