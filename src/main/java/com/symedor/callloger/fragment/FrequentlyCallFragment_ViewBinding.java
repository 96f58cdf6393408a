/*
 * Binds the frequent-calls recycler and its empty view into FrequentlyCallFragment through
 * ButterKnife; unbind nulls both fields and throws IllegalStateException if called again.
 */
package com.symedor.callloger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;
import com.symedor.callloger.utils.view.CustomRecyclerView;

public class FrequentlyCallFragment_ViewBinding implements Unbinder {
  private FrequentlyCallFragment target;

  @UiThread
  public FrequentlyCallFragment_ViewBinding(FrequentlyCallFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw rather than leave the field
    // null.
    target.rvFrequentlyCalls = Utils.findRequiredViewAsType(source, R.id.rvFrequentlyCalls, "field 'rvFrequentlyCalls'", CustomRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentlyCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind fail the check above.
    this.target = null;

    target.rvFrequentlyCalls = null;
    target.llEmptyView = null;
  }
}
