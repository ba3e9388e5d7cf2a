// Stands in for ML Kit's selfie segmenter options (see ../Segmentation.java).
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {

    public static final int SINGLE_IMAGE_MODE = 2;

    private SelfieSegmenterOptions() {
    }

    public static class Builder {
        public Builder setDetectorMode(int detectorMode) {
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions();
        }
    }
}
