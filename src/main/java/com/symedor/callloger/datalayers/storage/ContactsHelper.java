package com.symedor.callloger.datalayers.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.symedor.callloger.datalayers.model.Contacts;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the device's phone numbers in memory and searches them the way a dial pad types: a key
 * stands for itself and for its letters (2 = abc ... 9 = wxyz).
 */
public class ContactsHelper {

    private static ContactsHelper instance;

    /**
     * One entry per distinct contact and number, in name order; null until the first load.
     */
    private ArrayList<Contacts> contacts;

    public static ContactsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsHelper();
        }
        return instance;
    }

    /**
     * Reloads the list from the device. Without READ_CONTACTS it becomes empty.
     */
    public void startLoadContacts(Context context) {
        ArrayList<Contacts> loaded = new ArrayList<>();
        // The key is contact id plus cleaned number, so one contact's number in two formats is
        // listed once, while two contacts sharing a number both stay.
        HashSet<String> seen = new HashSet<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    // Only the characters a dial pad can type are kept, so "+1 555-0100" becomes
                    // "+15550100" and typed digits are found in it.
                    number = number == null ? "" : number.replaceAll("[^0-9+*#]", "");
                    // A number with nothing dialable left is dropped.
                    if (!number.isEmpty() && seen.add(cursor.getInt(0) + ":" + number)) {
                        loaded.add(new Contacts(name == null ? "" : name, number, cursor.getInt(0), ""));
                    }
                }
                cursor.close();
            }
        }
        // Assigned only when complete, so a reader never sees a half-filled list.
        contacts = loaded;
    }

    /**
     * Returns the loaded list, loading it first if that has not happened yet.
     */
    public ArrayList<Contacts> loadContacts(Context context) {
        if (contacts == null) {
            startLoadContacts(context);
        }
        return contacts;
    }

    /**
     * Returns the numbers whose contact name has a word starting with letters typed by key, or
     * which contain key. Each result's match keywords are the matched text: the name part when
     * the name matches, else key. A null or empty key returns null.
     */
    public ArrayList<Contacts> t9Search(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ArrayList<Contacts> result = new ArrayList<>();
        // Before any load the search finds nothing and returns an empty list, not null.
        if (contacts != null) {
            for (Contacts contact : contacts) {
                String match = matchName(contact.getContactName(), key);
                // Numbers are matched by a plain substring test on the cleaned number, so a key
                // with letters never matches one.
                if (match == null && contact.getContactNumber().contains(key)) {
                    match = key;
                }
                if (match != null) {
                    result.add(new Contacts(contact.getContactName(), contact.getContactNumber(), contact.getContactNoId(), match));
                }
            }
        }
        return result;
    }

    /**
     * The part of name that key types from the start of a word, e.g. "Ann" for "Joe Anne" and
     * "266", or null.
     */
    private static String matchName(String name, String key) {
        // The bound keeps start + i inside name, so charAt never runs past the end.
        for (int start = 0; start + key.length() <= name.length(); start++) {
            // A match must start at the beginning of name or after a character that is not a
            // letter or digit, such as a space.
            if (start > 0 && Character.isLetterOrDigit(name.charAt(start - 1))) {
                continue;
            }
            int i = 0;
            // A digit in key matches the same digit in the name.
            while (i < key.length() && keypadKey(name.charAt(start + i)) == key.charAt(i)) {
                i++;
            }
            if (i == key.length()) {
                return name.substring(start, start + i);
            }
        }
        return null;
    }

    // The key a character is typed with: a letter by its key, anything else as itself.
    private static char keypadKey(char c) {
        // Non-letters, and letters outside a to z, give -1 and are kept as themselves.
        int letter = "abcdefghijklmnopqrstuvwxyz".indexOf(Character.toLowerCase(c));
        return letter < 0 ? c : "22233344455566677778889999".charAt(letter);
    }
}
