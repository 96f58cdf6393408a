/*
 * Connects FavoriteCallFragment to its layout through ButterKnife. The constructor finds the
 * recycler, the empty view and the floating button by id, stores them in the fragment's fields,
 * and attaches a click listener that calls floatingButtonClick. unbind reverses this by clearing
 * those fields and removing the listener.
 */
package com.symedor.callloger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.callloger.R;
import com.symedor.callloger.utils.view.CustomRecyclerView;

public class FavoriteCallFragment_ViewBinding implements Unbinder {
  private FavoriteCallFragment target;

  private View fabFavoriteView;

  @UiThread
  public FavoriteCallFragment_ViewBinding(final FavoriteCallFragment target, View source) {
    this.target = target;

    View view;
    target.rvFavoriteCalls = Utils.findRequiredViewAsType(source, R.id.rvFavoriteCalls, "field 'rvFavoriteCalls'", CustomRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    // The button view is kept so unbind can remove its listener; a missing id makes ButterKnife
    // throw instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.fabFavorite, "field 'fabFavorite' and method 'floatingButtonClick'");
    target.fabFavorite = Utils.castView(view, R.id.fabFavorite, "field 'fabFavorite'", FloatingActionButton.class);
    fabFavoriteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick repeated taps do not each
    // reach floatingButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.floatingButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteCallFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavoriteCalls = null;
    target.llEmptyView = null;
    target.fabFavorite = null;

    // Removing the listener stops the button from keeping a path back to the fragment after
    // unbinding.
    fabFavoriteView.setOnClickListener(null);
    fabFavoriteView = null;
  }
}
