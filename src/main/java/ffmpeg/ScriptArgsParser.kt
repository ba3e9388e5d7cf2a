package ffmpeg

object ScriptArgsParser {

    /**
     * Splits a command into arguments at spaces; text in double quotes is one argument (quotes
     * removed).
     */
    @JvmStatic
    fun parse(script: String): Array<String> {
        val args = ArrayList<String>()
        val current = StringBuilder()
        var quoted = false
        var inArg = false
        for (c in script) {
            when {
                c == '"' -> { quoted = !quoted; inArg = true }
                c.isWhitespace() && !quoted -> {
                    if (inArg) args.add(current.toString())
                    current.setLength(0)
                    inArg = false
                }
                else -> { current.append(c); inArg = true }
            }
        }
        if (inArg) args.add(current.toString())
        return args.toTypedArray()
    }
}
