// Stand-in for Firebase Messaging's RemoteMessage: a data map and an optional notification body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** body null means the message carries no notification. */
    public RemoteMessage(Map<String, String> data, String body) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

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
