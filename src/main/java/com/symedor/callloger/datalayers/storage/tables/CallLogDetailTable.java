/*
 * Keeps one row per distinct phone number in an SQLite table, holding contact name, photo data,
 * location and an auto-delete flag, and answers lookups by row id or by number. All methods share
 * the writable database taken in the constructor. Batch writes go through
 * insertDataIntoCallLogDetail, which runs insertData for each model inside one transaction, and
 * insertData skips numbers that are already stored. Each read runs a parameterized query and
 * passes the cursor to a private helper that copies the wanted columns out and closes the cursor.
 * The auto-delete flag is set as 1 or 0 by the update method and read back both as a number and by
 * the flagged-record query.
 */
package com.symedor.callloger.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.symedor.callloger.datalayers.model.AutoDeleteContactModel;
import com.symedor.callloger.datalayers.model.CallLogDetailModel;
import com.symedor.callloger.datalayers.storage.DbHelper;

import java.util.ArrayList;

public class CallLogDetailTable {

    public static final String TABLE_NAME = "tblCallLogDetails";
    static String CONTACT_NO_ID = "contactNoId";
    static String CONTACT_NAME = "contactName";
    static String CONTACT_NUMBER = "contactNumber";
    private static String CONTACT_PHOTO_ID = "contactPhotoId";
    static String CONTACT_PHOTO_URL = "contactPhotoUrl";
    private static String CONTACT_GEO_LOCATION = "contactGeoLocation";
    /**
     * The column is declared text, so under SQLite's TEXT affinity the integers 1 and 0 written
     * here are stored as '1' and '0'. That is why the flagged-record query compares against '1',
     * and why getInt still reads the value back as 1.
     */
    static String CONTACT_IS_AUTO_DELETED = "contactIsAutoDeleted";
    static final String CONTACT_ID = "contactId";

    /**
     * Lists the columns in the same order as the CREATE statement, with the autoincrement key
     * first.
     */
    public static String[] ALL_CALL_LOG_TABLE_COLUMNS = {
            CONTACT_ID, CONTACT_NO_ID, CONTACT_NAME, CONTACT_NUMBER, CONTACT_PHOTO_ID,
            CONTACT_PHOTO_URL, CONTACT_GEO_LOCATION, CONTACT_IS_AUTO_DELETED};

    /**
     * Every query and write in this class goes through this one handle, including the batch
     * transaction.
     */
    private SQLiteDatabase sqLiteDatabase;

    public CallLogDetailTable(Context context) {
        sqLiteDatabase = DbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Only builds the DDL text and runs nothing. Because of IF NOT EXISTS, executing it against a
     * database that already has the table leaves the table and its rows untouched.
     */
    public static String createCallLogDetailTable() {
        StringBuilder createTable = new StringBuilder();
        createTable.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(CONTACT_ID).append(" integer primary key  autoincrement,")
                .append(CONTACT_NO_ID).append(" integer,")
                .append(CONTACT_NAME).append(" text,")
                .append(CONTACT_NUMBER).append(" text,")
                .append(CONTACT_PHOTO_ID).append(" text,")
                .append(CONTACT_PHOTO_URL).append(" text,")
                .append(CONTACT_GEO_LOCATION).append(" text,")
                .append(CONTACT_IS_AUTO_DELETED).append(" text)");
        return createTable.toString();
    }

    /**
     * When contactNumber is null or empty, each model's flag is cleared to false before insertion,
     * which changes the caller's objects. The cleared flag only reaches the database for numbers
     * not yet stored, because existing rows are never rewritten.
     */
    public void insertDataIntoCallLogDetail(ArrayList<CallLogDetailModel> callLogDetailModels, String contactNumber) {
        try {
            sqLiteDatabase.beginTransaction();
            for (CallLogDetailModel callLogDetailModel : callLogDetailModels) {
                if (TextUtils.isEmpty(contactNumber)) {
                    callLogDetailModel.setAutoDeleted(false);
                }
                // insertData catches its own exceptions, so a failing row does not stop the loop,
                // and the other rows are still committed.
                insertData(callLogDetailModel);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    // Inserts a new row only when no row with the same number exists yet
    private void insertData(CallLogDetailModel callLogDetailModel) {
        ContentValues contentValues = new ContentValues();
        try {
            // Only the number is in the values at this point, so the update rewrites the number to
            // itself. It changes no data but returns how many rows already hold that number: 1 if
            // "555" is stored, 0 if it is new.
            contentValues.put(CONTACT_NUMBER, callLogDetailModel.getContactNumber());
            // A null or empty number stores nothing at all.
            if (!TextUtils.isEmpty(callLogDetailModel.getContactNumber())) {
                long update = sqLiteDatabase.update(TABLE_NAME, contentValues, CONTACT_NUMBER + "=?",
                        new String[]{callLogDetailModel.getContactNumber()});

                if (update == 0) {
                    // The remaining columns are added only for a new number. Putting the number
                    // again replaces the same key with the same value.
                    contentValues.put(CONTACT_NO_ID, callLogDetailModel.getContactNoId());
                    contentValues.put(CONTACT_NAME, callLogDetailModel.getContactName());
                    contentValues.put(CONTACT_NUMBER, callLogDetailModel.getContactNumber());
                    contentValues.put(CONTACT_PHOTO_ID, callLogDetailModel.getContactPhotoId());
                    contentValues.put(CONTACT_PHOTO_URL, callLogDetailModel.getContactPhotoUrl());
                    contentValues.put(CONTACT_GEO_LOCATION, callLogDetailModel.getContactGeoLocation());
                    // Converts the boolean to 1 or 0, which is stored as text because of the
                    // column's affinity.
                    contentValues.put(CONTACT_IS_AUTO_DELETED,  (callLogDetailModel.isAutoDeleted()? 1 : 0));

                    sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CallLogDetailModel> getAllCallLogDataFromDatabase() {
        // With ASC ordering, SQLite places rows whose name is NULL before all named rows.
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY "
                + TABLE_NAME + "." + CONTACT_NAME + " ASC";
        Cursor c = sqLiteDatabase.rawQuery(query, null);
        return getAllData(c);
    }

    private ArrayList<CallLogDetailModel> getAllData(Cursor cursor) {
        ArrayList<CallLogDetailModel> callLogDetails = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The column indices are looked up once before the loop, since every row of
                    // the cursor has the same columns.
                    int contactIdIndex = cursor.getColumnIndex(CONTACT_ID);
                    int contactNoIdIndex = cursor.getColumnIndex(CONTACT_NO_ID);
                    int contactNameIndex = cursor.getColumnIndex(CONTACT_NAME);
                    int contactNumberIndex = cursor.getColumnIndex(CONTACT_NUMBER);
                    int contactPhotoIdIndex = cursor.getColumnIndex(CONTACT_PHOTO_ID);
                    int contactPhotoUrlIndex = cursor.getColumnIndex(CONTACT_PHOTO_URL);
                    int contactGeoLocationIndex = cursor.getColumnIndex(CONTACT_GEO_LOCATION);
                    int contactIsAutoDeletedIndex = cursor.getColumnIndex(CONTACT_IS_AUTO_DELETED);

                    while (!cursor.isAfterLast()) {
                        CallLogDetailModel callLogDetail = new CallLogDetailModel();
                        callLogDetail.setContactId(cursor.getInt(contactIdIndex));
                        callLogDetail.setContactNoId(cursor.getInt(contactNoIdIndex));
                        callLogDetail.setContactName(cursor.getString(contactNameIndex));
                        callLogDetail.setContactNumber(cursor.getString(contactNumberIndex));
                        // The photo id column is declared text but is read here as an int.
                        callLogDetail.setContactPhotoId(cursor.getInt(contactPhotoIdIndex));
                        callLogDetail.setContactPhotoUrl(cursor.getString(contactPhotoUrlIndex));
                        callLogDetail.setContactGeoLocation(cursor.getString(contactGeoLocationIndex));
                        // A stored '1' reads as 1 and gives true, while '0' gives false.
                        callLogDetail.setAutoDeleted((cursor.getInt(contactIsAutoDeletedIndex) > 0));

                        callLogDetails.add(callLogDetail);

                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor even after an exception, in which case the caller gets
                // whatever rows were copied before the failure.
                cursor.close();
            }
        }
        return callLogDetails;
    }

    /**
     * Returns the contactId for a number, or 0 when the number is not stored. AUTOINCREMENT keys
     * start at 1, so 0 never matches a real row. This builds the same query as
     * getCallLogContactIdContactNo.
     */
    public int getContactIDOfCallLogDetailTable(String contactNumber) {
        StringBuilder getContactIdQuery = new StringBuilder();
        getContactIdQuery.append("SELECT ").append(CONTACT_ID)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_NUMBER)
                .append("=?");

        // String.valueOf on a null String yields "null", so a null number looks up the literal
        // text "null" instead of throwing.
        Cursor c = sqLiteDatabase.rawQuery(getContactIdQuery.toString(), new String[]{String.valueOf(contactNumber)});
        return returnIdOfCallLogDetail(c);
    }

    /**
     * Looks up by the autoincrement key passed as a string. It returns "" when no row matches and
     * null when the stored name is NULL.
     */
    public String getCallLogDetailName(String id) {
        StringBuilder getContactNameQuery = new StringBuilder();
        getContactNameQuery.append("SELECT ").append(CONTACT_NAME)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_ID).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getContactNameQuery.toString(), new String[]{String.valueOf(id)});
        return getContactNameFromContactId(c);
    }

    /**
     * Reverse of getCallLogContactIdContactNo: maps a row id back to its number, or "" if there is
     * no such id.
     */
    public String getCallLogDetailNumber(String id) {
        StringBuilder getContactNumberQuery = new StringBuilder();
        getContactNumberQuery.append("SELECT ").append(CONTACT_NUMBER)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_ID)
                .append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getContactNumberQuery.toString(), new String[]{String.valueOf(id)});
        return getContactNumberFromContactId(c);
    }

    /**
     * Looks up by number rather than id. Since insertData stores each number once, at most one
     * name is expected.
     */
    public String getCallLogNameFromContactNo(String contactNo) {
        StringBuilder getContactNameQuery = new StringBuilder();
        getContactNameQuery.append("SELECT ").append(CONTACT_NAME)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_NUMBER).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getContactNameQuery.toString(), new String[]{String.valueOf(contactNo)});

        return getContactNameFromContactNo(c);
    }

    /**
     * Returns the photo URL stored for a number, or "" when the number is absent.
     */
    public String getCallLogPhotoUrlFromContactNo(String contactNo) {
        StringBuilder getPhotoUrl = new StringBuilder();
        getPhotoUrl.append("SELECT ").append(CONTACT_PHOTO_URL)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_NUMBER).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getPhotoUrl.toString(), new String[]{String.valueOf(contactNo)});

        return getPhotoUrlFromContactNo(c);
    }

    /**
     * Package-private, so it can only be reached from classes in this package. It looks up the
     * photo URL by row id.
     */
    String getCallLogDetailPhotoUrl(String id) {
        StringBuilder getPhotoUrlQuery = new StringBuilder();
        getPhotoUrlQuery.append("SELECT ").append(CONTACT_PHOTO_URL)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_ID).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getPhotoUrlQuery.toString(), new String[]{String.valueOf(id)});
        return getContactPhotoUrlFromContactId(c);
    }

    /**
     * Returns the contactNoId column for a row id, with 0 both for a missing row and for a NULL
     * value.
     */
    public int getCallLogDetailContactNoId(String id) {
        StringBuilder getContactNoIdQuery = new StringBuilder();
        getContactNoIdQuery.append("SELECT ").append(CONTACT_NO_ID)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_ID).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getContactNoIdQuery.toString(), new String[]{String.valueOf(id)});
        return getContactNoIdFromContactId(c);
    }

    public int getCallLogContactIdContactNo(String contactNo) {
        StringBuilder getContactIdQuery = new StringBuilder();
        getContactIdQuery.append("SELECT ").append(CONTACT_ID)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_NUMBER).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getContactIdQuery.toString(), new String[]{String.valueOf(contactNo)});

        return returnIdOfCallLogDetail(c);
    }

    /**
     * Returns the raw flag as an int: 1 when flagged, 0 when not flagged or when the id is
     * unknown.
     */
    public int getCallLogContactAutoDeleted(String contactId) {
        StringBuilder getAutoDeletedQuery = new StringBuilder();
        getAutoDeletedQuery.append("SELECT ").append(CONTACT_IS_AUTO_DELETED)
                .append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(CONTACT_ID).append("=?");

        Cursor c = sqLiteDatabase.rawQuery(getAutoDeletedQuery.toString(), new String[]{String.valueOf(contactId)});

        return returnAutoDeletedContact(c);
    }

    /**
     * Like the other single-column helpers below, this walks every row and keeps the last value
     * read. It therefore returns the last match if several rows match, and keeps the default if
     * none match or if reading throws.
     */
    private int returnAutoDeletedContact(Cursor cursor) {
        int contactAutoDeleted = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int autoDeletedIndex = cursor.getColumnIndex(CONTACT_IS_AUTO_DELETED);

                    while (!cursor.isAfterLast()) {

                        contactAutoDeleted = cursor.getInt(autoDeletedIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return contactAutoDeleted;
    }

    /**
     * The "" default survives when the cursor is empty, so callers cannot tell a missing row from
     * an empty stored name.
     */
    private String getContactNameFromContactId(Cursor cursor) {
        String callLogDetailName = "";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int callLogDetailNameIndex = cursor.getColumnIndex(CONTACT_NAME);

                    while (!cursor.isAfterLast()) {
                        callLogDetailName = cursor.getString(callLogDetailNameIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return callLogDetailName;
    }

    /**
     * Same pattern as the name lookup, reading the number column for a row id.
     */
    private String getContactNumberFromContactId(Cursor cursor) {

        String callLogDetailNumber = "";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int callLogDetailNumberIndex = cursor.getColumnIndex(CONTACT_NUMBER);

                    while (!cursor.isAfterLast()) {
                        callLogDetailNumber = cursor.getString(callLogDetailNumberIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return callLogDetailNumber;
    }

    /**
     * Same pattern, fed by a query on the number column instead of the id.
     */
    private String getContactNameFromContactNo(Cursor cursor) {
        String contactName = "";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int callLogContactNameIndex = cursor.getColumnIndex(CONTACT_NAME);

                    while (!cursor.isAfterLast()) {
                        contactName = cursor.getString(callLogContactNameIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * Returns "" when no row matches the number. A stored NULL URL comes back as null.
     */
    private String getPhotoUrlFromContactNo(Cursor cursor) {
        String photoUrl = "";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int contactPhotoUrlIndex = cursor.getColumnIndex(CONTACT_PHOTO_URL);

                    while (!cursor.isAfterLast()) {
                        photoUrl = cursor.getString(contactPhotoUrlIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return photoUrl;
    }

    /**
     * Shares the single-column pattern and is fed only by the package-private id lookup.
     */
    private String getContactPhotoUrlFromContactId(Cursor cursor) {
        String callLogDetailPhotoUrl = "";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int callLogDetailPhotoUrlIndex = cursor.getColumnIndex(CONTACT_PHOTO_URL);

                    while (!cursor.isAfterLast()) {
                        callLogDetailPhotoUrl = cursor.getString(callLogDetailPhotoUrlIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return callLogDetailPhotoUrl;
    }

    /**
     * Returns 0 when no row matches or when contactNoId is NULL.
     */
    private int getContactNoIdFromContactId(Cursor cursor) {
        int contactNoId = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int contactNoIdIndex = cursor.getColumnIndex(CONTACT_NO_ID);

                    while (!cursor.isAfterLast()) {
                        contactNoId = cursor.getInt(contactNoIdIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return contactNoId;
    }

    /**
     * Serves both id-by-number methods. It keeps 0 when nothing matches, and 0 never occurs as a
     * real autoincrement key.
     */
    private int returnIdOfCallLogDetail(Cursor cursor) {
        int contactId = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int contactIdIndex = cursor.getColumnIndex(CONTACT_ID);

                    while (!cursor.isAfterLast()) {
                        contactId = cursor.getInt(contactIdIndex);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return contactId;
    }

    /**
     * Writes 1 when isContactEnabled is true and 0 otherwise. contactId is the primary key, so at
     * most one row changes, and an unknown id changes nothing. Failures are printed and otherwise
     * ignored.
     */
    public void updateDataAfterAutoDeletedStatusChange(int contactId, boolean isContactEnabled) {
        try {
            String[] selectionArgs = new String[]{String.valueOf(contactId)};

            ContentValues values = new ContentValues();
            values.put(CONTACT_IS_AUTO_DELETED, (isContactEnabled ? 1 : 0));

            sqLiteDatabase.update(TABLE_NAME, values, CONTACT_ID + "=?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AutoDeleteContactModel> getAllAutoDeletedRecord() {
        // Selects only three columns, which is all getAutoDeletedData reads. The comparison with
        // '1' matches because the flag column stores text.
        String query = "SELECT " + CONTACT_ID + ", " + CONTACT_NUMBER + ", " + CONTACT_NAME + " FROM " + TABLE_NAME + " WHERE " +
                CONTACT_IS_AUTO_DELETED + "=" + "'1'";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        return getAutoDeletedData(cursor);
    }

    /**
     * Maps each flagged row to an AutoDeleteContactModel and returns an empty list when nothing is
     * flagged or the cursor is null.
     */
    private ArrayList<AutoDeleteContactModel> getAutoDeletedData(Cursor cursor) {
        ArrayList<AutoDeleteContactModel> autoDeleteContactModels = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int contactIdIndex = cursor.getColumnIndex(CONTACT_ID);
                    int contactNameIndex = cursor.getColumnIndex(CONTACT_NAME);
                    int contactNumberIndex = cursor.getColumnIndex(CONTACT_NUMBER);

                    while (!cursor.isAfterLast()) {
                        AutoDeleteContactModel autoDeleteContactModel = new AutoDeleteContactModel();
                        autoDeleteContactModel.setId(cursor.getInt(contactIdIndex));
                        autoDeleteContactModel.setContactName(cursor.getString(contactNameIndex));
                        autoDeleteContactModel.setContactNo(cursor.getString(contactNumberIndex));
                        autoDeleteContactModels.add(autoDeleteContactModel);
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return autoDeleteContactModels;
    }
}
