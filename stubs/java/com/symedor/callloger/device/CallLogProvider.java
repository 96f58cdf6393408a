// Stand-in for the device's call-log provider (authority CallLog.AUTHORITY), which a host-side run
// does not have. Register it with Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY).
// One in-memory SQLite table "calls" with the columns the app reads and writes; the caller's
// selection, arguments and sort order are used as given (default sort: newest first).
// Like the device's provider, an insert without normalized_number gets one made from number (here
// PhoneNumberUtils.normalizeNumber: formatting stripped, no country code added).
package com.symedor.callloger.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import java.util.List;

public class CallLogProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " normalized_number TEXT, type INTEGER NOT NULL, date INTEGER NOT NULL, duration INTEGER NOT NULL DEFAULT 0,"
                + " name TEXT, photo_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT, geocoded_location TEXT NOT NULL DEFAULT '',"
                + " new INTEGER NOT NULL DEFAULT 0, numbertype INTEGER NOT NULL DEFAULT 0, numberlabel TEXT)");
        return true;
    }

    // calls or calls/<id>; the id becomes part of the selection.
    private String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || path.size() > 2 || !"calls".equals(path.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (path.size() == 1) return selection;
        return DatabaseUtils.concatenateWhere(selection, "_id = " + ContentUris.parseId(uri));
    }

    /**
     * No permission is checked here, while the device's call log requires READ_CALL_LOG and
     * WRITE_CALL_LOG.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("calls", projection, where(uri, selection), selectionArgs, null, null,
                sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        ContentValues row = new ContentValues(values);
        String number = row.getAsString(CallLog.Calls.NUMBER);
        if (row.getAsString(CallLog.Calls.CACHED_NORMALIZED_NUMBER) == null && number != null) {
            row.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, PhoneNumberUtils.normalizeNumber(number));
        }
        long id = db.insert("calls", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("calls", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("calls", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().size() == 1 ? CallLog.Calls.CONTENT_TYPE : CallLog.Calls.CONTENT_ITEM_TYPE;
    }
}
