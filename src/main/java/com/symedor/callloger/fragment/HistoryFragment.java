/*
 * Shows the call history of one number, grouped by day. The number comes from the contactNo
 * preference. buildHistoryItems maps it to a contact id, asks CallLogHistory for that contact's
 * call dates and, for each date, adds a header followed by copies of that day's calls into one
 * flat list. loadHistory passes that list to the adapter, and tapping an entry asks for
 * confirmation before dialing.
 */
package com.symedor.callloger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.CallLogHistoryAdapter;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.HeaderItem;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.DateUtils;
import com.symedor.callloger.utils.Logger;
import com.symedor.callloger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.rvHistory)
    CustomRecyclerView rvHistory;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    private CallLogHistory callHistoryTable;
    private CallLogDetailTable callDetailTable;
    private AppPref appPref;
    private CallLogHistoryAdapter historyAdapter;
    /**
     * Holds headers and calls in display order; HeaderItem entries are stored here alongside plain
     * call models.
     */
    private ArrayList<CallLogHistoryModel> historyItems = new ArrayList<>();

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appPref = AppPref.getInstance(getContext());
        callDetailTable = new CallLogDetailTable(getContext());
        callHistoryTable = new CallLogHistory(getContext());
        setupRecycler();
        // historyItems is emptied before it is filled, so a view built again shows each entry once.
        loadHistory();
    }

    /**
     * setupRecycler - Setup the CallLog History adapter
     */
    private void setupRecycler() {
        // Built on historyItems before it is filled; loadHistory then passes the same instance
        // through setCallLogs.
        historyAdapter = new CallLogHistoryAdapter(getContext(), historyItems, historyClickListener);
        rvHistory.setEmptyView(llEmptyView);
        rvHistory.setEmptyText(getString(R.string.empty_call_log), true);
        rvHistory.setAdapter(historyAdapter);
    }

    /**
     * loadHistory - call history load
     */
    private void loadHistory() {
        buildHistoryItems();
        historyAdapter.setCallLogs(historyItems);
    }

    /**
     * buildHistoryItems - load call history
     */
    private void buildHistoryItems() {
        historyItems.clear();
        // With no stored number, the default empty string is what gets mapped to a contact id.
        String contactNo = appPref.getValue("contactNo","");
        //taking all date with single mobile number
        ArrayList<CallLogHistoryModel> dateModel = callHistoryTable.getCallLogHistoryDateFromContactId(String.valueOf(callDetailTable.getCallLogContactIdContactNo(contactNo)));

        for(int j=0; j<dateModel.size();j++){
            Logger.AppLogger.log("only date from timestamp",String.valueOf(AppUtils.parseDate(DateUtils.formatLongDate(dateModel.get(j).getCallLogDateTimeStamp()))));
            // The header holds the day of that timestamp, formatted and then parsed back through
            // the date helpers.
            historyItems.add(new HeaderItem(AppUtils.parseDate(DateUtils.formatLongDate(dateModel.get(j).getCallLogDateTimeStamp())), 0));
            //taking all calls of this mobile number on that date
            ArrayList<CallLogHistoryModel> dateWiseModel = callHistoryTable.getAllDataAccordingDatesAndContactId(String.valueOf(dateModel.get(j).getCallLogDateTimeStamp()),(String.valueOf(callDetailTable.getCallLogContactIdContactNo(contactNo))));
            // For example, two dates with two calls and one call give header, call, call, header,
            // call: five entries.
            for(int i = 0; i < dateWiseModel.size(); i++){
                // Each row is copied into a new model instead of being added directly, so setting
                // its type leaves the objects returned by the table unchanged.
                CallLogHistoryModel historyModel = new CallLogHistoryModel();
                historyModel.setId(dateWiseModel.get(i).getId());
                historyModel.setCallLogId(dateWiseModel.get(i).getCallLogId());
                historyModel.setContactNoId(dateWiseModel.get(i).getContactNoId());
                historyModel.setContactName(dateWiseModel.get(i).getContactName());
                historyModel.setContactNo(dateWiseModel.get(i).getContactNo());
                historyModel.setPhotoUrl(dateWiseModel.get(i).getPhotoUrl());
                historyModel.setContactNoId(dateWiseModel.get(i).getContactNoId());
                historyModel.setContactName(dateWiseModel.get(i).getContactName());
                historyModel.setCallLogType(dateWiseModel.get(i).getCallLogType());
                historyModel.setCallLogDateTimeStamp(dateWiseModel.get(i).getCallLogDateTimeStamp());
                historyModel.setCallDuration(dateWiseModel.get(i).getCallDuration());
                historyModel.setCallCreatedDate(dateWiseModel.get(i).getCallCreatedDate());
                historyModel.setCallUpdatedDate(dateWiseModel.get(i).getCallUpdatedDate());
                historyModel.setCallDeletedDate(dateWiseModel.get(i).getCallDeletedDate());
                // Type 1 marks a call row, setting it apart from the header entries in the same
                // list.
                historyModel.setType(1);
                historyItems.add(historyModel);
            }
        }

    }

    CallLogHistoryAdapter.CallLogClickListener historyClickListener = new CallLogHistoryAdapter.CallLogClickListener() {
        @Override
        public void onContactClick(String number) {
            // Dialing happens only from the dialog's call button.
            CallLogDialogs.showCallLogHistoryDialog(getActivity(),getString(R.string.calling), getString(R.string.calling_message)+" "+number, getString(R.string.call), getString(R.string.cancel), v -> {
                AppUtils.makeCall(getContext(), number);
            });
        }
    };
}
