package com.symedor.callloger;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symedor.callloger.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app as a launcher would, over the sample device data, and saves a PNG of
 * each of the four tabs under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.device(true);
        MainActivity main = AppRun.start(true);
        ViewPager pager = main.findViewById(R.id.vpMain);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            AppRun.idle();
            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new android.graphics.Canvas(bitmap));
            File png = new File(dir, "tab" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of tab " + i + ": " + png.getAbsolutePath());
        }
    }
}
