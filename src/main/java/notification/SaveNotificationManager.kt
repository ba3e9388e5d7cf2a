package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.elvalia.loopplib.R

/**
 * The export's progress notification (one id, updated in place) and its channel.
 */
class SaveNotificationManager(context: Context) {

    private val context = context.applicationContext

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, this.context.getString(R.string.loopp_save_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    fun createNotification(progress: Int): Notification =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.loopp_saving))
            .setContentText("$progress%")
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()

    fun cancel() {
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val CHANNEL_ID = "loopp_save"
        const val NOTIFICATION_ID = 942
    }
}
