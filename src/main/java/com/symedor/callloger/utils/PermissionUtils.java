package com.symedor.callloger.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.symedor.callloger.R;

/**
 * Runtime permission helpers. A request is skipped while an earlier one is pending; callers clear
 * the pending state before asking again.
 */
public class PermissionUtils {

    /**
     * Shared by every screen, so one pending request blocks all others until clearPendingRequest
     * runs; nothing in this class clears it.
     */
    private static boolean requestPending;

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void clearPendingRequest() {
        requestPending = false;
    }

    /**
     * Asks through the fragment, so the fragment's onRequestPermissionsResult gets the answer.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // A skipped request gets no callback, so a caller waiting for an answer gets none.
        if (!requestPending) {
            requestPending = true;
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (!requestPending) {
            requestPending = true;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    // True if any permission was denied but not for good, so asking again can still work
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // False both before the first request and after a denial with "don't ask again", so it
            // cannot tell those two apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * OK and Cancel run the given listeners with a null view.
     */
    public static void showRationaleDialog(Activity activity, String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Either button closes the dialog after its listener has run.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> okListener.onClick(null))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelListener.onClick(null))
                .show();
    }
}
