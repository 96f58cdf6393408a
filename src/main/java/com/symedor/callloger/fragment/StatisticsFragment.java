/*
 * Shows call statistics for one contact. The contact's number is read from AppPref under
 * "contactNo" and mapped to a contact ID through CallLogDetailTable, and that ID is used to query
 * CallLogHistory for per-type counts and total durations. onViewCreated builds the stores, fills
 * the count and duration TextViews, then configures the pie chart, whose data comes from
 * loadChartData. The order matters because contactId is only set in updateCallStatistics; drawing
 * the chart first would query with the default ID 0. Call types with a zero count get no slice,
 * and colors are chosen with the same tests so each slice keeps its type's color.
 */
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class StatisticsFragment extends BaseFragment {

    /**
     * Built in onViewCreated: getContext() is still null while field initializers run, because
     * the fragment is not attached yet.
     */
    private CallLogHistory callLogHistory;
    /**
     * Resolves the stored contact number to the contact ID used by every CallLogHistory query in
     * this fragment.
     */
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
    /**
     * Stays 0 until updateCallStatistics sets it; loadChartData reads it, so the chart must be
     * built afterwards.
     */
    private int contactId;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getContext() is non-null here because the fragment is attached by the time its view
        // exists.
        appPref = AppPref.getInstance(getContext());
        callLogHistory = new CallLogHistory(getContext());
        callLogDetailTable = new CallLogDetailTable(getContext());
        // An empty string is the fallback when no number was saved under "contactNo".
        contactNo = appPref.getValue("contactNo", "");

        // Must precede setupChart: it sets contactId, which loadChartData uses for its queries.
        updateCallStatistics();
        setupChart();


    }

    private void setupChart() {
        pcCallLogs.setExtraOffsets(5, 10, 5, 5);
        // Slices show raw call counts, not percentages.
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

        // Data is set before animateY so the animation has slices to draw.
        loadChartData();
        pcCallLogs.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pcCallLogs.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(17f);
        l.setYEntrySpace(3f);
        l.setYOffset(3f);
        pcCallLogs.setEntryLabelColor(Color.WHITE);
        pcCallLogs.setEntryLabelTextSize(12f);

        new CallLogHistory(getContext()).getTotalContactCount("1");


    }

    private void loadChartData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int incoming = callLogHistory.getTotalInComingContactCount(String.valueOf(contactId), "INCOMING");
        int outgoing = callLogHistory.getTotalOutgoingContactCount(String.valueOf(contactId), "OUTGOING");
        int missed = callLogHistory.getTotalMissedCallContactCount(String.valueOf(contactId), "MISSED");
        int rejected = callLogHistory.getTotalRejectedContactCount(String.valueOf(contactId), "REJECTED");
        // Zero counts are skipped so no empty slice is drawn; e.g. incoming 3, outgoing 0, missed
        // 2, rejected 0 gives entries [3, 2].
        if (incoming != 0)
            entries.add(new PieEntry(incoming));
        if (outgoing != 0)
            entries.add(new PieEntry(outgoing));
        if (missed != 0)
            entries.add(new PieEntry(missed));
        if (rejected != 0)
            entries.add(new PieEntry(rejected));


        PieDataSet dataSet = new PieDataSet(entries, "Call type");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // one color per non-empty call type, in the same order as the entries
        ArrayList<Integer> colors = new ArrayList<>();
        // Same tests as the entries, so index i of colors matches entry i; the example above gives
        // [incoming_bg, missed_bg].
        if (incoming != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.incoming_bg));
        if (outgoing != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.outgoing_bg));
        if (missed != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.missed_bg));
        if (rejected != 0)
            colors.add(ContextCompat.getColor(getContext(), R.color.rejected_bg));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Zero decimal digits, so a count of 3 is labelled 3 rather than 3.0.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pcCallLogs.setData(data);
        Description description = new Description();
        // Empty text keeps the chart from drawing a description label.
        description.setText("");
        pcCallLogs.setDescription(description);
        // Clears any highlighted slice before invalidate redraws the chart with the new data.
        pcCallLogs.highlightValues(null);
        pcCallLogs.invalidate();

    }

    /**
     * The suppression covers the " Calls" literal concatenated into TextView text.
     */
    @SuppressLint("SetTextI18n")
    private void updateCallStatistics() {
        // The same counts are queried again in loadChartData; both pass this contactId converted
        // to a string.
        contactId = callLogDetailTable.getCallLogContactIdContactNo(contactNo);
        tvIncomingCallCount.setText(String.valueOf(callLogHistory.getTotalInComingContactCount(String.valueOf(contactId), "INCOMING")) + " Calls");
        tvOutGoingCallCount.setText(String.valueOf(callLogHistory.getTotalOutgoingContactCount(String.valueOf(contactId), "OUTGOING")) + " Calls");
        tvMissedCallCount.setText(String.valueOf(callLogHistory.getTotalMissedCallContactCount(String.valueOf(contactId), "MISSED")) + " Calls");
        tvRejectedCallCount.setText(String.valueOf(callLogHistory.getTotalRejectedContactCount(String.valueOf(contactId), "REJECTED")) + " Calls");

        // Durations from getAllCallLogTimeByContactID are passed through AppUtils.formatDuration
        // for display.
        tvIncomingCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "INCOMING")));
        tvOutGoingCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "OUTGOING")));
        tvMissedCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "MISSED")));
        tvRejectedCallTime.setText(AppUtils.formatDuration(callLogHistory.getAllCallLogTimeByContactID(String.valueOf(contactId), "REJECTED")));
    }


}
