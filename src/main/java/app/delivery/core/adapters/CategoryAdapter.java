/*
 * Binds each HistoryItem in items to a category_item cell, with text coloured for night mode and
 * the icon loaded by Glide. allItems, a copy taken in the constructor, is the full set that filter
 * narrows from. Items added to the caller's list later are therefore unknown to filter, and the
 * next filter call drops them.
 */
package app.delivery.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceHelper;
import app.delivery.core.models.HistoryItem;

import com.bumptech.glide.Glide;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.R;

import java.util.ArrayList;

/**
 * One cell per site: its name and its icon. The given list is kept by reference and filter
 * narrows it in place, so a tapped position still indexes the caller's list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public final Context context;
    public final ArrayList<HistoryItem> items;
    private final ArrayList<HistoryItem> allItems;

    public CategoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
        // The copy is taken before any filtering, so it always holds the full starting list.
        this.allItems = new ArrayList<>(items);
    }

    /** Keeps the sites whose name contains text, ignoring case; "" shows them all again. */
    public void filter(String text) {
        // Clearing in place changes the caller's own list too, keeping positions in step with what
        // is shown.
        items.clear();
        for (HistoryItem item : allItems) {
            // Matching is by substring in lower case: for example, "post" keeps "Postal Services"
            // and "India Post".
            if (item.categoryName.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.nameView.setText(item.categoryName);
        holder.nameView.setTypeface(SplashActivity.typeface);
        // Night mode is read on every bind, so a changed setting shows on the next rebind.
        // Creating a PreferenceHelper also sets the static context the read needs; an unset
        // NIGHTMODE gives light text.
        boolean nightMode = new PreferenceHelper(context).getBoolean("NIGHTMODE");
        holder.nameView.setTextColor(context.getResources().getColor(nightMode ? R.color.darktext : R.color.lighttext));
        // The launcher icon shows while the image loads, and stays if the load fails.
        Glide.with(context).load(item.categoryImage).placeholder(R.mipmap.ic_launcher).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        // The count follows items, so after a filter it is the number of matches.
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.categoryname);
            iconView = itemView.findViewById(R.id.categoryicon);
        }
    }
}
