package com.google.android.renderscript;

import android.graphics.Bitmap;

/**
 * Stand-in for the RenderScript Intrinsics Replacement Toolkit (a Kotlin object from Google's
 * GitHub, served by no registry), with the one member the runtime calls: blur. It blurs the pixels
 * in Java: a horizontal and a vertical box pass of the given radius, three times over (close to a
 * gaussian of that radius).
 */
public final class Toolkit {
    public static final Toolkit INSTANCE = new Toolkit();

    private Toolkit() {
    }

    public Bitmap blur(Bitmap inputBitmap, int radius) {
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] scratch = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, scratch, width, height, radius, true);
                boxBlur(scratch, pixels, width, height, radius, false);
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    // Averages each channel over the 2 * radius + 1 pixels of a row (or a column), clamped at the edges.
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
