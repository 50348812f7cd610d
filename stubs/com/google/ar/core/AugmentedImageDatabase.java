package com.google.ar.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ARCore's AugmentedImageDatabase (ARCore is not served here): the named reference images. */
public class AugmentedImageDatabase {
    private final List<String> names = new ArrayList<>();
    private final List<Bitmap> images = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
    }

    public int addImage(String name, Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no image for " + name);
        }
        names.add(name);
        images.add(bitmap);
        return names.size() - 1;
    }

    public int getNumImages() { return names.size(); }

    public List<String> getImageNames() { return names; }
}
