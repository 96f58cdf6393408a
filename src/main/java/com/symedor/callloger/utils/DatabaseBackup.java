/*
 * Saves and restores the app's SQLite file by copying it byte for byte. backup writes the live
 * callLoger.db to a named file in a Backup folder. restore copies a chosen file over the live
 * database, but only after isValidDatabase has opened that file read-only and found every column
 * listed by the three table classes.
 */
package com.symedor.callloger.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.symedor.callloger.application.BaseApplication;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseBackup {
    public static final String TAG = DatabaseBackup.class.getName();
    /**
     * Computed once when the class loads; ensureDirectory creates the call log folder at that
     * point, while Backup itself is created on the first backup.
     */
    private static final File backupDir =  new File(FileUtils.ensureDirectory(AppConstants.callLogDirectory),"Backup");

    /**
     * The live database file, wherever the running application keeps its databases.
     */
    private static File dbFile() {
        return BaseApplication.instance.getDatabasePath("callLoger.db");
    }

    /**
     * Returns false when the copy failed.
     */
    public static boolean backup(String name){
        File current = dbFile();
        // A name such as daily gives daily.backup, and an existing file with that name is
        // replaced.
        File backup = new File(backupDir, name + ".backup");
        if(!backupDir.exists())
            backupDir.mkdirs();

        try {
            // Returns false without error if the file already exists; the copy below then
            // truncates and rewrites it.
            backup.createNewFile();
            copyFile(current, backup);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Copies the whole file in one transferTo call.
     */
    private static void copyFile(File from, File to) throws IOException {
        // Opened outside the try, so a missing source throws before any output file is opened, and
        // backup reports that as false.
        FileChannel src = new FileInputStream(from).getChannel();
        FileChannel dest = null;
        try {
            dest = new FileOutputStream(to).getChannel();
            src.transferTo(0, src.size(), dest);
        } finally{
            if(src!= null) src.close();
            if(dest != null) dest.close();
        }
    }

    /**
     * Returns false when the copy onto the live database failed, which may have left it
     * half-written; a file that is missing or not a valid backup is left alone.
     */
    public static boolean restore(Context context, File from){
        File current = dbFile();
        // Checked before the live file is touched.
        if (isValidDatabase(from,context)) {
            if (!from.exists()) {
                Log.d(TAG, "File does not exist");
            } else {
                try {
                    // Creates the live file if it is missing; the copy then overwrites it in full.
                    current.createNewFile();
                    copyFile(from, current);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only if all three tables can be queried and each has every column that
     * CallLogDetailTable, CallLogHistory and ContactTable list; extra columns in the file do not
     * fail the check.
     */
    private static boolean isValidDatabase(File file, Context context){
        boolean valid = false;
        try {
            // Opened read-only, so the check never writes to the candidate file.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // A missing table throws SQLiteException here, which is caught below as an invalid
            // file.
            Cursor tblCallLogDetailCursor   = db.query(true, "tblCallLogDetails", null, null, null, null, null, null, null);
            Cursor tblCallLogHistoryCursor   = db.query(true, "tblCallLogHistory", null, null, null, null, null, null, null);
            Cursor tblContactDetailCursor   = db.query(true, "tblContactDetail", null, null, null, null, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException for any listed column the
            // table lacks.
            for (String tableCallLogDetailColumn : CallLogDetailTable.ALL_CALL_LOG_TABLE_COLUMNS) {
                tblCallLogDetailCursor.getColumnIndexOrThrow(tableCallLogDetailColumn);
            }
            for (String tableCallLogHistory : CallLogHistory.All_CALL_LOG_HISTORY_COLUMN) {
                tblCallLogHistoryCursor.getColumnIndexOrThrow(tableCallLogHistory);
            }
            for (String tableContactDetail : ContactTable.ALL_CONTACT_TABLE_COLUMNS) {
                tblContactDetailCursor.getColumnIndexOrThrow(tableContactDetail);
            }

            // None are closed when an exception is thrown.
            db.close();
            tblCallLogDetailCursor.close();
            tblCallLogHistoryCursor.close();
            tblContactDetailCursor.close();
            // Reached only after every table and column check has passed.
            valid = true;
        } catch(IllegalArgumentException e){
            Log.d(TAG, "Database valid but not the right type");
            e.printStackTrace();
        } catch(SQLiteException e){
            Log.d(TAG, "Database file is invalid.");
            e.printStackTrace();
        } catch(Exception e){
            Log.d(TAG, "checkDbIsValid encountered an exception");
            e.printStackTrace();
        }
        return valid;
    }
}
