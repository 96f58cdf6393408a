/*
 * Starts the app over the sample device data with all permissions granted and checks that the main
 * pager holds four pages, with "Call Log" as the second tab. It then shows each tab in turn,
 * checks that the page at that index is the expected fragment type and is resumed, and draws the
 * whole window into a bitmap that is written out as a PNG. A failed assertion stops the loop, so
 * only the tabs before the failing one get a screen.
 */
package com.symedor.callloger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.fragment.ContactFragment;
import com.symedor.callloger.fragment.DialFragment;
import com.symedor.callloger.fragment.FavouriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Also the start (README): launches the app as a launcher would, over the sample device data, and
 * saves a PNG of each of the four tabs under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashLeadsToMainWithFourTabs() throws Exception {
        AppRun.device(true);
        MainActivity main = AppRun.start(true);
        ViewPager pager = main.findViewById(R.id.vpMain);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertEquals("Call Log", ((TabLayout) main.findViewById(R.id.tlMain)).getTabAt(1).getText().toString());
        Class<?>[] pages = {DialFragment.class, CallLogFragment.class, ContactFragment.class, FavouriteFragment.class};
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, and the result is not checked, so a
        // rerun overwrites the earlier tab PNGs.
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            // AppRun.tab idles the main looper after switching pages, so the page is resumed and
            // drawn with its data before the checks and the capture.
            AppRun.tab(main, i);
            assertTrue(pages[i].isInstance(tabs.getItem(i)) && tabs.getItem(i).isResumed());
            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's size, so the capture covers the whole window and
            // not just the pager page.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of tab " + i + ": " + png.getAbsolutePath());
        }
    }
}
