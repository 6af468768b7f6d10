/*
 * Checks the screen behind home's "more" button and the exit flow of the app under Robolectric.
 * openMarket goes from home to MarketActivity, and the helpers read its app rows and the four
 * pager cards. The tests check that cards and rows open the app links, that shorter served lists
 * leave the extra cards blank, and that clicks while offline only toast. serveApps can replace the
 * stub server with one that serves a generated app list. The last test checks that back on home
 * starts Exit_Activity, which shows a loading dialog and then finishes whether the ad loads or
 * fails. The tests change static AppConfig fields, and restore puts them back after each test.
 */
package com.services.fd_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.market.Exit_Activity;
import com.services.fd_delivery.market.MarketActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

public class MarketExitTest extends AppTestBase {

    /**
     * This is compared verbatim with the latest toast, so it must match the app's message
     * character for character.
     */
    private static final String OFFLINE = "Check Your Internet Connection And Try Again.";
    /**
     * These three are read when JUnit creates the instance for each test, before the test changes
     * AppConfig, so restore can write the starting values back.
     */
    private final String network = AppConfig.primaryAdNetwork;
    private final String fbId = AppConfig.facebookPlacementA1;
    private final String admobId = AppConfig.admobAdUnit1;

    /**
     * The AppConfig fields are static, so without this a network, an id, a cached list or offline
     * mode set by one test would leak into the next.
     */
    @After
    public void restore() {
        AppConfig.primaryAdNetwork = network;
        AppConfig.facebookPlacementA1 = fbId;
        AppConfig.admobAdUnit1 = admobId;
        AppConfig.cachedApps = null;
        setOnline(true);
    }

    /**
     * Clicks more on a fresh home, checks that the started intent targets MarketActivity, and
     * builds the activity from that same intent. It then waits until the recycler has an adapter,
     * because no row can be read before that, and settles any work still queued.
     */
    private MarketActivity openMarket() {
        MainActivity main = startApp();
        main.findViewById(R.id.more).performClick();
        Intent intent = next(main);
        assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
        final MarketActivity market = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(market).getAdapter() != null;
            }
        });
        settle();
        return market;
    }

    private static RecyclerView list(MarketActivity market) {
        return market.findViewById(R.id.applistrecyclerview);
    }

    private static String rowName(MarketActivity market, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // position must be a row on screen.
        View row = list(market).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt_app_name)).getText().toString();
    }

    /** Moves the pager to card i and returns that card's view. */
    private static View card(MarketActivity market, int i) {
        ((ViewPager) market.findViewById(R.id.viewpager)).setCurrentItem(i, false);
        // Running the main looper carries out the pending page change, so the card's fragment
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds card i without holding a reference to the adapter.
        return market.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.txt_title)).getText().toString();
    }

    private void serveApps(String... names) throws Exception {
        File dir = Files.createTempDirectory("apps").toFile();
        StringBuilder json = new StringBuilder("{\"data\": [");
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\": \"").append(names[i])
                    .append("\", \"iconUrl\": \"\", \"description\": \"d\", \"link\": \"market://details?id=x")
                    .append(i).append("\", \"packageName\": \"x").append(i).append("\"}");
        }
        Files.write(new File(dir, "apps.json").toPath(), json.append("]}").toString().getBytes("UTF-8"));
        Files.copy(new File("stubs/data/categories.json").toPath(), new File(dir, "categories.json").toPath());
        // The old server is stopped before the field is replaced, and all three URLs are pointed
        // at the new one.
        server.stop();
        server = new StubServer(dir);
        AppConfig.appListUrl = server.url("/apps.json");
        AppConfig.categoryUrl = server.url("/categories.json");
        AppConfig.pushUrl = server.url("/fcm/send");
    }

    /**
     * The default stub data serves five apps: row 0 reads "Quick Notes" and row 1 links to
     * com.example.budget. Cards 0 to 3 must show the first four cached apps in order, and each
     * install button must start ACTION_VIEW with that app's link.
     */
    @Test
    public void moreOpensMarketWithListAndFourCardsThatOpenLinks() {
        MarketActivity market = openMarket();
        assertEquals(5, AppConfig.cachedApps.size());
        assertEquals(5, list(market).getAdapter().getItemCount());
        assertEquals("Quick Notes", rowName(market, 0));
        for (int i = 0; i < 4; i++) {
            View card = card(market, i);
            assertEquals(AppConfig.cachedApps.get(i).name, title(card));
            card.findViewById(R.id.txt_install).performClick();
            Intent view = next(market);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(AppConfig.cachedApps.get(i).link, view.getDataString());
        }
        list(market).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("market://details?id=com.example.budget", next(market).getDataString());
    }

    /**
     * n runs 4, 3, 2, and each round serves the first n names. For n = 2, cards 0 and 1 get titles
     * and listeners, while cards 2 and 3 are left with "" and no click listener. After the loop,
     * market is the activity from the n = 2 round.
     */
    @Test
    public void shortListFillsOnlyItsCardsAndOfflineClicksToast() throws Exception {
        MarketActivity market = null;
        for (int n = 4; n >= 2; n--) {
            serveApps(Arrays.copyOf(new String[] {"step  COUNTER", "pocket budget", "quick notes", "tally"}, n));
            market = openMarket();
            for (int i = 0; i < 4; i++) {
                View card = card(market, i);
                assertEquals(i < n ? AppConfig.cachedApps.get(i).name : "", title(card));
                assertEquals(i < n, card.findViewById(R.id.txt_install).hasOnClickListeners());
            }
        }
        // The served name is "step  COUNTER", with two spaces and mixed case, and the row is
        // expected to read "Step Counter".
        assertEquals("Step Counter", rowName(market, 0));
        setOnline(false);
        card(market, 0).findViewById(R.id.txt_install).performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Resetting here means the next assertion can only pass on a toast raised by the row
        // click, not the one left from the card click.
        ShadowToast.reset();
        list(market).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Neither offline click may start an activity.
        assertNull(next(market));
    }

    @Test
    public void backOnHomeShowsInterstitialOrFailsThenEndsAppForBothNetworks() {
        MainActivity main = startApp();
        String[][] cases = {{"fb", fbId}, {"fb", ""}, {"admob", admobId}, {"admob", ""}};
        for (String[] c : cases) {
            AppConfig.primaryAdNetwork = c[0];
            AppConfig.facebookPlacementA1 = c[1];
            AppConfig.admobAdUnit1 = c[1];
            main.onBackPressed();
            Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, next(main)).create().get();
            assertTrue(exit.loadingDialog.isShowing());
            assertEquals(exit.loadingDialog, ShadowDialog.getLatestDialog());
            assertFalse(exit.isFinishing());
            settle();
            assertFalse(exit.loadingDialog.isShowing());
            assertTrue(c[0] + " " + c[1], exit.isFinishing());
        }
    }
}
