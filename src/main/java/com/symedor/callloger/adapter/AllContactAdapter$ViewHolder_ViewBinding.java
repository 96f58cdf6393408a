/*
 * Wires an AllContactAdapter row to its holder. The constructor finds three views by id and stores
 * them in the holder's fields. It throws if a view is missing or of another type, and the message
 * names the field. unbind nulls those fields and may run only once.
 */
package com.symedor.callloger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

public class AllContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllContactAdapter.ViewHolder target;

  @UiThread
  public AllContactAdapter$ViewHolder_ViewBinding(AllContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    // The field tvPhoneNo is filled from the view with id tvContactNo.
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvPhoneNo'", TextView.class);
    target.llItemMain = Utils.findRequiredViewAsType(source, R.id.llItemMain, "field 'llItemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllContactAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvPhoneNo = null;
    target.llItemMain = null;
  }
}
