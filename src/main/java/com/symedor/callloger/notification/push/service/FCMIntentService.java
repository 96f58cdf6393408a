/*
 * Turns incoming FCM messages into local notifications. onMessageReceived reads "action" and "id"
 * from the data payload, picks a notification ID, and hands off to sendOtherNotification. That
 * method shows the notification through AppUtils.showNotification only when a notification payload
 * is present.
 */
package com.symedor.callloger.notification.push.service;

import android.content.Intent;

import com.symedor.callloger.activities.SplashActivity;
import com.symedor.callloger.application.BaseApplication;
import com.symedor.callloger.utils.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * Receives PUSH messages and shows them as notifications.
 */

public class FCMIntentService extends FirebaseMessagingService {
    public int NOTIFICATION_ID = 0;
    public long id;
    String action = "";
    String channelId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;
        channelId = getPackageName().concat("PUSH");
        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        try {
            // A missing or non-numeric "id" throws NumberFormatException, leaving id at its
            // previous value.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE to fit an int; e.g.
            // 5,000,000 ms gives 5000.
            NOTIFICATION_ID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        } catch (Exception exception) {
            exception.printStackTrace();
            // The fallback range is 10 to 9008, since nextInt(8999) returns 0 to 8998.
            NOTIFICATION_ID = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(data, remoteMessage);
    }

    private void sendOtherNotification(Map<String, String> data, RemoteMessage message) {
        if (message.getNotification() == null)
            return;
        // The notification body becomes the title; the text comes from the data key "description".
        String title = message.getNotification().getBody();
        boolean isApplicationInBackground = false;
        try {
            isApplicationInBackground = BaseApplication.isInBackground;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
            isApplicationInBackground = true;
        }
        String description = data.get("description");
        Intent intent = null;
        // In the background, tapping opens SplashActivity; otherwise an empty Intent is passed.
        if (isApplicationInBackground)
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        else
            intent = null;
        if (intent == null)
            intent = new Intent();
        AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, description, intent);

    }
}
