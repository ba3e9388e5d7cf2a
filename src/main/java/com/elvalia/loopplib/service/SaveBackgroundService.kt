/*
 * Runs an FFmpeg save job as a bound foreground service and publishes its progress, completion and
 * errors to clients through progressEvents. All collaborators are built in onCreate, so startSave
 * may only be called once the service exists, which in practice means through LocalBinder after
 * binding. startSave builds a script from the config, parses it into arguments and executes them
 * off the main thread, passing each FFmpegEvent to ffmpegProgress, which is constructed around
 * fakeProgress. The callbacks registered on fakeProgress are the only places that push events into
 * progressSubject and update or remove the foreground notification.
 */
package com.elvalia.loopplib.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import analytics.AnalyticsEvent
import analytics.EventTracker
import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import fakeprogress.FakeProgress
import ffmpeg.FFmpegEvent
import ffmpeg.FFmpegExecutor
import ffmpeg.FFmpegProgressHandler
import ffmpeg.FFmpegProgressSource
import ffmpeg.ScriptArgsParser
import ffmpeg.ScriptBuilder
import ffmpeg.ScriptResult
import notification.SaveNotificationManager
import saveprocess.SaveProcessEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import util.MediaScanner
import java.io.File

class SaveBackgroundService : Service() {
    private val binder = LocalBinder()

    private lateinit var serviceNotificationManager: SaveNotificationManager

    private lateinit var fakeProgress: FakeProgress

    private lateinit var ffmpegExecutor: FFmpegExecutor

    private lateinit var ffmpegProgress: FFmpegProgressHandler

    /**
     * A PublishSubject does not replay, so a subscriber only sees events emitted after it
     * subscribes.
     */
    private val progressSubject: PublishSubject<SaveProcessEvent> = PublishSubject.create()

    val progressEvents: Observable<SaveProcessEvent>
        get() = progressSubject

    /**
     * The running script and execution chain; startSave disposes it before replacing it, and
     * cancelExecution disposes it too.
     */
    private var disposable: Disposable? = null

    /**
     * The config of the latest startSave; it stays null until the first save and is read by the
     * completion callback for the output path.
     */
    private var config: FFmpegConfig? = null

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        serviceNotificationManager = SaveNotificationManager(applicationContext)

        fakeProgress = FakeProgress()
        ffmpegProgress = FFmpegProgressHandler(FFmpegProgressSource(), fakeProgress)
        ffmpegExecutor = FFmpegExecutor()

        // Enters the foreground at 0 percent as soon as the service is created, before any save
        // has been requested.
        startForegroundNotification(0)

        // Each progress value is published and also re-posted under the same notification ID, so
        // the notification is replaced in place rather than stacked.
        fakeProgress.setOnProgressChanged { progress ->
            progressSubject.onNext(SaveProcessEvent.Progress(progress))
            startForegroundNotification(progress)
        }

        fakeProgress.setOnCompleted {
            config?.apply {
                outputFilePath?.let {
                    MediaScanner(this@SaveBackgroundService, File(it))
                }
            }
            // This is written on every completed save, not only the first one.
            android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_save", true).apply()

            EventTracker.track(
                AnalyticsEvent.Builder()
                    .param("EVENT_SAVE_COMPLETED", "TRUE")
                    .build("EVENT_SAVE_COMPLETED")
            )
            // With no config or no output path, Finished carries an empty string.
            progressSubject.onNext(SaveProcessEvent.Finished(config?.outputFilePath ?: ""))
            stopForegroundNotification()
        }

        // The error is published first, then stopSaving cancels the work, removes the notification
        // and stops the service.
        fakeProgress.setOnError { script, error ->
            progressSubject.onNext(SaveProcessEvent.Error(script, error))
            stopForegroundNotification()
            stopSaving()
        }

        // A cancellation publishes nothing to progressSubject, so subscribers receive no event for
        // it.
        fakeProgress.setOnCancelled {
            EventTracker.track(
                AnalyticsEvent.Builder()
                    .param(
                        "EVENT_SAVE_CANCELLED",
                        "TRUE"
                    )
                    .build("EVENT_SAVE_CANCELLED")
            )
            stopForegroundNotification()
            hideNotification()
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    private fun hideNotification() {
        serviceNotificationManager.cancel()
    }

    private fun stopForegroundNotification() {
        stopForeground(true)
    }

    private fun startForegroundNotification(progress: Int) {
        startForeground(
            SaveNotificationManager.NOTIFICATION_ID,
            serviceNotificationManager.createNotification(progress)
        )
    }

    /**
     * A null config is ignored without emitting any event.
     */
    fun startSave(config: FFmpegConfig?) {
        if (config == null) {
            return
        }

        this.config = config
        disposable?.dispose()

        // fakeProgress is started and the handler is prepared before the chain is subscribed, so
        // events from the executor meet prepared state.
        fakeProgress.start()
        ffmpegProgress.prepare(config)

        // The chain builds the script, parses it into args and executes them. Every FFmpegEvent is
        // routed to ffmpegProgress. A throwable is logged under the tag THROW and ends the save as
        // an error.
        disposable = createScript(config)
            .map { result: ScriptResult ->
                ScriptArgsParser.parse(
                    result.script
                )
            }
            .flatMapObservable { args: Array<String> ->
                ffmpegExecutor.execute(
                    args
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event: FFmpegEvent? ->
                when (event) {
                    is FFmpegEvent.Progress -> ffmpegProgress.onProgress(event.progress)
                    is FFmpegEvent.Started -> ffmpegProgress.onStart()
                    is FFmpegEvent.Log -> ffmpegProgress.onLog(event.text)
                    is FFmpegEvent.Completed -> ffmpegProgress.onComplete(
                        event.script,
                        event.output
                    )
                    is FFmpegEvent.Error -> ffmpegProgress.onError(event.error)
                    else -> {
                    }
                }
            }) { throwable: Throwable ->
                Log.e("THROW", "" + throwable.localizedMessage)
                // A throwable anywhere in the chain ends up in the same handler path as
                // FFmpegEvent.Error.
                ffmpegProgress.onError(throwable)
            }
    }

    /**
     * Because of subscribeOn(Schedulers.io()), the script is built on an IO thread; the isDisposed
     * checks skip delivery if the save was cancelled meanwhile.
     */
    private fun createScript(config: FFmpegConfig?): Single<ScriptResult> {
        return Single.create { emitter: SingleEmitter<ScriptResult> ->
            if (config == null) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(ScriptResult.empty())
                }
                return@create
            }

            val script: String = ScriptBuilder.create(config)
                .build()

            if (!emitter.isDisposed) {
                emitter.onSuccess(ScriptResult(script))
            }
        }
    }

    /**
     * Cancels the work before removing the foreground state and the notification, and then stops
     * the service.
     */
    fun stopSaving() {
        cancelExecution()
        stopForegroundNotification()
        hideNotification()
        stopSelf()
    }

    /**
     * The isRunning checks avoid calling cancel or stop on parts that are idle.
     */
    private fun cancelExecution() {
        if (ffmpegExecutor.isRunning) {
            ffmpegExecutor.cancel()
        }

        if (fakeProgress.isRunning) {
            fakeProgress.stop()
        }

        disposable?.dispose()
    }

    /**
     * Hands in-process clients a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        val service: SaveBackgroundService
            get() = this@SaveBackgroundService
    }

    companion object

}
