/*
 * Loads one URL into a WebView, appends it to the list TabStore keeps, and offers a dropdown of
 * the site records from DatabaseHelper. onCreate sorts those records by the ORDERBYINDROPDOWN
 * preference into historyItems and gives that same list to the dropdown adapter, so row positions
 * and list indexes match. ItemClickListener reads networkHelper and historyItems back from the
 * activity on each tap. It then either starts ListDetilasActivity with the row's categoryId or
 * posts the no-internet dialog.
 */
package com.services.fd_delivery.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DatabaseHelper;
import app.config.NetworkChecker;
import app.config.PreferenceHelper;
import app.config.RecyclerItemClickHelper;
import app.config.TabStore;
import app.delivery.core.adapters.CategoryAdapter;
import app.delivery.core.models.HistoryItem;
import app.favorites.FavoriteEntry;
import app.nointernet.WebViewNoInternetDialog;

import com.services.fd_delivery.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * The browser: opens "loadurl" and records it in TabStore for the history screen. Its toolbar
 * shows the searched text for a search, and a dropdown of the sites in the ORDERBYINDROPDOWN
 * order opens a site's details.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Public so ItemClickListener can check connectivity when a row is tapped, not when the screen
     * was created.
     */
    public NetworkChecker networkHelper;
    public Boolean nightMode;
    /**
     * Indexed by dropdown row position; filled once in onCreate and not refreshed while the screen
     * stays open.
     */
    public ArrayList<HistoryItem> historyItems;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        new PreferenceHelper(this);
        networkHelper = new NetworkChecker(this);
        nightMode = PreferenceHelper.getNightMode("NIGHTMODE");

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        String order = PreferenceHelper.getString("ORDERBYINDROPDOWN");
        // The literal is the receiver, so an unset preference (null) fails both tests and falls
        // through to getAllRecords. The casts require the helper to return ArrayList instances.
        if ("Name".equalsIgnoreCase(order)) {
            historyItems = (ArrayList<HistoryItem>) dbHelper.getRecordsByName();
        } else if ("Browsing History".equalsIgnoreCase(order)) {
            historyItems = (ArrayList<HistoryItem>) dbHelper.getRecordsByHistory();
        } else {
            historyItems = (ArrayList<HistoryItem>) dbHelper.getAllRecords();
        }

        final RecyclerView dropdown = findViewById(R.id.dropdownrecyclerview);
        dropdown.setLayoutManager(new LinearLayoutManager(this));
        if (nightMode) {
            dropdown.setBackgroundColor(getResources().getColor(R.color.darkbg));
        }
        // Same list object as historyItems, so a tapped row's position indexes it directly.
        dropdown.setAdapter(new CategoryAdapter(this, historyItems));
        dropdown.addOnItemTouchListener(new RecyclerItemClickHelper(this, dropdown, new ItemClickListener(this)));
        findViewById(R.id.dropdownbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, flips to VISIBLE, so the
                // first tap on a hidden list shows it.
                dropdown.setVisibility(dropdown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        String url = getIntent().getStringExtra("loadurl");
        TextView toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setTypeface(SplashActivity.typeface);
        toolbarTitle.setText(url);
        // Only flag value 1 counts as a search. URLDecoder turns plus signs into spaces, so
        // "food+d" is shown as "food d". If decoding throws, the title keeps the URL.
        if (getIntent().getIntExtra("googledsearch", 0) == 1) {
            try {
                toolbarTitle.setText(URLDecoder.decode(getIntent().getStringExtra("searchedquery"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        // Read, append, write back: each open adds an entry even when the URL is already stored,
        // and new entries go last.
        TabStore tabStore = new TabStore();
        ArrayList<FavoriteEntry> favorites = tabStore.getFavorites(this);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(new FavoriteEntry(url));
        tabStore.saveFavorites(this, favorites);
    }

    /**
     * Taps on the dropdown: opens the site's details when connected, else the no-internet dialog.
     */
    public static class ItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {

        public final WebViewActivity activity;

        public ItemClickListener(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (activity.networkHelper.isConnected()) {
                Intent listIntent = new Intent(activity, ListDetilasActivity.class);
                // The extra is the record's categoryId as stored, e.g. "4" for Courier in the
                // tests.
                listIntent.putExtra("id", activity.historyItems.get(position).categoryId);
                activity.startActivity(listIntent);
            } else {
                // Offline, the dialog is posted 10 ms later on this thread's Handler and receives
                // this listener and the tapped position.
                new Handler().postDelayed(new WebViewNoInternetDialog(this, position), 10);
            }
        }

        @Override
        public void onLongItemClick(View view, int position) {
        }
    }
}
