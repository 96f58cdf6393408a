/*
 * Connects FakeCallActivity's view fields and click handling to an inflated layout. The
 * constructor finds twelve views by id and assigns each to its activity field. It gives the nine
 * clickable ones a debounced listener that forwards to itemClick. It keeps those nine here so
 * unbind can remove their listeners after clearing the activity's references. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.symedor.callloger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

/**
 * Binding for one FakeCallActivity instance; target becomes null once unbind has run.
 */
public class FakeCallActivity_ViewBinding implements Unbinder {
  private FakeCallActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can detach those listeners again.
   */
  private View rbIncomingView;
  private View rbOutgoingView;
  private View rbMissedView;
  private View rbRejectedView;
  private View tvDurationView;
  private View tvCallTimeView;
  private View tvCallDateView;
  private View ivContactView;
  private View ivBackView;

  /**
   * Runs on the UI thread; source must be the root view that contains every required id.
   */
  @UiThread
  public FakeCallActivity_ViewBinding(FakeCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent, so
    // a layout that drops an id fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.rbIncoming, "field 'rbIncoming' and method 'itemClick'");
    // castView checks that the found view is a RadioButton before the field is assigned.
    target.rbIncoming = Utils.castView(view, R.id.rbIncoming, "field 'rbIncoming'", RadioButton.class);
    rbIncomingView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeated clicks, so a quick double
    // tap normally reaches itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOutgoing, "field 'rbOutgoing' and method 'itemClick'");
    target.rbOutgoing = Utils.castView(view, R.id.rbOutgoing, "field 'rbOutgoing'", RadioButton.class);
    rbOutgoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMissed, "field 'rbMissed' and method 'itemClick'");
    target.rbMissed = Utils.castView(view, R.id.rbMissed, "field 'rbMissed'", RadioButton.class);
    rbMissedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbRejected, "field 'rbRejected' and method 'itemClick'");
    target.rbRejected = Utils.castView(view, R.id.rbRejected, "field 'rbRejected'", RadioButton.class);
    rbRejectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    // A view with no click handler is found and cast in one step and is not kept here, since
    // unbind has no listener to remove from it.
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDuration, "field 'tvDuration' and method 'itemClick'");
    target.tvDuration = Utils.castView(view, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    tvDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallTime, "field 'tvCallTime' and method 'itemClick'");
    target.tvCallTime = Utils.castView(view, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    tvCallTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallDate, "field 'tvCallDate' and method 'itemClick'");
    target.tvCallDate = Utils.castView(view, R.id.tvCallDate, "field 'tvCallDate'", TextView.class);
    tvCallDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContact, "field 'ivContact' and method 'itemClick'");
    target.ivContact = Utils.castView(view, R.id.ivContact, "field 'ivContact'", ImageView.class);
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    // Title label for the toolbar, bound for display only, with no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClick(clickedView);
      }
    });
    // Banner container handed to the ad loader in onCreate; bound without a listener.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * Clears all twelve field references on the activity and detaches the listeners from the nine
   * clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FakeCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second call fail at the check above with
    // IllegalStateException.
    this.target = null;

    target.rbIncoming = null;
    target.rbOutgoing = null;
    target.rbMissed = null;
    target.rbRejected = null;
    target.tvContactNo = null;
    target.tvDuration = null;
    target.tvCallTime = null;
    target.tvCallDate = null;
    target.ivContact = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.rlAds = null;

    // Each anonymous listener refers to the activity through target, so detaching them stops the
    // views from holding that reference.
    rbIncomingView.setOnClickListener(null);
    rbIncomingView = null;
    rbOutgoingView.setOnClickListener(null);
    rbOutgoingView = null;
    rbMissedView.setOnClickListener(null);
    rbMissedView = null;
    rbRejectedView.setOnClickListener(null);
    rbRejectedView = null;
    tvDurationView.setOnClickListener(null);
    tvDurationView = null;
    tvCallTimeView.setOnClickListener(null);
    tvCallTimeView = null;
    tvCallDateView.setOnClickListener(null);
    tvCallDateView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
