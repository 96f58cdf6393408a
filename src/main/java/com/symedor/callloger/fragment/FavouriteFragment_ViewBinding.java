/*
 * Binds the tab layout and the view pager of FavouriteFragment by id through ButterKnife, and
 * unbind clears both fields again; a second unbind throws IllegalStateException.
 */
package com.symedor.callloger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.callloger.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
  private FavouriteFragment target;

  @UiThread
  public FavouriteFragment_ViewBinding(FavouriteFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is absent or the view is of another type, rather
    // than leaving the field null.
    target.tblFavorite = Utils.findRequiredViewAsType(source, R.id.tblFavorite, "field 'tblFavorite'", TabLayout.class);
    target.vpFavorite = Utils.findRequiredViewAsType(source, R.id.vpFavorite, "field 'vpFavorite'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblFavorite = null;
    target.vpFavorite = null;
  }
}
