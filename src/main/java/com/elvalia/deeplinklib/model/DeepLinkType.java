/*
 * Lists the top-level deep-link targets, each with a lower-case name that getDeepLinkTypeName
 * returns. Most names match the path segments used in DeepLinks, and SEGMENTATION stands for the
 * tab-based segmentation links.
 */
package com.elvalia.deeplinklib.model;

public enum DeepLinkType {

    SEGMENTATION("segmentation"),
    DRIP("drip"),
    PORTRAIT("portrait"),
    COLLAGE("collage"),
    EDIT("edit"),
    FILTER("filter"),
    SHAPE("shape"),
    MIRROR("mirror"),
    SKETCH("sketch"),
    STICKER("sticker"),
    LIGHT_FX("fx"),
    CROP("crop"),
    CONTRAST("contrast"),
    MAGIC("magic"),
    PIP("pip"),
    DOUBLE_EXPOSURE("double_exposure"),
    SCRAP_BOOK("scrap_book"),
    SQUARE("square"),
    TEXT("text"),
    FIT("fit"),
    TRANSFORM("transform"),
    POP_ART("pop_art"),
    POSTER("poster"),
    /**
     * The only constant whose name is an empty string.
     */
    UNDEFINED("");


    private final String deepLinkTypeName;

    private DeepLinkType(String deepLinkTypeName) {
        this.deepLinkTypeName = deepLinkTypeName;
    }

    public final String getDeepLinkTypeName() {
        return this.deepLinkTypeName;
    }
}
