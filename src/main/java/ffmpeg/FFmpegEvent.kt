package ffmpeg

/**
 * What an FFmpeg run reports, in order: Started, Log lines (and Progress), then Completed or Error.
 */
sealed class FFmpegEvent {
    class Progress(val progress: Int) : FFmpegEvent()
    object Started : FFmpegEvent()
    class Log(val text: String) : FFmpegEvent()
    class Completed(val script: String, val output: String) : FFmpegEvent()
    class Error(val error: Throwable) : FFmpegEvent()
}

/**
 * A failed run: its command and what FFmpeg said.
 */
class FFmpegException(val script: String, output: String) : Exception("FFmpeg failed: $script\n$output")
