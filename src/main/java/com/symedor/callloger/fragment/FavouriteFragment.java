/*
 * Hosts the favorites screen as a two-page tab layout. setupViewPager creates the pager adapter
 * and links the tabs to the pager. setupTabs then replaces each tab with a custom view showing the
 * same title. The first page is kept as a FavoriteCallFragment so that refresh can reload it.
 */
package com.symedor.callloger.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.FavoriteCallPagerAdapter;

/**
 * FavouriteFragment - Create tab according to favorite call.
 *
 */
public class FavouriteFragment extends BaseFragment {
    @BindView(R.id.tblFavorite)
    TabLayout tblFavorite;
    @BindView(R.id.vpFavorite)
    ViewPager vpFavorite;

    FavoriteCallPagerAdapter pagerAdapter;
    private FavoriteCallFragment favoriteFragment;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_favourite;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        // The cast assumes page 0 of the adapter is a FavoriteCallFragment; refresh later calls
        // reloadFavorites on this reference.
        favoriteFragment = (FavoriteCallFragment) pagerAdapter.getItem(0);
        setupTabs();

    }

    /**
     * setupTabs - set the title according to fragment position
     */
    private void setupTabs() {
        // Runs after setupWithViewPager, which creates the tabs from the adapter's page titles;
        // run earlier, it would find no tabs.
        for (int i = 0; i < tblFavorite.getTabCount(); i++) {
            TabLayout.Tab tab = tblFavorite.getTabAt(i);
            // Inflated with the tab layout as parent for its layout parameters but not attached,
            // because setCustomView places it.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this.tblFavorite, false);
            if (tab != null) {
                TextView textView = relativeLayout.findViewById(R.id.tvTabTitle);
                textView.setText(tab.getText());
                tab.setCustomView(relativeLayout);
            }
        }
    }

    /**
     * setupViewPager - Setup the view pager
     */
    private void setupViewPager() {
        pagerAdapter = new FavoriteCallPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), 2);
        vpFavorite.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both pages alive whichever one is shown.
        vpFavorite.setOffscreenPageLimit(1);
        tblFavorite.setupWithViewPager(vpFavorite);
    }

    public void refresh(){
        favoriteFragment.reloadFavorites();
    }
}
