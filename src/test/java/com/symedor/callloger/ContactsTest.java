/*
 * Robolectric tests of the contacts tab: importing the device's contacts into the app's database,
 * listing them A to Z with a letter bar, searching, calling from a row, and importing again on
 * later starts. Each test first sets up the device through AppRun, then calls open(), which stores
 * the activity and tab view in fields that search() and the assertions reuse. Checks read either
 * the visible rows through names() or the app's stored rows in tblContactDetail through stored().
 * contact() adds device contacts before open(), so the import sees them. Tests that hold
 * background tasks check that a cut-short or rotated first import still completes.
 */
package com.symedor.callloger;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.datalayers.model.ContactAddressModel;
import com.symedor.callloger.datalayers.storage.DbHelper;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Set by every open(); a later open() replaces both with the newest start, so later assertions
     * see that one.
     */
    private MainActivity main;
    private View page;

    // The app started (first or later run, same device), showing the contacts tab.
    private RecyclerView open() throws Exception {
        main = AppRun.start(true);
        page = AppRun.tab(main, 2);
        RecyclerView rv = page.findViewById(R.id.fast_scroller_recycler);
        // A 1000 px tall list gives every sample row a view holder; names() reads rows through
        // findViewHolderForAdapterPosition, which returns null for rows that were not laid out.
        layout(rv, 1000);
        return rv;
    }

    /**
     * Rows exist only after a measure and layout pass, which this forces at a fixed 480 px width
     * and the given height instead of waiting for a frame.
     */
    private static void layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
    }

    /**
     * Joins the name of every adapter position in order with ", "; an empty adapter gives "". Each
     * position must already have a holder, or the null holder throws.
     */
    private static String names(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            s.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.tvContactName)).getText());
        }
        return s.toString();
    }

    // The list is filtered on a worker thread; its results come back through the main looper.
    private static String search(MainActivity main, RecyclerView rv, String query) {
        SearchView sv = main.findViewById(R.id.svSearchOther);
        sv.setQuery(query, false);
        // Every looper is idled, not only the main one, because the filter runs on a worker thread
        // whose result must be posted before the main thread can show it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        AppRun.idle();
        // A new layout pass is needed so the filtered rows have holders before names() reads them.
        layout(rv, 1000);
        return names(rv);
    }

    // One device contact with its photo and data rows: {mimetype, column, value, column, value, ...}.
    private static void contact(String name, Uri photo, String[]... rows) {
        // Example: a row {Email.CONTENT_ITEM_TYPE, Email.DATA, "x"} becomes one Data row with that
        // mimetype and DATA set to "x", linked to the new contact.
        ContentResolver cr = AppRun.app().getContentResolver();
        ContentValues c = new ContentValues();
        c.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        c.put(ContactsContract.Contacts.PHOTO_URI, photo == null ? null : photo.toString());
        // parseId takes the contact id from the URI that insert returns; the data rows refer to it
        // through CONTACT_ID.
        long id = ContentUris.parseId(cr.insert(ContactsContract.Contacts.CONTENT_URI, c));
        for (String[] row : rows) {
            ContentValues d = new ContentValues();
            d.put(ContactsContract.Data.CONTACT_ID, id);
            d.put(ContactsContract.Data.MIMETYPE, row[0]);
            // Indexes 1, 3, 5… hold column names and the next index holds the value, so each row
            // needs an odd length; an even length reads past the end and throws.
            for (int i = 1; i < row.length; i += 2) d.put(row[i], row[i + 1]);
            cr.insert(ContactsContract.Data.CONTENT_URI, d);
        }
    }

    // The app's copy of one contact: the named columns of its rows in tblContactDetail.
    private static String stored(String name, String... columns) {
        StringBuilder s = new StringBuilder();
        // Matches contactName exactly; no matching row gives "".
        try (Cursor c = DbHelper.getInstance(AppRun.app()).getWritableDatabase().query("tblContactDetail", columns,
                "contactName = ?", new String[]{name}, null, null, null)) {
            while (c.moveToNext()) {
                // Columns of one row are joined with " | " and rows with a newline, which is added
                // only once text is already present.
                for (int i = 0; i < columns.length; i++) s.append(i > 0 ? " | " : s.length() > 0 ? "\n" : "").append(c.getString(i));
            }
        }
        return s.toString();
    }

    @Test
    public void firstOpenImportsAndListsAToZWithTheLetterBar() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open();
        // Frank Green has no number and is left out.
        assertEquals("Alice Brown, Bob Carter, Carol Diaz, Dan Evans, Erin Fox", names(rv));
        // One section per initial letter present; Frank Green is not listed, so no "F".
        assertArrayEquals(new Object[]{"A", "B", "C", "D", "E"}, ((SectionIndexer) rv.getAdapter()).getSections());
        // Touch "D" on the letter bar at the right edge of a short list: Dan Evans comes to the top.
        layout(rv, 60);
        float density = rv.getResources().getDisplayMetrics().density;
        // x lies 30 dp in from the right edge, converted to pixels with the screen density; y is
        // 60 / 5 × 3.5 = 42 px, the middle of the fourth of five equal letter slots, "D".
        float x = 480 - 30 * density, y = 60 / 5f * 3.5f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Another layout pass applies the scroll before the first visible position is read.
        layout(rv, 60);
        // Dan Evans is position 3 in the A-to-Z list.
        assertEquals(3, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void searchByNameOrNumber() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open();
        // "CAR" matches names regardless of case: Bob Carter and Carol Diaz.
        assertEquals("Bob Carter, Carol Diaz", search(main, rv, "CAR"));
        // Digits match any part of a number: 0100004 is in Carol Diaz's number.
        assertEquals("Carol Diaz", search(main, rv, "0100004"));
        assertEquals("", search(main, rv, "zzz"));
        // With no match, the list is hidden and the empty text is shown instead.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmptyContact).getVisibility());
        search(main, rv, "");
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void callAContactFromItsRow() throws Exception {
        AppRun.device(true);
        RecyclerView rv = open();
        // Position 2 is Carol Diaz; a click first asks for confirmation, and only OK starts the
        // call.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to call +15550100004", ((TextView) ask.findViewById(R.id.tvDialogMessage)).getText().toString());
        ask.findViewById(R.id.btnOk).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100004", call.getDataString());
    }

    @Test
    public void importKeepsOneOfRepeatedEmailsTheFirstNoteAddressesAndPhoto() throws Exception {
        AppRun.device(true);
        // A 20 × 20 PNG in the cache folder serves as the contact's photo.
        File png = new File(AppRun.app().getCacheDir(), "gina.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        contact("Gina Hill", Uri.fromFile(png),
                new String[]{Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+1 555 010 0007"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, "gina@example.com"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, " GINA@example.com"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, "gina@work.example"},
                new String[]{Note.CONTENT_ITEM_TYPE, Note.NOTE, "first note"},
                new String[]{Note.CONTENT_ITEM_TYPE, Note.NOTE, "second note"},
                new String[]{StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "1 Pine St", StructuredPostal.CITY, "Salem",
                        StructuredPostal.REGION, "OR", StructuredPostal.POSTCODE, "97301", StructuredPostal.COUNTRY, "USA"},
                new String[]{StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "2 Bay Rd", StructuredPostal.CITY, "Reno",
                        StructuredPostal.REGION, "NV", StructuredPostal.POSTCODE, "89501", StructuredPostal.COUNTRY, "USA"});
        open();
        assertEquals("+15550100007 | gina@example.com, gina@work.example | first note"
                        + " | 1 Pine St, 2 Bay Rd | Salem, Reno | OR, NV | 97301, 89501 | USA, USA",
                stored("Gina Hill", "contactNumber", "contactEmailValue", "contactNote", "contactStreetName",
                        "contactCityName", "contactStateName", "contactPincode", "contactCountryName"));
        assertEquals("12 Oak Street | Springfield | IL", stored("Alice Brown", "contactStreetName", "contactCityName", "contactStateName"));
        // Reads the stored data back through ContactTable: the first contact's first address,
        // which has to match Alice Brown's stored columns.
        ContactAddressModel read = new ContactTable(AppRun.app()).getAllCallContactDetailsFromDataBase().get(0).getLstAddressData().get(0);
        assertEquals("12 Oak Street | Springfield | IL", read.getStreet() + " | " + read.getCity() + " | " + read.getState());
        try (Cursor c = DbHelper.getInstance(AppRun.app()).getWritableDatabase().rawQuery(
                "SELECT contactImage FROM tblContactDetail WHERE contactName = 'Gina Hill'", null)) {
            c.moveToFirst();
            byte[] jpeg = c.getBlob(0);
            // Although the source is a PNG, the stored photo must start with the JPEG marker bytes
            // FF D8; on failure the message shows the bytes.
            assertEquals("JPEG", jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8 ? "JPEG" : Arrays.toString(jpeg));
        }
    }

    @Test
    public void laterOpensAddNewContactsOnceAndKeepChangedOnesInPlace() throws Exception {
        AppRun.device(true);
        // The first open imports the sample contacts; everything added afterwards reaches the app
        // only through a later start.
        open();
        // Three numbers, two of them equal once spaces are removed, plus a repeated email and a
        // second note, as in the first-import test.
        contact("Gina Hill", null,
                new String[]{Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+1 555 010 0007"},
                new String[]{Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+15550100007"},
                new String[]{Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+15550100008"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, "gina@example.com"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, " GINA@example.com"},
                new String[]{Email.CONTENT_ITEM_TYPE, Email.DATA, "gina@work.example"},
                new String[]{Note.CONTENT_ITEM_TYPE, Note.NOTE, "first note"},
                new String[]{Note.CONTENT_ITEM_TYPE, Note.NOTE, "second note"},
                new String[]{StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "1 Pine St", StructuredPostal.CITY, "Salem",
                        StructuredPostal.REGION, "OR"});
        // Alice Brown (two numbers) and Bob Carter (one) change on the device.
        for (long id : new long[]{1, 2}) {
            // A new note on an existing contact (ids 1 and 2) changes it on the device between
            // starts.
            ContentValues note = new ContentValues();
            note.put(ContactsContract.Data.CONTACT_ID, id);
            note.put(ContactsContract.Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
            note.put(Note.NOTE, "changed");
            AppRun.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, note);
        }
        open();
        // Two later starts: Gina Hill must appear once, not once per start, and Alice and Bob stay
        // in their places.
        RecyclerView rv = open();
        assertEquals("Alice Brown, Bob Carter, Carol Diaz, Dan Evans, Erin Fox, Gina Hill", names(rv));
        // The repeated +15550100007 is stored once.
        assertEquals("+15550100007, +15550100008 | gina@example.com, gina@work.example | first note | 1 Pine St | Salem | OR",
                stored("Gina Hill", "contactNumber", "contactEmailValue", "contactNote", "contactStreetName",
                        "contactCityName", "contactStateName"));
    }

    @Test
    public void typingWithNoContactsKeepsTheEmptyText() throws Exception {
        // The device has no contacts for this test.
        AppRun.device(false);
        open();
        SearchView sv = main.findViewById(R.id.svSearchOther);
        // The search box stays visible even with nothing to search.
        assertEquals(View.VISIBLE, sv.getVisibility());
        sv.setQuery("ann", false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmptyContact).getVisibility());
    }

    @Test
    public void anImportCutShortIsMadeUpOnTheNextStart() throws Exception {
        AppRun.device(true);
        // Held tasks never run, so the import started by this open() does not finish.
        AppRun.holdTasks();
        open();
        // The app is killed before the first import ends; the next start is a new process.
        AppRun.device(true);
        // The second start must import everything the first one left undone.
        assertEquals("Alice Brown, Bob Carter, Carol Diaz, Dan Evans, Erin Fox", names(open()));
    }

    @Test
    public void turningThePhoneDuringTheFirstImportStillImports() throws Exception {
        AppRun.device(true);
        List<Runnable> held = AppRun.holdTasks();
        open();
        // Recreating the activity stands for a rotation while the import task is still held.
        main.recreate();
        AppRun.idle();
        // The held import runs only after the new activity exists and must still write Alice
        // Brown's address.
        AppRun.runTasks(held);
        assertEquals("12 Oak Street | Springfield", stored("Alice Brown", "contactStreetName", "contactCityName"));
    }
}
