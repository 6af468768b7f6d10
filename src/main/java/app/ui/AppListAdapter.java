/*
 * Shows a list of AppInfo entries in a RecyclerView, one item_download row per entry.
 * onCreateViewHolder inflates the row and keeps its icon and name views in an AppViewHolder.
 * onBindViewHolder rewrites the entry's name in title case, loads its icon URL with Glide and
 * attaches a click listener given the adapter and the row position. The constructor's list is kept
 * by reference, and its size drives getItemCount.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.bumptech.glide.Glide;
import com.services.fd_delivery.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<AppInfo> items;

    public AppListAdapter(Context context, ArrayList<AppInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_download, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns an AppViewHolder.
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        TextView nameView = appViewHolder.nameView;
        StringBuilder capitalizedName = new StringBuilder();
        String appName = this.items.get(i).name;
        String[] words;
        String delimiter = " ";
        // Capitalise the first letter of every word of the name.
        words = appName.toLowerCase().split(delimiter);
        // Repeated spaces split into empty words, which are skipped and add no separator, so "my
        // APP" lowercases and splits to ["my", "", "app"] and comes out as "My App". A separator
        // goes only before a non-empty word after the first, so a single leading space survives.
        for (int v = 0; v < words.length; v++) {
            String word = words[v];
            if (v > 0 && word.length() > 0) {
                capitalizedName.append(delimiter);
            }
            if (word.length() == 0) {
                continue;
            }
            String cap = word.substring(0, 1).toUpperCase() + word.substring(1);
            capitalizedName.append(cap);
        }
        nameView.setText(capitalizedName.toString());
        // The launcher icon fills the image view until the remote icon has loaded.
        Glide.with(context).load(this.items.get(i).iconUrl).placeholder(R.mipmap.ic_launcher) .into(appViewHolder.thumbnail);
        appViewHolder .itemView.setOnClickListener(new AppItemClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            nameView = itemView.findViewById(R.id.txt_app_name);
        }
    }

}
