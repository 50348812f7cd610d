package com.google.ar.sceneform.ux;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Sceneform UX's TransformationSystem (Sceneform is not served here): the nodes a user can move. */
public class TransformationSystem {
    public final List<TransformableNode> nodes = new ArrayList<>();
}
