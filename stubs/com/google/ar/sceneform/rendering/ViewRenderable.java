package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Sceneform's ViewRenderable (Sceneform is not served here; nothing is drawn): an Android view in the scene. */
public class ViewRenderable extends Renderable {
    public enum VerticalAlignment { BOTTOM, CENTER, TOP }

    private final View view;
    private final VerticalAlignment alignment;

    ViewRenderable(View view, VerticalAlignment alignment) {
        this.view = view;
        this.alignment = alignment;
    }

    public View getView() { return view; }

    public VerticalAlignment getVerticalAlignment() { return alignment; }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;
        private VerticalAlignment alignment = VerticalAlignment.BOTTOM;

        public Builder setView(Context context, View view) {
            this.view = view;
            return this;
        }

        public Builder setVerticalAlignment(VerticalAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return CompletableFuture.completedFuture(new ViewRenderable(view, alignment));
        }
    }
}
