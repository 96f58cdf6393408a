/*
 * Application subclass that, on start, publishes itself through a static instance and records the
 * screen size via AppUtils, and offers a network check and a seconds-based id generator.
 */
package com.symedor.callloger.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;

import com.symedor.callloger.utils.AppUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;
    public static boolean isInBackground=true;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned at startup so static callers can reach the application without being handed a
        // Context.
        instance = this;
        AppUtils.updateScreenSize(this);


    }

    public boolean isNetworkAvailable() {
        boolean connected = false;
        ConnectivityManager ConnectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ConnectMgr != null) {
            NetworkInfo netInfo = ConnectMgr.getActiveNetworkInfo();
            // A network that is still connecting counts as available, and no active network gives
            // false.
            connected = netInfo != null && netInfo.isConnectedOrConnecting();
        }
        return connected;
    }


    // Current time in seconds as an int id, with a random fallback
    public int generateId() {
        try {
            return (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // nextInt(8999) plus 10 yields ids from 10 to 9008.
            return new Random().nextInt((9000 - 1)) + 10;
        }
    }

}
