/*
 * Handles taps on the all-sites grid in MainActivity. When the device is online, it finds the
 * tapped entry's stored row by category name. It then raises both the visit counter and the
 * most-used counter by one, stamps the current time and hands off to openTestAd with the
 * "listDetails" tag. The activity's onActivityResult later opens the detail screen for the saved
 * position. When offline, it posts a no-internet dialog instead.
 */
package com.services.fd_delivery.Activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.config.RecyclerItemClickHelper;
import app.delivery.core.models.HistoryItem;
import app.nointernet.MainListNoInternetDialog;

public class CategoryItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {

    /**
     * Shared activity whose items list, database helper and connectivity checker this listener
     * reads.
     */
    public final MainActivity activity;

    public CategoryItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Saved before the connectivity check so MainActivity.onActivityResult can read
        // items.get(selectedIndex) once the "listDetails" result returns.
        activity.selectedIndex = position;

        try {
            if (activity.connectivityChecker.isConnected()) {
                HistoryItem record = activity.dbHelper.getRecordByName(activity.items.get(position).categoryName);
                String itemID = record.categoryId;
                String category_name = record.categoryName;
                String category_icon = record.categoryImage;
                int counter = record.counter;
                int most_used_counter = record.mostUsedCounter;
                // count the visit and remember when it happened
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                long currentTimeMillis = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("categoryid", itemID);
                values.put("categoryname", category_name);
                values.put("categoryimage", category_icon);
                values.put("counter", counter + 1);
                values.put("mostusedcounter", most_used_counter + 1);
                // The recent list in MainActivity orders by this time, and it drops rows whose
                // date is still 0.
                values.put("date", currentTimeMillis);
                Log.e("INDBHANDLER", counter + 1 + " " + currentTimeMillis);
                // The row is matched by name, not by id, so every row with the same category name
                // receives these values.
                db.update("DigitalSevaTable", values, "categoryname = ?",
                        new String[]{String.valueOf(category_name)});

                Log.e("DBENTRIES", record.id + " " + record.categoryId + " " + record.categoryName + " " + record.categoryImage + " " + record.counter);

                activity.openTestAd("listDetails");
            } else {
                // Offline, the dialog runs 10 ms later through a Handler on the current thread's
                // looper.
                new Handler().postDelayed(new MainListNoInternetDialog(this, position), 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
