/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): the library
 * cannot be had here (no registry serves it). Written from the app's calls
 * (remoteMessage.notification?.body), holding only what the app uses. A message is built from a
 * Bundle: the value under EXTRA_BODY, when present, is the body of its notification; without it the
 * message has no notification (a data-only message).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    /** Bundle key of the notification body (this stand-in's own key). */
    public static final String EXTRA_BODY = "body";

    private final Notification notification;

    public RemoteMessage(Bundle data) {
        String body = data == null ? null : data.getString(EXTRA_BODY);
        this.notification = body == null ? null : new Notification(body);
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
