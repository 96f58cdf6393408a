/*
 * Robolectric tests that SplashActivity asks the ad server for ads and caches the raw answer body
 * in a file in the app's data directory, named by AppConstants.adDataFileKey. setUp points
 * RetrofitProvider.adBaseUrl at a MockWebServer, and tearDown restores it, since the field is
 * static and shared with other tests. splashWith queues one response, builds the splash, waits for
 * the request and for OkHttp's call thread to finish, then idles. The tests check that a good
 * answer is written, and that an HTTP error, an error flag, empty data or an empty category leave
 * the earlier cache unchanged.
 */
package com.symedor.callloger;

import com.symedor.callloger.activities.SplashActivity;
import com.symedor.callloger.datalayers.retrofit.RetrofitProvider;
import com.symedor.callloger.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {

    /**
     * A minimal good answer: no error flag, one category holding one ad.
     */
    private static final String ADS = "{\"isError\":false,\"data\":[{\"adsOfThisCategory\":[{\"title\":\"Game\"}]}]}";

    private final MockWebServer server = new MockWebServer();
    private String oldUrl;
    private File cache;

    @Before
    public void setUp() throws Exception {
        AppRun.device(false);
        server.start();
        oldUrl = RetrofitProvider.adBaseUrl;
        // server.url("/") ends in a slash, so request paths such as /app/getAds follow it
        // directly.
        RetrofitProvider.adBaseUrl = server.url("/").toString();
        cache = new File(AppRun.app().getApplicationInfo().dataDir, AppConstants.adDataFileKey);
    }

    @After
    public void tearDown() throws Exception {
        RetrofitProvider.adBaseUrl = oldUrl;
        server.shutdown();
    }

    @Test
    public void splashCachesTheServersAds() throws Exception {
        RecordedRequest request = splashWith(new MockResponse().setBody(ADS));
        assertEquals("GET", request.getMethod());
        // The request must carry appId 141 as a query parameter.
        assertEquals("/app/getAds?appId=141", request.getPath());
        // The file must hold the response body byte for byte, not a reparsed form of it.
        assertEquals(ADS, new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
    }

    @Test
    public void errorsAndEmptyDataLeaveTheCacheAlone() throws Exception {
        // The first good response fills the cache. The four after it are HTTP 500, isError true
        // with a non-empty ad list, empty data and an empty category. None of them may overwrite
        // it.
        splashWith(new MockResponse().setBody(ADS));
        splashWith(new MockResponse().setResponseCode(500).setBody("{}"));
        splashWith(new MockResponse().setBody("{\"isError\":true,\"data\":[{\"adsOfThisCategory\":[{\"title\":\"X\"}]}]}"));
        splashWith(new MockResponse().setBody("{\"isError\":false,\"data\":[]}"));
        splashWith(new MockResponse().setBody("{\"isError\":false,\"data\":[{\"adsOfThisCategory\":[]}]}"));
        assertEquals(ADS, new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
    }

    /** Opens the splash screen against a server giving response; waits until its answer is handled. */
    private RecordedRequest splashWith(MockResponse response) throws Exception {
        server.enqueue(response);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Returns null after ten seconds if the splash sends no request, which the next assert
        // turns into a failure.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request != null);
        // OkHttp names its thread after the URL while the call runs, up to Retrofit posting the
        // answer to the main looper
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 5 ms but gives up after ten seconds even if the thread is still there, so a
        // stuck call cannot hang the test.
        while (callRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Reached only once the call thread is gone, so the answer Retrofit posted is already on
        // the main looper.
        AppRun.idle();
        return request;
    }

    private static boolean callRunning() {
        // The call thread's name holds the full request URL, which starts with the base URL, so a
        // prefix match finds it.
        String name = "OkHttp " + RetrofitProvider.adBaseUrl;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith(name)) {
                return true;
            }
        }
        return false;
    }
}
