// Stands in for the app's OpenCV JNI bridge (its native library is absent): the Mats live on the
// Java side as ARGB pixel arrays, addressed by a number, under the bridge's calls.
package com.elvalia.opencvlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OpenCVLib {

    private static final Map<Long, int[]> MATS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private OpenCVLib() {
    }

    /** Reads an image file into a new Mat and returns its address. */
    public static long readMatFromFile(String path) {
        Bitmap bitmap = decode(path);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        long address = NEXT.getAndIncrement();
        MATS.put(address, pixels);
        return address;
    }

    /** Copies the Mat at address (width x height ARGB) into pixels. */
    public static void getBitmapByAddress(long address, int width, int height, int[] pixels) {
        int[] mat = MATS.get(address);
        if (mat == null) {
            throw new IllegalArgumentException("No Mat at " + address);
        }
        System.arraycopy(mat, 0, pixels, 0, Math.min(Math.min(mat.length, pixels.length), width * height));
    }

    public static void deleteMat(long address) {
        MATS.remove(address);
    }

    /**
     * Reads an image file as grey levels (as imread's grayscale mode) into bitmap, scaled to its
     * size; an ALPHA_8 bitmap takes the grey level as its alpha.
     */
    public static void readBitmapFromFile(String path, Bitmap bitmap) {
        Bitmap source = decode(path);
        Bitmap scaled = Bitmap.createScaledBitmap(source, bitmap.getWidth(), bitmap.getHeight(), true);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        scaled.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int grey = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            pixels[i] = bitmap.getConfig() == Bitmap.Config.ALPHA_8
                    ? grey << 24
                    : 0xff000000 | (grey << 16) | (grey << 8) | grey;
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot read " + path);
        }
        return bitmap;
    }
}
