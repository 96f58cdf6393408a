/*
 * Ranks the numbers called most often over the last fifteen days. onViewCreated fetches the call
 * log rows in that window and sets up the adapter. loadFrequentCalls then counts rows per number,
 * looks up each number's name and photo, sorts by count from highest down and gives the result to
 * the adapter. Tapping an entry asks for confirmation before dialing.
 */
package com.symedor.callloger.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.FrequentlyCallAdapter;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.model.FrequentlyCallModel;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.CallLogSync;
import com.symedor.callloger.utils.DateUtils;
import com.symedor.callloger.utils.Logger;
import com.symedor.callloger.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FrequentlyCallFragment extends BaseFragment {

    @BindView(R.id.rvFrequentlyCalls)
    CustomRecyclerView rvFrequentlyCalls;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    private FrequentlyCallAdapter frequentlyCallAdapter;
    /**
     * Raw call rows in the fifteen-day window, read once when the view is created.
     */
    private ArrayList<CallLogHistoryModel> callLogs = new ArrayList<>();
    private ArrayList<FrequentlyCallModel> frequentCalls = new ArrayList<>();



    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_frequently;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window runs from the same time of day fifteen days ago up to now.
        callLogs = new CallLogHistory(getContext()).getAllFrequentlyData(getFifteenDaysAgoMillis(), getTodayMillis());
        setupRecycler();
        loadFrequentCalls();
    }

    private void setupRecycler() {
        // Built on the initial empty list; loadFrequentCalls supplies the real data through
        // setCalls.
        frequentlyCallAdapter = new FrequentlyCallAdapter(getContext(), frequentCalls, frequentCallListener);
        rvFrequentlyCalls.setEmptyView(llEmptyView);
        rvFrequentlyCalls.setEmptyText("Frequently call is not available", false);
        rvFrequentlyCalls.setAdapter(frequentlyCallAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void loadFrequentCalls() {
        // countCallsByNumber returns a new list, so frequentCalls no longer refers to the list the
        // adapter was built with.
        frequentCalls = countCallsByNumber();
        // Sorting is needed because the counts come from a HashMap, whose iteration order is
        // unspecified.
        Collections.sort(frequentCalls, valueComparator);
        frequentlyCallAdapter.setCalls(frequentCalls);
    }


    private long getTodayMillis() {
        CallLogSync callLogSync = new CallLogSync();
        Date today = new Date();
        long todayMilli = today.getTime();
        // The start of today is computed and logged only; the method returns the current time.
        long todaystartTime = callLogSync.parseDateToMillis(DateUtils.formatLongDate(todayMilli));
        Logger.AppLogger.log("TodayTime",String.valueOf(todaystartTime));
        return todayMilli;
    }

    private long getFifteenDaysAgoMillis() {
        Calendar fifteenDaysAgo = Calendar.getInstance();
        // Subtracting 15 from DAY_OF_YEAR rolls back across month and year ends, so the 5th of a
        // month gives a day in the previous month.
        fifteenDaysAgo.add(Calendar.DAY_OF_YEAR, -15);
        return fifteenDaysAgo.getTime().getTime();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ArrayList<FrequentlyCallModel> countCallsByNumber() {
        Map<String, Integer> map = new HashMap<>();
        for (CallLogHistoryModel calls : callLogs) {
            // TextUtils.isEmpty is true for null as well, so calls without a number are not
            // counted.
            if (!TextUtils.isEmpty(calls.getContactNo())) {
                if (map.containsKey(calls.getContactNo())) {
                    // For example, the numbers A, B, A give a count of 2 for A and 1 for B.
                    int count = map.get(calls.getContactNo());
                    map.put(calls.getContactNo(), count + 1);
                } else {
                    map.put(calls.getContactNo(), 1);
                }
            }
        }
        return buildFrequentCallModels(map);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ArrayList<FrequentlyCallModel> buildFrequentCallModels(Map<String, Integer> data) {
        ArrayList<FrequentlyCallModel> models = new ArrayList<>();
        CallLogDetailTable table = new CallLogDetailTable(getContext());

        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            FrequentlyCallModel model = new FrequentlyCallModel();
            model.setValue(entry.getValue());
            model.setContactNo(entry.getKey());
            // Each distinct number costs two table lookups, one for the name and one for the
            // photo.
            model.setContactName(table.getCallLogNameFromContactNo(entry.getKey()));
            model.setPhotoUrl(table.getCallLogPhotoUrlFromContactNo(entry.getKey()));
            models.add(model);
        }
        return models;
    }

    FrequentlyCallAdapter.OnFrequentlyCallClickListener frequentCallListener = number -> CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.calling), getString(R.string.calling_message)+" "+number, getString(R.string.call), getString(R.string.cancel), v -> {
        AppUtils.makeCall(getContext(), number);
    });

    /**
     * Orders by count, highest first: counts 2 and 5 give 5 - 2 = 3, so the entry with 5 comes
     * first.
     */
    public static Comparator<FrequentlyCallModel> valueComparator = (m1, m2) -> {
        long first = m1.getValue();
        long second = m2.getValue();
        return (int)second-(int)first;
    };
}
