/*
 * Checks the settings screen, opened from home's settings row. Each test changes settings there
 * and then goes back, which makes SettingsActivity finish and start a new MainActivity. The tests
 * check the saved values in PreferenceHelper or the database, and check that the new home shows
 * them. The three tests cover the sort orders, switches and night mode; the two clear buttons and
 * their effect on usage counters; and the default search engine together with hiding a site.
 */
package com.services.fd_delivery;

import static com.services.fd_delivery.BrowseTest.launch;
import static com.services.fd_delivery.BrowseTest.names;
import static com.services.fd_delivery.BrowseTest.row;
import static com.services.fd_delivery.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DatabaseHelper;
import app.config.PreferenceHelper;
import app.delivery.core.models.HistoryItem;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.SettingsActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class SettingsTest extends AppTestBase {

    @Test
    public void ordersSwitchesAndNightModeApplyOnNextHome() {
        MainActivity main = startApp();
        // In day mode the first category name uses lighttext; the same check after night mode
        // expects darktext.
        assertEquals(main.getColor(R.color.lighttext), nameColor(main));
        SettingsActivity settings = openSettings(main);
        // choose sets both sort orders to the values read back below, and they are stored under
        // the preference keys shown.
        choose(settings.inHomePageLayout, R.id.asname);
        choose(settings.inDropdownLayout, R.id.asbrowsinghistory);
        assertEquals("Name", text(settings.onHomePageText));
        assertEquals("Name", PreferenceHelper.getString("ORDERBYONHOME"));
        assertEquals("Browsing History", text(settings.inBrowsingDropdownText));
        assertEquals("Browsing History", PreferenceHelper.getString("ORDERBYINDROPDOWN"));

        settings.recentUsedSwitch.performClick();
        settings.mostUsedSwitch.performClick();
        settings.nightModeSwitch.performClick();
        // This opens the clear-recent dialog only to check that its background uses darkbg now
        // that night mode is on. The dialog is never confirmed.
        settings.clearRecentButton.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.linearlayout);
        assertEquals(settings.getColor(R.color.darkbg), ((ColorDrawable) dialog.getBackground()).getColor());
        assertFalse(PreferenceHelper.isVisible("RECENTUSED"));
        assertFalse(PreferenceHelper.isVisible("MOSTUSED"));
        assertTrue(PreferenceHelper.getBoolean("NIGHTMODE"));

        MainActivity home = back(settings);
        assertTrue(home.nightMode);
        settle();
        assertEquals(home.getColor(R.color.darktext), nameColor(home));
        // Home was set to order by Name, so the six categories must come back in alphabetical
        // order.
        assertEquals(Arrays.asList("Courier", "Food Delivery", "Grocery", "Laundry", "Pharmacy", "Taxi"), names(home.items));
    }

    @Test
    public void clearMostUsedThenClearRecentRewriteRows() {
        MainActivity main = startApp();
        // %1$d appears twice, so counter and mostusedcounter get the same value. For example, (5,
        // 1000, "Food Delivery") sets both counters to 5 and date to 1000.
        String set = "UPDATE DigitalSevaTable SET counter = %1$d, mostusedcounter = %1$d, date = %2$d WHERE categoryname = '%3$s'";
        main.dbHelper.getWritableDatabase().execSQL(String.format(set, 5, 1000, "Food Delivery"));
        main.dbHelper.getWritableDatabase().execSQL(String.format(set, 2, 2000, "Grocery"));
        SettingsActivity settings = openSettings(main);

        // usage reads "counter mostUsedCounter date". After clearing most used, Food Delivery's
        // middle value drops to 0, while Grocery keeps "2 2 2000".
        settings.clearMostUsedButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        assertEquals("5 0 1000", usage(settings.dbHelper, "Food Delivery"));
        assertEquals("2 2 2000", usage(settings.dbHelper, "Grocery"));

        // Clearing recent must zero counter and date for both rows, and it leaves the most-used
        // values as they were.
        settings.clearRecentButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        assertEquals("0 0 0", usage(settings.dbHelper, "Food Delivery"));
        assertEquals("0 2 0", usage(settings.dbHelper, "Grocery"));
    }

    @Test
    public void chosenEngineAndHiddenSiteApplyOnNextHome() {
        MainActivity main = startApp();
        // Opening the first two sites gives them recent use; each next call takes the intent the
        // click started.
        tapRow(main.allSitesRecyclerView, 0);
        next(main);
        tapRow(main.allSitesRecyclerView, 1);
        next(main);
        final SettingsActivity settings = openSettings(main);
        // The engine card is used only after its icon has a drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.searchEngineImage.getDrawable() != null;
            }
        });

        settings.defaultSearchEngineCard.performClick();
        settle();
        RecyclerView engines = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewopenedtabs);
        // Row 2 of the engine list is expected to be Bing; that choice sets the search URL checked
        // at the end.
        row(engines, 2).performClick();
        assertEquals("Bing", text(settings.searchEngineName));

        settings.showHideSitesCard.performClick();
        settle();
        // Row 0 of the show/hide list must be Food Delivery, and clicking its switch hides it.
        View site = row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewshowhide), 0);
        assertEquals("Food Delivery", text(site.findViewById(R.id.sitename)));
        site.findViewById(R.id.siteswitch).performClick();

        MainActivity home = back(settings);
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());
        // Both opened sites have recent use, but Food Delivery is hidden, so Grocery must be the
        // only recent entry.
        assertEquals(Arrays.asList("Grocery"), names(home.recentAdapter.items));
        home.searchBox.setText("cats");
        home.voiceSearchIcon.performClick();
        // The query "cats" must be sent to the chosen engine, in the "loadurl" extra of the
        // started intent.
        assertEquals("https://www.bing.com/search?q=cats", next(home).getStringExtra("loadurl"));
    }

    private static SettingsActivity openSettings(MainActivity main) {
        main.settingsRow.performClick();
        return launch(SettingsActivity.class, next(main));
    }

    /**
     * Back must finish settings and start home; the returned home is launched from the intent that
     * settings started.
     */
    private static MainActivity back(SettingsActivity settings) {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        return launch(MainActivity.class, next(settings));
    }

    private static void choose(View row, int itemId) {
        row.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen menu item, which has the same
        // effect as tapping that item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static int nameColor(MainActivity main) {
        return ((TextView) row(main.allSitesRecyclerView, 0).findViewById(R.id.categoryname)).getCurrentTextColor();
    }

    /**
     * Gives "counter mostUsedCounter date" for one category, for example "5 0 1000".
     */
    private static String usage(DatabaseHelper db, String name) {
        HistoryItem item = db.getRecordByName(name);
        return item.counter + " " + item.mostUsedCounter + " " + item.date;
    }
}
