// Stands in for ML Kit's segmenter (see Segmentation.java): a pixel's foreground confidence grows
// with its colour distance from the mean colour of the picture's border, 0 below 40 and 1 from 100.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Process runs on the calling thread and returns an already-complete task, where ML Kit runs its
 * model asynchronously.
 */
public class Segmenter {

    private static final float NEAR = 40f;
    private static final float FAR = 100f;

    Segmenter() {
    }

    public Task<SegmentationMask> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    int c = pixels[y * width + x];
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
            }
        }
        float br = (float) r / n, bg = (float) g / n, bb = (float) b / n;
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4).order(ByteOrder.nativeOrder());
        for (int c : pixels) {
            float dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            buffer.putFloat(Math.max(0f, Math.min(1f, (distance - NEAR) / (FAR - NEAR))));
        }
        buffer.rewind();
        return Tasks.forResult(new SegmentationMask(buffer, width, height));
    }

    /**
     * Does nothing here, whereas ML Kit's close frees the segmenter's resources.
     */
    public void close() {
    }
}
