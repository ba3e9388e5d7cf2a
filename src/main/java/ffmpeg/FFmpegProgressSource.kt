package ffmpeg

/**
 * Reads FFmpeg's progress lines ("... time=00:00:01.50 ...") as a percentage of the output's
 * duration.
 */
class FFmpegProgressSource {

    var totalDurationMs = 0L

    fun progressOf(line: String): Int? {
        if (totalDurationMs <= 0) return null
        val match = TIME.find(line) ?: return null
        val (hours, minutes, seconds) = match.destructured
        val ms = ((hours.toLong() * 60 + minutes.toLong()) * 60 * 1000) + (seconds.toDouble() * 1000).toLong()
        return (ms * 100 / totalDurationMs).toInt().coerceIn(0, 100)
    }

    private companion object {
        val TIME = Regex("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)")
    }
}
