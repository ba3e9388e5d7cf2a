/*
 * Throwable for a failed font download whose message joins a fixed prefix, the numeric error code
 * and the caller's text.
 */
package com.elvalia.fontslib.downloader;

import kotlin.jvm.internal.Intrinsics;

public final class FontDownloadError extends Throwable {
    public FontDownloadError(int errorCode, String customMessage) {
        super("Error loading font: " + errorCode + " : " + customMessage);
        Intrinsics.checkNotNullParameter(customMessage, "customMessage");
    }
}
