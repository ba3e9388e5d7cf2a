// Stand-in for the OneSignal 4.x SDK's received notification (see OneSignal.java).
package com.onesignal;

import org.json.JSONObject;

/**
 * Holds only title, body and additional data, far fewer fields than the SDK's.
 */
public class OSNotification {
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
