/*
 * Connects a restore-row holder to its clickable container and its file-name text, and clears both
 * on unbind, which may run only once.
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

public class RestoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestoreAdapter.ViewHolder target;

  @UiThread
  public RestoreAdapter$ViewHolder_ViewBinding(RestoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the quoted field, if the row lacks that id or the view there has
    // a different type.
    target.llRestoreMain = Utils.findRequiredViewAsType(source, R.id.llRestoreMain, "field 'llRestoreMain'", LinearLayout.class);
    target.tvRestoreText = Utils.findRequiredViewAsType(source, R.id.tvRestoreText, "field 'tvRestoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRestoreMain = null;
    target.tvRestoreText = null;
  }
}
