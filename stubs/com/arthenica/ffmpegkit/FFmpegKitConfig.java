// Stands in for FFmpegKit's configuration (see FFmpegKit): the global log callback.
package com.arthenica.ffmpegkit;

public final class FFmpegKitConfig {

    private static volatile LogCallback logCallback;

    private FFmpegKitConfig() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static void log(String message) {
        LogCallback callback = logCallback;
        if (callback != null && !message.isEmpty()) {
            callback.apply(new Log(message));
        }
    }
}
