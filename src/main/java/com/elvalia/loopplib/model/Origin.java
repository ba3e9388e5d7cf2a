package com.elvalia.loopplib.model;

/**
 * Origin of the gif
 */
public enum Origin {
    /**
     * NONE marks a model with no selected gif, as built by GifDataModel.Companion.empty().
     */
    NONE,
    ASSET, // Gif is selected from asset
    REMOTE // Gif is selected from remote
}
