// Stand-in for the OneSignal 4.x SDK's notification-received event (see OneSignal.java):
// complete(null) drops the notification, complete(notification) hands it on to the next step.
package com.onesignal;

public class OSNotificationReceivedEvent {

    /** What the SDK does with a notification that the event was completed with. */
    interface NextStep {
        void run(OSNotification notification);
    }

    private final OSNotification notification;
    private final NextStep nextStep;
    private boolean completed;
    private OSNotification shown;

    OSNotificationReceivedEvent(OSNotification notification, NextStep nextStep) {
        this.notification = notification;
        this.nextStep = nextStep;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        completed = true;
        shown = notification;
        if (notification != null) {
            nextStep.run(notification);
        }
    }

    public synchronized boolean isComplete() {
        return completed;
    }

    public synchronized OSNotification getShownNotification() {
        return shown;
    }
}
