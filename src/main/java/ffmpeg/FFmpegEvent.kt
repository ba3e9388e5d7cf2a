package ffmpeg

/**
 * What one FFmpeg run reports, in order: Started, Log lines (and Progress in percent where the
 * runtime gives it), then Completed or Error. A cancelled run ends with none of the last two.
 */
sealed class FFmpegEvent {
    class Progress(val progress: Int) : FFmpegEvent()
    object Started : FFmpegEvent()
    class Log(val text: String) : FFmpegEvent()
    class Completed(val script: String, val output: String) : FFmpegEvent()
    class Error(val error: Throwable) : FFmpegEvent()
}

/**
 * A run that failed: its command and what FFmpeg printed.
 */
class FFmpegException(val script: String, val output: String) :
    Exception("FFmpeg failed: $script\n${output.takeLast(2000)}")
