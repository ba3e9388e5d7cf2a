// Stands in for FFmpegKit's log callback (see FFmpegKit).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
