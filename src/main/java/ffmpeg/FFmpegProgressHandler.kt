package ffmpeg

import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import fakeprogress.FakeProgress

/**
 * Feeds an FFmpeg run's events into the progress: real figures from its log, completion, failure.
 */
class FFmpegProgressHandler(private val source: FFmpegProgressSource, private val fakeProgress: FakeProgress) {

    fun prepare(config: FFmpegConfig) {
        source.totalDurationMs = config.totalDuration * 1000
    }

    fun onStart() {
        fakeProgress.update(1)
    }

    fun onProgress(progress: Int) {
        fakeProgress.update(progress)
    }

    fun onLog(text: String) {
        source.progressOf(text)?.let { fakeProgress.update(it) }
    }

    fun onComplete(script: String, output: String) {
        fakeProgress.complete()
    }

    fun onError(error: Throwable) {
        fakeProgress.error((error as? FFmpegException)?.script.orEmpty(), error)
    }
}
