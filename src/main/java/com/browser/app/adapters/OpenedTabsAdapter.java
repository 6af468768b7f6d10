/*
 * Binds each SearchEngine to an engine_item row. On tap it saves the engine as JSON under
 * DEFAULTBROWSURL, shows its name on SettingsActivity.searchEngineName and, when a listener is
 * set, calls tabListener.onTabClicked with the engine's URL and position. context must be a
 * SettingsActivity, since binding reads its isNightMode and a tap writes to its searchEngineName.
 */
package com.browser.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceHelper;
import app.delivery.core.models.SearchEngine;

import com.services.fd_delivery.Activities.SettingsActivity;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.R;

import java.util.ArrayList;

/**
 * The search engines of Settings' default-engine dialog. A tap makes that engine the default
 * (DEFAULTBROWSURL), shows its name on the settings card and tells tabListener.
 */
public class OpenedTabsAdapter extends RecyclerView.Adapter<OpenedTabsAdapter.EngineViewHolder> {

    public interface TabListener {
        void onTabClicked(String url, int position);

        void onTabClosed();
    }

    /**
     * This may stay null; a tap checks for that before calling it.
     */
    public TabListener tabListener;
    public final Context context;
    public final ArrayList<SearchEngine> engines;

    public OpenedTabsAdapter(Context context, ArrayList<SearchEngine> engines) {
        this.context = context;
        this.engines = engines;
    }

    @Override
    public EngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EngineViewHolder(LayoutInflater.from(context).inflate(R.layout.engine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EngineViewHolder holder, final int position) {
        // engine and position are captured at bind time, so a tap acts on the engine this row
        // showed when it was last bound.
        final SearchEngine engine = engines.get(position);
        // icon is a drawable resource id, not a URL.
        holder.iconView.setImageResource(engine.icon);
        holder.nameView.setText(engine.name);
        holder.nameView.setTypeface(SplashActivity.typeface);
        boolean nightMode = ((SettingsActivity) context).isNightMode;
        holder.nameView.setTextColor(context.getResources().getColor(nightMode ? R.color.darktext : R.color.lighttext));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any failure here, such as a JSON error or a PreferenceHelper with no context
                    // set yet, is caught. The card still shows the picked name even though nothing
                    // was saved.
                    PreferenceHelper.saveSearchEngine("DEFAULTBROWSURL", engine);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SettingsActivity) context).searchEngineName.setText(engine.name);
                if (tabListener != null) {
                    tabListener.onTabClicked(engine.url, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the engines list given at construction.
        return engines.size();
    }

    public static class EngineViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public EngineViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.engineicon);
            nameView = itemView.findViewById(R.id.enginename);
        }
    }
}
