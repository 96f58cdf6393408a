// Loads stubs/device-sample.txt (or any file in its format) into the device stand-ins, ContactsProvider
// and CallLogProvider, through a ContentResolver on which both are registered. Not a stand-in for
// outside code: it is the seed data of the host-side start and the tests.
// Format, one record a line, fields split by '|', '#' starts a comment line:
//   contact|name|starred (0/1)|numbers, comma-separated|emails, comma-separated|note|street;city;region;postcode;country
//   call|number|type (1 incoming, 2 outgoing, 3 missed, 5 rejected)|days ago|HH:mm|duration in seconds
// Contacts are inserted first, then calls; a call gets the name and photo of the contact whose number matches.
package com.symedor.callloger.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DeviceSample {
    private DeviceSample() {
    }

    /** Inserts the file's contacts and calls; returns how many calls were inserted. */
    public static int load(ContentResolver resolver, File file) throws IOException {
        List<String[]> calls = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int k = 0; k < f.length; k++) f[k] = f[k].trim();
            if (f[0].equals("contact") && f.length == 7) addContact(resolver, f);
            else if (f[0].equals("call") && f.length == 6) calls.add(f);
            else throw new IOException("Bad line in " + file + ": " + line);
        }
        for (String[] call : calls) addCall(resolver, call);
        return calls.size();
    }

    private static void addContact(ContentResolver resolver, String[] f) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, f[1]);
        contact.put(ContactsContract.Contacts.STARRED, Integer.parseInt(f[2]));
        long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact));
        for (String number : f[3].split(",")) addData(resolver, id, Phone.CONTENT_ITEM_TYPE, number.trim());
        for (String email : f[4].split(",")) addData(resolver, id, Email.CONTENT_ITEM_TYPE, email.trim());
        addData(resolver, id, Note.CONTENT_ITEM_TYPE, f[5]);
        if (!f[6].isEmpty()) {
            String[] a = (f[6] + ";;;;").split(";", -1);
            ContentValues postal = data(id, StructuredPostal.CONTENT_ITEM_TYPE);
            postal.put(StructuredPostal.STREET, a[0].trim());
            postal.put(StructuredPostal.CITY, a[1].trim());
            postal.put(StructuredPostal.REGION, a[2].trim());
            postal.put(StructuredPostal.POSTCODE, a[3].trim());
            postal.put(StructuredPostal.COUNTRY, a[4].trim());
            resolver.insert(ContactsContract.Data.CONTENT_URI, postal);
        }
    }

    // One data row with its value in data1 (number, email address or note text); empty values are skipped.
    private static void addData(ContentResolver resolver, long contactId, String mimetype, String value) {
        if (value.isEmpty()) return;
        ContentValues row = data(contactId, mimetype);
        row.put(ContactsContract.Data.DATA1, value);
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
    }

    private static ContentValues data(long contactId, String mimetype) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, contactId);
        row.put(ContactsContract.Data.MIMETYPE, mimetype);
        return row;
    }

    private static void addCall(ContentResolver resolver, String[] f) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(f[3]));
        String[] hm = f[4].split(":");
        when.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        when.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);

        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, f[1]);
        call.put(CallLog.Calls.TYPE, Integer.parseInt(f[2]));
        call.put(CallLog.Calls.DATE, when.getTimeInMillis());
        call.put(CallLog.Calls.DURATION, Long.parseLong(f[5]));
        call.put(CallLog.Calls.CACHED_NAME, "");
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(f[1]));
        String[] columns = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI};
        try (Cursor c = resolver.query(lookup, columns, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                call.put(CallLog.Calls.CACHED_NAME, c.getString(0));
                call.put(CallLog.Calls.CACHED_PHOTO_URI, c.getString(1));
            }
        }
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
    }
}
