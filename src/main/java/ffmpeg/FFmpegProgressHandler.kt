package ffmpeg

import android.util.Log
import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import fakeprogress.FakeProgress

/**
 * Feeds one FFmpeg run's events into the progress shown: the real figures FFmpeg prints, its
 * completion and its failure.
 */
class FFmpegProgressHandler(private val source: FFmpegProgressSource, private val fakeProgress: FakeProgress) {

    fun prepare(config: FFmpegConfig) {
        source.setTotalDuration(config.totalDuration)
    }

    fun onStart() {
        Log.d(TAG, "started")
    }

    fun onProgress(progress: Int) {
        fakeProgress.update(progress)
    }

    fun onLog(text: String) {
        source.progressOf(text)?.let { fakeProgress.update(it) }
    }

    fun onComplete(script: String, output: String) {
        Log.d(TAG, "completed: $script")
        fakeProgress.complete()
    }

    fun onError(error: Throwable) {
        fakeProgress.error((error as? FFmpegException)?.script.orEmpty(), error)
    }

    private companion object {
        const val TAG = "FFmpegProgress"
    }
}
