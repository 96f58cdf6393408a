package com.symedor.callloger.utils;

import android.os.Environment;

/**
 * Preference and extra keys, folders, and flags shared across screens.
 */
public class AppConstants {

    // Preference keys
    public static final String viewTypeKey = "viewType";
    public static final String filterTypeKey = "filterType";
    public static final String firstlyContactKey = "firstlyContact";
    public static final String fakeCallKey = "fakeCall";

    // Intent extra telling the splash screen it was opened from a notification
    public static final String launchedFromNotifKey = "launchedFromNotif";

    // File name of the ad cache in the app's data directory
    public static final String adDataFileKey = "adData.json";

    // App folder on external storage; backups go to its Backup subfolder
    public static final String callLogDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallLoger";
    /**
     * Both paths are fixed when the class loads, from the primary external storage root.
     */
    public static final String backupDirectory = callLogDirectory + "/Backup";

    // The package name, set by every screen
    public static String packageName;

    /**
     * Zero until assigned. None of the non-final fields here survive a process restart; they start
     * again as null, zero or false.
     */
    public static int screenWidth, screenHeight;

    // Copy of the "firstTime" preference: true once the system call log has been imported
    public static boolean callLogImported;

    // True while a long press has put the call log into selection
    public static boolean longPressActive;

    // Set when the system call log changed, so the call-log tab reloads on resume
    public static boolean deleteOnCallEnd;
}
