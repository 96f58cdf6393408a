/*
 * Tests backing up and restoring the app's database through the main screen's dialogs. Each test
 * starts the app on the sample data and first empties the backup directory, so only the files a
 * test makes are listed. The call-log tab's calls, kept as number@id strings, show whether a
 * restore brought back the backed-up state or left the current one unchanged.
 */
package com.symedor.callloger;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.adapter.CallLogAdapter;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.HeaderItem;
import com.symedor.callloger.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private MainActivity main;
    /**
     * The directory comes from a static constant and so is shared by every test, which is why
     * setUp empties it.
     */
    private final File dir = new File(AppConstants.backupDirectory);

    @Before
    public void setUp() throws Exception {
        AppRun.device(true);
        main = AppRun.start(true);
        File[] old = dir.listFiles();
        // listFiles returns null when the directory does not exist yet, for example on a first
        // run.
        if (old != null) for (File f : old) f.delete();
    }

    @Test
    public void backupFromMainCopiesTheDatabase() {
        backUp();
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The name must be eight digits, an underscore, six digits, then ".backup".
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.backup"));
        // The backup has the same length as callLoger.db in the app's database path, so it is a
        // copy of the database file.
        assertEquals(main.getDatabasePath("callLoger.db").length(), files[0].length());
        assertEquals(main.getString(R.string.backup_succss_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreBringsBackTheBackedUpCalls() throws Exception {
        List<String> before = shownCalls();
        backUp();
        // A file without the .backup ending is placed beside the backup. The restore list below
        // still holds one entry, so such files are left out.
        new File(dir, "notes.txt").createNewFile();
        // Deleting one call after the backup gives the restore something to bring back.
        deleteFirstCall();
        assertEquals(before.size() - 1, shownCalls().size());

        RecyclerView list = openRestoreList();
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the only entry restores it. The calls then equal the list taken before the
        // backup, call-log ids included.
        AppRun.row(list, 0).performClick();
        AppRun.idle();
        assertEquals(before, shownCalls());
    }

    @Test
    public void restoreRefusesFilesThatAreNotBackups() throws Exception {
        List<String> before = shownCalls();
        // Both files end in .backup but are not app backups: one is plain text, and the other is a
        // SQLite database with the app's table names but only a column x.
        try (FileWriter w = new FileWriter(new File(dir, "a_text.backup"))) {
            w.write("not a database");
        }
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(new File(dir, "b_other.backup"), null);
        for (String table : new String[]{"tblCallLogDetails", "tblCallLogHistory", "tblContactDetail"}) {
            other.execSQL("CREATE TABLE " + table + " (x TEXT)");
        }
        other.close();
        // Both files appear in the list of 2, yet restoring either one leaves the shown calls as
        // they were.
        for (int i = 0; i < 2; i++) {
            RecyclerView list = openRestoreList();
            assertEquals(2, list.getAdapter().getItemCount());
            AppRun.row(list, i).performClick();
            AppRun.idle();
            assertEquals(before, shownCalls());
        }
    }

    private void backUp() {
        main.findViewById(R.id.tvBackup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        AppRun.idle();
    }

    private RecyclerView openRestoreList() {
        main.findViewById(R.id.tvRestore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The restore dialog's OK button fills rvRestore; idling lets that happen before the list
        // is returned.
        dialog.findViewById(R.id.btnRestoreOk).performClick();
        AppRun.idle();
        return dialog.findViewById(R.id.rvRestore);
    }

    /** Long-presses the first call of the call-log tab and deletes it. */
    private void deleteFirstCall() {
        AppRun.tab(main, 1);
        // Position 1 is the first call under the first date header. A long press selects it, and
        // ivDelete then asks for confirmation.
        AppRun.row(callLogList(), 1).performLongClick();
        main.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        AppRun.idle();
    }


    private RecyclerView callLogList() {
        return main.findViewById(R.id.rvCallLogs);
    }

    /** Number and call-log id of every call the call-log tab shows. */
    private List<String> shownCalls() {
        List<String> calls = new ArrayList<>();
        for (Object row : ((CallLogAdapter) callLogList().getAdapter()).getAdapterData()) {
            if (!(row instanceof HeaderItem)) {
                // Includes the call-log id, so equal lists mean the same calls came back, not just
                // calls to the same numbers.
                calls.add(((CallLogHistoryModel) row).getContactNo() + "@" + ((CallLogHistoryModel) row).getCallLogId());
            }
        }
        return calls;
    }
}
