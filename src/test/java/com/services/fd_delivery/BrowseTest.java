/*
 * Drives the browsing screens end to end from a started app. A search opens WebViewActivity and
 * lands in the visited-page history. The WebViewActivity dropdown follows ORDERBYINDROPDOWN and
 * opens details, either online or through the no-internet retry. Drawer rows open their screens,
 * dialogs or chooser intents, and history rows reopen, retry and delete entries. The static
 * helpers at the end check that an intent targets the expected activity before building it, and
 * read rows and texts from views.
 */
package com.services.fd_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.delivery.core.models.HistoryItem;

import com.services.fd_delivery.Activities.ListDetilasActivity;
import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.PrivacyWebViewActivity;
import com.services.fd_delivery.Activities.SettingsActivity;
import com.services.fd_delivery.Activities.WebViewActivity;
import com.services.fd_delivery.HistoryDateWise.DateWiseHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BrowseTest extends AppTestBase {

    @Test
    public void webViewRecordsPageAndDropdownOpensSitesInOrder() {
        MainActivity main = startApp();
        // Set before WebViewActivity is created, because it reads the order only in onCreate.
        PreferenceHelper.setString("ORDERBYINDROPDOWN", "Name");
        main.searchBox.setText("cheap pizza");
        main.voiceSearchIcon.performClick();
        WebViewActivity web = launch(WebViewActivity.class, next(main));
        // The space in the query is encoded as a plus sign in the search URL.
        String url = "https://www.google.com/search?q=cheap+pizza";
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

        main.historyRow.performClick();
        DateWiseHistoryActivity history = launch(DateWiseHistoryActivity.class, next(main));
        settle();
        // Row 1, since row 0 of the history list is the header.
        assertEquals(url, text(row(history.findViewById(R.id.historyrecyclerview), 1).findViewById(R.id.txt)));

        RecyclerView dropdown = web.findViewById(R.id.dropdownrecyclerview);
        web.findViewById(R.id.dropdownbutton).performClick();
        settle();
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        // Alphabetical because of the "Name" order.
        assertEquals(Arrays.asList("Courier", "Food Delivery", "Grocery", "Laundry", "Pharmacy", "Taxi"), names(web.historyItems));
        tapRow(dropdown, 0);
        Activity never = launch(ListDetilasActivity.class, next(web));
        // Courier is row 0 with id "4"; it has not been opened in this test, so its counter is 0
        // and the date text is empty.
        assertEquals("4", never.getIntent().getStringExtra("id"));
        assertEquals("Opened 0 times", text(never.findViewById(R.id.detailcounter)));
        assertEquals("", text(never.findViewById(R.id.detaildate)));

        setOnline(false);
        tapRow(dropdown, 1);
        // Offline, the tap posts the no-internet dialog instead of starting anything.
        assertNull(next(web));
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.retrybtn).performClick();
        // Retry once online opens the tapped row 1, Food Delivery, whose id is "1".
        assertEquals("1", opens(next(web), ListDetilasActivity.class).getStringExtra("id"));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity main = startApp();
        main.privacyPolicyRow.performClick();
        PrivacyWebViewActivity privacy = launch(PrivacyWebViewActivity.class, next(main));
        assertEquals("Privacy Policy", text(privacy.findViewById(R.id.toolbartitle)));
        assertEquals(AppConfig.privacyUrl, shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        main.contactUsRow.performClick();
        Intent contact = opens(next(main), PrivacyWebViewActivity.class);
        assertEquals("Contact Us", contact.getStringExtra("toolbartitle"));
        assertTrue(contact.getStringExtra("loadurl").startsWith("https://docs.google.com/forms/"));

        main.whatsNewRow.performClick();
        assertEquals("What's New", text(ShadowDialog.getLatestDialog().findViewById(R.id.textView1)));
        main.aboutUsRow.performClick();
        assertEquals("About App", text(ShadowDialog.getLatestDialog().findViewById(R.id.textView1)));

        // Share text and rate link both use the store link built from this app's package name.
        String link = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        main.shareAppRow.performClick();
        // Both rows wrap their intent in a chooser; chosen checks that and unwraps it.
        Intent share = chosen(next(main));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        main.rateUsRow.performClick();
        Intent rate = chosen(next(main));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());

        main.historyRow.performClick();
        opens(next(main), DateWiseHistoryActivity.class);
        // The history and settings rows finish MainActivity, so a fresh one is built for the
        // settings row.
        assertTrue(main.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.settingsRow.performClick();
        opens(next(again), SettingsActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void historyOpensAndDeletesEntriesAndGoesBack() {
        MainActivity main = startApp();
        // Each WebViewActivity launch appends its URL to TabStore, so these three become history
        // entries in this order.
        String[] urls = {server.url("/a"), server.url("/b"), server.url("/c")};
        for (String url : urls) {
            launch(WebViewActivity.class, new Intent(main, WebViewActivity.class).putExtra("loadurl", url));
        }
        main.historyRow.performClick();
        DateWiseHistoryActivity history = launch(DateWiseHistoryActivity.class, next(main));
        settle();
        RecyclerView list = history.findViewById(R.id.historyrecyclerview);
        View title = row(list, 1).findViewById(R.id.txt);
        assertEquals(urls[0], text(title));
        // Tapping an entry's title reopens WebViewActivity with that entry's URL.
        title.performClick();
        assertEquals(urls[0], opens(next(history), WebViewActivity.class).getStringExtra("loadurl"));

        setOnline(false);
        title.performClick();
        settle();
        // Offline, the click shows the retry dialog and starts nothing.
        assertNull(next(history));
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.retrybtn).performClick();
        assertEquals(urls[0], opens(next(history), WebViewActivity.class).getStringExtra("loadurl"));

        // Deleting the row holding urls[1] finishes the screen and starts it again rather than
        // updating the list in place.
        row(list, 2).findViewById(R.id.deleteiv).performClick();
        assertTrue(history.isFinishing());
        DateWiseHistoryActivity relaunched = launch(DateWiseHistoryActivity.class, next(history));
        settle();
        RecyclerView rest = relaunched.findViewById(R.id.historyrecyclerview);
        // The header plus the two remaining entries; urls[2] has moved up to row 2.
        assertEquals(3, rest.getAdapter().getItemCount());
        assertEquals(urls[2], text(row(rest, 2).findViewById(R.id.txt)));
        relaunched.onBackPressed();
        opens(next(relaunched), MainActivity.class);
        assertTrue(relaunched.isFinishing());
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, opens(intent, screen)).setup().get();
    }

    static Intent opens(Intent intent, Class<?> screen) {
        // Compares the class name of the explicit component; an intent without a component fails
        // here with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static View row(RecyclerView list, int position) {
        // Throws if the position has no bound view holder, so the row must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static List<String> names(List<HistoryItem> items) {
        List<String> names = new ArrayList<>();
        for (HistoryItem item : items) {
            names.add(item.categoryName);
        }
        return names;
    }
}
