package com.symedor.callloger.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's door to an ad network, which is not part of this build: no banner or
 * interstitial is ever loaded or shown.
 */
public class AdManager {

    // Nothing will fill the banner slot, so it is hidden.
    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        // Hidden on every call, so the container takes no space in the layout.
        container.setVisibility(View.GONE);
    }

    public static void initInterstitialAd(Activity activity) {
        // No ad network to prepare an interstitial with.
    }

    public static void showInterstitialAd() {
        // No interstitial is ever ready.
    }
}
