/*
 * Assigns each @BindView field of StatisticsFragment from the inflated view and clears them again
 * on unbind. The constructor looks each ID up in source and checks its type. A layout lacking one
 * of these IDs, or holding a different view class there, therefore fails at bind time rather than
 * later in onViewCreated. BaseFragment keeps the returned Unbinder and calls unbind in
 * onDestroyView.
 */
package com.symedor.callloger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;
import com.github.mikephil.charting.charts.PieChart;

public class StatisticsFragment_ViewBinding implements Unbinder {
    private StatisticsFragment target;

    @UiThread
    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        this.target = target;

        target.pcCallLogs = Utils.findRequiredViewAsType(source, R.id.pcCallLogs, "field 'pcCallLogs'", PieChart.class);
        target.tvIncomingCallCount = Utils.findRequiredViewAsType(source, R.id.tvIncomingCallCount, "field 'tvIncomingCallCount'", TextView.class);
        target.tvIncomingCallTime = Utils.findRequiredViewAsType(source, R.id.tvIncomingCallTime, "field 'tvIncomingCallTime'", TextView.class);
        target.tvOutGoingCallCount = Utils.findRequiredViewAsType(source, R.id.tvOutGoingCallCount, "field 'tvOutGoingCallCount'", TextView.class);
        target.tvOutGoingCallTime = Utils.findRequiredViewAsType(source, R.id.tvOutGoingCallTime, "field 'tvOutGoingCallTime'", TextView.class);
        target.tvMissedCallCount = Utils.findRequiredViewAsType(source, R.id.tvMissedCallCount, "field 'tvMissedCallCount'", TextView.class);
        target.tvMissedCallTime = Utils.findRequiredViewAsType(source, R.id.tvMissedCallTime, "field 'tvMissedCallTime'", TextView.class);
        target.tvRejectedCallCount = Utils.findRequiredViewAsType(source, R.id.tvRejectedCallCount, "field 'tvRejectedCallCount'", TextView.class);
        target.tvRejectedCallTime = Utils.findRequiredViewAsType(source, R.id.tvRejectedCallTime, "field 'tvRejectedCallTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views after its view hierarchy is
        // destroyed; code that runs after onDestroyView sees null views.
        target.pcCallLogs = null;
        target.tvIncomingCallCount = null;
        target.tvIncomingCallTime = null;
        target.tvOutGoingCallCount = null;
        target.tvOutGoingCallTime = null;
        target.tvMissedCallCount = null;
        target.tvMissedCallTime = null;
        target.tvRejectedCallCount = null;
        target.tvRejectedCallTime = null;
    }
}
