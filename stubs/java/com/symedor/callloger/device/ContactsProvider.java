// Stand-in for the device's contacts provider (authority ContactsContract.AUTHORITY), which a host-side
// run does not have. Register it with Robolectric.setupContentProvider(ContactsProvider.class,
// ContactsContract.AUTHORITY). In-memory SQLite: a "contacts" table and a "data" table (one row per
// phone number, email, note or postal address, told apart by mimetype; data1..data10 as in
// ContactsContract.Data), read through views that add has_phone_number to contacts and the contact's
// name, photo and starred flag to data rows. URIs served:
//   contacts, contacts/<id>             query, insert, update (e.g. starred by display_name), delete
//   data, data/<id>, data/phones, data/emails   query, insert (phones/emails set the mimetype), update, delete
//   phone_lookup/<number>               query: _id (the contact's), display_name, number, photo_uri, starred
//                                       of each phone row whose number matches (PhoneNumberUtils.compare)
// The caller's selection, arguments and sort order go into the SQL as given. As on a device, a change to
// a contact or an added data row sets the contact's contact_last_updated_timestamp to now.
package com.symedor.callloger.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.List;

public class ContactsProvider extends ContentProvider {
    private static final String TIMESTAMP = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                + " photo_uri TEXT, starred INTEGER NOT NULL DEFAULT 0, " + TIMESTAMP + " INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT,"
                + " data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, account_type_and_data_set TEXT)");
        db.execSQL("CREATE TRIGGER contact_deleted AFTER DELETE ON contacts BEGIN"
                + " DELETE FROM data WHERE contact_id = old._id; END");
        db.execSQL("CREATE VIEW view_contacts AS SELECT c.*, EXISTS (SELECT 1 FROM data d WHERE d.contact_id = c._id"
                + " AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM contacts c");
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, c.display_name, c.photo_uri, c.starred"
                + " FROM data d JOIN contacts c ON c._id = d.contact_id");
        db.execSQL("CREATE VIEW view_phone_lookup AS SELECT _id AS data_id, contact_id AS _id, display_name,"
                + " data1 AS number, photo_uri, starred FROM view_data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    /** What a URI means: {view to read, table to write, fixed condition or null, mimetype or null}. */
    private String[] resolve(Uri uri) {
        List<String> path = uri.getPathSegments();
        String first = path.isEmpty() ? "" : path.get(0);
        String second = path.size() > 1 ? path.get(1) : null;
        if (path.size() <= 2 && first.equals("contacts")) {
            return new String[]{"view_contacts", "contacts", second == null ? null : "_id = " + Long.parseLong(second), null};
        }
        if (path.size() <= 2 && first.equals("data")) {
            String mimetype = "phones".equals(second) ? Phone.CONTENT_ITEM_TYPE : "emails".equals(second) ? Email.CONTENT_ITEM_TYPE : null;
            String where = mimetype != null ? "mimetype = " + DatabaseUtils.sqlEscapeString(mimetype)
                    : second == null ? null : "_id = " + Long.parseLong(second);
            return new String[]{"view_data", "data", where, mimetype};
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * No permission is checked here, while the device's provider requires READ_CONTACTS and
     * WRITE_CONTACTS.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        List<String> path = uri.getPathSegments();
        if (path.size() == 2 && path.get(0).equals("phone_lookup")) {
            builder.setTables("view_phone_lookup");
            builder.appendWhere("data_id IN (" + matchingPhoneRows(path.get(1)) + ")");
        } else {
            String[] target = resolve(uri);
            builder.setTables(target[0]);
            if (target[2] != null) builder.appendWhere(target[2]);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    // Comma-separated ids of the phone rows whose number matches, or -1 when none does.
    private String matchingPhoneRows(String number) {
        StringBuilder ids = new StringBuilder("-1");
        try (Cursor c = db.rawQuery("SELECT data_id, number FROM view_phone_lookup", null)) {
            while (c.moveToNext()) {
                if (c.getString(1) != null && PhoneNumberUtils.compare(number, c.getString(1))) {
                    ids.append(',').append(c.getLong(0));
                }
            }
        }
        return ids.toString();
    }

    /**
     * Rows go straight into contacts, and data rows hang on contact_id. The device's provider
     * makes contacts only from raw contacts and needs raw_contact_id on each data row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] target = resolve(uri);
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis();
        if (target[1].equals("contacts") && !row.containsKey(TIMESTAMP)) row.put(TIMESTAMP, now);
        if (target[3] != null) row.put("mimetype", target[3]);
        long id = db.insert(target[1], null, row);
        if (id < 0) return null;
        if (target[1].equals("data")) {
            db.execSQL("UPDATE contacts SET " + TIMESTAMP + " = ? WHERE _id = ?", new Object[]{now, row.getAsLong("contact_id")});
        }
        return ContentUris.withAppendedId(Uri.parse("content://" + ContactsContract.AUTHORITY + "/" + target[1]), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = resolve(uri);
        ContentValues row = new ContentValues(values);
        if (target[1].equals("contacts") && !row.containsKey(TIMESTAMP)) row.put(TIMESTAMP, System.currentTimeMillis());
        return db.update(target[1], row, DatabaseUtils.concatenateWhere(target[2], selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = resolve(uri);
        return db.delete(target[1], DatabaseUtils.concatenateWhere(target[2], selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        String[] target = resolve(uri);
        if (target[3] != null) return target[3].replace("/item/", "/dir/");
        return target[1].equals("contacts") ? ContactsContract.Contacts.CONTENT_TYPE : ContactsContract.Data.CONTENT_TYPE;
    }
}
