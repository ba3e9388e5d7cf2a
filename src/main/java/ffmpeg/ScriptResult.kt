package ffmpeg

data class ScriptResult(val script: String) {
    companion object {
        @JvmStatic
        fun empty() = ScriptResult("")
    }
}
