/*
 * Drives the call-log tab over either the sample device data or calls the test creates itself. It
 * covers date headers and rows, search, the sort and group options, the row action panel (call,
 * SMS, contact, auto delete) and deletion. Rows are read through AppRun.row, which scrolls and
 * lays out the list, so shown() reaches rows that are off-screen. One test calls CallLogSync's
 * populate methods directly and checks every grouping and sort against comparators on the model's
 * fields. start() sets main and rv before any helper reads them.
 */
package com.symedor.callloger;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.storage.DbHelper;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogSync;
import com.symedor.callloger.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-log tab and the rules under it: CallLogSync's grouping and sort branches
 * and selection under a search.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    private MainActivity main;
    private RecyclerView rv;

    /** Starts the app on the device data (the sample file or nothing) and shows the call-log tab. */
    private void open(boolean sample) throws Exception {
        AppRun.device(sample);
        start();
    }

    private void start() throws Exception {
        main = AppRun.start(true);
        // Page 1 is the call-log tab. AppRun.tab idles after switching, so the first load has run
        // before rv is read.
        rv = AppRun.tab(main, 1).findViewById(R.id.rvCallLogs);
    }

    private View row(int position) {
        return AppRun.row(rv, position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The shadow records which resource id the drawable was built from, so call-type icons are
        // compared as R.drawable ids, not as pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.ivImageType)).getDrawable()).getCreatedFromResId();
    }

    /** The list as shown: "# " and a header's text, or a row's name and time. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(i);
            // Only header rows have tvCallLogTitle; for a call row, findViewById returns null.
            if (v.findViewById(R.id.tvCallLogTitle) == null) {
                out.add(text(v, R.id.tvContactName) + " " + text(v, R.id.tvCallTime));
            } else {
                View no = v.findViewById(R.id.tvContactNo);
                // In the contact grouping a header also shows its number, as in "# Alice Brown
                // +15550100001". Date headers hide it and give just "# " and the date.
                out.add("# " + text(v, R.id.tvCallLogTitle) + (no.getVisibility() == View.VISIBLE ? " " + text(v, R.id.tvContactNo) : ""));
            }
        }
        return out;
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Uses the same day arithmetic as AppRun.deviceCall and the app's own date formatter, so
        // the expected header text follows whatever format the app uses.
        return DateUtils.formatLongDate(c.getTimeInMillis());
    }

    /** Opens the row's action panel and taps one of its actions. */
    private void action(int position, int id) {
        // The first click opens the panel. The row is looked up and laid out again so the tap
        // lands on the panel's action view.
        row(position).performClick();
        row(position).findViewById(id).performClick();
        AppRun.idle();
    }

    /** Types into the toolbar search; the filter runs on its own thread and posts back. */
    private void search(String query) {
        SearchView sv = main.findViewById(R.id.svSearch);
        sv.setIconified(false);
        sv.setQuery(query, false);
        // The filter posts its result back from another looper. Idling every looper and then the
        // main one lets the result reach the adapter.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        AppRun.idle();
    }

    private static Cursor systemLog(String selection) {
        return AppRun.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection, null, null);
    }

    private static String appValue(String sql) {
        try (Cursor c = DbHelper.getInstance(AppRun.app()).getWritableDatabase().rawQuery(sql, null)) {
            // Returns null when the query yields no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void importedCallsShowUnderDateHeadersNewestFirst() throws Exception {
        open(true);
        List<String> list = shown();
        // Day 1 is yesterday. Within a day, calls run newest first, as with 18:40 before 09:15.
        assertEquals(Arrays.asList("# " + day(1), "Alice Brown 18:40", "Alice Brown 09:15", "# " + day(2),
                "Carol Diaz 14:30", "Bob Carter 11:05", "# " + day(3), "Unknown 21:45", "Alice Brown 08:10"), list.subList(0, 9));
        List<String> headers = new ArrayList<>();
        for (int d = 1; d <= 10; d++) headers.add("# " + day(d));
        list.retainAll(headers);
        assertEquals(headers, list);
        // The 23 items are 13 calls plus 10 date headers, one for each day from 1 to 10 days ago.
        assertEquals(23, rv.getAdapter().getItemCount());
        View outgoing = row(1);
        assertEquals("+15550100001", text(outgoing, R.id.tvContactNo));
        // Durations show as hours:minutes:seconds, so this call's 300 seconds reads 00:05:00.
        assertEquals("00:05:00", text(outgoing, R.id.tvDuration));
        assertEquals(R.drawable.ic_outgoing, icon(outgoing));
        assertEquals(R.drawable.ic_incoming, icon(row(2)));
        View unknown = row(7);
        assertEquals("+15550199999", text(unknown, R.id.tvContactNo));
        // An unknown number offers "New Contact" in place of viewing a contact.
        assertEquals("New Contact", text(unknown, R.id.tvViewContact));
        assertEquals(R.drawable.ic_misscall, icon(unknown));
    }

    @Test
    public void importKeepsEachNumbersPhotoId() throws Exception {
        AppRun.device(true);
        ContentValues photo = new ContentValues();
        photo.put(CallLog.Calls.CACHED_PHOTO_ID, 7);
        // The photo id is set on the device row before the app starts, so the import reads it.
        AppRun.app().getContentResolver().update(CallLog.Calls.CONTENT_URI, photo, CallLog.Calls.NUMBER + " = '+15550100004'", null);
        start();
        assertEquals("7", appValue("SELECT contactPhotoId FROM tblCallLogDetails WHERE contactNumber='+15550100004'"));
    }

    @Test
    public void durationSortsCompareSecondsAsNumbersByDayAndByNumber() throws Exception {
        AppRun.device(false);
        // The two durations are 9 and 10 seconds. As text, "10" sorts before "9", so the ascending
        // order 10:00 then 11:00 shows the seconds are compared as numbers.
        AppRun.deviceCall("+15550100007", "Gina Hill", CallLog.Calls.INCOMING_TYPE, 1, 10, 0, 9);
        AppRun.deviceCall("+15550100007", "Gina Hill", CallLog.Calls.INCOMING_TYPE, 1, 11, 0, 10);
        start();
        for (int group : new int[]{R.id.rbDate, R.id.rbContactNo}) {
            main.findViewById(R.id.llView).performClick();
            ShadowDialog.getLatestDialog().findViewById(group).performClick();
            for (int sort : new int[]{R.id.rbAscendingDuration, R.id.rbDescendingDuration}) {
                main.findViewById(R.id.llFilter).performClick();
                ShadowDialog.getLatestDialog().findViewById(sort).performClick();
                List<String> rows = Arrays.asList("Gina Hill 10:00", "Gina Hill 11:00");
                if (sort == R.id.rbDescendingDuration) Collections.reverse(rows);
                // Positions 1 and 2 are the two calls under the single header, in both the date
                // and the contact grouping.
                assertEquals(rows, shown().subList(1, 3));
            }
        }
    }

    @Test
    public void comparatorsOrderCallsAMonthApartAndMixedTypes() {
        CallLogHistoryModel older = new CallLogHistoryModel(1_700_000_000_000L, 1);
        // The calls are 30 days apart, 2,592,000,000 ms, which is more than Integer.MAX_VALUE. The
        // expected order therefore depends on comparing the full long values.
        CallLogHistoryModel newer = new CallLogHistoryModel(1_700_000_000_000L + 30L * 24 * 3600 * 1000, 1);
        List<CallLogHistoryModel> calls = new ArrayList<>(Arrays.asList(newer, older));
        calls.sort(AppUtils.timestampComparator);
        assertEquals(Arrays.asList(older, newer), calls);
        CallLogHistoryModel missed = new CallLogHistoryModel("MISSED", 1), header = new CallLogHistoryModel("OUTGOING", 0);
        CallLogHistoryModel incoming = new CallLogHistoryModel("INCOMING", 1);
        calls = new ArrayList<>(Arrays.asList(missed, header, incoming));
        calls.sort(AppUtils.callTypeComparator);
        // The type-0 header model comes first, then INCOMING, then MISSED.
        assertEquals(Arrays.asList(header, incoming, missed), calls);
    }

    @Test
    public void aCallWithNoNormalizedNumberNorPhotoIdIsImportedWithItsNumber() throws Exception {
        AppRun.device(false);
        AppRun.deviceCallWithNoNormalizedNumber("12345", 1, 10, 0);
        ContentValues noPhoto = new ContentValues();
        noPhoto.put(CallLog.Calls.CACHED_PHOTO_ID, "");
        // Sets an empty photo id on every device row, since the selection is null.
        AppRun.app().getContentResolver().update(CallLog.Calls.CONTENT_URI, noPhoto, null, null);
        start();
        // With no cached name, the row reads Unknown. The single call gives just its day header
        // and the row.
        assertEquals(Arrays.asList("# " + day(1), "Unknown 10:00"), shown());
        assertEquals("12345", text(row(1), R.id.tvContactNo));
    }

    @Test
    public void emptyCallLogShowsTheEmptyText() throws Exception {
        open(false);
        // The empty view is a sibling of the list, so it is found through the list's parent.
        View page = (View) rv.getParent();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llEmptyView).getVisibility());
        assertEquals("No call logs found", text(page, R.id.tvEmptyTitle));
    }

    @Test
    public void searchFiltersByNameOrNumberAndClearingRestores() throws Exception {
        open(true);
        search("ALICE");
        // The match ignores case: "ALICE" finds Alice Brown's four calls across several days, and
        // no headers are shown.
        assertEquals(Arrays.asList("Alice Brown 18:40", "Alice Brown 09:15", "Alice Brown 08:10", "Alice Brown 17:30"), shown());
        // Part of a number also matches: the unknown +15550199999 has two calls.
        search("0199999");
        assertEquals(Arrays.asList("Unknown 21:45", "Unknown 13:00"), shown());
        search("nobody");
        View page = (View) rv.getParent();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llEmptyView).getVisibility());
        // When a search finds nothing, the empty text reads "No results found" instead of "No call
        // logs found".
        assertEquals("No results found", text(page, R.id.tvEmptyTitle));
        search("");
        // Clearing the query brings back all 23 items, headers included.
        assertEquals(23, shown().size());
    }

    @Test
    public void typingBeforeTheFirstLoadEndsThenShowsTheList() throws Exception {
        AppRun.device(true);
        // Background tasks are held from before the app starts, so the first load is still pending
        // while the search is typed. Once they run, the test expects the full list of 23.
        List<Runnable> held = AppRun.holdTasks();
        main = AppRun.start(true);
        rv = AppRun.tab(main, 1).findViewById(R.id.rvCallLogs);
        search("ALICE");
        AppRun.runTasks(held);
        assertEquals(23, shown().size());
    }

    @Test
    public void sortOptionReordersTheRowsAndIsRemembered() throws Exception {
        open(true);
        main.findViewById(R.id.llFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Descending call time is checked by default.
        assertTrue(((RadioButton) sheet.findViewById(R.id.rbDescendingCallTime)).isChecked());
        sheet.findViewById(R.id.rbAscendingName).performClick();
        // Picking an option closes the sheet at once.
        assertFalse(sheet.isShowing());
        // Date groups keep their order, while the rows within each group now run by name from A to
        // Z.
        assertEquals(Arrays.asList("# " + day(2), "Bob Carter 11:05", "Carol Diaz 14:30", "# " + day(3),
                "Alice Brown 08:10", "Unknown 21:45"), shown().subList(3, 9));
        main.findViewById(R.id.llFilter).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) again.findViewById(R.id.rbAscendingName)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rbDescendingCallTime)).isChecked());
    }

    @Test
    public void groupOptionRegroupsTheListAndIsRemembered() throws Exception {
        open(true);
        main.findViewById(R.id.llView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbDate)).isChecked());
        dialog.findViewById(R.id.rbContactNo).performClick();
        List<String> list = shown();
        // Each contact header carries its name and number, and its calls follow newest first. The
        // 19 items are 13 calls under 6 contact headers.
        assertEquals(Arrays.asList("# Alice Brown +15550100001", "Alice Brown 18:40", "Alice Brown 09:15", "Alice Brown 08:10",
                "Alice Brown 17:30", "# Carol Diaz +15550100004", "Carol Diaz 14:30", "Carol Diaz 19:05", "# Bob Carter +15550100003"), list.subList(0, 9));
        assertEquals(19, list.size());

        main.findViewById(R.id.llView).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbContactNo)).isChecked());
        dialog.findViewById(R.id.rbCallType).performClick();
        // The header titles, in the same order as the icons array, so a title's index picks both
        // the counter and the expected icon.
        List<String> types = Arrays.asList("INCOMING", "OUTGOING", "MISSED", "REJECTED");
        int[] icons = {R.drawable.ic_incoming, R.drawable.ic_outgoing, R.drawable.ic_misscall, R.drawable.ic_reject};
        int[] rows = new int[4];
        int group = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(i);
            if (v.findViewById(R.id.tvCallLogTitle) != null) {
                group = types.indexOf(text(v, R.id.tvCallLogTitle));
            } else {
                assertEquals(icons[group], icon(v));
                rows[group]++;
            }
        }
        // 4 + 4 + 3 + 2 makes all 13 calls, each under its own type's header.
        assertArrayEquals(new int[]{4, 4, 3, 2}, rows);
    }

    @Test
    public void callBackCallsTheRowNumberOrRunsThePermissionFlow() throws Exception {
        open(true);
        // Row 1 is Alice's outgoing call. With CALL_PHONE granted, the panel's call action starts
        // ACTION_CALL with the row's number.
        action(1, R.id.llCall);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100001", call.getDataString());

        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        action(1, R.id.llCall);
        // With CALL_PHONE denied, the app asks through the system permission request, for three
        // permissions at once.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // A cancelled request answers with empty lists: no call, the rationale instead.
        main.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Call denied but storage granted leads to the rationale dialog. Its positive button opens
        // this app's details page in Settings.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.symedor.callloger", settings.getDataString());
    }

    @Test
    public void allowOnTheRationalesSecondAskPlacesTheCall() throws Exception {
        open(true);
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        // With the rationale flag set, the rationale's positive button leads to a new permission
        // request with code 100.
        shadowOf(AppRun.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        action(1, R.id.llCall);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        shadowOf(main).clearNextStartedActivities();
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A new int[3] is all zeros, which is PERMISSION_GRANTED for each permission, so the call
        // to the row's number goes ahead.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        assertEquals("tel:+15550100001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void smsOpensTheMessageAppForTheRowNumber() throws Exception {
        open(true);
        // Row 4 is Carol Diaz's 14:30 call, the first call under the second date header.
        action(4, R.id.llSMS);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+15550100004", sms.getDataString());
        assertEquals("Good Morning ! how r U ?", sms.getStringExtra("sms_body"));
    }

    @Test
    public void viewContactOpensTheContactOrCreatesOneForAnUnknownNumber() throws Exception {
        open(true);
        // Carol is a saved contact, so the view action opens her contact. Row 7 is the unknown
        // number, so it opens an insert form with the number filled in.
        action(4, R.id.llViewContact);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.android.contacts/contacts/3", view.getDataString());
        action(7, R.id.llViewContact);
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
        assertEquals("+15550199999", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void autoDeleteAddsAndRemovesTheNumber() throws Exception {
        open(true);
        // The flag is read as text: "1" when the number is listed and "0" when it is not.
        String flag = "SELECT contactIsAutoDeleted FROM tblCallLogDetails WHERE contactNumber='+15550100001'";
        action(1, R.id.llAutoDelete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Add to Auto Delete", text(ask.getWindow().getDecorView(), R.id.tvDialogTitle));
        ask.findViewById(R.id.btnOk).performClick();
        assertEquals("Number added to auto delete list", ShadowToast.getTextOfLatestToast());
        assertEquals("1", appValue(flag));
        // Row 2 is another of Alice's calls. Because her number is now listed, the dialog offers
        // removal and the flag goes back to "0".
        action(2, R.id.llAutoDelete);
        ask = ShadowDialog.getLatestDialog();
        assertEquals("Remove from Auto Delete", text(ask.getWindow().getDecorView(), R.id.tvDialogTitle));
        ask.findViewById(R.id.btnOk).performClick();
        assertEquals("Number removed from auto delete list", ShadowToast.getTextOfLatestToast());
        assertEquals("0", appValue(flag));
    }

    @Test
    public void selectedCallsAreDeletedFromTheAppAndTheSystemLog() throws Exception {
        open(true);
        // A long press starts selection with row 1 selected, and later taps toggle rows. Row 5 is
        // tapped twice, so it ends unselected, leaving rows 1 and 4 for "Selected: 2".
        row(1).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivDelete).getVisibility());
        row(4).performClick();
        row(5).performClick();
        row(5).performClick();
        assertEquals("Selected: 2", text(main.getWindow().getDecorView(), R.id.tvItemCount));
        main.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete the selected call logs?", text(confirm.getWindow().getDecorView(), R.id.tvDeleteMessage));
        confirm.findViewById(R.id.btnDialogOk).performClick();
        AppRun.idle();
        // After the delete, the toolbar title returns to the app name, which shows that selection
        // has ended.
        assertEquals(main.getString(R.string.app_name), text(main.getWindow().getDecorView(), R.id.tvItemCount));
        assertEquals(Arrays.asList("# " + day(1), "Alice Brown 09:15", "# " + day(2), "Bob Carter 11:05"), shown().subList(0, 4));
        // 23 items less the 2 deleted calls gives 21. Both date headers stay, since each day still
        // has a call.
        assertEquals(21, rv.getAdapter().getItemCount());
        assertEquals("11", appValue("SELECT COUNT(*) FROM tblCallLogHistory"));
        // 300 seconds is row 1's 00:05:00 call and 62 seconds is the other deleted call. Neither
        // is left, and 11 of the 13 calls remain.
        try (Cursor c = systemLog(null); Cursor gone = systemLog("duration IN (300, 62)")) {
            assertEquals(11, c.getCount());
            assertEquals(0, gone.getCount());
        }
    }

    @Test
    public void deleteHitsThePressedRowWhileASearchIsActive() throws Exception {
        open(true);
        search("bob");
        assertEquals(Arrays.asList("Bob Carter 11:05", "Bob Carter 16:20", "Bob Carter 09:50"), shown());
        // Under the search, position 1 is Bob's 16:20 call. The delete must hit that call, not
        // Alice's 18:40, which sits at position 1 in the full list.
        row(1).performLongClick();
        main.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        AppRun.idle();
        List<String> list = shown();
        assertFalse(list.contains("Bob Carter 16:20"));
        assertTrue(list.contains("Alice Brown 18:40") && list.contains("Bob Carter 11:05") && list.contains("Bob Carter 09:50"));
        // 21 is 23 items less the deleted call and its date header, which held no other call.
        assertEquals(21, list.size());
        try (Cursor c = systemLog(null); Cursor gone = systemLog("duration = 45")) {
            // 12 of the 13 device calls remain, and none with the deleted call's 45 seconds.
            assertEquals(12, c.getCount());
            assertEquals(0, gone.getCount());
        }
    }

    @Test
    public void everyGroupingKeepsItsRowsUnderTheirHeaderInTheChosenOrder() throws Exception {
        open(true);
        Comparator<CallLogHistoryModel> name = Comparator.comparing(CallLogHistoryModel::getContactName);
        Comparator<CallLogHistoryModel> length = Comparator.comparingLong(CallLogHistoryModel::getCallDuration);
        Comparator<CallLogHistoryModel> time = Comparator.comparingLong(CallLogHistoryModel::getCallLogDateTimeStamp);
        String[] sorts = {"ascendingName", "descendingName", "ascendingDuration", "descendingDuration", "ascendingCallTime", "descendingCallTime", "other"};
        // The populate methods read the app's database, which start() filled from the sample data.
        CallLogSync sync = new CallLogSync();
        CallLogDetailTable details = new CallLogDetailTable(AppRun.app());
        for (String grouping : new String[]{"date", "contactNo", "callType"}) {
            // An unknown sort falls back to the newest first by date, otherwise to names A-Z.
            List<Comparator<CallLogHistoryModel>> orders = Arrays.asList(name, name.reversed(), length, length.reversed(),
                    time, time.reversed(), grouping.equals("date") ? time.reversed() : name);
            for (int s = 0; s < sorts.length; s++) {
                ArrayList<CallLogHistoryModel> list = grouping.equals("date") ? sync.populateByDate(AppRun.app(), new ArrayList<>(), sorts[s])
                        : grouping.equals("contactNo") ? sync.populateByContact(AppRun.app(), new ArrayList<>(), sorts[s])
                        : sync.populateByCallType(AppRun.app(), new ArrayList<>(), sorts[s]);
                String where = grouping + " " + sorts[s];
                List<String> keys = new ArrayList<>();
                CallLogHistoryModel previous = null;
                for (CallLogHistoryModel m : list) {
                    boolean header = m.getType() == 0;
                    // The key of each item is its group. For dates, a header's timestamp must
                    // equal its rows' created date. For call types, it is the type text. For
                    // contacts, a header's contact id is turned into its number through the
                    // details table.
                    String key = grouping.equals("date") ? String.valueOf(header ? m.getCallLogDateTimeStamp() : m.getCallCreatedDate())
                            : grouping.equals("callType") ? m.getCallLogType()
                            : header ? details.getCallLogDetailNumber(String.valueOf(m.getContactId())) : m.getContactNo();
                    if (header) {
                        // Each group key appears under one header only.
                        assertFalse(where, keys.contains(key));
                        keys.add(key);
                        previous = null;
                    } else {
                        assertEquals(where, keys.get(keys.size() - 1), key);
                        // Neighbouring rows under a header must follow the chosen comparator; ties
                        // (a result of 0) are allowed.
                        assertTrue(where, previous == null || orders.get(s).compare(previous, m) <= 0);
                        previous = m;
                    }
                }
                // There are 10 date groups, 6 contact groups or 4 type groups, and always the same
                // 13 calls.
                assertEquals(where, grouping.equals("date") ? 10 : grouping.equals("contactNo") ? 6 : 4, keys.size());
                assertEquals(where, 13, list.size() - keys.size());
            }
        }
    }
}
