/*
 * Stores call history rows in the tblCallLogHistory SQLite table and reads them back as lists of
 * CallLogHistoryModel. Writes go through insertDataIntoCallLogDetail, which runs one transaction
 * over a per-row update-or-insert keyed on the call log id. Each list read builds an SQL string
 * and passes the resulting cursor to one of six private readers; each reader turns rows into
 * models and closes the cursor, and they differ in which columns they expect. The eighteen sorted
 * views inner-join tblCallLogDetails to get the contact name, number, photo and number id, while
 * getAllData looks these up row by row through the CallLogDetailTable made in the constructor.
 * Count and sum queries go through DatabaseUtils.longForQuery instead, and every method uses the
 * one writable database taken from DbHelper at construction.
 */
package com.symedor.callloger.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.storage.DbHelper;

import java.util.ArrayList;

/**
 * Call history table
 */

public class CallLogHistory {

    /**
     * The join queries below write the other table's name, tblCallLogDetails, as a literal rather
     * than through a constant.
     */
    public static final String TABLE_NAME = "tblCallLogHistory";

    /**
     * Column names used by the create statement, every query and every cursor lookup. The join
     * readers find columns by these bare names, so a rename here must still match what the joined
     * select lists return.
     */
    private static String _ID = "id";
    private static String CONTACT_ID = "contactId";
    private static String CALL_LOG_ID = "callLogId";
    private static String CALL_TYPE = "callType";
    private static String CALL_DATE = "callDate";
    private static String CALL_DURATION = "callDuration";
    private static String CALL_CREATED_DATE = "callCreatedDate";
    private static String CALL_UPDATED_DATE = "callUpdatedDate";
    private static String CALL_DELETED_DATE = "callDeletedDate";

    /**
     * Lists all nine columns in the same order as the create statement.
     */
    public static String[] All_CALL_LOG_HISTORY_COLUMN = {
            _ID,
            CONTACT_ID,
            CALL_LOG_ID,
            CALL_TYPE,
            CALL_DATE,
            CALL_DURATION,
            CALL_CREATED_DATE,
            CALL_UPDATED_DATE,
            CALL_DELETED_DATE

    };

    /**
     * Opened once in the constructor and used by every method. The insert batch's transaction runs
     * on this same handle.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Used only by getAllData, which fetches the name, number, photo and number id for each row
     * through it.
     */
    private CallLogDetailTable callLogDetailTable;

    /**
     * Both fields are set here, so a new instance is ready for reads and writes as soon as it is
     * built.
     */
    public CallLogHistory(Context context) {
        sqLiteDatabase = DbHelper.getInstance(context).getWritableDatabase();
        callLogDetailTable = new CallLogDetailTable(context);
    }

    /**
     * Returns the DDL text only and runs nothing itself. IF NOT EXISTS means running it against an
     * existing table does nothing. Dates and the duration are declared text even though the models
     * carry them as longs, so SQLite stores those numbers as their decimal text.
     */
    public static String createCallLogHistoryTable() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + _ID + " integer primary key  autoincrement,"
                + CONTACT_ID + " integer,"
                + CALL_LOG_ID + " integer,"
                + CALL_TYPE + " text,"
                + CALL_DATE + " text,"
                + CALL_DURATION + " text,"
                + CALL_CREATED_DATE + " text,"
                + CALL_UPDATED_DATE + " text,"
                + CALL_DELETED_DATE + " text"
                + ")";
    }

    /**
     * Writes a whole batch inside one transaction, handing each model to insertData. Because
     * insertData catches its own exceptions, a row that fails does not stop the loop, and the
     * batch still commits. An empty list commits nothing. A null list throws at the loop, which is
     * caught here, and the transaction is then rolled back.
     */
    public void insertDataIntoCallLogDetail(ArrayList<CallLogHistoryModel> callLogHistoryModelArrayList) {
        try {
            // Grouping all rows in one transaction makes them land together and avoids a separate
            // commit per row.
            sqLiteDatabase.beginTransaction();

            for (CallLogHistoryModel model : callLogHistoryModelArrayList) {
                insertData(model);
            }

            // Reached only if the loop finishes. Without this mark, endTransaction rolls back
            // every row in the batch.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the transaction never stays open. It commits if the mark
            // above was set and rolls back otherwise.
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Upsert keyed on the call log id. The update writes only the call log id back onto itself, so
     * it changes no data. Its return value, the number of matched rows, is what decides the path.
     * If it returns 1 or more, the row exists and its other columns stay as they were. If it
     * returns 0, a full row is inserted. For example, an id of 42 that is already stored matches
     * one row and nothing is inserted.
     */
    private void insertData(CallLogHistoryModel callLogHistoryModel) {
        // The same ContentValues serves first as the update's one-column set and then, after more
        // puts, as the full insert row.
        ContentValues values = new ContentValues();
        try {
            values.put(CALL_LOG_ID, callLogHistoryModel.getCallLogId());
            // Only entries with a number are stored; an existing call log id is updated instead of inserted
            if (!TextUtils.isEmpty(callLogHistoryModel.getContactNo())
                    && sqLiteDatabase.update(TABLE_NAME, values, CALL_LOG_ID + "=?", new String[]{String.valueOf(callLogHistoryModel.getCallLogId())}) == 0) {
                // This put replaces the same key with the same value, so the insert row still has
                // exactly one call log id.
                values.put(CALL_LOG_ID, callLogHistoryModel.getCallLogId());
                values.put(CONTACT_ID, callLogHistoryModel.getContactId());
                values.put(CALL_TYPE, callLogHistoryModel.getCallLogType());
                values.put(CALL_DATE, callLogHistoryModel.getCallLogDateTimeStamp());
                values.put(CALL_DURATION, callLogHistoryModel.getCallDuration());
                values.put(CALL_CREATED_DATE, callLogHistoryModel.getCallCreatedDate());
                values.put(CALL_UPDATED_DATE, callLogHistoryModel.getCallUpdatedDate());
                values.put(CALL_DELETED_DATE, callLogHistoryModel.getCallDeletedDate());
                // SQLiteDatabase.insert returns -1 on a constraint or SQL error instead of
                // throwing. That result is not checked, so such a row is skipped without any sign.
                sqLiteDatabase.insert(TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole table through getAllData, which makes four detail-table lookups for every
     * row.
     */
    public ArrayList<CallLogHistoryModel> getAllCallLogDataFromDatabase() {
        return getAllData(sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null));
    }

    // For Joins
    public ArrayList<CallLogHistoryModel> getAllDataAscendingAccordingDates(String date) {
        // All eighteen sorted views share this select list and inner join, and vary only in the
        // WHERE filter (created date, contact id or call type) and the ORDER BY. The inner join
        // drops any history row whose contactId has no matching detail row. The history table's
        // own id is not selected, so models from these views keep the default id. Here the date
        // must match the stored created-date text exactly, for example the string "12345" for a
        // stored long of 12345.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingNameAccordingDates(String date) {
        // Same filter on created date as the ascending view, with rows ordered by contact name
        // from Z to A.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingDurationAccordingDates(String date) {
        // Rows for one created date, shortest call first. The numeric cast keeps a 9-second call
        // ahead of a 10-second one.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " ASC";
        // callDuration is a text column, so this ordering casts it, as the call-type orderings do,
        // and the durations compare as numbers. For example, 9 sorts before 10.
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingDurationAccordingDates(String date) {
        // Rows for one created date, longest call first, using the same numeric cast as the
        // ascending view.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingCallTimeAccordingDates(String date) {
        // callDate is a text column and is not cast here, so rows order as text. Timestamps with
        // the same number of digits still come out in time order.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingCallTimeAccordingDates(String date) {
        // Rows for one created date, latest call time first, compared as text in the same way as
        // the ascending view.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + CALL_CREATED_DATE + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingAccordingContactId(String contactId) {
        // Filters on the history table's contactId. The column name is qualified because the
        // detail table has a contactId column as well.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " ASC";
        // Rows come back sorted by contact name, and all of them share that one contact.
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingAccordingContactId(String contactId) {
        // One contact's calls, ordered by name descending. Since every row has the same contact,
        // the order within ties is left to SQLite.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingDurationAccordingContactId(String contactId) {
        // One contact's calls ordered by numeric duration, shortest first, for example 5, 30, 120.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingDurationAccordingContactId(String contactId) {
        // One contact's calls ordered by numeric duration, longest first.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingCallTimeAccordingContactId(String contactId) {
        // One contact's calls in call-time order, oldest first, compared as text as in the date
        // views.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingCallTimeAccordingContactId(String contactId) {
        // One contact's calls in call-time order, newest first.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CONTACT_ID + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingNameAccordingCallType(String callType) {
        // Filters on the stored call type text. The argument must match that text exactly, because
        // the comparison is a plain equality.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingNameAccordingCallType(String callType) {
        // Rows of one call type, contact names Z to A.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingCallDurationAccordingCallType(String callType) {
        // Rows of one call type, shortest duration first.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " ASC";
        // SQLite has no unsigned type. A cast to an unrecognised type name gives numeric affinity,
        // so the durations sort as numbers. For example, 9 comes before 10 here.
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingCallDurationAccordingCallType(String callType) {
        // Rows of one call type, longest duration first, with the same numeric cast as the
        // ascending view.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY " + "cast ( " + TABLE_NAME + "." + CALL_DURATION + " as unsigned)" + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAscendingCallTimeAccordingCallType(String callType) {
        // Rows of one call type, oldest call time first.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " ASC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllDataDescendingCallTimeAccordingCallType(String callType) {
        // Rows of one call type, newest call time first.
        final String query = "SELECT tblCallLogDetails.contactId, "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NO_ID + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NAME + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_PHOTO_URL + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + ", "
                + TABLE_NAME + "." + CALL_TYPE + ", "
                + TABLE_NAME + "." + CALL_DATE + ", "
                + TABLE_NAME + "." + CALL_DURATION + ", "
                + TABLE_NAME + "." + CALL_CREATED_DATE + ", "
                + TABLE_NAME + "." + CALL_UPDATED_DATE + ", "
                + TABLE_NAME + "." + CALL_DELETED_DATE + " "
                + "FROM tblCallLogDetails "
                + "INNER JOIN " + TABLE_NAME + " "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID + " "
                + "WHERE " + TABLE_NAME + "." + CALL_TYPE + "=? ORDER BY " + TABLE_NAME + "." + CALL_DATE + " DESC";
        return getAllDataByJoins(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(callType)}));
    }

    public ArrayList<CallLogHistoryModel> getAllAutoDeletedCallLogs() {
        // There is no WHERE clause, so every history row that has a matching detail row comes
        // back, each carrying its auto-delete flag value from the detail table.
        final String query = "SELECT tblCallLogDetails." + CallLogDetailTable.CONTACT_NUMBER + ", "
                + "tblCallLogDetails." + CallLogDetailTable.CONTACT_IS_AUTO_DELETED + ", "
                + TABLE_NAME + "." + _ID + ", "
                + TABLE_NAME + "." + CALL_LOG_ID + " "
                + "FROM " + TABLE_NAME + " "
                + "INNER JOIN tblCallLogDetails "
                + "ON tblCallLogDetails.contactId = " + TABLE_NAME + "." + CONTACT_ID;
        // The result goes to getAllAutoDeletedData, the one reader that expects this four-column
        // select list.
        return getAllAutoDeletedData(sqLiteDatabase.rawQuery(query, null));
    }

    public ArrayList<CallLogHistoryModel> getAllDataAccordingDatesAndContactId(String date, String contact_id) {
        // Selects whole history rows, so getAllData can read every own column. Name, number, photo
        // and number id then come from per-row lookups. Both arguments are bound as text, and a
        // null String becomes the four-letter text null through String.valueOf.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + CALL_CREATED_DATE + "=? AND " + CONTACT_ID + "=?";
        return getAllData(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(contact_id)}));
    }

    public ArrayList<CallLogHistoryModel> getAllFrequentlyData(long fromDate, long toDate) {
        // The two longs are written into the SQL as digits, and BETWEEN includes both ends. For
        // example, 100 and 200 match created values 100, 150 and 200.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + CALL_CREATED_DATE + " BETWEEN " + fromDate + " AND " + toDate;
        return getAllData(sqLiteDatabase.rawQuery(query, null));
    }

    public ArrayList<CallLogHistoryModel> getAllCallLogDates() {
        // DISTINCT gives one row per created-date value, newest first by text order. getAllDates
        // then puts each value into the model's call-log timestamp field.
        String query = "SELECT DISTINCT " + CALL_CREATED_DATE + " FROM " + TABLE_NAME + " ORDER BY " + CALL_CREATED_DATE + " DESC";
        return getAllDates(sqLiteDatabase.rawQuery(query, null));
    }

    public ArrayList<CallLogHistoryModel> getAllCallLogNumber() {
        // One model per distinct contact id. getAllCallLogNumberID sets only the contact id, so
        // other fields keep their defaults.
        String query = "SELECT DISTINCT " + CONTACT_ID + " FROM " + TABLE_NAME;
        return getAllCallLogNumberID(sqLiteDatabase.rawQuery(query, null));
    }

    public ArrayList<CallLogHistoryModel> getAllCallLogType() {
        // One model per distinct call type string, with only the type set.
        String query = "SELECT DISTINCT " + CALL_TYPE + " FROM " + TABLE_NAME;
        return getAllCallLogType(sqLiteDatabase.rawQuery(query, null));
    }

    public ArrayList<CallLogHistoryModel> getCallLogHistoryDateFromContactId(String contactId) {
        // Distinct created dates for one contact, newest first, read back through the same
        // getAllDates reader as getAllCallLogDates.
        String query = "SELECT DISTINCT " + CALL_CREATED_DATE + " FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=?" + " ORDER BY " + TABLE_NAME + "." + CALL_CREATED_DATE + " DESC";
        return getAllDates(sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(contactId)}));
    }

    public void getTotalContactCount(String contactId) {
        String query = "SELECT COUNT (" + CONTACT_ID + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=?";
        DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactId)});
    }

    /**
     * Counts one contact's rows of the given type. The query is the same as in the outgoing,
     * missed and rejected counters, so which calls get counted depends only on the callType passed
     * in.
     */
    public int getTotalInComingContactCount(String contactId, String callType) {
        String query = "SELECT COUNT (" + CALL_TYPE + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=? AND " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactId), String.valueOf(callType)});
    }

    /**
     * Same query as the incoming counter. The result is selected by the callType argument, not by
     * this method.
     */
    public int getTotalOutgoingContactCount(String contactId, String callType) {
        String query = "SELECT COUNT (" + CALL_TYPE + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=? AND " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactId), String.valueOf(callType)});
    }

    /**
     * Same count query again. It returns 0 when no row matches, because COUNT always yields one
     * row.
     */
    public int getTotalMissedCallContactCount(String contactId, String callType) {
        String query = "SELECT COUNT (" + CALL_TYPE + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=? AND " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactId), String.valueOf(callType)});
    }

    /**
     * Same count query again, narrowed by the given contact and type.
     */
    public int getTotalRejectedContactCount(String contactId, String callType) {
        String query = "SELECT COUNT (" + CALL_TYPE + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=? AND " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactId), String.valueOf(callType)});
    }

    /**
     * Counts all rows of one call type across every contact.
     */
    public int getAllCallLogCountByCallType(String callType) {
        String query = "SELECT COUNT (" + CALL_TYPE + ") FROM " + TABLE_NAME + " WHERE " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(callType)});
    }

    public int getAllCallLogTimeByCallType(String callType) {
        // SUM converts the text durations to numbers before adding them, for example "30" and "45"
        // give 75. With no matching rows SUM is NULL, which longForQuery reads as 0.
        String query = "SELECT SUM(" + CALL_DURATION + ") FROM " + TABLE_NAME + " WHERE " + CALL_TYPE + "=?";
        // The cast to int keeps only the low 32 bits of the long, so a total above
        // Integer.MAX_VALUE would wrap to a negative number.
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(callType)});
    }

    /**
     * Same sum as above, narrowed to one contact, and subject to the same NULL-as-0 behaviour and
     * int cast.
     */
    public int getAllCallLogTimeByContactID(String contactID, String callType) {
        String query = "SELECT SUM(" + CALL_DURATION + ") FROM " + TABLE_NAME + " WHERE " + CONTACT_ID + "=? AND " + CALL_TYPE + "=?";
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, new String[]{String.valueOf(contactID), String.valueOf(callType)});
    }

    public int getAllCallLogMaxId() {
        // Returns the largest stored call log id. MAX always yields one row; with an empty table
        // it is NULL, which longForQuery reads as 0.
        String query = "SELECT MAX(" + CALL_LOG_ID + ") FROM " + TABLE_NAME;
        return (int) DatabaseUtils.longForQuery(sqLiteDatabase, query, null);
    }

    /**
     * Reader for whole history rows, used by the SELECT * queries. Contact details are not in the
     * cursor, so each row triggers four CallLogDetailTable lookups keyed on the contact id as a
     * string. For 50 rows that means 200 extra calls.
     */
    private ArrayList<CallLogHistoryModel> getAllData(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        // A null cursor skips straight to returning the empty list.
        if (cursor != null) {
            try {
                // moveToFirst returns false on an empty result, so an empty list is returned and
                // the cursor is still closed.
                if (cursor.moveToFirst()) {
                    // Column positions are looked up once, before the loop, rather than on every
                    // row. getColumnIndex gives -1 for a name that is missing from the result.
                    int id = cursor.getColumnIndex(_ID);
                    int contactId = cursor.getColumnIndex(CONTACT_ID);
                    int callLogId = cursor.getColumnIndex(CALL_LOG_ID);
                    int callType = cursor.getColumnIndex(CALL_TYPE);
                    int callDate = cursor.getColumnIndex(CALL_DATE);
                    int callDuration = cursor.getColumnIndex(CALL_DURATION);
                    int callCreatedDate = cursor.getColumnIndex(CALL_CREATED_DATE);
                    int callUpdatedDate = cursor.getColumnIndex(CALL_UPDATED_DATE);
                    int callDeletedDate = cursor.getColumnIndex(CALL_DELETED_DATE);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setId(cursor.getInt(id));
                        model.setContactId(cursor.getInt(contactId));
                        model.setCallLogId(cursor.getInt(callLogId));
                        // The four lookups each take the contact id as a decimal string, for
                        // example "7" for contact 7.
                        model.setContactName(callLogDetailTable.getCallLogDetailName(String.valueOf(cursor.getInt(contactId))));
                        model.setContactNo(callLogDetailTable.getCallLogDetailNumber(String.valueOf(cursor.getInt(contactId))));
                        model.setPhotoUrl(callLogDetailTable.getCallLogDetailPhotoUrl(String.valueOf(cursor.getInt(contactId))));
                        model.setContactNoId(callLogDetailTable.getCallLogDetailContactNoId(String.valueOf(cursor.getInt(contactId))));
                        model.setCallLogType(cursor.getString(callType));
                        // Dates and duration live in text columns. getLong has SQLite convert the
                        // stored digits back into a number.
                        model.setCallLogDateTimeStamp(cursor.getLong(callDate));
                        model.setCallDuration(cursor.getLong(callDuration));
                        model.setCallCreatedDate(cursor.getLong(callCreatedDate));
                        model.setCallUpdatedDate(cursor.getLong(callUpdatedDate));
                        model.setCallDeletedDate(cursor.getLong(callDeletedDate));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop, and the models added so far are still returned.
                e.printStackTrace();
            } finally {
                // The cursor is closed here whether reading succeeded or failed.
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Reader for the joined select list. Name, number, photo and number id come straight from the
     * joined columns, so no extra query runs per row.
     */
    private ArrayList<CallLogHistoryModel> getAllDataByJoins(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The select list qualifies contactId with the detail table, but the cursor
                    // names the column plain contactId. The join condition makes that value equal
                    // to the history row's contactId.
                    int contactId = cursor.getColumnIndex(CONTACT_ID);
                    int callLogId = cursor.getColumnIndex(CALL_LOG_ID);
                    int callType = cursor.getColumnIndex(CALL_TYPE);
                    int callDate = cursor.getColumnIndex(CALL_DATE);
                    int callDuration = cursor.getColumnIndex(CALL_DURATION);
                    int callCreatedDate = cursor.getColumnIndex(CALL_CREATED_DATE);
                    int callUpdatedDate = cursor.getColumnIndex(CALL_UPDATED_DATE);
                    int callDeletedDate = cursor.getColumnIndex(CALL_DELETED_DATE);
                    int contactName = cursor.getColumnIndex(CallLogDetailTable.CONTACT_NAME);
                    int contactNumber = cursor.getColumnIndex(CallLogDetailTable.CONTACT_NUMBER);
                    int photoUrl = cursor.getColumnIndex(CallLogDetailTable.CONTACT_PHOTO_URL);
                    int contactNoId = cursor.getColumnIndex(CallLogDetailTable.CONTACT_NO_ID);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setContactId(cursor.getInt(contactId));
                        model.setCallLogId(cursor.getInt(callLogId));
                        model.setContactName(cursor.getString(contactName));
                        model.setContactNo(cursor.getString(contactNumber));
                        model.setPhotoUrl(cursor.getString(photoUrl));
                        // Filled only when the contact-number-id constant names a column present
                        // in the select list. The select list includes it.
                        model.setContactNoId(cursor.getInt(contactNoId));
                        model.setCallLogType(cursor.getString(callType));
                        model.setCallLogDateTimeStamp(cursor.getLong(callDate));
                        model.setCallDuration(cursor.getLong(callDuration));
                        model.setCallCreatedDate(cursor.getLong(callCreatedDate));
                        model.setCallUpdatedDate(cursor.getLong(callUpdatedDate));
                        model.setCallDeletedDate(cursor.getLong(callDeletedDate));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Reader for getAllAutoDeletedCallLogs. It expects exactly the four columns that query
     * selects, and other model fields keep their defaults.
     */
    private ArrayList<CallLogHistoryModel> getAllAutoDeletedData(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex(_ID);
                    int callLogId = cursor.getColumnIndex(CALL_LOG_ID);
                    int contactNumber = cursor.getColumnIndex(CallLogDetailTable.CONTACT_NUMBER);
                    int isAutoDeleted = cursor.getColumnIndex(CallLogDetailTable.CONTACT_IS_AUTO_DELETED);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setContactId(cursor.getInt(id));
                        model.setCallLogId(cursor.getInt(callLogId));
                        model.setContactNo(cursor.getString(contactNumber));
                        // The auto-delete flag from the detail row is read as an int.
                        model.setIsAutoDeleted(cursor.getInt(isAutoDeleted));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Reads one created-date column per row into the model's call-log timestamp field. Callers
     * depend on that field, not on the created-date field, for these results.
     */
    private ArrayList<CallLogHistoryModel> getAllDates(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int callCreatedDate = cursor.getColumnIndex(CALL_CREATED_DATE);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setCallLogDateTimeStamp(cursor.getLong(callCreatedDate));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Reads only contactId. It is used with the DISTINCT contact query, so each id appears once.
     */
    private ArrayList<CallLogHistoryModel> getAllCallLogNumberID(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int contactId = cursor.getColumnIndex(CONTACT_ID);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setContactId(cursor.getInt(contactId));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Reads only the call type string. It is used with the DISTINCT type query, so each type
     * appears once.
     */
    private ArrayList<CallLogHistoryModel> getAllCallLogType(Cursor cursor) {
        ArrayList<CallLogHistoryModel> listOfData = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int callType = cursor.getColumnIndex(CALL_TYPE);
                    while (!cursor.isAfterLast()) {
                        final CallLogHistoryModel model = new CallLogHistoryModel();
                        model.setCallLogType(cursor.getString(callType));
                        listOfData.add(model);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return listOfData;
    }

    /**
     * Deletes every row with this call log id. Errors are printed and swallowed, and the number of
     * deleted rows is not returned.
     */
    public void removeCallLog(long callId) {
        try {
            // The long is written as a quoted literal. The column's integer affinity turns it back
            // into a number for the comparison, so '42' matches a stored 42.
            sqLiteDatabase.delete(TABLE_NAME, CALL_LOG_ID + "='" + callId + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
