/*
 * Maps each editor feature to a fixed deep-link URI string, which getUri returns unchanged. The
 * four segmentation entries share one path and differ only in the tab query value, and MOTION and
 * BLUR add a flag parameter.
 */
package com.elvalia.deeplinklib;

public enum DeepLinks {
    SPIRAL("https://deeplink.example/segmentation?tab=spiral"),
    BACKGROUND("https://deeplink.example/segmentation?tab=background"),
    MOTION("https://deeplink.example/segmentation?tab=motion&hasMotion=true"),
    BLUR("https://deeplink.example/segmentation?tab=blur&hasBlur=true"),
    DRIP("https://deeplink.example/drip"),
    LIGHT_FX("https://deeplink.example/fx"),
    FILTER("https://deeplink.example/filter"),
    PORTRAIT("https://deeplink.example/portrait"),
    COLLAGE("https://deeplink.example/collage"),
    EDIT("https://deeplink.example/edit"),
    SHAPE("https://deeplink.example/shape"),
    MIRROR("https://deeplink.example/mirror"),
    SKETCH("https://deeplink.example/sketch"),
    STICKER("https://deeplink.example/sticker"),
    TEXT("https://deeplink.example/text"),
    CROP("https://deeplink.example/crop"),
    CONTRAST("https://deeplink.example/contrast"),
    MAGIC("https://deeplink.example/magic"),
    PIP("https://deeplink.example/pip"),
    DOUBLE_EXPOSURE("https://deeplink.example/double_exposure"),
    SCRAP_BOOK("https://deeplink.example/scrap_book"),
    SQUARE("https://deeplink.example/square"),
    FIT("https://deeplink.example/fit"),
    TRANSFORM("https://deeplink.example/transform"),
    POP_ART("https://deeplink.example/pop_art"),
    POSTER("https://deeplink.example/poster"),


    /**
     * Ends the constant list after the trailing comma on POSTER, so constants can be added above
     * without editing the previous line.
     */
    ;

    /**
     * Set once by the constructor and never changed.
     */
    private final String uri;

    private DeepLinks(String uri) {
        this.uri = uri;
    }

    public final String getUri() {
        return this.uri;
    }
}
