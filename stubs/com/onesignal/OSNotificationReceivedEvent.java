// Stand-in for the OneSignal 4.x SDK's notification-received event (see OneSignal.java):
// complete(null) drops the notification, complete(notification) lets it show.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        completed = true;
        shown = notification;
    }

    public synchronized boolean isComplete() {
        return completed;
    }

    public synchronized OSNotification getShownNotification() {
        return shown;
    }
}
