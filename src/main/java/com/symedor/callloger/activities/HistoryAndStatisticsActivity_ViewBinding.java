/*
 * Looks up each of HistoryAndStatisticsActivity's nine bound views inside the given root view and
 * stores it in the activity's matching field, then nulls those same fields when unbind runs. The
 * constructor needs the layout already inflated into source, and unbind may run only once per
 * binding.
 */
package com.symedor.callloger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

/**
 * Binds HistoryAndStatisticsActivity's views; none of them takes a click here.
 */
public class HistoryAndStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private HistoryAndStatisticsActivity target;

  @UiThread
  public HistoryAndStatisticsActivity_ViewBinding(HistoryAndStatisticsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // has another type, so the layout must hold all nine ids.
    target.tbHistory = Utils.findRequiredViewAsType(source, R.id.tbHistory, "field 'tbHistory'", TabLayout.class);
    target.itemMainAppBar = Utils.findRequiredViewAsType(source, R.id.itemMainAppBar, "field 'itemMainAppBar'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.vpHistory = Utils.findRequiredViewAsType(source, R.id.vpHistory, "field 'vpHistory'", ViewPager.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAndStatisticsActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the activity let go of its views.
    target.tbHistory = null;
    target.itemMainAppBar = null;
    target.collapsingToolbarLayout = null;
    target.vpHistory = null;
    target.main = null;
    target.rlAds = null;
    target.tvContactName = null;
    target.tvContactNo = null;
    target.nestedScrollView = null;
  }
}
