/*
 * Makes a blurred copy of a bitmap. blur shrinks the source by scale and reads its pixels, then
 * runs boxBlur across rows and then down columns. It writes the result to a new ARGB_8888 bitmap
 * and leaves the source as it was.
 */
package com.fenvolin.jalbelor.shop.management.util;

import android.graphics.Bitmap;

/**
 * A soft background from a screen capture: the picture is shrunk by scale, then box-blurred with
 * the given radius, once across and once down.
 */
public final class BitmapBlur {

    private BitmapBlur() {
    }

    /** Null when there is no picture to blur. */
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // A width of 1080 at scale 0.1 gives 108; the floor of 1 keeps a tiny scale from asking
        // for a zero-sized bitmap.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // The first pass writes into pass and the second writes back into pixels, so the final
        // result ends up in pixels.
        boxBlur(pixels, pass, width, height, radius, true);
        boxBlur(pass, pixels, width, height, radius, false);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean across) {
        int lines = across ? height : width;
        int length = across ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped at the edges, so with radius 2 the first pixel averages 3
                // values and a middle one averages 5; radius 0 copies each pixel.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = across ? in[line * width + k] : in[k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                int index = across ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
