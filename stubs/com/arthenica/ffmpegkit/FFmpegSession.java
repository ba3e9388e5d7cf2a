// Stands in for FFmpegKit's session (see FFmpegKit): one finished ffmpeg run.
package com.arthenica.ffmpegkit;

public final class FFmpegSession {

    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(ReturnCode returnCode, String output) {
        this.returnCode = returnCode;
        this.output = output;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }
}
