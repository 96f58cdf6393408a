/*
 * Connects CallLogFragment's two view fields to views in its inflated layout and releases them on
 * unbind. The constructor looks each view up by id and requires it to be present with the expected
 * type. unbind sets both fields to null.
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

public class CallLogFragment_ViewBinding implements Unbinder {
  private CallLogFragment target;

  @UiThread
  public CallLogFragment_ViewBinding(CallLogFragment target, View source) {
    this.target = target;

    target.rvCallLogs = Utils.findRequiredViewAsType(source, R.id.rvCallLogs, "field 'rvCallLogs'", CustomRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallLogFragment target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCallLogs = null;
    target.llEmptyView = null;
  }
}
