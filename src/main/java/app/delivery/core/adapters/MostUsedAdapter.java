package app.delivery.core.adapters;

import android.content.Context;

import app.delivery.core.listeners.ActivityCallback;
import app.delivery.core.models.HistoryItem;

import com.services.fd_delivery.Activities.MainActivity;

import java.util.ArrayList;

/**
 * The most used card. A tap keeps the site's category id in MainActivity.mostUsedIndex and opens
 * the ad screen with "mostseen".
 */
public class MostUsedAdapter extends RecentAdapter {

    public MostUsedAdapter(Context context, ArrayList<HistoryItem> items, ActivityCallback callback) {
        super(context, items, callback);
    }

    @Override
    public void open(HistoryItem item) {
        ((MainActivity) context).mostUsedIndex = Integer.parseInt(item.categoryId);
        callback.openTestAd("mostseen");
    }
}
