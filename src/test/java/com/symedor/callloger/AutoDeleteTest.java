/*
 * Tests the auto-delete list. Numbers are added to it from a call-log row's action panel, read
 * back in the list dialog, and removed with the row's delete icon. A phone-state broadcast
 * carrying IDLE acts as the call end: the tests expect the listed numbers' calls to leave the
 * device log and the app's own history. Pausing the activity before the broadcast and resuming it
 * afterwards is how the tests get the call-log tab's counts read after that change.
 */
package com.symedor.callloger;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.adapter.CallLogAdapter;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.HeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoDeleteTest {

    /**
     * Every test sets this, directly or through startAndList, before openList or shownCalls read
     * it.
     */
    private MainActivity main;

    @Test
    public void listShowsAddedNumberAndItsDeleteIconTakesItOff() throws Exception {
        AppRun.device(true);
        // Position 1 is the first call row, just under the first date header. Its number has four
        // calls in the sample data, as the call-end test checks.
        String number = startAndList(1);
        RecyclerView list = openList();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = AppRun.row(list, 0);
        assertEquals("Alice Brown", ((TextView) row.findViewById(R.id.tvContactName)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.tvContactNo)).getText().toString());
        // The dialog's list drops the row at once. Reopening the dialog reads the stored list
        // again, so both counts must be zero.
        row.findViewById(R.id.ivDelete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, openList().getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsItsMessage() throws Exception {
        AppRun.device(true);
        main = AppRun.start(true);
        RecyclerView list = openList();
        // The empty view belongs to the dialog, not to the activity, so it is looked up in the
        // latest dialog.
        View empty = ShadowDialog.getLatestDialog().findViewById(R.id.llEmptyView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.empty_auto_delete),
                ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }

    @Test
    public void callEndDeletesListedNumbersCalls() throws Exception {
        AppRun.device(true);
        String number = startAndList(1);
        // Counted before the call end, so the tab's total afterwards can be compared against it.
        int shown = shownCalls(null);
        assertEquals(4, shownCalls(number));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
        assertEquals(0, systemCalls(number));
        // Nine calls remain: the 13 sample calls less the four of the listed number.
        assertEquals(9, systemCalls(null));
        assertEquals(0, shownCalls(number));
        // Only the listed number's calls leave the tab; every other call stays.
        assertEquals(shown - 4, shownCalls(null));
    }

    @Test
    public void callEndDeletesTheCallsOfAListedNumberWithNoNormalizedForm() throws Exception {
        AppRun.device(true);
        // The call is made today at 00:01. The sample's calls start a day ago, so today's header
        // sits at position 0 and this call at position 1, which is the row startAndList(1) picks.
        AppRun.deviceCallWithNoNormalizedNumber("12345", 0, 0, 1);
        assertEquals("12345", startAndList(1));
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        // The call has a null normalized_number, so systemCalls would not find it; it is matched
        // on the raw number column instead.
        try (Cursor c = AppRun.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = '12345'", null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void callEndBringsInACallMadeSinceTheStart() throws Exception {
        AppRun.device(true);
        main = AppRun.start(true);
        AppRun.tab(main, 1);
        // The call is put in the device log only after the app has started and shown the tab, so
        // the app's history does not yet hold it when the call ends.
        AppRun.deviceCall("+15550100009", "Hal Irwin", CallLog.Calls.OUTGOING_TYPE, 0, 0, 1, 30);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
        assertEquals(1, shownCalls("+15550100009"));
    }

    @Test
    public void callEndOnlyWhenIdleAndSystemLogOnlyWithPermission() throws Exception {
        AppRun.device(true);
        String number = startAndList(1);
        // Ringing and off-hook do not count as a call end, so the four calls stay in the device
        // log.
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(4, systemCalls(number));
        // With WRITE_CALL_LOG denied, the device log keeps its four calls even on IDLE.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.WRITE_CALL_LOG);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(4, systemCalls(number));
        // the app's history loses them all the same
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
        assertEquals(0, shownCalls(number));
    }

    /** Starts the app and puts the number of the call-log row at position on the list. */
    private String startAndList(int position) throws Exception {
        main = AppRun.start(true);
        AppRun.tab(main, 1);
        View row = AppRun.row(main.findViewById(R.id.rvCallLogs), position);
        row.performClick();
        row.findViewById(R.id.llAutoDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        AppRun.idle();
        return ((TextView) row.findViewById(R.id.tvContactNo)).getText().toString();
    }

    private RecyclerView openList() {
        // Each click opens a new dialog, and the latest one is taken, so the returned list is
        // always freshly loaded.
        main.findViewById(R.id.tvAutoDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.rvContactSuggestion);
    }


    private void callState(String state) {
        // The broadcast carries only the state extra. Idling the main looper delivers it before
        // the method returns.
        AppRun.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        AppRun.idle();
    }

    /** Calls of number (all if null) in the device's call log. */
    private int systemCalls(String number) {
        try (Cursor c = AppRun.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                number == null ? null : "normalized_number = ?", number == null ? null : new String[]{number}, null)) {
            return c.getCount();
        }
    }

    /** Calls of number (all if null) shown on the call-log tab. */
    private int shownCalls(String number) {
        int n = 0;
        // Counts from the adapter's data, not from laid-out views, so calls that are off-screen
        // count too. Header items are skipped.
        for (Object row : ((CallLogAdapter) ((RecyclerView) main.findViewById(R.id.rvCallLogs)).getAdapter()).getAdapterData()) {
            if (!(row instanceof HeaderItem) && (number == null || number.equals(((CallLogHistoryModel) row).getContactNo()))) {
                n++;
            }
        }
        return n;
    }
}
