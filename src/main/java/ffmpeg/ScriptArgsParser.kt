package ffmpeg

object ScriptArgsParser {

    /**
     * Splits a command line into its arguments at whitespace. Text in double quotes stays one
     * argument, without the quotes, so paths and filter graphs may hold spaces.
     */
    @JvmStatic
    fun parse(script: String): Array<String> {
        val args = ArrayList<String>()
        val current = StringBuilder()
        var inQuotes = false
        var inArg = false
        for (c in script) {
            if (c == '"') {
                inQuotes = !inQuotes
                inArg = true
            } else if (c.isWhitespace() && !inQuotes) {
                if (inArg) {
                    args.add(current.toString())
                    current.setLength(0)
                    inArg = false
                }
            } else {
                current.append(c)
                inArg = true
            }
        }
        if (inArg) {
            args.add(current.toString())
        }
        return args.toTypedArray()
    }
}
