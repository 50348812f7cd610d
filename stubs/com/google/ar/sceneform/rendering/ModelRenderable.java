package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's ModelRenderable (Sceneform is not served here; nothing is drawn): a model
 * holding the bytes of its source (a raw resource or a stream). A source that cannot be read fails the build.
 */
public class ModelRenderable extends Renderable {
    private final byte[] data;

    ModelRenderable(byte[] data) {
        this.data = data;
    }

    public byte[] getData() { return data; }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Callable<InputStream> source;

        public Builder setSource(Context context, int resourceId) {
            source = () -> context.getResources().openRawResource(resourceId);
            return this;
        }

        public Builder setSource(Context context, Callable<InputStream> inputStreamCreator) {
            source = inputStreamCreator;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> result = new CompletableFuture<>();
            try (InputStream in = source.call()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                result.complete(new ModelRenderable(out.toByteArray()));
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
            return result;
        }
    }
}
