/*
 * Builds a flat adapter list with a HeaderItem first and one EntryItem per TabStore entry, so
 * entry i sits at adapter position i + 1, and hands it to FavoritesAdapter. The list is darkened
 * when the NIGHTMODE preference is set, and Back replaces this screen with a new MainActivity.
 */
package com.services.fd_delivery.HistoryDateWise;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceHelper;
import app.config.TabStore;
import app.favorites.AdapterItem;
import app.favorites.EntryItem;
import app.favorites.FavoriteEntry;
import app.favorites.FavoritesAdapter;
import app.favorites.HeaderItem;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.R;

import java.util.ArrayList;

/**
 * The visited pages: a header row, then one row per TabStore entry in the store's order.
 */
public class DateWiseHistoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_wise_history);

        // Row 0 is always this header; tests read the first visited URL from row 1.
        ArrayList<AdapterItem> items = new ArrayList<>();
        items.add(new HeaderItem("History"));
        ArrayList<FavoriteEntry> favorites = new TabStore().getFavorites(this);
        // With no stored list the screen shows only the header row.
        if (favorites != null) {
            for (FavoriteEntry favorite : favorites) {
                items.add(new EntryItem(favorite));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.historyrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (new PreferenceHelper(this).getBoolean("NIGHTMODE")) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.darkbg));
        }
        recyclerView.setAdapter(new FavoritesAdapter(this, items));
    }

    /**
     * MainActivity finished when it opened this screen, so Back starts it again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Started after the default Back handling has already finished this activity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
