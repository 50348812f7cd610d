package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ARCore's Frame (ARCore is not served here): one camera frame, holding the hits and the
 * trackables the camera reports for it (there is no camera: whoever plays it adds them).
 */
public class Frame {
    public final List<HitResult> hits = new ArrayList<>();
    public final List<Trackable> updated = new ArrayList<>();

    public List<HitResult> hitTest(float x, float y) {
        return new ArrayList<>(hits);
    }

    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Trackable t : updated) {
            if (type.isInstance(t)) {
                result.add(type.cast(t));
            }
        }
        return result;
    }
}
