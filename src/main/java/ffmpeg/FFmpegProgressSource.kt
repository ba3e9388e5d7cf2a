package ffmpeg

/**
 * Reads how far an FFmpeg run is from the lines it prints ("frame=... time=00:00:01.50 ..."),
 * as a percentage of the output's duration.
 */
class FFmpegProgressSource {

    private var totalDurationMs = 0L

    fun setTotalDuration(seconds: Long) {
        totalDurationMs = seconds * 1000
    }

    /** The percentage done that the line tells, or null when it tells none. */
    fun progressOf(line: String): Int? {
        val match = TIME.find(line)
        if (totalDurationMs <= 0 || match == null) {
            return null
        }
        val (hours, minutes, seconds) = match.destructured
        val doneMs = (hours.toLong() * 3600 + minutes.toLong() * 60) * 1000 + (seconds.toDouble() * 1000).toLong()
        return (doneMs * 100 / totalDurationMs).toInt().coerceIn(0, 100)
    }

    private companion object {
        val TIME = Regex("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)")
    }
}
