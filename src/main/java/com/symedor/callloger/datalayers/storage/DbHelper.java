/*
 * SQLite helper for the app's database, handed out as a process-wide singleton through
 * getInstance. The first open runs onCreate, which builds three tables from SQL supplied by the
 * table classes. A version change drops those tables and rebuilds them, losing stored rows. Both
 * database getters share one cached writable connection.
 */
package com.symedor.callloger.datalayers.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;

public class DbHelper extends SQLiteOpenHelper {

    @SuppressLint("StaticFieldLeak")
    private static DbHelper dbHelper = null;
    /**
     * Shared by both getters and reopened whenever it is null or has been closed.
     */
    private static SQLiteDatabase writableDb;
    private static final String DATABASE_NAME = "callLoger.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops three tables by name and
     * recreates them empty.
     */
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DbHelper getInstance(Context context) {
        if (dbHelper == null) {
            // Keeps the first Context passed in; later calls ignore their argument.
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CallLogDetailTable.createCallLogDetailTable());
        db.execSQL(CallLogHistory.createCallLogHistoryTable());
        db.execSQL(ContactTable.createContactTable());
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tblCallLogDetails");
        db.execSQL("DROP TABLE IF EXISTS tblCallLogHistory");
        db.execSQL("DROP TABLE IF EXISTS tblContactDetail");
        onCreate(db);
    }

    public SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            writableDb = super.getWritableDatabase();
        }
        return writableDb;
    }

    // Readable access shares the same cached writable connection
    public SQLiteDatabase getReadableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            writableDb = super.getWritableDatabase();
        }
        return writableDb;
    }

    public void truncateDatabase() {
        try {
            SQLiteDatabase writeDb = getWritableDatabase();
            // Only the call-log detail table is dropped, yet onCreate then reruns all three create
            // statements; any failure is caught and only printed.
            writeDb.execSQL("drop table tblCallLogDetails");
            onCreate(writeDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
