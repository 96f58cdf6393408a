/*
 * Covers the favourites tab, tab 3, whose pager holds two lists: starred contacts at 0 and
 * frequently called numbers at 1. Cases start the app on prepared device data and read rows after
 * forcing a layout. They check starring and unstarring both in the device contacts and in the
 * app's table. Calls placed from a row go through a confirm dialog to an ACTION_CALL intent.
 */
package com.symedor.callloger;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.datalayers.storage.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private MainActivity main;

    // The app started, showing the favourite tab; returns the list of its sub-tab (0 favourites, 1 frequently).
    private RecyclerView open(int tab) throws Exception {
        main = AppRun.start(true);
        return list(tab);
    }

    // Shows the favourite tab; returns the list of its sub-tab.
    private RecyclerView list(int tab) {
        // The page view comes from the pager adapter's fragment for that sub-tab; its RecyclerView
        // id depends on which list is wanted.
        ViewPager sub = AppRun.tab(main, 3).findViewById(R.id.vpFavorite);
        View page = ((FragmentStatePagerAdapter) sub.getAdapter()).getItem(tab).getView();
        return page.findViewById(tab == 0 ? R.id.rvFavoriteCalls : R.id.rvFrequentlyCalls);
    }

    private static String rows(RecyclerView rv) {
        // Without a measure and layout, no view holders exist and findViewHolderForAdapterPosition
        // returns null. The 2000-pixel height must hold every row, or later positions stay
        // unbound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Each row becomes "name number", and rows are joined with ", ".
            s.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.tvContactName)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tvContactNo)).getText());
        }
        return s.toString();
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Lays the list out first so the holder at that position is bound.
        rows(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    // Starred on the device, and marked favourite in the app's table.
    private static String starred(String name) {
        String device, app;
        try (Cursor c = AppRun.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            c.moveToFirst();
            device = c.getString(0);
        }
        try (Cursor c = DbHelper.getInstance(AppRun.app()).getWritableDatabase().rawQuery(
                "SELECT contactFavorite FROM tblContactDetail WHERE contactName = ?", new String[]{name})) {
            c.moveToFirst();
            app = c.getString(0);
        }
        return device + "/" + app;
    }

    // Asks in the calling dialog, answers Call, and returns the number called.
    private String callFromDialog() {
        Dialog ask = ShadowDialog.getLatestDialog();
        // OK in the dialog must start an ACTION_CALL intent; its data string carries the "tel:"
        // number.
        ask.findViewById(R.id.btnOk).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void listsTheStarredContactsAndCallsOne() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open(0);
        assertEquals("Alice Brown +15550100001, Carol Diaz +15550100004", rows(rv));
        row(rv, 1, R.id.rlItemMain).performClick();
        assertEquals("tel:+15550100004", callFromDialog());
    }

    @Test
    public void firstStartListsFillFromImportsThatEndAfterTheTabsAreBuilt() throws Exception {
        AppRun.device(true);
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is held in the list instead of running, so the imports finish only after
        // start() has built the tabs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        main = AppRun.start(true);
        // Each held task runs and then the main looper is idled to deliver its result. The loop
        // repeats while tasks remain, because delivering one may queue more.
        while (!held.isEmpty()) {
            held.remove(0).run();
            AppRun.idle();
        }
        assertEquals("Alice Brown +15550100001, Carol Diaz +15550100004", rows(list(0)));
        // The frequently list reaches the same six entries as when the imports finish during
        // start.
        assertEquals(6, list(1).getAdapter().getItemCount());
    }

    @Test
    public void addPicksAContactAndStarsIt() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open(0);
        // The add button's dialog is shown only after the main looper runs.
        main.findViewById(R.id.fabFavorite).performClick();
        AppRun.idle();
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView all = pick.findViewById(R.id.rvContactSuggestion);
        // The pick dialog lists all five contacts; position 1 is Bob Carter.
        assertEquals(5, all.getAdapter().getItemCount());
        AppRun.row(all, 1).findViewById(R.id.llItemMain).performClick();
        assertFalse(pick.isShowing());
        assertEquals("1/1", starred("Bob Carter"));
        // Picking closes the dialog and stars the contact on the device and in the app; the list
        // then shows three contacts in order.
        assertEquals("Alice Brown +15550100001, Bob Carter +15550100003, Carol Diaz +15550100004", rows(rv));
    }

    @Test
    public void removingAsksThenUnstars() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open(0);
        row(rv, 0, R.id.rlDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Remove this contact from favorites?", ((TextView) ask.findViewById(R.id.tvDeleteMessage)).getText().toString());
        // Cancel leaves the star in place, so the second try with OK below is the one that
        // unstars.
        ask.findViewById(R.id.btnDialogCancel).performClick();
        assertEquals("1/1", starred("Alice Brown"));
        row(rv, 0, R.id.rlDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertEquals("0/0", starred("Alice Brown"));
        assertEquals("Carol Diaz +15550100004", rows(rv));
    }

    @Test
    public void frequentlyCalledMostFirst() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open(1);
        // The sample's calls: 4 to Alice's first number, 3 to Bob, then 2s and 1s.
        String shown = rows(rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Only the first two entries are compared, because the entries after them tie on counts.
        // "Alice Brown +15550100001" is 24 characters, so searching for ", " from index 30 skips
        // the first separator and stops at the second.
        assertEquals("Alice Brown +15550100001, Bob Carter +15550100003", shown.substring(0, shown.indexOf(", ", 30)));
        row(rv, 1, R.id.rlItemMain).performClick();
        assertEquals("tel:+15550100003", callFromDialog());
    }

    @Test
    public void frequentlyCountsTodayAndTheFourteenDaysBefore() throws Exception {
        AppRun.device(false);
        // deviceCall's arguments after the type are days back, hour, minute and seconds; empty
        // names show as "Unknown".
        AppRun.deviceCall("5550001", "", CallLog.Calls.OUTGOING_TYPE, 0, 0, 0, 10);
        AppRun.deviceCall("5550002", "", CallLog.Calls.OUTGOING_TYPE, 14, 23, 0, 10);
        // Both calls 14 days back count, even the one at 00:30, so the window starts at that day's
        // midnight.
        AppRun.deviceCall("5550002", "", CallLog.Calls.OUTGOING_TYPE, 14, 0, 30, 10);
        // Three calls at 23:59 fifteen days back and four calls twenty days back fall outside the
        // window, although they outnumber the others.
        for (int i = 0; i < 3; i++) AppRun.deviceCall("5550003", "", CallLog.Calls.OUTGOING_TYPE, 15, 23, 59, 10);
        for (int i = 0; i < 4; i++) AppRun.deviceCall("5550004", "", CallLog.Calls.OUTGOING_TYPE, 20, 12, 0, 10);
        // Counted calls are 2 for 5550002 and 1 for 5550001, so the list holds just those two,
        // highest count first.
        assertEquals("Unknown 5550002, Unknown 5550001", rows(open(1)));
    }
}
