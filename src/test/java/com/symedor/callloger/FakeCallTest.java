/*
 * Exercises the Fake Call screen opened from a call-log row, by driving its pickers, its duration
 * dialog and its back confirmation. Each case then reads the result from two stores: the app's own
 * history table and the system call log. Every case starts in open(), which moves the default time
 * zone so local time is about noon. The @After method puts the zone back to UTC. Helpers answer
 * pickers by calling their listeners directly, and they go back to the main looper after each
 * click.
 */
package com.symedor.callloger;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.symedor.callloger.activities.FakeCallActivity;
import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.datalayers.storage.DbHelper;
import com.symedor.callloger.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fake call from a call-log row and its screen, the reload of the call-log tab after it, the screen's
 * checks and its call-type mapping. Calls today are picked just after midnight, in a time zone
 * where it is now about noon; a past date takes a time later than now.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    /**
     * Set by open(); later helpers use it to catch the activity it starts and to pause and resume
     * it.
     */
    private MainActivity main;
    /**
     * The call-log tab's list, taken from tab 1 of the main screen.
     */
    private RecyclerView rv;

    /**
     * open() changes the JVM-wide default zone, so it is reset after each case; otherwise later
     * tests in the same run would see a shifted local time.
     */
    @After
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private void open() throws Exception {
        open(true);
    }

    /** Starts on the sample device data or, if not, on one incoming call of yesterday. */
    private void open(boolean sample) throws Exception {
        // The UTC hour at the start decides the offset. For example, at 20:xx UTC the offset is 12
        // - 20 = -8, formatted by %+03d as "GMT-08:00", which makes local time 12:xx. The offset
        // stays within +12 to -11 for hours 0 to 23.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // Loads the sample device data, or none; the single call added below lands one day back at
        // 10:00 with 30 seconds.
        AppRun.device(sample);
        if (!sample) {
            AppRun.deviceCall("+15550100007", "Gina Hill", CallLog.Calls.INCOMING_TYPE, 1, 10, 0, 30);
        }
        main = AppRun.start(true);
        // Tab 1 is the call log; the row helpers below index into this list, where position 0 is a
        // day header, as the reload case shows.
        rv = AppRun.tab(main, 1).findViewById(R.id.rvCallLogs);
    }

    private View row(int position) {
        return AppRun.row(rv, position);
    }

    /** The row's Fake Call action, and the screen it starts. */
    private FakeCallActivity fakeCall(int position) {
        // The first click on the row comes before the click on its llFakeCall action. The row view
        // is looked up again for the second click.
        row(position).performClick();
        row(position).findViewById(R.id.llFakeCall).performClick();
        // Robolectric records the start but launches nothing, so the started intent is replayed
        // into a new FakeCallActivity that is set up here.
        return Robolectric.buildActivity(FakeCallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The screen's handlers are ButterKnife's: they take one click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        AppRun.idle();
    }

    /** Answers the open time picker as its OK button would. */
    private static void pickTime(Activity a, int hour, int minute) {
        // A dialog fragment's show is committed asynchronously, so pending transactions run first
        // or the tag lookup would return null.
        a.getFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) a.getFragmentManager().findFragmentByTag("Timepickerdialog");
        // Seconds are always passed as 0, so picked times fall on whole minutes and match the
        // midnight-based millisecond keys from minutesAfterMidnight.
        picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
        // Dismissing and flushing again removes this picker, so the next lookup by the same tag
        // finds the next picker shown.
        picker.dismiss();
        a.getFragmentManager().executePendingTransactions();
    }

    private static void duration(FakeCallActivity fake, int startHour, int startMinute, int endHour, int endMinute) {
        // The duration dialog comes from the screen; start and end are each picked through the
        // shared time-picker path, then OK applies them.
        click(fake.findViewById(R.id.tvDuration));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvStartTime).performClick();
        pickTime(fake, startHour, startMinute);
        dialog.findViewById(R.id.tvEndTime).performClick();
        pickTime(fake, endHour, endMinute);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    private static void callTime(FakeCallActivity fake, int hour, int minute) {
        click(fake.findViewById(R.id.tvCallTime));
        pickTime(fake, hour, minute);
    }

    /** Back, then the confirmation's OK (true) or Cancel (false). */
    private static void back(FakeCallActivity fake, boolean ok) {
        // Back never leaves straight away: the "Fake Call" confirmation is checked, and its OK
        // saves while its Cancel leaves without saving.
        click(fake.findViewById(R.id.ivBack));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Fake Call", ((TextView) ask.findViewById(R.id.tvDialogTitle)).getText().toString());
        ask.findViewById(ok ? R.id.btnOk : R.id.btnCancel).performClick();
        AppRun.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Calendar is lenient, so minutes above 59 roll into hours. For example, (3, 23 * 60 + 50) is
     * 1430 minutes, which gives 23:50:00.000 three days back in the current default zone.
     */
    private static long minutesAfterMidnight(int daysAgo, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The app's history row at that call time: "type duration createdDate", or null. */
    private static String appCall(long when) {
        // The app table's callDate must equal the exact millisecond value. Only the first matching
        // row is read.
        try (Cursor c = DbHelper.getInstance(AppRun.app()).getWritableDatabase().rawQuery(
                "SELECT callType || ' ' || callDuration || ' ' || callCreatedDate FROM tblCallLogHistory WHERE callDate = ?",
                new String[]{String.valueOf(when)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The system call-log row at that call time: "number type duration", or null. */
    private static String systemCall(long when) {
        try (Cursor c = AppRun.app().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION}, CallLog.Calls.DATE + " = " + when, null, null)) {
            // Type is read as the CallLog.Calls integer code and duration as seconds.
            return c.moveToFirst() ? c.getString(0) + " " + c.getInt(1) + " " + c.getLong(2) : null;
        }
    }

    @Test
    public void fakeCallFromARowIsSavedWithTheChosenTypeDateTimeAndDuration() throws Exception {
        open();
        FakeCallActivity fake = fakeCall(1);
        // Row 1 of the sample data is the call to +15550100001; its screen opens with Outgoing
        // already chosen.
        assertEquals("+15550100001", text(fake, R.id.tvContactNo));
        assertTrue(((RadioButton) fake.findViewById(R.id.rbOutgoing)).isChecked());
        click(fake.findViewById(R.id.rbIncoming));
        click(fake.findViewById(R.id.tvCallDate));
        // Three days back, a call time of 23:50 is still in the past even though local time is
        // near noon.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -3);
        fake.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) fake.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The date picker is answered through its listener, like the time picker; DatePickerDialog
        // months are zero-based, as Calendar.MONTH is.
        picker.getOnDateSetListener().onDateSet(picker, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
        callTime(fake, 23, 50);
        duration(fake, 0, 0, 0, 20);
        assertEquals("00:20", text(fake, R.id.tvDuration));
        back(fake, true);
        assertTrue(fake.isFinishing());
        long when = minutesAfterMidnight(3, 23 * 60 + 50);
        // The 00:00 to 00:20 duration is 20 minutes, stored as 1200 seconds. callCreatedDate holds
        // midnight of the picked day, not the call time.
        assertEquals("INCOMING 1200 " + minutesAfterMidnight(3, 0), appCall(when));
        // Code 1 is CallLog.Calls.INCOMING_TYPE; the system row keeps the same 1200 seconds.
        assertEquals("+15550100001 1 1200", systemCall(when));
    }

    @Test
    public void durationRunsToTheShownEndTimeWhenOnlyTheStartIsPicked() throws Exception {
        open();
        FakeCallActivity fake = fakeCall(1);
        // OK must not fall on a minute's first second, when the shown end is not yet in the past.
        while (Calendar.getInstance().get(Calendar.SECOND) % 59 == 0) Thread.sleep(200);
        click(fake.findViewById(R.id.tvDuration));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvStartTime).performClick();
        pickTime(fake, 0, 0);
        dialog.findViewById(R.id.btnOk).performClick();
        // With the start at 00:00 and no end picked, the duration equals the dialog's default end.
        // For example, an end shown as 12:07 must appear as "12:07".
        assertEquals(((TextView) dialog.findViewById(R.id.tvEndTime)).getText().toString(), text(fake, R.id.tvDuration));
    }

    @Test
    public void callLogReloadsWhenTheAppComesBackAfterAFakeCall() throws Exception {
        open();
        FakeCallActivity fake = fakeCall(1);
        // 00:05 today is already past, because local time is about noon.
        callTime(fake, 0, 5);
        back(fake, true);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the main screen is how the app's return is shown; the list must
        // reload in onResume without a new start.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppRun.idle();
        TextView day = row(0).findViewById(R.id.tvCallLogTitle);
        TextView name = row(1).findViewById(R.id.tvContactName);
        TextView time = row(1).findViewById(R.id.tvCallTime);
        // The new call makes today the newest day, so its header comes first and the call, under
        // the row's contact name, comes directly after it.
        assertEquals(DateUtils.formatLongDate(System.currentTimeMillis()), day.getText().toString());
        assertEquals("Alice Brown 00:05", name.getText() + " " + time.getText());
        assertEquals(25, rv.getAdapter().getItemCount());
    }

    @Test
    public void screenChecksTimesAndDurationsAndCancelLeavesWithoutSaving() throws Exception {
        open();
        // Taken before the screen opens; it is used further down to place a call ten minutes in
        // the past.
        Calendar now = Calendar.getInstance();
        FakeCallActivity fake = fakeCall(7);
        // Row 7 is a missed call, so the screen opens on Missed and refuses any duration.
        assertTrue(((RadioButton) fake.findViewById(R.id.rbMissed)).isChecked());
        click(fake.findViewById(R.id.tvDuration));
        assertEquals("Duration can't be set for missed or rejected calls", ShadowToast.getTextOfLatestToast());

        click(fake.findViewById(R.id.rbOutgoing));
        // The start at 00:20 is after the end at 00:10, so the dialog rejects it.
        duration(fake, 0, 20, 0, 10);
        assertEquals("Start time must be before end time", ShadowToast.getTextOfLatestToast());
        // An end of 23:59 lies ahead of the current time near noon; it is rejected and the
        // duration stays empty.
        duration(fake, 0, 0, 23, 59);
        assertEquals("Time must be earlier than the current time", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(fake, R.id.tvDuration));
        duration(fake, 0, 0, 0, 30);
        assertEquals("00:30", text(fake, R.id.tvDuration));

        // 23:59 today is in the future, so the save on OK is refused.
        callTime(fake, 23, 59);
        back(fake, true);
        assertEquals("Time must be earlier than the current time", ShadowToast.getTextOfLatestToast());
        now.add(Calendar.MINUTE, -10);
        // With a call ten minutes ago and the 30-minute duration set above, the call would end
        // twenty minutes from now, so the end-time check refuses it.
        callTime(fake, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        back(fake, true);
        assertEquals("Call end time must be before the current time", ShadowToast.getTextOfLatestToast());
        // Refused saves keep the screen open.
        assertFalse(fake.isFinishing());

        back(fake, false);
        assertTrue(fake.isFinishing());
        try (Cursor c = AppRun.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            // The system log still has 13 rows and no app row exists at the last tried time, which
            // shows Cancel saved nothing.
            assertEquals(13, c.getCount());
        }
        assertEquals(null, appCall(minutesAfterMidnight(0, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE))));
    }

    @Test
    public void fakeCallIsSavedAfterAnEndedCallHasEmptiedTheHistory() throws Exception {
        // Only yesterday's incoming call exists, at row 1.
        open(false);
        row(1).performClick();
        // The row's llAutoDelete action is confirmed with OK before the fake call starts. The
        // test's name says this empties the history.
        row(1).findViewById(R.id.llAutoDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        FakeCallActivity fake = fakeCall(1);
        // A phone-state broadcast with EXTRA_STATE_IDLE, delivered on the idle below, stands for a
        // call that has just ended.
        AppRun.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        AppRun.idle();
        callTime(fake, 0, 5);
        back(fake, true);
        assertTrue(fake.isFinishing());
        // The saved type defaults to the row's incoming type. The duration is 0 because none was
        // set.
        assertEquals("INCOMING 0 " + minutesAfterMidnight(0, 0), appCall(minutesAfterMidnight(0, 5)));
    }

    @Test
    public void eachChosenTypeReachesTheSystemLogAsItsCodeOnlyWithWriteCallLog() throws Exception {
        open();
        // The three arrays line up by index. The codes are the CallLog.Calls constants
        // INCOMING_TYPE 1, OUTGOING_TYPE 2, MISSED_TYPE 3 and REJECTED_TYPE 5.
        int[] radios = {R.id.rbIncoming, R.id.rbOutgoing, R.id.rbMissed, R.id.rbRejected};
        String[] types = {"INCOMING", "OUTGOING", "MISSED", "REJECTED"};
        int[] codes = {1, 2, 3, 5};
        for (int k = 0; k < 4; k++) {
            FakeCallActivity fake = fakeCall(8);
            click(fake.findViewById(radios[k]));
            // Minute k keeps each save's callDate distinct, so appCall and systemCall find only
            // that round's row.
            callTime(fake, 0, k);
            back(fake, true);
            long when = minutesAfterMidnight(0, k);
            assertEquals(types[k] + " 0 " + minutesAfterMidnight(0, 0), appCall(when));
            assertEquals("+15550100001 " + codes[k] + " 0", systemCall(when));
        }
        // With WRITE_CALL_LOG denied, the next save must still reach the app table but add nothing
        // to the system log.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.WRITE_CALL_LOG);
        FakeCallActivity fake = fakeCall(8);
        // No radio is clicked in this round, so the saved type is the one the screen opens with.
        callTime(fake, 0, 4);
        back(fake, true);
        assertEquals("REJECTED 0 " + minutesAfterMidnight(0, 0), appCall(minutesAfterMidnight(0, 4)));
        assertEquals(null, systemCall(minutesAfterMidnight(0, 4)));
    }
}
