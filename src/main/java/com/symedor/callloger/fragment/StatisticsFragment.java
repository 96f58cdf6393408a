package com.symedor.callloger.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.datalayers.storage.tables.CallLogHistory;
import com.symedor.callloger.utils.AppUtils;
import com.github.mikephil.charting.a.b;
import com.github.mikephil.charting.b.c;
import com.github.mikephil.charting.b.e;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.c.h;
import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.i.d;

import java.util.ArrayList;

public class StatisticsFragment extends BaseFragment {

    /**
     * Built in onViewCreated: getContext() is still null while field initializers run, because
     * the fragment is not attached yet.
     */
    private CallLogHistory callLogHistory;
    private CallLogDetailTable callLogDetailTable;
    @BindView(R.id.pcCallLogs)
    PieChart pcCallLogs;
    @BindView(R.id.tvIncomingCallCount)
    TextView tvIncomingCallCount;
    @BindView(R.id.tvIncomingCallTime)
    TextView tvIncomingCallTime;
    @BindView(R.id.tvOutGoingCallCount)
    TextView tvOutGoingCallCount;
    @BindView(R.id.tvOutGoingCallTime)
    TextView tvOutGoingCallTime;
    @BindView(R.id.tvMissedCallCount)
    TextView tvMissedCallCount;
    @BindView(R.id.tvMissedCallTime)
    TextView tvMissedCallTime;
    @BindView(R.id.tvRejectedCallCount)
    TextView tvRejectedCallCount;
    @BindView(R.id.tvRejectedCallTime)
    TextView tvRejectedCallTime;
    AppPref appPref;
    private String contactNo;
    private int contactId;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appPref = AppPref.getInstance(getContext());
        callLogHistory = new CallLogHistory(getContext());
        callLogDetailTable = new CallLogDetailTable(getContext());
        contactNo = appPref.getValue("contactNo", "");

        // Sets contactId, which loadChartData (called from setupChart) reads, so the statistics
        // must be updated before the chart is set up; in the other order the chart queries with
        // the default id 0.
        updateCallStatistics();
        setupChart();


    }

    private void setupChart() {
        pcCallLogs.a(5, 10, 5, 5);
        pcCallLogs.setUsePercentValues(false);
        pcCallLogs.setDragDecelerationFrictionCoef(0.95f);
        pcCallLogs.setDrawHoleEnabled(true);
        pcCallLogs.setHoleColor(ContextCompat.getColor(getContext(), R.color.transparent));
        pcCallLogs.setTransparentCircleColor(Color.WHITE);
        pcCallLogs.setTransparentCircleAlpha(50);
        pcCallLogs.setHoleRadius(60f);
        pcCallLogs.setTransparentCircleRadius(60f);

        pcCallLogs.setRotationAngle(0);
        pcCallLogs.setHighlightPerTapEnabled(true);

        loadChartData();
        // Runs after loadChartData so the animation plays over the data that has just been set.
        pcCallLogs.a(1400, b.b_2.EaseInOutQuad);
        e l = pcCallLogs.getLegend();
        l.a(e.f.TOP);
        l.a(e.c.RIGHT);
        l.a(e.d.VERTICAL);
        l.b(17f);
        l.c(3f);
        l.a(3f);
        pcCallLogs.setEntryLabelColor(Color.WHITE);
        pcCallLogs.setEntryLabelTextSize(12f);

        new CallLogHistory(getContext()).getTotalContactCount("1");


    }

    private void loadChartData() {
        ArrayList<i> entries = new ArrayList<>();
        // Each count is read once and reused below, so the entry list and the color list are
        // filtered by the same zero checks.
        int incoming = callLogHistory.getTotalInComingContactCount(String.valueOf(contactId), "INCOMING");
        int outgoing = callLogHistory.getTotalOutgoingContactCount(String.valueOf(contactId), "OUTGOING");
        int missed = callLogHistory.getTotalMissedCallContactCount(String.valueOf(contactId), "MISSED");
        int rejected = callLogHistory.getTotalRejectedContactCount(String.valueOf(contactId), "REJECTED");
        // Types with a zero count are left out, so there are no empty slices; when all four are
        // zero the data set is empty.
        if (incoming != 0)
            entries.add(new i((float) incoming));
        if (outgoing != 0)
            entries.add(new i((float) outgoing));
        if (missed != 0)
            entries.add(new i((float) missed));
        if (rejected != 0)
            entries.add(new i((float) rejected));


        h dataSet = new h(entries, "Call type");
        dataSet.a(false);
        dataSet.c(3f);
        dataSet.a(new d(0f, 40f));
        dataSet.d(5f);

        // one color per non-empty call type, in the same order as the entries
        ArrayList<Integer> colors = new ArrayList<>();
        // The colors must be added under the same conditions and in the same order as the entries
        // above; otherwise slice colors shift to the wrong call types.
        if (incoming != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.incoming_bg));
        if (outgoing != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.outgoing_bg));
        if (missed != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.missed_bg));
        if (rejected != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.rejected_bg));

        dataSet.a(colors);
        g data = new g(dataSet);
        data.a(new com.github.mikephil.charting.d.b(0));
        data.a(11f);
        data.b(Color.BLACK);
        pcCallLogs.setData(data);
        c description = new c();
        // An empty description text keeps the chart from drawing a description label.
        description.a("");
        pcCallLogs.setDescription(description);
        pcCallLogs.a(null);
        pcCallLogs.invalidate();

    }

    @SuppressLint("SetTextI18n")
    private void updateCallStatistics() {
        // When contactNo is the empty default from preferences, this lookup runs with an empty
        // number.
        contactId = callLogDetailTable.getCallLogContactIdContactNo(contactNo);
        // Each count is queried again here rather than shared with loadChartData, so the text and
        // the chart each run their own queries.
        tvIncomingCallCount.setText(String.valueOf(callLogHistory.getTotalInComingContactCount(String.valueOf(contactId), "INCOMING")) + " Calls");
        tvOutGoingCallCount.setText(String.valueOf(callLogHistory.getTotalOutgoingContactCount(String.valueOf(contactId), "OUTGOING")) + " Calls");
        tvMissedCallCount.setText(String.valueOf(callLogHistory.getTotalMissedCallContactCount(String.valueOf(contactId), "MISSED")) + " Calls");
        tvRejectedCallCount.setText(String.valueOf(callLogHistory.getTotalRejectedContactCount(String.valueOf(contactId), "REJECTED")) + " Calls");

        tvIncomingCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "INCOMING")));
        tvOutGoingCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "OUTGOING")));
        tvMissedCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "MISSED")));
        tvRejectedCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "REJECTED")));
    }


}
