/*
 * Shows one contact's name and number in a collapsing header above a tabbed view pager. The name
 * and number come from intent extras and are also written to AppPref under "contactName" and
 * "contactNo". The pager is attached before the tabs are customised, because setupWithViewPager
 * builds the tabs that setupTabs then restyles. The toolbar title shows the number only while the
 * app bar is fully collapsed.
 */
package com.symedor.callloger.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.HistoryStatisticsPagerAdapter;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.utils.AdManager;

public class HistoryAndStatisticsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.tbHistory)
    TabLayout tbHistory;

    @BindView(R.id.itemMainAppBar)
    AppBarLayout itemMainAppBar;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.vpHistory)
    ViewPager vpHistory;

    @BindView(R.id.main)
    LinearLayout main;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.tvContactName)
    TextView tvContactName;

    @BindView(R.id.tvContactNo)
    TextView tvContactNo;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    private String contactName, contactNo;

    private AppPref appPref;
    /**
     * Holds the label of the last tab processed by setupTabs; each tab keeps its own label inside
     * its custom view.
     */
    private TextView tabTitleView;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_history_and_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // appPref must be assigned before readIntentExtras, which writes both extras into it.
        appPref = AppPref.getInstance(activity);
        AdManager.loadBannerAd(rlAds, activity);
        AdManager.initInterstitialAd(activity);
        setupViewPager();
        setupTabs();
        readIntentExtras();
        showContactInfo();
        tbHistory.addOnTabSelectedListener(this);
        itemMainAppBar.addOnOffsetChangedListener(this);
    }

    /**
     * Replaces each tab's default view with layout_tab_item and copies the tab's text into
     * tvTabTitle; a tab slot that returns null is skipped.
     */
    private void setupTabs() {
        for (int i = 0; i < tbHistory.getTabCount(); i++) {
            TabLayout.Tab tab = tbHistory.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_tab_item, tbHistory, false);
            if (tab != null) {
                tabTitleView = relativeLayout.findViewById(R.id.tvTabTitle);
                tabTitleView.setText(tab.getText());
                tab.setCustomView(relativeLayout);
            }
        }
    }

    private void setupViewPager() {
        HistoryStatisticsPagerAdapter historyStatisticsPagerAdapter = new HistoryStatisticsPagerAdapter(getSupportFragmentManager(), activity, 2);
        vpHistory.setAdapter(historyStatisticsPagerAdapter);
        tbHistory.setupWithViewPager(vpHistory);
    }

    private void showContactInfo() {
        tvContactName.setText(contactName);
        tvContactNo.setText(contactNo);
    }

    /**
     * Extras are stored exactly as received, so a missing one is shown and saved as null with no
     * fallback value.
     */
    public void readIntentExtras() {
        if (getIntent() != null) {
            contactName = getIntent().getStringExtra("contactName");
            appPref.setValue("contactName", contactName);
            contactNo = getIntent().getStringExtra("contactNo");
            appPref.setValue("contactNo", contactNo);
        }
    }

    /**
     * The listener is registered in onCreate, but tab changes need no handling beyond the pager
     * link that setupWithViewPager provides.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * verticalOffset runs from 0 when the bar is expanded down to minus the total scroll range
     * when it is collapsed, so the sum is 0 only when fully collapsed, for example a range of 300
     * with an offset of -300.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if ((appBarLayout.getTotalScrollRange() + verticalOffset) == 0) {
            collapsingToolbarLayout.setTitle(contactNo);
        } else {
            collapsingToolbarLayout.setTitle(" ");
        }
    }

    /**
     * Shows the interstitial, then lets the normal back handling close the screen.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd();
        super.onBackPressed();
    }
}
