/*
 * Binds the three views of a suggestion row into the fields of ContactSuggestionAdapter.ViewHolder
 * and nulls them on unbind. The view with id tvContactNo goes into the field tvPhoneNo, so here
 * the id and field names differ. A second unbind throws because target is already null by then.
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

public class ContactSuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactSuggestionAdapter.ViewHolder target;

  @UiThread
  public ContactSuggestionAdapter$ViewHolder_ViewBinding(ContactSuggestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvPhoneNo'", TextView.class);
    target.llItemMain = Utils.findRequiredViewAsType(source, R.id.llItemMain, "field 'llItemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSuggestionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvPhoneNo = null;
    target.llItemMain = null;
  }
}
