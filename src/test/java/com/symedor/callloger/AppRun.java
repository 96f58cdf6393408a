package com.symedor.callloger;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symedor.callloger.activities.BaseActivity;
import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.application.BaseApplication;
import com.symedor.callloger.datalayers.storage.AppPref;
import com.symedor.callloger.datalayers.storage.ContactsHelper;
import com.symedor.callloger.datalayers.storage.DbHelper;
import com.symedor.callloger.device.CallLogProvider;
import com.symedor.callloger.device.ContactsProvider;
import com.symedor.callloger.device.DeviceSample;
import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.utils.AppConstants;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the device stand-ins, and the app started as a launcher would start it.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Registers the device's call-log and contacts providers, filled from the sample file if asked.
     * AsyncTasks then run their background part at once, on the calling thread.
     */
    public static void device(boolean sample) throws Exception {
        // This must come first, so statics left by an earlier test's application do not reach the
        // providers or the app started below.
        freshProcess();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        if (sample) {
            // The path is relative to the test run's working directory.
            DeviceSample.load(app().getContentResolver(), new File("stubs/device-sample.txt"));
        }
    }

    /**
     * Launches the app's launcher activity as a launcher would, answers its permission request
     * (all granted or all denied) and follows it into MainActivity.
     */
    public static MainActivity start(boolean grant) throws Exception {
        // The activity comes from the manifest's launcher entry, so whichever activity is declared
        // there is the one started.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int[] holds zeros, and PERMISSION_GRANTED is 0, so the grant branch can leave the
        // array as it is.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // The shadow grant makes later permission checks pass too, not only this one result.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // MainActivity is built from the intent the splash started, so whatever the splash put in
        // it reaches MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work MainActivity posted while starting, such as AsyncTask results, before the
        // caller looks at its views.
        idle();
        return main;
    }

    /**
     * The app keeps its database connection and some state in statics, which outlive a test's
     * application: clear them as a new process would have them.
     */
    private static void freshProcess() throws Exception {
        // Null static fields make the app open the database again, against this test's
        // application.
        for (String field : new String[]{"dbHelper", "writableDb"}) {
            Field f = DbHelper.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (Class<?> singleton : new Class<?>[]{ContactsHelper.class, AppPref.class}) {
            Field f = singleton.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // These are the values a newly started process would hold.
        AppConstants.longPressActive = false;
        AppConstants.deleteOnCallEnd = false;
        CallLogFragment.selectionMode = false;
        BaseActivity.runningActivities.clear();
        BaseApplication.isInBackground = true;
        // ButterKnife's click debounce is static; a new process starts with it open.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A device call; the time is HH:mm on the day so many days ago. */
    public static void deviceCall(String number, String name, int type, int daysAgo, int hour, int minute, int seconds) {
        Calendar when = Calendar.getInstance();
        // A negative add rolls back across month and year. For example, daysAgo 3 on the 1st lands
        // in the previous month.
        when.add(Calendar.DAY_OF_MONTH, -daysAgo);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        // Milliseconds are not cleared; shown times only go down to the minute.
        when.set(Calendar.SECOND, 0);
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, when.getTimeInMillis());
        v.put(CallLog.Calls.DURATION, seconds);
        app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** An incoming call of 30 s from a number that has no normalized form, such as a short code. */
    public static void deviceCallWithNoNormalizedNumber(String number, int daysAgo, int hour, int minute) {
        deviceCall(number, null, CallLog.Calls.INCOMING_TYPE, daysAgo, hour, minute, 30);
        ContentValues v = new ContentValues();
        v.putNull(CallLog.Calls.CACHED_NORMALIZED_NUMBER);
        // This matches every row with that number, so earlier calls of the same number also lose
        // their normalized number.
        app().getContentResolver().update(CallLog.Calls.CONTENT_URI, v, CallLog.Calls.NUMBER + " = ?", new String[]{number});
    }

    /** The row at a list position, scrolled to and laid out so that it has its view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Rows get view holders only after a layout. The exact 800 x 800 px size makes measure and
        // layout run without a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 800, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows one of the main tabs, as a tap on it would, and returns its fragment's view. */
    public static View tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.vpMain);
        // false switches the page without smooth scrolling, so one idle() settles it.
        pager.setCurrentItem(position, false);
        idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * From now on AsyncTasks wait in the returned list, as on a slow device, until the test runs
     * them with {@link #runTasks}.
     */
    public static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        // The executor only stores each task. Nothing runs until runTasks.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    public static void runTasks(List<Runnable> held) {
        // The executor is reset first, so tasks started by the held ones run at once instead of
        // being held again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        held.forEach(Runnable::run);
        idle();
    }

    public static void idle() {
        // Runs only what is queued on the main looper. Other loopers need their own idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
