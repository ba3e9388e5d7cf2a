// Stands in for ML Kit's selfie segmentation (its on-device model cannot be had here): the
// segmenter tells the subject from the background by colour, taking the picture's border as
// background (see Segmenter.java).
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation {

    private Segmentation() {
    }

    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter();
    }
}
