/*
 * Connects a favourite-row holder to the views inside its inflated row and later disconnects them.
 * The constructor fills every holder field by id from the row view, and unbind clears the same
 * fields. The two must run in that order, and each only once.
 */
package com.symedor.callloger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

public class FavoriteCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Once unbind runs this is null, which marks the binding as cleared.
   */
  private FavoriteCallAdapter.ViewHolder target;

  @UiThread
  public FavoriteCallAdapter$ViewHolder_ViewBinding(FavoriteCallAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field name if the id is absent from the
    // row or the view found there has another type.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.tvContactNameFirst = Utils.findRequiredViewAsType(source, R.id.tvContactNameFirst, "field 'tvContactNameFirst'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.rlItemMain = Utils.findRequiredViewAsType(source, R.id.rlItemMain, "field 'rlItemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteCallAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvContactNo = null;
    target.tvContactNameFirst = null;
    target.rlName = null;
    target.rlDelete = null;
    target.rlItemMain = null;
  }
}
