package com.symedor.callloger;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.fragment.ContactFragment;
import com.symedor.callloger.fragment.DialFragment;
import com.symedor.callloger.fragment.FavouriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToMainWithFourTabs() throws Exception {
        AppRun.device(true);
        MainActivity main = AppRun.start(true);
        ViewPager pager = main.findViewById(R.id.vpMain);
        TabLayout tabs = main.findViewById(R.id.tlMain);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Call Log", tabs.getTabAt(1).getText().toString());
        Class<?>[] pages = {DialFragment.class, CallLogFragment.class, ContactFragment.class, FavouriteFragment.class};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            AppRun.idle();
            assertTrue(pages[i].isInstance(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)));
            assertTrue(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).isResumed());
        }
    }
}
