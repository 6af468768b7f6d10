/*
 * Settings screen that loads stored choices when it is created, shows them in switches and labels,
 * and writes switch and ordering changes straight back to storage from its listeners. onCreate
 * binds every view, registers listeners and reads preferences in one pass. The isNightMode field
 * set there decides the colors of each dialog that the listeners open later. applyDarkTheme and
 * applyLightTheme recolor the bound views and call setStatusBarColor, so they work only after
 * onCreate has bound those views. The two clear actions rewrite history rows through
 * DatabaseHelper after a confirm dialog, and the back button starts MainActivity instead of only
 * returning.
 */
package com.services.fd_delivery.Activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.app.adapters.OpenedTabsAdapter;
import com.browser.app.adapters.SitesAdapter;
import app.config.DatabaseHelper;
import app.config.PreferenceHelper;
import app.delivery.core.models.HistoryItem;
import app.delivery.core.models.SearchEngine;
import com.bumptech.glide.Glide;
import com.services.fd_delivery.R;

import java.util.ArrayList;

/**
 * Keeps its views and state in public fields, most of them set in onCreate. Nothing here survives
 * recreation except what the listeners saved to preferences or the database.
 */
public class SettingsActivity extends AppCompatActivity
{
    public RelativeLayout rootLayout;

    /**
     * Filled in onCreate with eight engines in a fixed order and passed as it stands to the
     * default search engine dialog's adapter, so the order in that list follows the order of the
     * add calls.
     */
    public ArrayList<SearchEngine> searchEngines = new ArrayList<>();

    /**
     * Only a scratch reference while the engine list is built. After onCreate it points at the
     * last engine added, and nothing else in this class reads it.
     */
    public SearchEngine currentSearchEngine;

    /**
     * Instance used for writes through setString and setBoolean. The reads in onCreate go through
     * PreferenceHelper's static getters instead.
     */
    public PreferenceHelper prefs;

    public SwitchCompat nightModeSwitch, recentUsedSwitch, mostUsedSwitch;

    public TextView toolbarTitle,heading1, heading2, heading3, heading5, clearMostUsedButton, heading7,heading8,
            heading9, inBrowsingDropdownText, onHomePageText, showHideSitesText, clearRecentButton, searchEngineName;

    public CardView defaultSearchEngineCard, clearMostRecentCard, mostRecentSwitchCard, enableNightModeCard, arrangeSitesCard, showHideSitesCard;

    public LinearLayout inHomePageLayout, inDropdownLayout;

    /**
     * Holds only the show/hide sites dialog. Each click replaces it with a new Dialog, and that
     * dialog's cancel button dismisses whatever this field refers to at the moment it is pressed.
     * The other dialogs are local finals.
     */
    public Dialog dialog;

    public Boolean isNightMode;

    /**
     * Created first in onCreate. The two clear dialogs read all history rows through it and update
     * them in its writable database.
     */
    public DatabaseHelper dbHelper;

    /**
     * Read once in onCreate to fill the home page label. The popup later writes the preference and
     * the label but leaves this field at the value read on creation.
     */
    public String orderByOnHome;

    public ImageView searchEngineImage;

    public ScrollView scrollView;

    /**
     * Runs the default back handling, then starts MainActivity explicitly, so the user lands on a
     * MainActivity started from here rather than on whatever sits below in the task. finish() ends
     * this screen even if the default handling did not.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            startActivity(new Intent(SettingsActivity.this, MainActivity.class));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set outside the try, so a failure to inflate the layout propagates instead of only being
        // printed.
        setContentView(R.layout.activity_settings);

        // One try covers the whole setup. An exception at any step is printed, and every view,
        // listener and label after that step is left unset, so later steps depend on the earlier
        // ones succeeding.
        try
        {
            dbHelper = new DatabaseHelper(this);

            // Every view field is bound here before any listener or theme call below uses it. An
            // id missing from the layout leaves its field null, and the first use of that field
            // then throws into the outer catch.
            nightModeSwitch = findViewById(R.id.enablenightmodeswitch);
            recentUsedSwitch = findViewById(R.id.recentusedswitch);
            mostUsedSwitch = findViewById(R.id.mostusedswitch);

            searchEngineImage = findViewById(R.id.searchengineimage);

            rootLayout = findViewById(R.id.rel1);
            scrollView = findViewById(R.id.scrollView);

            defaultSearchEngineCard = findViewById(R.id.defaultsearchenginecard);
            clearMostRecentCard = findViewById(R.id.clearmostrecentcard);
            mostRecentSwitchCard = findViewById(R.id.mostrecentswitchcard);
            enableNightModeCard = findViewById(R.id.enablenightmodecard);
            arrangeSitesCard = findViewById(R.id.arrangesitescard);
            showHideSitesCard = findViewById(R.id.showhidesitescard);

            heading9 = findViewById(R.id.tv9);
            heading8 = findViewById(R.id.tv8);
            heading7 = findViewById(R.id.tv7);
            inBrowsingDropdownText = findViewById(R.id.inbrowsingdropdowntv);
            heading5 = findViewById(R.id.tv5);
            onHomePageText = findViewById(R.id.onhomepagetv);
            heading3 = findViewById(R.id.tv3);
            heading2 = findViewById(R.id.tv2);
            heading1 = findViewById(R.id.tv1);
            toolbarTitle = findViewById(R.id.toolbartitle);
            showHideSitesText = findViewById(R.id.showhidesites);

            searchEngineName = findViewById(R.id.enginenametv);

            clearMostUsedButton = findViewById(R.id.clearmostusedsiteshistory);
            clearRecentButton = findViewById(R.id.clearrecentusedsiteshistory);

            inHomePageLayout = findViewById(R.id.inhomepagell);
            inDropdownLayout = findViewById(R.id.indropdownll);

            // Every text view takes the shared typeface held statically by SplashActivity. The
            // dialogs below apply the same typeface to their own text views.
            heading9.setTypeface(SplashActivity.typeface);
            heading8.setTypeface(SplashActivity.typeface);
            heading7.setTypeface(SplashActivity.typeface);
            inBrowsingDropdownText.setTypeface(SplashActivity.typeface);
            heading5.setTypeface(SplashActivity.typeface);
            onHomePageText.setTypeface(SplashActivity.typeface);
            heading3.setTypeface(SplashActivity.typeface);
            heading2.setTypeface(SplashActivity.typeface);
            heading1.setTypeface(SplashActivity.typeface);
            toolbarTitle.setTypeface(SplashActivity.typeface);
            showHideSitesText.setTypeface(SplashActivity.typeface);
            searchEngineName.setTypeface(SplashActivity.typeface);
            clearMostUsedButton.setTypeface(SplashActivity.typeface);
            clearRecentButton.setTypeface(SplashActivity.typeface);

            // Opens the show/hide sites dialog. Creation is posted 10 ms later on this thread's
            // Handler, so the click returns first. The isFinishing check inside the runnable skips
            // the dialog if the activity began finishing during that delay.
            showHideSitesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!isFinishing()) {
                                    dialog = new Dialog(SettingsActivity.this);
                                    dialog.setContentView(R.layout.showhidesitesdialog);
                                    dialog.setTitle(R.string.app_name);

                                    LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);

                                    TextView heading = dialog.findViewById(R.id.textView1);
                                    heading.setTypeface(SplashActivity.typeface);

                                    // Colors are chosen from isNightMode when the dialog is built.
                                    // Toggling night mode while the dialog is open leaves the
                                    // dialog in its old colors.
                                    if (isNightMode) {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                        heading.setTextColor(getResources().getColor(R.color.darktext));
                                    } else {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                        heading.setTextColor(getResources().getColor(R.color.lighttext));
                                    }

                                    RecyclerView rv = dialog.findViewById(R.id.recyclerviewshowhide);
                                    // A RecyclerView shows no rows without a layout manager, so
                                    // one is set before the adapter.
                                    rv.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
                                    // The adapter gets MainActivity's static categorie list and
                                    // this activity as its context. Its rows come from that shared
                                    // list, not from anything loaded on this screen.
                                    SitesAdapter tableAdapter = new SitesAdapter(MainActivity.categorie, SettingsActivity.this);
                                    rv.setAdapter(tableAdapter);

                                    TextView cancelButton = dialog.findViewById(R.id.cancelbutton);
                                    cancelButton.setTypeface(SplashActivity.typeface);
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The isShowing check makes a second tap after
                                            // dismissal do nothing.
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });

                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 10);
                }
            });

            // Created before the static PreferenceHelper reads below, and before any listener that
            // writes through prefs or uses PreferenceHelper.context can run.
            prefs = new PreferenceHelper(this);

            // Labels show the stored strings exactly as saved. The popups below save "Name",
            // "Priority" or "Browsing History", the same text they display, so after a restart the
            // label reads as the user last picked it.
            orderByOnHome = PreferenceHelper.getString("ORDERBYONHOME");
            onHomePageText.setText(orderByOnHome);

            String orderByIndropdown = PreferenceHelper.getString("ORDERBYINDROPDOWN");
            inBrowsingDropdownText.setText(orderByIndropdown);

            // Kept as Boolean objects and unboxed by the if statements further down that set the
            // two history switches.
            Boolean isMostUsed = PreferenceHelper.getBoolean("MOSTUSED");
            Boolean isRecentUsed = PreferenceHelper.getBoolean("RECENTUSED");

            // Read here and updated by the night mode switch. Every dialog reads this field when
            // it is shown, and listeners registered above this line depend on it being set before
            // any click arrives.
            isNightMode = PreferenceHelper.getNightMode("NIGHTMODE");

            // Both ordering rows open the same R.menu.popupmenu. This one writes ORDERBYINDROPDOWN
            // and updates its own label. Example: choosing the aspriority item stores "Priority"
            // and the label shows "Priority" at once.
            inDropdownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popup = new PopupMenu(SettingsActivity.this, inBrowsingDropdownText);
                        popup.inflate(R.menu.popupmenu);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Returning true marks the item as handled. Any item id other than
                                // the three known ones returns false and changes nothing.
                                switch (item.getItemId()) {
                                    case R.id.asname:
                                        prefs.setString(
                                                "ORDERBYINDROPDOWN",
                                                "Name"
                                        );
                                        inBrowsingDropdownText.setText("Name");
                                        return true;
                                    case R.id.aspriority:
                                        prefs.setString(
                                                "ORDERBYINDROPDOWN",
                                                "Priority"
                                        );
                                        inBrowsingDropdownText.setText("Priority");
                                        return true;
                                    case R.id.asbrowsinghistory:
                                        prefs.setString(
                                                "ORDERBYINDROPDOWN",
                                                "Browsing History"
                                        );
                                        inBrowsingDropdownText.setText("Browsing History");
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        popup.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Offers the same three choices as the dropdown row, stored under ORDERBYONHOME and
            // shown in onHomePageText. The orderByOnHome field keeps its creation value.
            inHomePageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popup = new PopupMenu(SettingsActivity.this, onHomePageText);
                        popup.inflate(R.menu.popupmenu);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.asname:
                                        prefs.setString(
                                                "ORDERBYONHOME",
                                                "Name"
                                        );
                                        onHomePageText.setText("Name");
                                        return true;
                                    case R.id.aspriority:
                                        prefs.setString(
                                                "ORDERBYONHOME",
                                                "Priority"
                                        );
                                        onHomePageText.setText("Priority");
                                        return true;
                                    case R.id.asbrowsinghistory:
                                        prefs.setString(
                                                "ORDERBYONHOME",
                                                "Browsing History"
                                        );
                                        onHomePageText.setText("Browsing History");
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        popup.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The starting switch state and theme are applied before the listener is attached.
            // Because of that, setChecked here does not fire onCheckedChanged, and nothing is
            // written back at startup.
            if (isNightMode)
            {
                nightModeSwitch.setChecked(true);
                applyDarkTheme();
            }
            else
            {
                nightModeSwitch.setChecked(false);
                applyLightTheme();
            }

            nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // This switch changes the stored preference, the activity's own colors
                        // and the isNightMode field, so dialogs opened later use the new theme.
                        isNightMode = isChecked;
                        if (isChecked) {
                            // Writes NIGHTMODE directly to the appname_prefs file through
                            // PreferenceHelper.context rather than through prefs.setBoolean.
                            // apply() updates the in-memory values at once and saves them to disk
                            // in the background.
                            SharedPreferences.Editor editor = PreferenceHelper.context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("NIGHTMODE", true);
                            editor.apply();
                            // Recolors this screen immediately. A dialog that is already showing
                            // is not touched.
                            applyDarkTheme();
                        } else {
                            SharedPreferences.Editor editor = PreferenceHelper.context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("NIGHTMODE", false);
                            editor.apply();
                            applyLightTheme();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // As with night mode, both switches get their stored state before their listeners
            // exist, so restoring them at startup writes nothing back.
            if (isRecentUsed)
            {
                recentUsedSwitch.setChecked(true);
            }
            else
            {
                recentUsedSwitch.setChecked(false);
            }

            if (isMostUsed)
            {
                mostUsedSwitch.setChecked(true);
            }
            else
            {
                mostUsedSwitch.setChecked(false);
            }

            // Stores the new state under RECENTUSED each time the user flips the switch. No other
            // view on this screen changes.
            recentUsedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            prefs.setBoolean("RECENTUSED", true);
                        } else {
                            prefs.setBoolean("RECENTUSED", false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Works the same way as the recent switch, but under MOSTUSED.
            mostUsedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            prefs.setBoolean("MOSTUSED", true);
                        } else {
                            prefs.setBoolean("MOSTUSED", false);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Builds the confirm dialog at once, without the 10 ms post used by the show/hide and
            // search engine dialogs. Its yes button rewrites history rows, and cancel only
            // dismisses.
            clearMostUsedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!isFinishing()) {
                            // A new local dialog is made for each click and declared final so the
                            // nested listeners can refer to it.
                            final Dialog clearMostUsedDialog = new Dialog(SettingsActivity.this);
                            clearMostUsedDialog.setContentView(R.layout.clearmostuseddialog);
                            clearMostUsedDialog.setTitle(R.string.app_name);

                            LinearLayout linearLayout = clearMostUsedDialog.findViewById(R.id.linearlayout);

                            TextView heading1 = clearMostUsedDialog.findViewById(R.id.textView1);
                            TextView heading2 = clearMostUsedDialog.findViewById(R.id.textView2);

                            heading1.setTypeface(SplashActivity.typeface);
                            heading2.setTypeface(SplashActivity.typeface);

                            // Colors follow isNightMode as it stands when the dialog is built.
                            if (isNightMode) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                heading2.setTextColor(getResources().getColor(R.color.darktext));
                                heading1.setTextColor(getResources().getColor(R.color.darktext));
                            } else {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                heading2.setTextColor(getResources().getColor(R.color.lighttext));
                                heading1.setTextColor(getResources().getColor(R.color.lighttext));
                            }

                            TextView cancelButton = clearMostUsedDialog.findViewById(R.id.cancelbutton);
                            cancelButton.setTypeface(SplashActivity.typeface);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clearMostUsedDialog != null && clearMostUsedDialog.isShowing()) {
                                        clearMostUsedDialog.dismiss();
                                    }
                                }
                            });

                            TextView yesButton = clearMostUsedDialog.findViewById(R.id.yesbutton);
                            yesButton.setTypeface(SplashActivity.typeface);
                            // This handler has no try/catch of its own. The one around it covers
                            // only building the dialog, so a failure while reading or updating
                            // rows is not caught there.
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads every history row fresh at the moment of confirmation.
                                    // An empty result skips the loop, and the dialog is then just
                                    // dismissed.
                                    ArrayList<HistoryItem> historyItems = (ArrayList<HistoryItem>) dbHelper.getHistoryItems();
                                    Log.e("historyItems", "" + historyItems.size());

                                    // Items are visited in the order getHistoryItems returns them,
                                    // and each qualifying item gets its own update call.
                                    for (int i = 0; i < historyItems.size(); i++) {
                                        HistoryItem historyItem = historyItems.get(i);
                                        int counter = historyItem.getTotalUsedCounter();
                                        // Counts total uses. A row read with a total of 5 is
                                        // written back with counter 5 and mostusedcounter 0. Rows
                                        // below 3 are left untouched.
                                        if (counter >= 3) {
                                            int mostUsedCounter = 0;

                                            // Reset the most used counter, keep the rest of the row
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            // Every column is written, not only the counters, so
                                            // the row's other columns are set back from the values
                                            // just read. The update matches on categoryname, so
                                            // all rows sharing that name receive these same
                                            // values.
                                            ContentValues values = new ContentValues();
                                            values.put("categoryid", historyItem.getCategoryID());
                                            values.put("categoryname", historyItem.getCategoryName());
                                            values.put("categoryimage", historyItem.getCategoryImage());
                                            values.put("counter", counter);
                                            values.put("mostusedcounter", mostUsedCounter);
                                            values.put("date", historyItem.getMostRecentdate());
                                            // The number of updated rows that update returns is
                                            // not used.
                                            db.update("DigitalSevaTable", values, "categoryname = ?",
                                                    new String[]{String.valueOf(historyItem.getCategoryName())});
                                        }
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 2000);

                                    // The dialog closes only after every update in the loop has
                                    // run, because the loop runs on this thread before this point
                                    // is reached.
                                    if (clearMostUsedDialog != null && clearMostUsedDialog.isShowing()) {
                                        clearMostUsedDialog.dismiss();
                                    }
                                }
                            });
                            clearMostUsedDialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Same structure as the most used confirm dialog, but the yes button zeroes the recent
            // counter and date instead.
            clearRecentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (!isFinishing()) {
                            final Dialog clearRecentDialog = new Dialog(SettingsActivity.this);
                            clearRecentDialog.setContentView(R.layout.clearrecentdialog);
                            clearRecentDialog.setTitle(R.string.app_name);

                            LinearLayout linearLayout = clearRecentDialog.findViewById(R.id.linearlayout);

                            TextView heading1 = clearRecentDialog.findViewById(R.id.textView1);
                            TextView heading2 = clearRecentDialog.findViewById(R.id.textView2);

                            heading1.setTypeface(SplashActivity.typeface);
                            heading2.setTypeface(SplashActivity.typeface);

                            // As in the other dialogs, the theme is fixed when the dialog is
                            // built.
                            if (isNightMode) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                heading2.setTextColor(getResources().getColor(R.color.darktext));
                                heading1.setTextColor(getResources().getColor(R.color.darktext));
                            } else {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                heading2.setTextColor(getResources().getColor(R.color.lighttext));
                                heading1.setTextColor(getResources().getColor(R.color.lighttext));
                            }

                            TextView cancelButton = clearRecentDialog.findViewById(R.id.cancelbutton);
                            cancelButton.setTypeface(SplashActivity.typeface);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clearRecentDialog != null && clearRecentDialog.isShowing()) {
                                        clearRecentDialog.dismiss();
                                    }
                                }
                            });

                            TextView yesButton = clearRecentDialog.findViewById(R.id.yesbutton);
                            yesButton.setTypeface(SplashActivity.typeface);
                            // Like the most used handler, this one has no try/catch of its own,
                            // and it reads the rows fresh when confirmation is pressed.
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<HistoryItem> historyItems = (ArrayList<HistoryItem>) dbHelper.getHistoryItems();
                                    Log.e("historyItems", "" + historyItems.size());

                                    for (int i = 0; i < historyItems.size(); i++) {
                                        HistoryItem historyItem = historyItems.get(i);
                                        int counter = historyItem.getTotalUsedCounter();
                                        // Only rows used at least once are rewritten. A row with a
                                        // total of 0 keeps its stored date and counters.
                                        if (counter >= 1) {
                                            int mostUsedcounter;

                                            // mostusedcounter takes getCounter's value, not the
                                            // total. Example: a row read with a total of 4 and
                                            // getCounter of 2 is written with counter 0,
                                            // mostusedcounter 2 and date 0.
                                            mostUsedcounter = historyItem.getCounter();

                                            // Reset the recent counter and date, keep the most used counter
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            ContentValues values = new ContentValues();
                                            values.put("categoryid", historyItem.getCategoryID());
                                            values.put("categoryname", historyItem.getCategoryName());
                                            values.put("categoryimage", historyItem.getCategoryImage());
                                            values.put("counter", 0);
                                            values.put("mostusedcounter", mostUsedcounter);
                                            // The date is put as the long 0L, and the row is again
                                            // matched by categoryname, so duplicate names get the
                                            // same values.
                                            values.put("date", 0L);
                                            db.update("DigitalSevaTable", values, "categoryname = ?",
                                                    new String[]{String.valueOf(historyItem.getCategoryName())});
                                        }
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 2000);

                                    // Dismissed once all updates have finished on this thread.
                                    if (clearRecentDialog != null && clearRecentDialog.isShowing()) {
                                        clearRecentDialog.dismiss();
                                    }
                                }
                            });

                            clearRecentDialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // getDefaultSearchEngine is called here and again for the icon. If it throws here, the
            // outer catch skips everything below, so the engine list stays empty and the card gets
            // no listener.
            String defaultSearchEngine = PreferenceHelper.getDefaultSearchEngine("DEFAULTBROWSURL").getName();
            searchEngineName.setText(defaultSearchEngine);

            // The icon load has its own try, so a Glide failure does not stop the engine list and
            // the card listener below from being set up.
            try {
                Glide.with(this)
                        .load(PreferenceHelper.getDefaultSearchEngine("DEFAULTBROWSURL").icon)
                        .into(searchEngineImage);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Each engine is built from a drawable, a display name and a search URL prefix, then
            // added to the list. currentSearchEngine is reused as a temporary for each one.
            currentSearchEngine = new SearchEngine(R.drawable.googleicon,
                    "Google",
                    "https://www.google.com/search?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.yahooicon,
                    "Yahoo",
                    "https://search.yahoo.com/search?p="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.bingicon,
                    "Bing",
                    "https://www.bing.com/search?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.aolicon,
                    "AOL",
                    "https://search.aol.com/aol/search?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.duckduckgoicon,
                    "DuckDuckGo",
                    "https://duckduckgo.com/?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.askcomicon,
                    "Ask.com",
                    "http://www.ask.com/web?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.exciteicon,
                    "Excite",
                    "http://msxml.excite.com/search/web?q="
            );

            searchEngines.add(currentSearchEngine);

            currentSearchEngine = new SearchEngine(R.drawable.wikipediaicon,
                    "Wikipedia",
                    "https://en.m.wikipedia.org/wiki/"
            );

            searchEngines.add(currentSearchEngine);

            // Opens the engine list dialog. The list must already hold all eight engines, which
            // holds because this listener is attached after the last add call.
            defaultSearchEngineCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!isFinishing()) {
                                    // As with the show/hide dialog, this is built after a 10 ms
                                    // post and only if the activity is not finishing. Its colors
                                    // follow isNightMode.
                                    final Dialog searchEngineDialog = new Dialog(SettingsActivity.this);
                                    searchEngineDialog.setContentView(R.layout.opendefaultbrowserdialog);
                                    searchEngineDialog.setTitle(R.string.app_name);

                                    LinearLayout linearLayout = searchEngineDialog.findViewById(R.id.linearlayout);

                                    TextView heading = searchEngineDialog.findViewById(R.id.textView1);
                                    heading.setTypeface(SplashActivity.typeface);

                                    if (isNightMode) {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                        heading.setTextColor(getResources().getColor(R.color.darktext));
                                    } else {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                        heading.setTextColor(getResources().getColor(R.color.lighttext));
                                    }

                                    // The RecyclerView gets a layout manager before its adapter,
                                    // as in the show/hide dialog.
                                    RecyclerView rv = searchEngineDialog.findViewById(R.id.recyclerviewopenedtabs);
                                    rv.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
                                    // Built with this activity and the searchEngines field, so
                                    // every dialog opened from this card shows the same list
                                    // instance.
                                    OpenedTabsAdapter engineAdapter = new OpenedTabsAdapter(SettingsActivity.this, searchEngines);
                                    rv.setAdapter(engineAdapter);

                                    engineAdapter.tabListener = new OpenedTabsAdapter.TabListener() {
                                        @Override
                                        public void onTabClicked(String url, int position) {

                                        }

                                        @Override
                                        public void onTabClosed() {

                                        }
                                    };

                                    searchEngineDialog.show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 10);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the status bar first, then recolors every text view field and card field plus the root
     * and scroll backgrounds. It needs the views bound in onCreate: before that, the first
     * setTextColor call hits null and the catch prints it, leaving the rest uncolored.
     */
    public final void applyDarkTheme() {
        // Called outside the try. setStatusBarColor has its own catch, so a failure there does not
        // stop the recoloring that follows.
        setStatusBarColor("#000000");
        try {
            heading9.setTextColor(getResources().getColor(R.color.darktext));
            heading8.setTextColor(getResources().getColor(R.color.darktext));
            heading7.setTextColor(getResources().getColor(R.color.darktext));
            inBrowsingDropdownText.setTextColor(getResources().getColor(R.color.darktext));
            heading5.setTextColor(getResources().getColor(R.color.darktext));
            onHomePageText.setTextColor(getResources().getColor(R.color.darktext));
            heading3.setTextColor(getResources().getColor(R.color.darktext));
            heading2.setTextColor(getResources().getColor(R.color.darktext));
            heading1.setTextColor(getResources().getColor(R.color.darktext));
            // The toolbar title uses its own toolbar text color instead of the page text color
            // used by the other labels.
            toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));
            showHideSitesText.setTextColor(getResources().getColor(R.color.darktext));
            searchEngineName.setTextColor(getResources().getColor(R.color.darktext));
            clearMostUsedButton.setTextColor(getResources().getColor(R.color.darktext));
            clearRecentButton.setTextColor(getResources().getColor(R.color.darktext));

            defaultSearchEngineCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            clearMostRecentCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            mostRecentSwitchCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            enableNightModeCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            arrangeSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            showHideSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));

            // rootLayout takes the toolbar color while scrollView takes the page background, so
            // the two areas differ in each theme.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            scrollView.setBackgroundColor(getResources().getColor(R.color.darkbg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirror of applyDarkTheme with the light colors. It touches the same views in the same order,
     * so switching themes replaces every color the previous theme set.
     */
    public final void applyLightTheme() {
        setStatusBarColor("#0714cc");
        try {
            heading9.setTextColor(getResources().getColor(R.color.lighttext));
            heading8.setTextColor(getResources().getColor(R.color.lighttext));
            heading7.setTextColor(getResources().getColor(R.color.lighttext));
            inBrowsingDropdownText.setTextColor(getResources().getColor(R.color.lighttext));
            heading5.setTextColor(getResources().getColor(R.color.lighttext));
            onHomePageText.setTextColor(getResources().getColor(R.color.lighttext));
            heading3.setTextColor(getResources().getColor(R.color.lighttext));
            heading2.setTextColor(getResources().getColor(R.color.lighttext));
            heading1.setTextColor(getResources().getColor(R.color.lighttext));
            toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));
            showHideSitesText.setTextColor(getResources().getColor(R.color.lighttext));
            searchEngineName.setTextColor(getResources().getColor(R.color.lighttext));
            clearMostUsedButton.setTextColor(getResources().getColor(R.color.lighttext));
            clearRecentButton.setTextColor(getResources().getColor(R.color.lighttext));

            defaultSearchEngineCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            clearMostRecentCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            mostRecentSwitchCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            enableNightModeCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            arrangeSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            showHideSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));

            rootLayout.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
            scrollView.setBackgroundColor(getResources().getColor(R.color.lightbg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing below Lollipop, where Window has no status bar color setter. An unparsable
     * string makes Color.parseColor throw, and the catch prints it without changing the window.
     */
    public void setStatusBarColor(String statusBarColor){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                int color = Color.parseColor(statusBarColor);
                // Example: applyDarkTheme passes "#000000", which parses to Color.BLACK. If the
                // navigation bar is already black, the flag that lets the window paint system bar
                // backgrounds is cleared. Any other color, or a navigation bar that is not black,
                // adds the flag so the color set below is drawn.
                if (color == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                // The color is stored even when the flag was just cleared, so adding the flag
                // again later shows it.
                window.setStatusBarColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
