/*
 * Binds the nineteen views of a call log row into the fields of CallLogHistoryAdapter.itemHolder,
 * and later clears them. The constructor looks up each view by id inside the row view and stores
 * it on the holder. unbind drops its reference to the holder and then nulls those same fields. A
 * binding can be unbound only once, because a second unbind throws.
 */
package com.symedor.callloger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

public class CallLogHistoryAdapter$itemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null, and that null is how a later
   * unbind call knows the bindings are already cleared.
   */
  private CallLogHistoryAdapter.itemHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view found is
   * not of the given class. The quoted field name is only used in that failure message. The
   * UiThread annotation marks this for the UI thread, where views are touched.
   */
  @UiThread
  public CallLogHistoryAdapter$itemHolder_ViewBinding(CallLogHistoryAdapter.itemHolder target,
      View source) {
    this.target = target;

    target.ivImageType = Utils.findRequiredViewAsType(source, R.id.ivImageType, "field 'ivImageType'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", ImageView.class);
    target.fmBottomView = Utils.findRequiredViewAsType(source, R.id.fmBottomView, "field 'fmBottomView'", FrameLayout.class);
    target.llSimpleView = Utils.findRequiredViewAsType(source, R.id.llSimpleView, "field 'llSimpleView'", LinearLayout.class);
    target.cvItemCallLog = Utils.findRequiredViewAsType(source, R.id.cvItemCallLog, "field 'cvItemCallLog'", CardView.class);
    // The two sub item number views are bound separately, even though the adapter writes the same
    // contact number into both.
    target.tvSubItemContactNo = Utils.findRequiredViewAsType(source, R.id.tvSubItemContactNo, "field 'tvSubItemContactNo'", TextView.class);
    target.tvSubItemSMSNo = Utils.findRequiredViewAsType(source, R.id.tvSubItemSMSNo, "field 'tvSubItemSMSNo'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.llSMS = Utils.findRequiredViewAsType(source, R.id.llSMS, "field 'llSMS'", LinearLayout.class);
    target.llViewContact = Utils.findRequiredViewAsType(source, R.id.llViewContact, "field 'llViewContact'", LinearLayout.class);
    target.llExportCallLog = Utils.findRequiredViewAsType(source, R.id.llExportCallLog, "field 'llExportCallLog'", LinearLayout.class);
    target.llAutoDelete = Utils.findRequiredViewAsType(source, R.id.llAutoDelete, "field 'llAutoDelete'", LinearLayout.class);
    target.llFakeCall = Utils.findRequiredViewAsType(source, R.id.llFakeCall, "field 'llFakeCall'", LinearLayout.class);
    target.tvViewContact = Utils.findRequiredViewAsType(source, R.id.tvViewContact, "field 'tvViewContact'", TextView.class);
    target.llItemMain = Utils.findRequiredViewAsType(source, R.id.llItemMain, "field 'llItemMain'", LinearLayout.class);
  }

  /**
   * Releases the holder's references to the row's views. Because of CallSuper, an override must
   * call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallLogHistoryAdapter.itemHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding already counts as
    // unbound while the nulling runs.
    this.target = null;

    // Nulls the same nineteen fields the constructor set, in the same order.
    target.ivImageType = null;
    target.tvContactName = null;
    target.tvContactNo = null;
    target.tvDuration = null;
    target.tvCallTime = null;
    target.ivUserImage = null;
    target.fmBottomView = null;
    target.llSimpleView = null;
    target.cvItemCallLog = null;
    target.tvSubItemContactNo = null;
    target.tvSubItemSMSNo = null;
    target.llCall = null;
    target.llSMS = null;
    target.llViewContact = null;
    target.llExportCallLog = null;
    target.llAutoDelete = null;
    target.llFakeCall = null;
    target.tvViewContact = null;
    target.llItemMain = null;
  }
}
