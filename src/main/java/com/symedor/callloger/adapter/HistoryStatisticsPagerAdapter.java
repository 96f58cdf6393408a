/*
 * Supplies the two pages of a history pager, history at position 0 and statistics at position 1,
 * with titles taken from string resources. Each fragment is built on its first request and
 * returned again on later calls. The page count comes from the caller and should not exceed the
 * two handled positions, because other positions return null.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.symedor.callloger.R;
import com.symedor.callloger.fragment.HistoryFragment;
import com.symedor.callloger.fragment.StatisticsFragment;

public class HistoryStatisticsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read only by getPageTitle to resolve the title strings.
     */
    Context context;
    private int pageCount;
    private HistoryFragment historyFragment;
    private StatisticsFragment statisticsFragment;

    public HistoryStatisticsPagerAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        super(fragmentManager);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are cached in fields, so every call for one position returns a single
        // instance.
        switch (position) {
            case 0:
                if (historyFragment == null) {
                    historyFragment = new HistoryFragment();
                }
                return historyFragment;
            case 1:
                if (statisticsFragment == null) {
                    statisticsFragment = new StatisticsFragment();
                }
                return statisticsFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The order matches getItem, so position 1 gets the statistics title next to the
        // statistics page.
        switch (position) {
            case 0:
                return context.getString(R.string.history);
            case 1:
                return context.getString(R.string.statistics);
            default:
                return null;
        }
    }
}
