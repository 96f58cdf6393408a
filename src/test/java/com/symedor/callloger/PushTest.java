/*
 * Robolectric tests that hand messages straight to FCMIntentService.onMessageReceived and then
 * inspect what the shadow NotificationManager holds: the channel, title, text and the activity the
 * tap intent opens. The helper push clears earlier notifications before each message and requires
 * exactly one to be posted, so each test reads only what its own message produced. A data-only
 * message must post nothing. A last test calls the token-refresh service directly and checks the
 * log line it writes under the "FCM Token" tag.
 */
package com.symedor.callloger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.symedor.callloger.activities.MainActivity;
import com.symedor.callloger.activities.SplashActivity;
import com.symedor.callloger.notification.push.service.FCMInstanceIDListenerService;
import com.symedor.callloger.notification.push.service.FCMIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Fetched from the app in setUp; push and the tests both clear it and read back from it.
     */
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        AppRun.device(false);
        manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messagePostsNotificationThatOpensSplash() throws Exception {
        Notification n = push("Offer", "Details here");
        // The expected channel id is the app's package name with "PUSH" appended, with no
        // separator.
        String channel = AppRun.app().getPackageName() + "PUSH";
        assertEquals(channel, n.getChannelId());
        // The channel must already exist on the manager under that id, or getNotificationChannel
        // gives null and this line throws.
        assertEquals("Notifications", manager.getNotificationChannel(channel).getName().toString());
        // push passes "Offer" as the notification body and "Details here" as the description, so
        // the body becomes the title and the description becomes the text.
        assertEquals("Offer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Details here", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Fires the pending intent; Robolectric records the activity it would start instead of
        // launching it.
        n.contentIntent.send();
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tapTargetFollowsWhetherAScreenIsShownAndDataOnlyShowsNothing() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the main looper has queued for the next second before the message arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While MainActivity is resumed, the tap intent names no component, so it does not target
        // SplashActivity.
        assertNull(shadowOf(push("In app", "x").contentIntent).getSavedIntent().getComponent());

        // Once the screen is paused and stopped, the next message's tap intent must point at
        // SplashActivity again.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(push("Away", "y").contentIntent).getSavedIntent().getComponent().getClassName());

        // Cleared first, so the size of zero counts only the message below, which has a
        // description but no notification body.
        manager.cancelAll();
        Map<String, String> data = Collections.singletonMap("description", "z");
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(data, null));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.setupService(FCMInstanceIDListenerService.class).onTokenRefresh();
        // ShadowLog keeps every log call made in this test, so the count of one fails if the token
        // is logged more than once.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FCM Token");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
    }

    /** Hands a message with a notification body and a description to the service; returns what it posted. */
    private Notification push(String body, String description) throws Exception {
        // Without this, notifications from an earlier push in the same test would break the check
        // that exactly one was posted.
        manager.cancelAll();
        Map<String, String> data = new HashMap<>();
        data.put("description", description);
        data.put("id", "7");
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(data, body));
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Fails both when the service posts nothing and when it posts more than one notification.
        assertEquals(1, all.size());
        return all.get(0);
    }
}
