package ffmpeg

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.ReturnCode
import io.reactivex.Observable

/**
 * Runs one FFmpeg command through the FFmpeg runtime when subscribed, blocking the subscribing
 * thread, and reports it as [FFmpegEvent]s: each line FFmpeg prints comes as a Log.
 */
class FFmpegExecutor {

    @Volatile
    var isRunning = false
        private set

    fun execute(args: Array<String>): Observable<FFmpegEvent> = Observable.create { emitter ->
        val script = args.joinToString(" ")
        isRunning = true
        emitter.onNext(FFmpegEvent.Started)
        FFmpegKitConfig.enableLogCallback { log ->
            if (!emitter.isDisposed) {
                emitter.onNext(FFmpegEvent.Log(log.message))
            }
        }
        val session = try {
            FFmpegKit.executeWithArguments(args)
        } finally {
            FFmpegKitConfig.enableLogCallback(null)
            isRunning = false
        }
        if (ReturnCode.isSuccess(session.returnCode)) {
            emitter.onNext(FFmpegEvent.Completed(script, session.output))
        } else if (!ReturnCode.isCancel(session.returnCode)) {
            emitter.onNext(FFmpegEvent.Error(FFmpegException(script, session.output)))
        }
        emitter.onComplete()
    }

    /** Stops the running command; its run then ends without Completed or Error. */
    fun cancel() {
        FFmpegKit.cancel()
    }
}
