/*
 * Shows the device call history as a recycler list and handles the actions offered on each row.
 * onViewCreated wires this fragment to the host activity's search box, delete icon and filter and
 * view controls, then starts LoadTask. On a background thread, LoadTask imports the system call
 * log into the app tables on the first run. Back on the main thread, it builds the adapter and
 * fills callLogs through sortCallLogs. Row callbacks in adapterListener open call, SMS, contact,
 * history and fake-call screens, or toggle multi-selection, whose state lives in selectionMode and
 * selectedCount. Calling and backup share one permission path: actionType and selectedNumber are
 * set first, and performAction runs once the permissions are held.
 */
package com.symedor.callloger.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.activities.FakeCallActivity;
import com.symedor.callloger.activities.HistoryAndStatisticsActivity;
import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.adapter.CallLogAdapter;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogSync;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.DatabaseBackup;
import com.symedor.callloger.utils.PermissionUtils;
import com.symedor.callloger.utils.Logger.AppLogger;
import com.symedor.callloger.utils.view.CustomRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogFragment extends BaseFragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, View.OnClickListener {


    /**
     * Preference store that holds the first-time import flag, the group-by type (viewTypeKey) and
     * the sort order (filterTypeKey).
     */
    AppPref appPref;
    @BindView(R.id.rvCallLogs)
    CustomRecyclerView rvCallLogs;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * Index of the last visible row. It is recomputed on each ordinary tap and used to scroll a
     * tapped row near the bottom fully into view.
     */
    int lastVisiblePosition;
    /**
     * Static, so one value is shared by every instance of this fragment. While it is true, taps
     * toggle row selection instead of acting on the row. A long press sets it, and it is cleared
     * when the count drops to zero or resetSelection runs.
     */
    public static boolean selectionMode;


    private CallLogHistory callLogHistory;
    // The first load syncs with this: getContext() is null once the user has left the screen.
    private Context appContext;

    LinearLayoutManager layoutManager;
    private CallLogAdapter adapter;
    private SearchView searchView; // Search view for Filtering
    ImageView deleteIcon;
    /**
     * Does the first-time import and builds the list for each grouping.
     */
    CallLogSync callLogLoader = new CallLogSync();
    /**
     * The full, unfiltered list. sortCallLogs replaces this reference with the loader's result,
     * and refreshList and an empty search push it back into the adapter.
     */
    private ArrayList<CallLogHistoryModel> callLogs = new ArrayList<>();
    /**
     * Kept in a field because the call may only happen later, after the permission result arrives.
     */
    private String selectedNumber;
    /**
     * All three must be granted before performAction runs, for calling and for backup alike.
     */
    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read by performAction: "call" dials selectedNumber, and any other value opens the backup
     * dialog.
     */
    private String actionType;
    /**
     * Number of selected models, shown in the activity's count label.
     */
    private int selectedCount = 0;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_call_log;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are set before LoadTask starts, because its background work reads appPref and
        // appContext.
        appPref = AppPref.getInstance(getContext());
        callLogHistory = new CallLogHistory(getContext());
        appContext = getContext().getApplicationContext();
        layoutManager = (LinearLayoutManager) rvCallLogs.getLayoutManager();
        // Only a starting value; each ordinary tap reads the layout manager again.
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // The search view and the delete icon belong to the host activity's layout, not this
        // fragment's view, so they are found through getActivity().
        searchView = getActivity().findViewById(R.id.svSearch);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        // The keyboard's search key filters at once and hides the keyboard. Returning true
        // consumes that action, and other editor actions fall through.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterCallLogs(searchEditText.getText().toString());
                    AppUtils.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        deleteIcon = getActivity().findViewById(R.id.ivDelete);
        // Stays hidden until a long press selects a row.
        deleteIcon.setVisibility(View.GONE);
        // The first load runs off the main thread. The adapter only exists after onPostExecute, so
        // resetSelection can hit a null adapter if it runs before then.
        new CallLogFragment.LoadTask().execute();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        deleteIcon.setOnClickListener(this);
        setupFilterClick();
        setupViewClick();
    }

    /**
     * Runs on LoadTask's background thread. The "firstTime" flag defaults to false, so a fresh
     * install syncs the call-log details and then the history. setupFirstTime then stores true, so
     * later loads skip the import.
     */
    private void initFirstTime() {
        AppConstants.callLogImported = appPref.getValue("firstTime", false);
        if (!AppConstants.callLogImported) {
            callLogLoader.syncCallLogDetails(appContext);
            setupFirstTime();
        }
    }

    @Override
    public boolean onClose() {
        // Puts back the normal empty text in place of the no-result text set by
        // onEmptyFilterResult. Returning false keeps SearchView's default close behaviour.
        rvCallLogs.setEmptyText(getString(R.string.empty_call_log), false);
        if (getContext() != null) {
            ((MainActivity) getContext()).updateToolbar(0, "edit");
        }
        return false;
    }

    private void setupFirstTime() {
        callLogLoader.syncCallLogHistory(appContext);
        // The flag is written only after both syncs have returned.
        appPref.setValue("firstTime", true);
    }

    /**
     * Callbacks from the row views. The action callbacks end by clearing the long-press flag,
     * collapsing the search and calling refreshList, which closes any expanded rows.
     */
    CallLogAdapter.CallLogListener adapterListener = new CallLogAdapter.CallLogListener() {
        @Override
        public void onItemClick(int position, LinearLayout llCallLog, int callLogId) {
            if (selectionMode) {
                // Tapping toggles selection while in selection mode. selectedCount must stay equal
                // to the number of selected models, or the zero check below exits the mode at the
                // wrong time. position is in the adapter's shown list, which a search filters.
                CallLogHistoryModel model = (CallLogHistoryModel) adapter.getAdapterData().get(position);
                // Example: selecting two rows brings selectedCount to 2. Deselecting both brings
                // it back to 0, which leaves selection mode and resets the toolbar.
                if (!model.isSelected()) {
                    model.setSelected(true);
                    if (getContext() != null) {
                        llCallLog.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                    }
                    selectedCount++;
                } else {
                    model.setSelected(false);
                    if (getContext() != null) {
                        llCallLog.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                    selectedCount--;
                    if (selectedCount == 0) {
                        selectionMode = false;
                        AppConstants.longPressActive = false;
                        assert getContext() != null;
                        ((MainActivity) getContext()).updateToolbar(0, "edit");
                    }
                }
            } else {
                AppUtils.hideKeyboard(getActivity());
                // Example: with last visible position 9, a tap on row 8 or 9 scrolls to 9, while a
                // tap on row 7 does not scroll.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (position == lastVisiblePosition || position == lastVisiblePosition - 1) {
                    rvCallLogs.scrollToPosition(lastVisiblePosition);
                }
            }
            // The count label is refreshed after every tap, in both modes.
            updateSelectionCount(selectedCount);
        }

        @Override
        public void onCallClick(String callNumber) {
            selectedNumber = callNumber;
            actionType = "call";
            checkPermissionsAndCall();
            AppConstants.longPressActive = false;
            resetSelection();
            closeSearch();
            refreshList();
        }

        @Override
        public void onSmsClick(String callNumber) {
            AppUtils.sendSms(getContext(), callNumber);
            AppConstants.longPressActive = false;
            resetSelection();
            closeSearch();
            refreshList();
        }

        @Override
        public void onViewContactClick(String callNumber, String contactName, int contactId) {
            // A name of "Unknown" (any case) opens the add-contact flow for the number instead of
            // a contact page.
            if (!contactName.equalsIgnoreCase("Unknown")) {
                openContact(contactId);
            } else {
                AppUtils.addContact(getContext(), callNumber);
            }
            AppConstants.longPressActive = false;
            resetSelection();
            closeSearch();
            refreshList();
        }

        @Override
        public void onExportClick(String contactName, String contactNo, int contactId) {
            // This path starts the history screen directly, without the permission check. Any
            // later performAction will still see "export" and take the backup branch.
            actionType = "export";
            Intent callHistoryIntent = new Intent(getActivity(), HistoryAndStatisticsActivity.class);
            callHistoryIntent.putExtra("contactName", contactName);
            callHistoryIntent.putExtra("contactNo", contactNo);
            closeSearch();
            AppConstants.longPressActive = false;
            resetSelection();
            refreshList();
            startActivity(callHistoryIntent);
        }

        @Override
        public void onAutoDeleteClick(String autoDeletedContact, int autoDeletedContactId, String autoDeletedContactName) {
            final CallLogDetailTable callLogDetailsTables = new CallLogDetailTable(getContext());
            // A status of 0 makes the dialog offer to add the contact to the auto-delete list; any
            // other value offers to remove it.
            int checkedStatus = callLogDetailsTables.getCallLogContactAutoDeleted(String.valueOf(autoDeletedContactId));
            closeSearch();
            AppConstants.longPressActive = false;
            refreshList();
            if (checkedStatus == 0) {
                CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.save_auto_delete), getString(R.string.save_auto_delete_msg), getString(R.string.add), getString(R.string.cancel), view -> {
                    // Spaces are stripped before the contact id is looked up, so a number shown
                    // with spaces is matched in its compact form.
                    String contactNo = autoDeletedContact.replace(" ", "");
                    callLogDetailsTables.updateDataAfterAutoDeletedStatusChange(callLogDetailsTables.getCallLogContactIdContactNo(contactNo), true);
                    showToast(getString(R.string.number_added_to_list), true);

                });
            } else {
                CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.remove_from), getString(R.string.remove_auto_delete_msg), getString(R.string.remove), getString(R.string.cancel), view -> {
                    String contactNo = autoDeletedContact.replace(" ", "");
                    callLogDetailsTables.updateDataAfterAutoDeletedStatusChange(callLogDetailsTables.getCallLogContactIdContactNo(contactNo), false);
                    showToast(getString(R.string.removed_added_to_list), true);
                });
            }
        }

        @Override
        public void onFakeCallClick(String contactNo, String contactName, int contactId, String callType) {
            closeSearch();
            AppConstants.longPressActive = false;
            resetSelection();
            refreshList();
            startFakeCall(contactNo, contactName, contactId, callType);
        }

        @Override
        public void onItemLongClick(int position, LinearLayout llCallLog, LinearLayout llCallLogList) {
            // Acts only while AppConstants.longPressActive is already true; otherwise only the
            // count label is refreshed. A row that is already selected is not counted twice.
            if (AppConstants.longPressActive) {
                selectionMode = true;
                CallLogHistoryModel model = (CallLogHistoryModel) adapter.getAdapterData().get(position);
                if (!model.isSelected()) {
                    model.setSelected(true);
                    if (getContext() != null) {
                        llCallLog.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                    }
                    selectedCount++;
                }
                deleteIcon.setVisibility(View.VISIBLE);
                llCallLog.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                AppLogger.log("longpressPosition", String.valueOf(position));
            }
            updateSelectionCount(selectedCount);
        }

        @Override
        public void onEmptyFilterResult() {
            // The search matched no rows, so the empty view shows the search message until
            // onClose.
            rvCallLogs.setEmptyText(getString(R.string.empty_search), false);
        }
    };

    /**
     * The stored view type is handed to the adapter, and the empty view is attached so it shows
     * whenever the adapter has no rows.
     */
    private void setupAdapter() {
        String viewType = appPref.getValue(AppConstants.viewTypeKey, "");
        adapter = new CallLogAdapter(getContext(), callLogs, adapterListener, viewType);
        rvCallLogs.setEmptyView(llEmptyView);
        rvCallLogs.setEmptyText(getString(R.string.empty_call_log), false);
        rvCallLogs.setAdapter(adapter);
    }

    private void reloadCallLogs() {
        // Regroups using the stored view type. An empty value falls to the default branch, which
        // groups by date.
        sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, ""));
    }

    /**
     * Closes every expanded row in the full list and hands the full list back to the adapter,
     * which also drops any search filter.
     */
    public void refreshList() {
        if (adapter != null) {
            for (CallLogHistoryModel model : callLogs) {
                if (model.isOpened()) {
                    model.setOpened(false);
                }
            }
            adapter.updateData(callLogs);
        }
    }

    private void checkPermissionsAndCall() {
        // An empty permissions array skips the check and acts at once.
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
                performAction();
            } else {
                PermissionUtils.clearPendingRequest();
                requestPermissions();
            }
        } else {
            performAction();
        }
    }

    public void requestPermissions() {
        // Request code 100 is the one matched in onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, permissions, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Example: three permissions requested and two granted gives 2 != 3, so the rationale
            // dialog is shown.
            List<String> permissionsGranted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted.add(permissions[i]);
                }
            }
            // The action runs only if every requested permission was granted. Any denial, or an
            // empty result from a cancelled request, leads to the rationale dialog.
            if (grantResults.length > 0 && permissionsGranted.size() == grantResults.length) {
                performAction();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionUtils.clearPendingRequest();
        // On the positive button, when shouldShowRationale is false the user is sent to the app
        // settings with the same request code; otherwise the permissions are asked for again. The
        // negative button does nothing.
        PermissionUtils.showRationaleDialog(getActivity(), title, message, view -> {
            if (!PermissionUtils.shouldShowRationale(getActivity(), permissions)) {
                AppUtils.openAppSettings(getActivity(), requestCode);
            } else {
                PermissionUtils.requestPermissions(getActivity(), permissions, requestCode);
            }
        }, view -> {});
    }

    private void openContact(int contactId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds the contact's content URI from its id and opens it with ACTION_VIEW.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
        intent.setData(uri);
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    private void showBackupDialog() {
        CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.call_log_backup), getString(R.string.call_log_backup_message), getString(R.string.ok), getString(R.string.cancel), view -> {
            String dbName;
            Date dateNow = new Date();
            // The pattern is day, month and year, then hour, minute and second, so each backup's
            // name differs down to the second.
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy_HHmmss");
            dbName = formatter.format(dateNow.getTime());
            // The toast text depends on whether DatabaseBackup.backup reported success.
            Toast.makeText(getContext(), getString(DatabaseBackup.backup(dbName) ? R.string.backup_succss_msg : R.string.backup_failed_msg), Toast.LENGTH_SHORT).show();
        });
    }

    private void performAction() {
        if (actionType.equalsIgnoreCase("call")) {
            AppUtils.makeCall(getContext(), selectedNumber);
        } else {
            showBackupDialog();
        }
    }

    /**
     * Backup from the main screen: any action other than "call" is the backup path.
     */
    public void backup() {
        // Set before the check because performAction may only run later, from the permission
        // result.
        actionType = "export";
        checkPermissionsAndCall();
    }

    private void startFakeCall(String contactNo, String contactName, int id, String callType) {
        // Passes the row's number, name, id and call type to the fake-call screen.
        Intent fake_call = new Intent(getActivity(), FakeCallActivity.class);
        fake_call.putExtra("contactNo", contactNo);
        fake_call.putExtra("contactName", contactName);
        fake_call.putExtra("contactId", id);
        fake_call.putExtra("callType", callType);
        startActivity(fake_call);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView handle the submit itself; filtering already runs on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterCallLogs(newText);
        // Filters on every text change and reports the change as handled.
        return true;
    }

    private void filterCallLogs(String searchField) {
        // An empty query restores the full list without running the adapter filter. Before the
        // first load has made the adapter there is no list to filter.
        if (searchField.equalsIgnoreCase("")) {
            if (adapter != null) {
                adapter.updateData(callLogs);
            }
        } else if (adapter != null) {
            // Any scroll in progress is stopped before the filter replaces the shown rows.
            if (rvCallLogs.isScrollContainer()) {
                rvCallLogs.stopScroll();
            }
            // Filter.filter runs asynchronously, so the shown rows change after this call returns.
            adapter.getFilter().filter(searchField);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSelectionCount(int selectedCount) {
        // The label shows the "selection" string followed by the count, for example the string
        // with 3 appended.
        TextView tvCount = getActivity().findViewById(R.id.tvItemCount);
        tvCount.setText(getString(R.string.selection) + selectedCount);
    }

    /**
     * Clears the mode, the count and the adapter's selection, then shows the full list again.
     * AppConstants.longPressActive and the delete icon are left to the callers.
     */
    public void resetSelection() {
        selectionMode = false;
        selectedCount = 0;
        updateSelectionCount(selectedCount);
        adapter.clearSelection();
        adapter.updateData(callLogs);

    }

    private void deleteSelected() {
        // Walks the full list, not the filtered view, so selected rows hidden by a search are
        // deleted too.
        for (CallLogHistoryModel model : callLogs) {
            if (model.isSelected()) {
                callLogHistory.removeCallLog(model.getCallLogId());
                // The model's call-log id is passed as the system CallLog _ID. Each selected row is
                // removed from both the app table and the system log.
                deleteSystemCallLog(String.valueOf(model.getCallLogId()));
            }
        }
        resetSelection();
        AppConstants.longPressActive = false;
        if (getContext() != null) {
            ((MainActivity) getContext()).updateToolbar(0, "edit");
        }
        // Rebuilds the list from storage so that removed rows disappear.
        reloadCallLogs();
    }

    @Override
    public void onClick(View v) {
        // The delete icon asks for confirmation first. Confirming deletes the selected rows;
        // cancelling only clears the selection.
        CallLogDialogs.showDeleteConfirmDialog(getActivity(), getString(R.string.delete_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
                AppConstants.longPressActive = false;
                if (getContext() != null) {
                    ((MainActivity) getContext()).updateToolbar(0, "edit");
                }
            }
        });

    }

    public void deleteSystemCallLog(String callLogId) {
        // Without WRITE_CALL_LOG only the app-table row is removed, and no permission is requested
        // here. The id is passed as a selection argument, not joined into the where clause.
        if (getContext() != null && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            String where = CallLog.Calls._ID + " = ? ";
            String[] params = new String[]{callLogId};
            getContext().getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, params);
        }
    }


    private void setupFilterClick() {
        assert getContext() != null;
        ((MainActivity) getContext()).findViewById(R.id.llFilter).setOnClickListener(view -> {
            refreshList();
            CallLogDialogs.showFilterDialog(getActivity(), getContext(), view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            }, view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            }, view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            }, view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            }, view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            }, view2 -> {
                sortCallLogs(appPref.getValue(AppConstants.viewTypeKey, "date"));
            });
        });
    }

    private void setupViewClick() {
        assert getContext() != null;
        ((MainActivity) getContext()).findViewById(R.id.llView).setOnClickListener(view -> {
            refreshList();
            // The three group-by choices call sortCallLogs directly and do not write viewTypeKey
            // here. A later reloadCallLogs therefore uses the stored value, not this choice.
            CallLogDialogs.showGroupByDialog(getActivity(), view1 -> sortCallLogs("date"), view1 -> sortCallLogs("contactNo"), view1 -> sortCallLogs("callType"));
        });
    }

    private void sortCallLogs(String sortBy) {
        // The list is emptied and passed to the loader, whose returned list becomes the new
        // callLogs.
        callLogs.clear();
        // With no stored order, the list is sorted with "descendingCallTime".
        String orderBy = appPref.getValue(AppConstants.filterTypeKey, "descendingCallTime");
        switch (sortBy) {
            case "date":
                callLogs = callLogLoader.populateByDate(getContext(), callLogs, orderBy);
                adapter.updateDataWithSort(callLogs, "date");
                break;
            case "contactNo":
                callLogs = callLogLoader.populateByContact(getContext(), callLogs, orderBy);
                adapter.updateDataWithSort(callLogs, "contactNo");
                break;
            case "callType":
                callLogs = callLogLoader.populateByCallType(getContext(), callLogs, orderBy);
                adapter.updateDataWithSort(callLogs, "callType");
                break;
            default:
                // Any other group-by value, including an empty one, falls back to grouping by
                // date.
                callLogs = callLogLoader.populateByDate(getContext(), callLogs, orderBy);
                adapter.updateDataWithSort(callLogs, "date");
                break;
        }
    }


    private void closeSearch() {
        assert getContext() != null;
        // With query text present, the first setIconified(true) only clears the text and the
        // second collapses the view; one call would leave it expanded.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
        ((MainActivity) getContext()).updateToolbar(0, "edit");
    }

    @Override
    public void onResume() {
        // The flag is set outside this class. It triggers one full reload on return and is then
        // cleared, so later resumes do not reload.
        if (AppConstants.deleteOnCallEnd) {
            new CallLogFragment.LoadTask().execute();
            AppConstants.deleteOnCallEnd = false;
        }
        super.onResume();
    }

    /**
     * Inner class holding a reference to this fragment; the annotation silences the lint warning
     * about that.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is emptied before the import and rebuilt in onPostExecute through
            // reloadCallLogs.
            callLogs.clear();
            initFirstTime();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The user left while the load ran: there is no list left to show it in.
            if (getView() == null) {
                return;
            }
            // Every run builds a new adapter, so a reload from onResume replaces the old adapter
            // along with its selection state.
            setupAdapter();
            reloadCallLogs();
        }
    }
}
