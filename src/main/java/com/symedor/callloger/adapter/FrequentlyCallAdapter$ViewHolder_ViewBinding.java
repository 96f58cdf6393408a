/*
 * Connects a frequent-call row holder to the views of its inflated row, and releases them again
 * through unbind. It looks up the same six ids as the favourite row, because both lists inflate
 * one layout. Binding must come before unbind, and unbind may run only once.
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

public class FrequentlyCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards means the bindings are gone.
   */
  private FrequentlyCallAdapter.ViewHolder target;

  @UiThread
  public FrequentlyCallAdapter$ViewHolder_ViewBinding(FrequentlyCallAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in the message.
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
    FrequentlyCallAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind. The target was cleared on the first call.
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
