/*
 * Checks two things MainActivity does at start. The first is which native-ad container receives an
 * ad for a given AppConfig.adToggle2, including how toggle "3" alternates secondaryAdNetwork. The
 * second is that an online start posts exactly one JSON push message to the server's push path,
 * while an offline start posts none. The tests change static AppConfig fields and connectivity, so
 * the original values are captured per instance and written back after every test.
 */
package com.services.fd_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AppConfig;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.services.fd_delivery.Activities.MainActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StubServer;

public class AdsPushTest extends AppTestBase {

    /**
     * Captured when JUnit builds the test instance, which happens before each test runs.
     */
    private final String toggle = AppConfig.adToggle2;
    private final String secondary = AppConfig.secondaryAdNetwork;

    @After
    public void restore() {
        AppConfig.adToggle2 = toggle;
        AppConfig.secondaryAdNetwork = secondary;
        setOnline(true);
    }

    /** Builds MainActivity with the toggle, lets the ad load and returns {facebook, admob} containers. */
    private static ViewGroup[] banner(String toggle) {
        // Set before the activity is built so MainActivity sees the new toggle during creation.
        AppConfig.adToggle2 = toggle;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the ad load callback has filled a container before the views are
        // read.
        settle();
        // Index 0 is the Facebook container, index 1 the AdMob one.
        return new ViewGroup[] {main.findViewById(R.id.adView_fads), main.findViewById(R.id.adView_gads)};
    }

    private static void assertFacebook(ViewGroup[] ads) {
        assertEquals(1, ads[0].getChildCount());
        assertEquals("Sponsored", ((TextView) ads[0].getChildAt(0)).getText().toString());
        assertEquals(0, ads[1].getChildCount());
    }

    private static void assertAdmob(ViewGroup[] ads) {
        assertEquals(0, ads[0].getChildCount());
        assertEquals(1, ads[1].getChildCount());
        UnifiedNativeAdView view = (UnifiedNativeAdView) ads[1].getChildAt(0);
        assertEquals(R.id.tvHeader, view.getHeadlineView().getId());
        assertEquals("Sponsored", ((TextView) view.getHeadlineView()).getText().toString());
    }

    @Test
    public void bannerNetworkFollowsAdToggle2() {
        MainActivity main = startApp();
        assertFacebook(new ViewGroup[] {main.findViewById(R.id.adView_fads), main.findViewById(R.id.adView_gads)});
        assertAdmob(banner("2"));
        // With toggle "3" the banner uses the current secondaryAdNetwork, and MainActivity
        // switches the field for the next start. "fb" gives a Facebook ad and leaves "Google";
        // "Google" then gives AdMob and leaves "fb".
        AppConfig.secondaryAdNetwork = "fb";
        assertFacebook(banner("3"));
        assertEquals("Google", AppConfig.secondaryAdNetwork);
        assertAdmob(banner("3"));
        assertEquals("fb", AppConfig.secondaryAdNetwork);
    }

    private List<StubServer.Post> postsAfter(long millis) throws InterruptedException {
        // Polls until the first post arrives or time runs out, then waits another 200 ms so that a
        // second post would show up in the count.
        long end = System.currentTimeMillis() + millis;
        while (server.posts().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        return server.posts();
    }

    @Test
    public void startOnlineSendsOnePushJson() throws Exception {
        startApp();
        List<StubServer.Post> posts = postsAfter(5000);
        assertEquals(1, posts.size());
        assertEquals("/fcm/send", posts.get(0).path);
        assertEquals("application/json", posts.get(0).contentType);
        JSONObject json = new JSONObject(posts.get(0).body);
        assertEquals(1, json.getJSONArray("registration_ids").length());
        assertEquals("high", json.getString("priority"));
        assertEquals("Google I/O 2016", json.getJSONObject("notification").getString("title"));
        assertTrue(json.getJSONObject("data").has("picture"));
    }

    @Test
    public void startOfflineSendsNoPush() throws Exception {
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(postsAfter(700).isEmpty());
    }
}
