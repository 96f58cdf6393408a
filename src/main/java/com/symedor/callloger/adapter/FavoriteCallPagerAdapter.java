/*
 * Supplies the two pages of a favourites pager, favourites first and frequently called second,
 * with tab titles read from string resources. Each fragment is created on its first request and
 * reused after that. getCount returns the page count the caller passed in, which must not exceed
 * the two positions that both switches handle.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.symedor.callloger.R;
import com.symedor.callloger.fragment.FavoriteCallFragment;
import com.symedor.callloger.fragment.FrequentlyCallFragment;

public class FavoriteCallPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used only to read the tab titles in getPageTitle.
     */
    Context context;
    private FavoriteCallFragment favoriteFragment;
    private FrequentlyCallFragment frequentlyFragment;
    private int pageCount;

    public FavoriteCallPagerAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        super(fragmentManager);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Lazy creation means the pager gets the same fragment object every time it asks for a
        // given position.
        switch (position) {
            case 0:
                if (favoriteFragment == null) {
                    favoriteFragment = new FavoriteCallFragment();
                }
                return favoriteFragment;
            case 1:
                if (frequentlyFragment == null) {
                    frequentlyFragment = new FrequentlyCallFragment();
                }
                return frequentlyFragment;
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
        // Titles follow the same position order as getItem, and any other position yields null.
        switch (position) {
            case 0:
                return context.getString(R.string.favorite);
            case 1:
                return context.getString(R.string.frequntly);
            default:
                return null;
        }
    }
}
