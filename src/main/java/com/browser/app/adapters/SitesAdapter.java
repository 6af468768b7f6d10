/*
 * Each bound row reads whether its site is hidden from ExcludedSites through this adapter's own
 * DatabaseHelper, and writes the new state on every switch change. The database, not the adapter,
 * holds that state. Sites are matched by Category.name, the text DatabaseHelper compares with
 * categoryname, and context must be a SettingsActivity for its isNightMode.
 */
package com.browser.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DatabaseHelper;
import app.delivery.core.models.Category;

import com.services.fd_delivery.Activities.SettingsActivity;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.R;

import java.util.ArrayList;

/**
 * Settings' show/hide list: one switch per site, on while the site is shown. Switching it off
 * hides the site from the home screen's recent and most-used cards.
 */
public class SitesAdapter extends RecyclerView.Adapter<SitesAdapter.SiteViewHolder> {

    public final ArrayList<Category> categories;
    public final Context context;
    public final DatabaseHelper dbHelper;

    public SitesAdapter(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        // One helper serves every row of this adapter.
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteViewHolder(LayoutInflater.from(context).inflate(R.layout.site_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, int position) {
        final String name = categories.get(position).name;
        holder.nameView.setText(name);
        holder.nameView.setTypeface(SplashActivity.typeface);
        boolean nightMode = ((SettingsActivity) context).isNightMode;
        holder.nameView.setTextColor(context.getResources().getColor(nightMode ? R.color.darktext : R.color.lighttext));
        // A recycled holder still carries the listener of its previous row. Without this line,
        // setChecked would fire that listener and write the old row's name with this row's state.
        holder.shownSwitch.setOnCheckedChangeListener(null);
        // Checked means shown: a name missing from ExcludedSites is shown, and each bind runs one
        // query.
        holder.shownSwitch.setChecked(!dbHelper.isExcluded(name));
        holder.shownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For example, turning the switch off gives isChecked false, so setExcluded(name,
                // true) inserts the name; turning it on deletes the name.
                dbHelper.setExcluded(name, !isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the categories list given at construction.
        return categories.size();
    }

    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final SwitchCompat shownSwitch;

        public SiteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sitename);
            shownSwitch = itemView.findViewById(R.id.siteswitch);
        }
    }
}
