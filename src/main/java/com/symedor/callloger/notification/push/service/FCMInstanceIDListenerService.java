/*
 * On each FCM token refresh, fetches the current token from FirebaseInstanceId and writes it to
 * the error log, printing any exception instead of letting it escape.
 */
package com.symedor.callloger.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Logs the FCM token whenever it is refreshed.
 */

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
