/*
 * Covers the history-and-statistics screen opened from a call-log row. It checks that the screen
 * lists only that number's calls under day headers, and that its per-type counts, total durations
 * and pie chart come from those calls. openHistory builds a fixed device log, opens the screen
 * through the row's llExportCallLog action and checks the header; every case starts from it. The
 * last two cases rebuild the history view or the whole screen and expect the same result.
 */
package com.symedor.callloger;

import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.symedor.callloger.activities.HistoryAndStatisticsActivity;
import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a number's history from the call-log tab, and that screen: the per-number history and
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatisticsTest {

    /**
     * Zoe has three calls one day back and three missed calls two days back. The other number's
     * calls must never show on her screen.
     */
    private static final String ZOE = "+15550142000";

    /** Zoe's calls on two days and another number's, then History from Zoe's newest row. */
    private HistoryAndStatisticsActivity openHistory() throws Exception {
        AppRun.device(false);
        // deviceCall's arguments after the type are days back, hour, minute and duration in
        // seconds. For example, 90 seconds is later shown as 00:01:30.
        AppRun.deviceCall(ZOE, "Zoe Quinn", CallLog.Calls.INCOMING_TYPE, 1, 10, 0, 60);
        AppRun.deviceCall(ZOE, "Zoe Quinn", CallLog.Calls.INCOMING_TYPE, 1, 12, 0, 90);
        AppRun.deviceCall(ZOE, "Zoe Quinn", CallLog.Calls.OUTGOING_TYPE, 1, 15, 0, 3600);
        AppRun.deviceCall("+15550142999", "Other", CallLog.Calls.REJECTED_TYPE, 1, 8, 0, 0);
        AppRun.deviceCall("+15550142999", "Other", CallLog.Calls.INCOMING_TYPE, 2, 8, 0, 20);
        for (int hour : new int[]{9, 11, 13}) {
            AppRun.deviceCall(ZOE, "Zoe Quinn", CallLog.Calls.MISSED_TYPE, 2, hour, 0, 0);
        }
        MainActivity main = AppRun.start(true);
        RecyclerView log = AppRun.tab(main, 1).findViewById(R.id.rvCallLogs);
        // Row 0 is a day header, so row 1 is the newest call: Zoe's 15:00 outgoing call one day
        // back. It is expanded before its action is clicked.
        AppRun.row(log, 1).performClick();
        AppRun.row(log, 1).findViewById(R.id.llExportCallLog).performClick();
        // The row's llExportCallLog action must start this screen. The intent is replayed into a
        // built activity because Robolectric launches nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryAndStatisticsActivity.class.getName(), intent.getComponent().getClassName());
        HistoryAndStatisticsActivity screen = Robolectric.buildActivity(HistoryAndStatisticsActivity.class, intent).setup().get();
        // Idles the main looper before the header is read.
        AppRun.idle();
        assertEquals("Zoe Quinn", text(screen.findViewById(R.id.itemMainAppBar), R.id.tvContactName));
        assertEquals(ZOE, text(screen.findViewById(R.id.itemMainAppBar), R.id.tvContactNo));
        return screen;
    }


    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return DateUtils.formatLongDate(c.getTimeInMillis());
    }

    @Test
    public void historyShowsTheRowNumbersCallsByDayAndCallsFromThem() throws Exception {
        HistoryAndStatisticsActivity screen = openHistory();
        RecyclerView rv = screen.findViewById(R.id.rvHistory);
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = AppRun.row(rv, p);
            shown.add(v.findViewById(R.id.tvCallLogTitle) != null ? "# " + text(v, R.id.tvCallLogTitle)
                    : text(v, R.id.tvContactNo) + " " + text(v, R.id.tvCallTime) + " " + text(v, R.id.tvDuration));
        }
        // Order within a day is not asserted: each day's three rows are copied and sorted by their
        // "number time duration" text before the compare.
        List<String> day1 = new ArrayList<>(shown.subList(1, 4));
        List<String> day2 = new ArrayList<>(shown.subList(5, 8));
        day1.sort(null);
        day2.sort(null);
        assertEquals(Arrays.asList("# " + day(1), "# " + day(2)), Arrays.asList(shown.get(0), shown.get(4)));
        assertEquals(Arrays.asList(ZOE + " 10:00 00:01:00", ZOE + " 12:00 00:01:30", ZOE + " 15:00 01:00:00"), day1);
        assertEquals(Arrays.asList(ZOE + " 09:00 00:00:00", ZOE + " 11:00 00:00:00", ZOE + " 13:00 00:00:00"), day2);
        // Eight items are two headers plus Zoe's six calls; the other number's two calls are left
        // out.
        assertEquals(8, shown.size());

        // Tapping a call row asks to call its number, and OK starts ACTION_CALL on "tel:" plus
        // that number.
        AppRun.row(rv, 1).performClick();
        Dialog calling = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to call " + ZOE, text(calling.getWindow().getDecorView(), R.id.tvDialogMessage));
        calling.findViewById(R.id.btnOk).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ZOE, call.getDataString());
    }

    @Test
    public void statisticsCountAndTotalEachCallTypeAndDrawThePie() throws Exception {
        HistoryAndStatisticsActivity screen = openHistory();
        // getRootView reaches the top of the view tree, where the statistics page's text views are
        // found by id.
        View page = screen.findViewById(R.id.pcCallLogs).getRootView();
        assertEquals("2 Calls", text(page, R.id.tvIncomingCallCount));
        // Zoe's two incoming calls total 60 + 90 = 150 seconds, shown as 00:02:30.
        assertEquals("00:02:30", text(page, R.id.tvIncomingCallTime));
        assertEquals("1 Calls", text(page, R.id.tvOutGoingCallCount));
        assertEquals("01:00:00", text(page, R.id.tvOutGoingCallTime));
        assertEquals("3 Calls", text(page, R.id.tvMissedCallCount));
        assertEquals("00:00:00", text(page, R.id.tvMissedCallTime));
        // The other number's rejected call is not counted, so Zoe has no rejected calls.
        assertEquals("0 Calls", text(page, R.id.tvRejectedCallCount));
        assertEquals("00:00:00", text(page, R.id.tvRejectedCallTime));
        PieDataSet slices = ((PieChart) screen.findViewById(R.id.pcCallLogs)).getData().getDataSet();
        List<Float> values = new ArrayList<>();
        for (PieEntry slice : slices.getEntries()) {
            values.add(slice.getValue());
        }
        // There are slices only for types that have calls: incoming 2, outgoing 1, missed 3.
        // Rejected, with 0 calls, gets none, and each slice's colour follows its type in the same
        // order.
        assertEquals(Arrays.asList(2f, 1f, 3f), values);
        assertEquals(Arrays.asList(ContextCompat.getColor(screen, R.color.incoming_bg), ContextCompat.getColor(screen, R.color.outgoing_bg),
                ContextCompat.getColor(screen, R.color.missed_bg)), slices.getColors());
    }

    @Test
    public void historyShowsEachCallOnceWhenItsViewIsBuiltAgain() throws Exception {
        HistoryAndStatisticsActivity screen = openHistory();
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment history = ((FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.vpHistory)).getAdapter()).getItem(0);
        // Detaching and attaching the history fragment rebuilds its view; the list must still hold
        // 8 items, not the calls loaded twice.
        fm.beginTransaction().detach(history).commitNow();
        fm.beginTransaction().attach(history).commitNow();
        assertEquals(8, ((RecyclerView) screen.findViewById(R.id.rvHistory)).getAdapter().getItemCount());
    }

    @Test
    public void statisticsShowWhenTheScreenIsTheFirstOfANewProcess() throws Exception {
        Intent intent = openHistory().getIntent();
        // The same intent starts a fresh screen after AppRun.device(false) runs again. Its
        // statistics must still show Zoe's two incoming calls.
        AppRun.device(false);
        HistoryAndStatisticsActivity screen = Robolectric.buildActivity(HistoryAndStatisticsActivity.class, intent).setup().get();
        AppRun.idle();
        assertEquals("2 Calls", text(screen.findViewById(R.id.pcCallLogs).getRootView(), R.id.tvIncomingCallCount));
    }
}
