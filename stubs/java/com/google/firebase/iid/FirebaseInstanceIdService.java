// Stand-in for Firebase's FirebaseInstanceIdService. No token server exists here, so nothing calls
// onTokenRefresh by itself; a test or the start may call it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
