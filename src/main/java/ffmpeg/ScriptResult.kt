package ffmpeg

/**
 * A built FFmpeg command line; empty when there was nothing to build it from.
 */
class ScriptResult(val script: String) {

    companion object {
        @JvmStatic
        fun empty() = ScriptResult("")
    }
}
