package com.symedor.callloger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Launcher screen. It starts the server-ad fetch, asks for the app's permissions and opens the main
 * screen once they are answered, so the first call-log import already sees them.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadServerAds(null);
        requestAppPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reached with any answer, granted or denied; nothing here checks grantResults before
        // moving on.
        startScreenIf(new Intent(this, MainActivity.class), true);
    }
}
