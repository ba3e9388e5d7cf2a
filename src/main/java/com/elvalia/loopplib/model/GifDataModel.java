package com.elvalia.loopplib.model;

import com.elvalia.loopplib.japper.Gif;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gif model
 * @property gif Gif
 * @property origin Origin
 */
public final class GifDataModel {

    public static final Companion Companion = new Companion();

    /**
     * Gif
     */
    private final Gif gif;

    /**
     * Origin
     * If user selected Gif from asset or remote
     */
    private final Origin origin;

    /**
     * Constructor
     * @param gif Gif
     * @param origin Origin
     */
    public GifDataModel(Gif gif, Origin origin) {
        // Both arguments are required, so a null gif or origin fails here when the model is built
        // rather than later when it is read.
        Intrinsics.checkNotNullParameter(gif, "gif");
        Intrinsics.checkNotNullParameter(origin, "origin");
        this.gif = gif;
        this.origin = origin;
    }

    /**
     * Get Gif
     * @return Gif
     */
    public final Gif getGif() {
        return gif;
    }

    /**
     * Get Origin
     * @return Origin
     */
    public final Origin getOrigin() {
        return origin;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Create empty Gif data model
         * @return GifDataModel
         */
        public final GifDataModel empty() {
            // The empty model pairs an empty Gif with Origin.NONE, giving callers a non-null
            // placeholder before anything is selected.
            return new GifDataModel(Gif.Companion.empty(), Origin.NONE);
        }
    }
}
