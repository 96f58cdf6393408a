/*
 * Robolectric tests of the dial tab: keypad editing at the caret, calling the typed number
 * including the CALL_PHONE permission flow, T9 suggestions and their match list, creating a
 * contact from an unknown number, and ContactsHelper.t9Search on its own. Each test calls open()
 * first; it stores the activity and dial view that v(), tap(), text() and started() rely on. Key
 * presses go through tap(), which idles the main looper after each click so the debounced handler
 * acts before the next key.
 */
package com.symedor.callloger;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.datalayers.model.Contacts;
import com.symedor.callloger.datalayers.storage.ContactsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialTest {

    private MainActivity main;
    private View dial;

    // The sample device, the app started with every permission, the dial tab's view.
    private void open() throws Exception {
        AppRun.device(true);
        main = AppRun.start(true);
        dial = AppRun.tab(main, 0);
    }

    private View v(int id) {
        return dial.findViewById(id);
    }

    // A tap; the keys' click handler is debounced until the main looper runs.
    private void tap(int id) {
        v(id).performClick();
        AppRun.idle();
    }

    // A long press whose listener returns false is followed by a click on a device.
    private void longPress(int id) {
        // performLongClick returns what the long-click listener returned; false means a device
        // would go on to deliver a click, which tap() mimics.
        if (!v(id).performLongClick()) {
            tap(id);
        }
    }

    private void type(String digits) {
        int[] keys = {R.id.cvDialZero, R.id.cvDialOne, R.id.cvDialTwo, R.id.cvDialThree, R.id.cvDialFour,
                R.id.cvDialFive, R.id.cvDialSix, R.id.cvDialSeven, R.id.cvDialEight, R.id.cvDialNine};
        for (char c : digits.toCharArray()) {
            // '*' and '#' map to their keys and a digit picks its key by value; any other
            // character indexes past the keys array or lands on the wrong key.
            tap(c == '*' ? R.id.cvDialStar : c == '#' ? R.id.cvDialHash : keys[c - '0']);
        }
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private Intent started() {
        // Each call takes the next started activity off Robolectric's queue and gives null when
        // there is none, so calls line up with what the app started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void keysEditAtTheCaret() throws Exception {
        open();
        EditText edt = (EditText) v(R.id.edtDial);
        type("12*#");
        assertEquals("12*#", edt.getText().toString());
        // With the caret after "1", the next key inserts there instead of at the end.
        edt.setSelection(1);
        type("9");
        assertEquals("192*#", edt.getText().toString());
        // The caret moves past the inserted 9.
        assertEquals(2, edt.getSelectionStart());
        longPress(R.id.cvDialZero);
        // A long press on zero inserts "+" at the caret.
        assertEquals("19+2*#", edt.getText().toString());
        tap(R.id.ivBackpress);
        // Back removes the character before the caret, the "+", leaving the caret at 2.
        assertEquals("192*#", edt.getText().toString());
        assertEquals(2, edt.getSelectionStart());
        longPress(R.id.ivBackpress);
        // A long press on back clears the whole number.
        assertEquals("", edt.getText().toString());
    }

    @Test
    public void callsTheTypedNumber() throws Exception {
        open();
        tap(R.id.btnCall);
        // An empty number only shows a toast and starts nothing.
        assertEquals("Contact number is empty", ShadowToast.getTextOfLatestToast());
        type("5550");
        tap(R.id.btnCall);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550", call.getDataString());
    }

    @Test
    public void callWithoutPermissionAsksAndCallsOnceGranted() throws Exception {
        open();
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        type("5550");
        tap(R.id.btnCall);
        // Cancelled, so no answer at all: the rationale too.
        answer();
        assertEquals("Please allow the permissions from Settings",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        tap(R.id.btnCall);
        // Denied: the rationale; its OK leads to the app's settings (the system would not ask again).
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow the permissions from Settings",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The rationale's OK opens the app's details page in Settings.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        // Asked again and granted: the call is made.
        tap(R.id.btnCall);
        // The permission is granted in the shadow before the answer arrives, so the app's check
        // after the result succeeds.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("tel:5550", started().getDataString());
    }

    // Answers the system's permission screen, which the app started for CALL_PHONE; no result is a cancel.
    private void answer(int... result) {
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, which is taken here from the queue.
        Intent ask = started();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // These extras carry the requested names and their results, as in the result the system
        // returns; a cancel returns no data.
        Intent answer = result.length == 0 ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", result);
        // Delivers the answer to the activity as the result of the request intent.
        shadowOf(main).receiveResult(ask, result.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        AppRun.idle();
    }

    @Test
    public void typingSuggestsTheFirstMatchAndCallsIt() throws Exception {
        open();
        type("22");
        // "Bob Carter" and "Carol Diaz" both have a word typed by 2-2; the first in name order shows.
        assertEquals(View.VISIBLE, v(R.id.llSuggestionMain).getVisibility());
        // "22" is "Ca" on the keypad: Carter starts with it and so does Carol; Bob Carter comes
        // first by name.
        assertEquals("Bob Carter", text(R.id.tvContactName));
        assertEquals("2", text(R.id.tvSuggestionContactCount));
        Spanned name = (Spanned) ((TextView) v(R.id.tvContactName)).getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        // Only the matched word start, "Ca", is coloured.
        assertEquals("Ca", name.subSequence(name.getSpanStart(span), name.getSpanEnd(span)).toString());
        tap(R.id.llContacts);
        // Tapping the suggestion calls Bob Carter's number.
        assertEquals("tel:+15550100003", started().getDataString());

        longPress(R.id.ivBackpress);
        // Clearing the number hides the suggestion and keeps its space.
        assertEquals(View.INVISIBLE, v(R.id.llSuggestionMain).getVisibility());
        type("0100004");
        assertEquals("Carol Diaz", text(R.id.tvContactName));
        assertEquals("1", text(R.id.tvSuggestionContactCount));

        // "01000049" matches no number, so the suggestion is removed from the layout and the
        // new-contact row is offered.
        type("9");
        assertEquals(View.GONE, v(R.id.llSuggestionMain).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.llNewContact).getVisibility());
        assertEquals("Create new contact", text(R.id.tvNewContact));
    }

    @Test
    public void theMatchListCallsTheChosenOne() throws Exception {
        open();
        type("22");
        // The match count opens a dialog listing every match in name order.
        tap(R.id.llSuggestion);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rv = list.findViewById(R.id.rvContactSuggestion);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 is the second match, Carol Diaz.
        View carol = AppRun.row(rv, 1);
        assertEquals("Carol Diaz", ((TextView) carol.findViewById(R.id.tvContactName)).getText().toString());
        carol.findViewById(R.id.llItemMain).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100004", call.getDataString());
    }

    @Test
    public void noMatchCreatesAContactWithTheNumber() throws Exception {
        open();
        type("999");
        tap(R.id.llNewContact);
        Intent insert = started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
        // The typed number goes into the new contact's phone field.
        assertEquals("999", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void t9MatchesWordStartsByKeypadLettersOrTheNumber() throws Exception {
        open();
        ContactsHelper helper = ContactsHelper.getInstance(AppRun.app());
        // letters: the start of any word, not the middle of one; one entry per number
        assertEquals("[Alice Brown/+15550100001/Ali, Alice Brown/+15550100002/Ali]", show(helper.t9Search("254")));
        // 2-7 spells "Br", the start of the second word, Brown.
        assertEquals("[Alice Brown/+15550100001/Br, Alice Brown/+15550100002/Br]", show(helper.t9Search("27")));
        // 4-2-3 spells "ice", which lies inside Alice rather than at a word start, so nothing
        // matches.
        assertEquals("[]", show(helper.t9Search("423")));
        // digits: a part of the number, spaces of the stored number left out
        assertEquals("[Bob Carter/+15550100003/5550100003]", show(helper.t9Search("5550100003")));
        assertEquals("[]", show(helper.t9Search("777")));
        // A null or empty query returns null rather than an empty list.
        assertNull(helper.t9Search(null));
        assertNull(helper.t9Search(""));
    }

    /**
     * Shows each match as name/number/match keyword inside brackets, separated by ", "; s.length()
     * > 1 means an entry already follows the "[".
     */
    private static String show(ArrayList<Contacts> found) {
        StringBuilder s = new StringBuilder("[");
        for (Contacts c : found) {
            s.append(s.length() > 1 ? ", " : "").append(c.getContactName()).append('/').append(c.getContactNumber())
                    .append('/').append(c.getMatchKeywords());
        }
        return s.append(']').toString();
    }
}
