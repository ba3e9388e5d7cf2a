package modules.app.main.push;

import android.app.Application;
import android.content.Intent;

import com.elvalia.photo_editor_pro.MainActivity;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

/** Opens the app's main screen when the user taps a push notification. */
public class PushHandler implements OneSignal.OSNotificationOpenedHandler {

    private final Application application;

    public PushHandler(Application application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        application.startActivity(new Intent(application, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
