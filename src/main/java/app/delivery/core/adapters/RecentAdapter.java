/*
 * Extends CategoryAdapter with a click handler on each bound cell that calls open. open records
 * the site's index on MainActivity and then asks the callback for the ad screen; MostUsedAdapter
 * overrides it to use a different field and tag.
 */
package app.delivery.core.adapters;

import android.content.Context;
import android.view.View;

import app.delivery.core.listeners.ActivityCallback;
import app.delivery.core.models.HistoryItem;

import com.services.fd_delivery.Activities.MainActivity;

import java.util.ArrayList;

/**
 * The recently used card. A tap keeps the site's category id in MainActivity.recentIndex and
 * opens the ad screen with "recent".
 */
public class RecentAdapter extends CategoryAdapter {

    public final ActivityCallback callback;

    public RecentAdapter(Context context, ArrayList<HistoryItem> items, ActivityCallback callback) {
        super(context, items);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is captured at bind time, so a tap opens the site this cell showed when it was
        // last bound.
        final HistoryItem item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    /**
     * context must be a MainActivity and categoryId a decimal integer string; otherwise this
     * throws ClassCastException or NumberFormatException.
     */
    public void open(HistoryItem item) {
        ((MainActivity) context).recentIndex = Integer.parseInt(item.categoryId);
        // The index is stored before the ad screen opens, so MainActivity can read it when the
        // "recent" result returns.
        callback.openTestAd("recent");
    }
}
