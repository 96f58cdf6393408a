/*
 * Connects ContactFragment's list and empty-text fields to views in a given view tree, then clears
 * them again. The constructor looks up both views by id and fails if either is missing or of the
 * wrong type.
 */
package com.symedor.callloger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.rvContact = Utils.findRequiredViewAsType(source, R.id.fast_scroller_recycler, "field 'rvContact'", IndexFastScrollRecyclerView.class);
    target.tvEmptyContact = Utils.findRequiredViewAsType(source, R.id.tvEmptyContact, "field 'tvEmptyContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContact = null;
    target.tvEmptyContact = null;
  }
}
