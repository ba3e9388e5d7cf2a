// Stand-in for the OneSignal 4.x SDK's no-UI activity that a tap on a shown push starts (see
// OneSignal.java): it hands the notification to the opened handler and finishes at once.
package com.onesignal;

import android.app.Activity;
import android.os.Bundle;

public class NotificationOpenedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSignal.notificationOpened(getIntent());
        finish();
    }
}
