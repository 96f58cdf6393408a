/*
 * Connects the view fields of CallLogAdapter.ItemHolder to the views inside one inflated call-log
 * row, and later releases them. The constructor looks up each field once in the row's view tree.
 * unbind clears the same fields so the holder stops pointing at those views, and it may succeed
 * only once per binding object.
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

public class CallLogAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CallLogAdapter.ItemHolder target;

  @UiThread
  public CallLogAdapter$ItemHolder_ViewBinding(CallLogAdapter.ItemHolder target, View source) {
    this.target = target;

    // These ids match the @BindView annotations on ItemHolder, whose constructor reaches this code
    // through ButterKnife.bind.
    target.ivImageType = Utils.findRequiredViewAsType(source, R.id.ivImageType, "field 'ivImageType'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", ImageView.class);
    target.fmBottomView = Utils.findRequiredViewAsType(source, R.id.fmBottomView, "field 'fmBottomView'", FrameLayout.class);
    target.llSimpleView = Utils.findRequiredViewAsType(source, R.id.llSimpleView, "field 'llSimpleView'", LinearLayout.class);
    target.cvItemCallLog = Utils.findRequiredViewAsType(source, R.id.cvItemCallLog, "field 'cvItemCallLog'", CardView.class);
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
    target.tvCallDate = Utils.findRequiredViewAsType(source, R.id.tvCallDate, "field 'tvCallDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the holder's views are released.
    CallLogAdapter.ItemHolder target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here are the same ones assigned in the constructor; a field added to one
    // list must be added to the other.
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
    target.tvCallDate = null;
  }
}
