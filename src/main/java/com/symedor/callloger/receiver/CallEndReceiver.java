package com.symedor.callloger.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.symedor.callloger.datalayers.model.AutoDeleteContactModel;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.CallLogSync;

/**
 * When a call ends (the phone state goes back to idle), brings the new calls into the app's
 * tables, deletes the calls of every number on the auto-delete list from the system call log and
 * from the app's history, and marks the call-log tab for a reload.
 */
public class CallEndReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ringing and off-hook are ignored; only the end of a call starts the work.
        if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        CallLogSync callLogSync = new CallLogSync();
        // The sync comes first, so the history rows removed below include the call that has just
        // ended.
        callLogSync.syncCallLogDetails(context);
        callLogSync.syncCallLogHistory(context);
        // Without WRITE_CALL_LOG the system rows stay, but the app's own history is still cleaned
        // below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            // The numbers were imported from the normalized column, or the number as dialled where
            // there is no normalized form, so the system rows are matched on either, including the
            // call that has just ended.
            for (AutoDeleteContactModel contact : new CallLogDetailTable(context).getAllAutoDeletedRecord()) {
                context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                        CallLog.Calls.CACHED_NORMALIZED_NUMBER + " = ? OR " + CallLog.Calls.NUMBER + " = ?",
                        new String[]{contact.getContactNo(), contact.getContactNo()});
            }
        }
        CallLogHistory callLogHistory = new CallLogHistory(context);
        for (CallLogHistoryModel model : callLogHistory.getAllAutoDeletedCallLogs()) {
            // The flag is checked again for 1 before each removal.
            if (model.getIsAutoDeleted() == 1) {
                callLogHistory.removeCallLog(model.getCallLogId());
            }
        }
        AppConstants.deleteOnCallEnd = true;
    }
}
