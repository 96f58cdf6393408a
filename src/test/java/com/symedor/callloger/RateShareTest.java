package com.symedor.callloger;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.symedor.callloger.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateShareTest {

    private static final String STORE = "details?id=com.symedor.callloger";

    @Test
    public void rateNowOpensStoreAndShareOpensChooser() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.tvRateUs).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvRateNow).performClick();
        // The dialog must be dismissed by the tap itself, before the store intent is checked.
        assertFalse(rate.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + STORE, store.getDataString());

        main.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the app name, a blank line, then the https store page.
        assertEquals("Call Loger\n\nhttps://play.google.com/store/apps/" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutStoreAppRateOpensTheWebPage() throws Exception {
        MainActivity main = start();
        shadowOf(AppRun.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        main.findViewById(R.id.tvRateUs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow).performClick();
        // Only the data URI is compared, so the action and flags of the fallback intent are left
        // unchecked.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    private MainActivity start() throws Exception {
        AppRun.device(false);
        return AppRun.start(true);
    }
}
