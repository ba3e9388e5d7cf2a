package saveprocess

/**
 * What an export reports: its progress in percent, the file it made, or its failure (the FFmpeg
 * command and the error).
 */
sealed class SaveProcessEvent {
    class Progress(val progress: Int) : SaveProcessEvent()
    class Finished(val path: String) : SaveProcessEvent()
    class Error(val script: String, val error: Throwable) : SaveProcessEvent()
}
