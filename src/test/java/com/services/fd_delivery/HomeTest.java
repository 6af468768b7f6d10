/*
 * Exercises MainActivity's home screen against categories.json from the server. The category grid
 * is stored in the database once and ordered by ORDERBYONHOME, a malformed file gives an error
 * toast, and an offline start recovers through the retry dialog. Grid taps count visits and reach
 * ListDetilasActivity only through TestAdActivity, and the recent and most-used cards fill from
 * visits and stay closed once dismissed. Search filters the grid and opens the engine. Helpers
 * restart the screen, space taps apart and complete the ad round trip by hand.
 */
package com.services.fd_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.DatabaseHelper;
import app.config.PreferenceHelper;
import app.delivery.core.models.HistoryItem;

import com.services.fd_delivery.Activities.ListDetilasActivity;
import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.Activities.TestAdActivity;
import com.services.fd_delivery.Activities.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

public class HomeTest extends AppTestBase {

    /**
     * Holds the malformed data folder for badCategoryJsonShowsErrorToast; JUnit deletes it after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> names(List<HistoryItem> items) {
        List<String> names = new ArrayList<>();
        for (HistoryItem item : items) {
            names.add(item.categoryName);
        }
        return names;
    }

    /** A new MainActivity once the category response has rebuilt its grid. */
    private static MainActivity restart() {
        // MainActivity.categorie is static, so readiness is judged by its size growing past the
        // value before this start rather than by a fixed count.
        final int before = MainActivity.categorie.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.categorie.size() > before;
            }
        });
        return main;
    }

    /** Taps a grid row, far enough apart that taps are not read as a double tap. */
    private static void tapGrid(MainActivity main, int position, int times) {
        for (int i = 0; i < times; i++) {
            tapRow(main.allSitesRecyclerView, position);
            // The 400 ms pass on the looper's clock, not in real time, so the loop adds no real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** Runs the ad screen MainActivity opened, hands its result back, returns the next start. */
    private static Intent throughAd(MainActivity main, String where) {
        // Takes and removes the pending start-for-result. MainActivity must have used request code
        // 1000 and named its entry point in the "where" extra.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TestAdActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1000, request.requestCode);
        assertEquals(where, request.intent.getStringExtra("where"));
        TestAdActivity ad = Robolectric.buildActivity(TestAdActivity.class, request.intent).setup().get();
        // Feeds TestAdActivity's own result into MainActivity's onActivityResult, which starts the
        // next screen that next then returns.
        shadowOf(main).receiveResult(request.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        return next(main);
    }

    private static Activity assertDetails(Intent intent, String id, String name) {
        assertEquals(ListDetilasActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        Activity details = Robolectric.buildActivity(ListDetilasActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) details.findViewById(R.id.detailname)).getText().toString());
        return details;
    }

    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already dismissed fails here, so a button is only pressed on a live prompt.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        settle();
    }

    @Test
    public void gridStoresCategoriesOnceAndFollowsHomeOrder() {
        MainActivity main = startApp();
        DatabaseHelper db = new DatabaseHelper(main);
        // getAllRecords returns the default priority order, which is also the home order while
        // ORDERBYONHOME is unset.
        List<String> priority = names(db.getAllRecords());
        assertEquals(List.of("Food Delivery", "Grocery", "Pharmacy", "Courier", "Laundry", "Taxi"), priority);
        HistoryItem grocery = db.getRecordByName("Grocery");
        assertEquals("2", grocery.categoryId);
        // Counters and last-visit time of a fresh record add up to 0.
        assertEquals(0, grocery.counter + grocery.mostUsedCounter + grocery.date);
        assertEquals(priority, names(main.items));
        assertEquals(6, main.allSitesRecyclerView.getAdapter().getItemCount());

        PreferenceHelper.setString("ORDERBYONHOME", "Name");
        MainActivity again = restart();
        // The second category response added no rows: still 6 records.
        assertEquals(6, db.getAllRecords().size());
        // "Name" sorts the home grid alphabetically, and the first laid-out cell shows that too.
        assertEquals(List.of("Courier", "Food Delivery", "Grocery", "Laundry", "Pharmacy", "Taxi"), names(again.items));
        View first = again.allSitesRecyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Courier", ((TextView) first.findViewById(R.id.categoryname)).getText().toString());
    }

    @Test
    public void badCategoryJsonShowsErrorToast() throws Exception {
        File data = folder.newFolder();
        // A JSON object whose only key is "items", so the category response cannot be read as
        // categories.
        Files.write(new File(data, "categories.json").toPath(), "{\"items\": []}".getBytes("UTF-8"));
        // The old server is stopped before the field is replaced; stopServer then stops the new
        // one after the test.
        server.stop();
        server = new StubServer(data);
        AppConfig.categoryUrl = server.url("/categories.json");
        // Started like startApp but without waiting for the grid, which does not fill here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        // Nothing partial is stored when parsing fails.
        assertTrue(new DatabaseHelper(main).getAllRecords().isEmpty());
    }

    @Test
    public void offlineStartShowsPromptAndRetryOnlineLoadsHome() {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        settle();
        // Offline, no category adapter has been created.
        assertNull(main.categoryAdapter);
        main.searchButton.performClick();
        // Opening and closing search still work offline.
        main.backButton.performClick();
        assertEquals(View.GONE, main.searchLayout.getVisibility());
        clickInLatestDialog(R.id.retrybtn);
        // Retrying while still offline leaves a prompt showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        setOnline(true);
        clickInLatestDialog(R.id.retrybtn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All six categories stored means the retry fetched and saved the list.
                return new DatabaseHelper(main).getAllRecords().size() == 6;
            }
        });
    }

    @Test
    public void gridTapCountsVisitAndOpensDetailsThroughAd() {
        MainActivity main = startApp();
        // Position 1 in the default order is Grocery, id "2". One tap sets both counters to 1 and
        // records the visit time.
        tapGrid(main, 1, 1);
        HistoryItem grocery = new DatabaseHelper(main).getRecordByName("Grocery");
        assertEquals(1, grocery.counter);
        assertEquals(1, grocery.mostUsedCounter);
        assertTrue(grocery.date > 0);
        // peek leaves the ad request queued. A cancelled result is delivered first, then throughAd
        // takes that same request and completes it normally.
        Intent ad = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(ad, Activity.RESULT_CANCELED, null);
        Activity details = assertDetails(throughAd(main, "listDetails"), "2", "Grocery");
        // The details screen prints the count and the stored time in the default date-time format.
        assertEquals("Opened 1 times", ((TextView) details.findViewById(R.id.detailcounter)).getText().toString());
        assertEquals("Last opened " + DateFormat.getDateTimeInstance().format(new Date(grocery.date)),
                ((TextView) details.findViewById(R.id.detaildate)).getText().toString());
    }

    @Test
    public void offlineGridTapShowsDialogAndRetryOnlineOpensDetails() {
        MainActivity main = startApp();
        setOnline(false);
        // Position 2 is Pharmacy, id "3".
        tapGrid(main, 2, 1);
        assertNull(next(main));
        // An offline tap does not count a visit.
        assertEquals(0, new DatabaseHelper(main).getRecordByName("Pharmacy").counter);
        setOnline(true);
        clickInLatestDialog(R.id.retrybtn);
        assertDetails(next(main), "3", "Pharmacy");
    }

    @Test
    public void recentAndMostUsedCardsListVisitsAndOpenThem() {
        MainActivity main = startApp();
        tapGrid(main, 1, 1);
        // Position 5 is Taxi, tapped four times after one Grocery tap.
        tapGrid(main, 5, 4);
        MainActivity again = restart();
        assertEquals(View.VISIBLE, again.recentUsedCard.getVisibility());
        // Recent lists the latest visit first. Grocery's single visit does not place it on the
        // most-used card; Taxi's four do.
        assertEquals(List.of("Taxi", "Grocery"), names(again.recentAdapter.items));
        assertEquals(View.VISIBLE, again.mostUsedCard.getVisibility());
        assertEquals(List.of("Taxi"), names(again.mostUsedAdapter.items));

        again.recentRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Each card starts the ad screen with its own "where" value before opening the details.
        assertDetails(throughAd(again, "recent"), "2", "Grocery");
        again.mostUsedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertDetails(throughAd(again, "mostseen"), "6", "Taxi");
    }

    @Test
    public void closingCardsHidesThemAlsoOnLaterStarts() {
        MainActivity main = startApp();
        // Four visits to Food Delivery are enough for both cards to show on the next start.
        tapGrid(main, 0, 4);
        MainActivity again = restart();
        assertEquals(View.VISIBLE, again.recentUsedCard.getVisibility());
        assertEquals(View.VISIBLE, again.mostUsedCard.getVisibility());
        again.closeRecentButton.performClick();
        // Closing asks for confirmation, answered yes here.
        clickInLatestDialog(R.id.yesbutton);
        again.closeMostUsedButton.performClick();
        clickInLatestDialog(R.id.yesbutton);
        assertEquals(View.GONE, again.recentUsedCard.getVisibility());
        assertEquals(View.GONE, again.mostUsedCard.getVisibility());

        MainActivity third = restart();
        // The dismissal is kept across starts, not only on the screen where it was made.
        assertEquals(View.GONE, third.recentUsedCard.getVisibility());
        assertEquals(View.GONE, third.mostUsedCard.getVisibility());
    }

    @Test
    public void searchFiltersGridAndOpensEngineWithQuery() {
        MainActivity main = startApp();
        main.searchButton.performClick();
        assertEquals(View.VISIBLE, main.searchLayout.getVisibility());
        main.searchBox.setText("food d");
        // Matching ignores case: "food d" leaves only Food Delivery.
        assertEquals(List.of("Food Delivery"), names(main.items));

        // The keyboard search action and the voice icon both open the same search page for the
        // box's text.
        main.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch(next(main), "food+d");
        main.voiceSearchIcon.performClick();
        assertSearch(next(main), "food+d");

        main.backButton.performClick();
        assertEquals(View.GONE, main.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, main.homeLayout.getVisibility());
        // Back restores the full six-item grid, undoing the filter.
        assertEquals(6, main.allSitesRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void offlineVoiceSearchShowsDialogAndRetryOnlineOpensPage() {
        MainActivity main = startApp();
        main.searchBox.setText("taxi");
        setOnline(false);
        main.voiceSearchIcon.performClick();
        settle();
        // Offline, the voice icon posts the no-internet dialog instead of starting the page.
        assertNull(next(main));
        setOnline(true);
        clickInLatestDialog(R.id.retrybtn);
        assertSearch(next(main), "taxi");
    }

    private static void assertSearch(Intent intent, String query) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The query goes into the URL with spaces as plus signs. searchedquery carries the same
        // encoded text, which WebViewActivity decodes for its title.
        assertEquals("https://www.google.com/search?q=" + query, intent.getStringExtra("loadurl"));
        assertEquals(1, intent.getIntExtra("googledsearch", 0));
        assertEquals(query, intent.getStringExtra("searchedquery"));
    }
}
