/*
 * Serves as the shared base screen for the app's activities. onCreate sets the status bar colour,
 * inflates the subclass layout and binds its views, but only when getLayoutId returns non-null.
 * onStart and onStop add and remove the class name in a static list shared by all screens. Each
 * change schedules a check one second later that sets BaseApplication.isInBackground. Subclasses
 * also get helpers to request a fixed permission set, fetch and cache server ad data, show toasts
 * and open other screens.
 */
package com.symedor.callloger.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.symedor.callloger.R;
import com.symedor.callloger.application.BaseApplication;
import com.symedor.callloger.datalayers.model.AdDataResponse;
import com.symedor.callloger.datalayers.retrofit.ApiInterface;
import com.symedor.callloger.datalayers.retrofit.RetrofitProvider;
import com.symedor.callloger.datalayers.serverad.OnAdLoaded;
import com.symedor.callloger.utils.AdManager;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.FileUtils;
import com.symedor.callloger.utils.Logger.AppLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every screen shares it. Each started instance adds one entry, so the same class
     * name can appear twice. For example, two started instances of one class give two entries, and
     * stopping one removes a single entry, so the list stays non-empty.
     */
    public static ArrayList<String> runningActivities = new ArrayList<String>();
    /**
     * Created with no Looper argument, so it is tied to the looper of the thread that first
     * initializes this class.
     */
    public static Handler uiHandler = new Handler();
    /**
     * Assigned in onStart, so it is null until the screen has been started once.
     */
    public Context activeContext;
    // Set by subclasses to themselves
    public Activity activity;

    Unbinder unbinder;

    /**
     * All of these are asked for together in one runtime request by requestAppPermissions.
     */
    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Passed to requestPermissions; the result callback receives the same code, so a subclass can
     * compare against it.
     */
    int permissionRequestCode = 1210;

    // Updates the application flag depending on whether any activity is currently started
    public Runnable backgroundChecker = new Runnable() {
        @Override
        public void run() {
            if (runningActivities.size() == 0) {
                BaseApplication.isInBackground = true;
            } else if (BaseApplication.isInBackground) {
                BaseApplication.isInBackground = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the package name in AppConstants.packageName on every screen creation.
        AppConstants.packageName = getApplicationContext().getPackageName();

        // A subclass that returns null skips the status bar colour, the layout and view binding,
        // so unbinder stays null.
        if (getLayoutId() != null) {
            // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version
            // guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.gradient_start));
            }
            setContentView(getLayoutId());
            // Must run after setContentView, because binding looks up views in the inflated
            // layout.
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * The grant results arrive asynchronously in onRequestPermissionsResult, not as a return
     * value.
     */
    public void requestAppPermissions() {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * Return the layout resource to inflate in onCreate, or null to skip inflation and binding.
     */
    protected abstract Integer getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        activeContext = this;
        registerActivity();
    }


    /**
     * Removing the pending check before posting a new one keeps only the latest check. If another
     * screen registers before the second passes, a brief empty list never marks the app as in the
     * background.
     */
    private void registerActivity() {
        runningActivities.add(getClass().getName());
        uiHandler.removeCallbacks(backgroundChecker);
        uiHandler.postDelayed(backgroundChecker, 1000);
    }

    /**
     * Removes one matching entry and reschedules the same one-second check used by
     * registerActivity.
     */
    private void unregisterActivity() {
        runningActivities.remove(getClass().getName());
        uiHandler.removeCallbacks(backgroundChecker);
        uiHandler.postDelayed(backgroundChecker, 1000);
    }

    /**
     * Does nothing without a connection. The request is enqueued, so results arrive later in the
     * callbacks below. onAdLoaded is called only after a non-error response whose first data entry
     * has at least one ad; that data is written to the cache file first.
     */
    public void loadServerAds(OnAdLoaded onAdLoaded) {
        if (AppUtils.isInternetConnected(this)) {
            ApiInterface api = RetrofitProvider.createAdService(ApiInterface.class);
            Call<AdDataResponse> source = api.getServerAds("141");
            source.enqueue(new Callback<AdDataResponse>() {
                @Override
                public void onResponse(@NonNull Call<AdDataResponse> call, @NonNull Response<AdDataResponse> response) {
                    if (response.body() != null) {
                        try {
                            AdDataResponse adDataResponse = response.body();
                            if (adDataResponse != null) {
                                // If getData() is an empty list, get(0) throws; the catch below
                                // absorbs it, so the cache is left unchanged and onAdLoaded is not
                                // called.
                                if (!adDataResponse.getIsError() && adDataResponse.getData() != null) {
                                    if (adDataResponse.getData().get(0).getAdsOfThisCategory().size() > 0) {
                                        // Replace the cached ad data with the fresh response
                                        FileUtils.deleteFile(BaseActivity.this);
                                        // The parsed object is serialized back to JSON, so the
                                        // cached file holds Gson's form of AdDataResponse rather
                                        // than the raw body.
                                        Gson gson = new GsonBuilder().create();
                                        String stringResponse = gson.toJson(adDataResponse);
                                        FileUtils.writeFile(BaseActivity.this, stringResponse);
                                        if (onAdLoaded != null) {
                                            onAdLoaded.adLoad();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AdDataResponse> call, @NonNull Throwable t) {
                    // Appending "" turns a null exception message into the text "null". onAdLoaded
                    // is not called on failure.
                    AppLogger.logError("error", t.getMessage() + "");
                }
            });
        }
    }

    /**
     * Shows a short toast only when isError is true; passing false shows nothing.
     */
    public void showToastIf(String msg, boolean isError) {
        showToastWithDuration(msg, isError, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        showToastWithDuration(msg, true, Toast.LENGTH_SHORT);
    }

    public void showToastLong(String msg) {
        showToastWithDuration(msg, true, Toast.LENGTH_LONG);
    }

    /**
     * Always shows a short toast.
     */
    public void showMessage(String msg) {
        showToastIf(msg, true);
    }

    public void showAlert(String msg, boolean isError) {
        showToastIf(msg, isError);
    }

    /**
     * duration is passed straight to Toast.makeText, e.g. Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void showToastWithDuration(String msg, boolean isError, int duration) {
        if (isError) {
            Toast.makeText(this, msg, duration).show();
        }
    }

    /**
     * Plain start with no transition, ad or finish.
     */
    public void startScreen(Intent intent) {
        startScreenAdvanced(intent, null, "", false, false,false,0,0);
    }

    /**
     * When isGoBack is true, the current screen finishes after starting the new one.
     */
    public void startScreenIf(Intent intent, boolean isGoBack) {
        startScreenAdvanced(intent, null, "", false, isGoBack,false,0,0);
    }

    /**
     * Uses the shared-element transition only when a view is given and the device runs API 21 or
     * later. Otherwise it starts normally, applies the two animations when isSharedElement is
     * true, and may show an interstitial. If startActivity throws, the exception is printed and
     * finish is skipped, so the current screen stays open.
     */
    public void startScreenAdvanced(Intent intent, View view, String sharedElement, boolean isSharedElement, boolean isGoBack,boolean isShowAd,int backInAnimation, int backOutAnimation) {
        try {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, view, sharedElement);
                startActivity(intent, options.toBundle());
                // On this path isSharedElement, isShowAd and the animation ids are not
                // used.
                if (isGoBack) {
                    finish();
                }
            } else {
                startActivity(intent);
                if (isSharedElement) {
                    // overridePendingTransition must follow startActivity directly to apply to
                    // this transition.
                    overridePendingTransition(backInAnimation, backOutAnimation);
                }
                if(isShowAd){
                    AdManager.showInterstitialAd();
                }
                if (isGoBack) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with registerActivity in onStart, keeping one list entry per started instance.
        unregisterActivity();
    }

    @Override
    protected void onDestroy() {
        // unbinder is null when getLayoutId returned null, because binding never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
