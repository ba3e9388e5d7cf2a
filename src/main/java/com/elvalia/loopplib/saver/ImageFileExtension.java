package com.elvalia.loopplib.saver;

/**
 * Image File Extension Enum class
 */
public enum ImageFileExtension {

    /**
     * Png Extension
     * @property PNG Png Extension
     */
    PNG(".png"),
    /**
     * Jpg Extension
     * @property JPG Jpg Extension
     */
    JPG(".jpg");

    /**
     * Extension name
     * Ex: .png
     */
    private final String extensionName;

    /**
     * Private constructor
     * @param extensionName
     */
    ImageFileExtension(String extensionName) {
        // The stored name includes the leading dot, so it can be appended straight to a base file
        // name.
        this.extensionName = extensionName;
    }

    /**
     * All extensions of enum class
     * @return All extensions
     */
    public static final ImageFileExtension[] getAllExtensions() {
        // A new array is built on every call, so callers may change it freely; a newly added
        // constant must also be listed here.
        return new ImageFileExtension[]{PNG, JPG};
    }

    /**
     * Extension name of Enum
     * Ex: .png
     * @return Extension name
     */
    public final String getExtensionName() {
        return extensionName;
    }
}
