/*
 * Wires an AutoDeleteAdapter row to its holder. It finds the name, number, row container and
 * delete icon by id and stores them in the holder's fields. It throws, naming the field, if a view
 * is missing or of the wrong type. unbind nulls all four fields and rejects a second call.
 */
package com.symedor.callloger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

public class AutoDeleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AutoDeleteAdapter.ViewHolder target;

  @UiThread
  public AutoDeleteAdapter$ViewHolder_ViewBinding(AutoDeleteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    // The field tvPhoneNo is filled from the view with id tvContactNo.
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvPhoneNo'", TextView.class);
    target.llItemMain = Utils.findRequiredViewAsType(source, R.id.llItemMain, "field 'llItemMain'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoDeleteAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvPhoneNo = null;
    target.llItemMain = null;
    target.ivDelete = null;
  }
}
