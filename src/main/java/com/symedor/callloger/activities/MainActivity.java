package com.symedor.callloger.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.AutoDeleteAdapter;
import com.symedor.callloger.adapter.CallTabsPagerAdapter;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.fragment.FavouriteFragment;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.DatabaseBackup;
import com.symedor.callloger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

/**
 * Hosts the four tabs (dial, call log, contacts, favourites) and the toolbar views the tabs reach
 * into, plus the app-level actions: backup, restore, the auto-delete list, rate us and share.
 */
public class MainActivity extends BaseActivity {

    CallTabsPagerAdapter pagerAdapter;
    ViewPager vpMain;
    Dialog restoreDialog;
    AutoDeleteAdapter autoDeleteAdapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpMain = findViewById(R.id.vpMain);
        // main_tabs must not have more entries than this count, since getTabAt returns null past
        // the last tab.
        pagerAdapter = new CallTabsPagerAdapter(getSupportFragmentManager(), this, 4);
        // The favourites tab is built only when a tab next to it is shown, after the first
        // imports have begun; from then on all four stay alive, so the toolbar actions always
        // reach a created call-log tab and a tab is never built a second time.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setAdapter(pagerAdapter);
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showToolbarFor(position);
                vpMain.setOffscreenPageLimit(3);
                if (position == 3) {
                    // Posted, so a tab built just now has laid out its own pages first. A
                    // recreated activity shows the restored tabs, not this adapter's own.
                    FavouriteFragment favourites = (FavouriteFragment) pagerAdapter.getItem(3);
                    vpMain.post(() -> {
                        if (favourites.isAdded()) {
                            favourites.refresh();
                        }
                    });
                }
            }
        });
        TabLayout tlMain = findViewById(R.id.tlMain);
        // setupWithViewPager builds the tabs from the adapter, so the titles must be set after it
        // or they would be replaced.
        tlMain.setupWithViewPager(vpMain);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < titles.length; i++) {
            tlMain.getTabAt(i).setText(titles[i]);
        }
        // No page change fires for the first page, so the toolbar is set for tab 0 here.
        showToolbarFor(0);
        // Backup and the reload after a restore both go through the call-log tab at index 1.
        findViewById(R.id.tvBackup).setOnClickListener(view -> callLogFragment().backup());
        findViewById(R.id.tvRestore).setOnClickListener(view -> showRestoreDialog());
        findViewById(R.id.tvAutoDelete).setOnClickListener(view -> showAutoDeleteList());
        findViewById(R.id.tvRateUs).setOnClickListener(view -> CallLogDialogs.showRateUsDialog(this, v -> AppUtils.openPlayStore(this)));
        findViewById(R.id.tvShare).setOnClickListener(view -> AppUtils.shareApp(this, getString(R.string.app_name)));
    }

    /**
     * The call-log search, sort and group controls show on the call-log tab, the contact search on
     * the contacts tab.
     */
    private void showToolbarFor(int position) {
        int callLog = position == 1 ? View.VISIBLE : View.GONE;
        findViewById(R.id.svSearch).setVisibility(callLog);
        findViewById(R.id.llFilter).setVisibility(callLog);
        findViewById(R.id.llView).setVisibility(callLog);
        findViewById(R.id.svSearchOther).setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * The cast holds only while the adapter puts a CallLogFragment at index 1.
     */
    private CallLogFragment callLogFragment() {
        return (CallLogFragment) pagerAdapter.getItem(1);
    }

    /**
     * Back to the normal toolbar after a selection or a search: no delete icon, and the count, or
     * the app's title when nothing is selected.
     */
    @SuppressLint("SetTextI18n")
    public void updateToolbar(int count, String mode) {
        // A non-zero count is appended straight to the selection text, so 3 shows that text
        // followed by 3.
        findViewById(R.id.ivDelete).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvItemCount)).setText(count == 0 ? getString(R.string.app_name) : getString(R.string.selection) + count);
    }

    /**
     * A tab's rationale dialog asks again through this activity; its answer goes to the shown
     * tab. A fragment's own request (its index in the high bits) already reached the fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests the activity makes itself must fit in 16 bits, so a zero high part marks them
        // as its own.
        if ((requestCode >> 16) == 0) {
            pagerAdapter.getItem(vpMain.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showRestoreDialog() {
        // The file callback dismisses restoreDialog, which is assigned as soon as the dialog is
        // shown and before any file can be picked.
        restoreDialog = CallLogDialogs.showRestoreDialog(this, this, null, new ArrayList<>(), file -> {
            if (!DatabaseBackup.restore(this, file)) showMessage(getString(R.string.restore_failed_msg));
            restoreDialog.dismiss();
            // The tab reloads after either outcome, so it shows what the tables hold now.
            callLogFragment().new LoadTask().execute();
        }, view -> {
        });
    }

    private void showAutoDeleteList() {
        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(this);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_contact_suggestion_list);
        CustomRecyclerView rvAutoDelete = dialog.findViewById(R.id.rvContactSuggestion);
        rvAutoDelete.setEmptyView(dialog.findViewById(R.id.llEmptyView));
        rvAutoDelete.setEmptyText(getString(R.string.empty_auto_delete), false);
        // Each removal clears the flag for that id and reads the whole list again, so the dialog
        // always matches the table.
        autoDeleteAdapter = new AutoDeleteAdapter(this, callLogDetailTable.getAllAutoDeletedRecord(), id -> {
            callLogDetailTable.updateDataAfterAutoDeletedStatusChange(id, false);
            autoDeleteAdapter.setItems(callLogDetailTable.getAllAutoDeletedRecord());
        });
        rvAutoDelete.setAdapter(autoDeleteAdapter);
        dialog.show();
    }
}
