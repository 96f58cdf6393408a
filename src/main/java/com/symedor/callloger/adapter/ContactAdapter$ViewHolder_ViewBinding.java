/*
 * Binds the four views of a contact row into the fields of ContactAdapter.ViewHolder and clears
 * them on unbind. The constructor finds each view by id inside the row view. unbind first nulls
 * its holder reference, so a second unbind throws.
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

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view found has another type.
   */
  @UiThread
  public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.tvContactNameFirst = Utils.findRequiredViewAsType(source, R.id.tvContactNameFirst, "field 'tvContactNameFirst'", TextView.class);
    target.rlItemMain = Utils.findRequiredViewAsType(source, R.id.rlItemMain, "field 'rlItemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ViewHolder target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvContactNo = null;
    target.tvContactNameFirst = null;
    target.rlItemMain = null;
  }
}
