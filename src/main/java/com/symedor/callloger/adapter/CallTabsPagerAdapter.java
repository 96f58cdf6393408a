/*
 * Supplies the four fragments of a swipeable tab pager, creating each one the first time its
 * position is asked for and returning the same instance after that. The pager calls getCount for
 * the number of pages and getItem for each position. The count is passed in by the caller and is
 * not worked out from the switch, so the two must agree.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.fragment.ContactFragment;
import com.symedor.callloger.fragment.DialFragment;
import com.symedor.callloger.fragment.FavouriteFragment;

public class CallTabsPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    private DialFragment dialFragment;
    private CallLogFragment callLogFragment;
    private ContactFragment contactFragment;
    private FavouriteFragment favouriteFragment;
    /**
     * Number of pages reported to the pager. Only positions 0 to 3 have a fragment, so a value
     * above 4 makes getItem return null for the extra pages.
     */
    private int pageCount;

    public CallTabsPagerAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        super(fragmentManager);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Each case creates its fragment lazily, so asking twice for position 1 yields the same
        // call log fragment object both times.
        switch (position) {
            case 0:
                if (dialFragment == null) {
                    dialFragment = new DialFragment();
                }
                return dialFragment;
            case 1:
                if (callLogFragment == null) {
                    callLogFragment = new CallLogFragment();
                }
                return callLogFragment;
            case 2:
                if (contactFragment == null) {
                    contactFragment = new ContactFragment();
                }
                return contactFragment;
            case 3:
                if (favouriteFragment == null) {
                    favouriteFragment = new FavouriteFragment();
                }
                return favouriteFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
