/*
 * Shows a RecyclerView list that mixes header rows (view type 0) and entry rows (view type 1),
 * with each item's getViewType choosing its layout and holder. Entry rows show the entry url,
 * colored by the NIGHTMODE preference. Tapping the url goes through FavoriteClickListener, and
 * tapping the delete icon removes the favorite from TabStore and then restarts the history screen.
 * The adapter's context and connectivityHelper are public because the listener and both
 * no-internet dialogs reach them through the adapter.
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.config.NetworkChecker;
import app.config.PreferenceHelper;
import app.config.TabStore;

import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.HistoryDateWise.DateWiseHistoryActivity;
import com.services.fd_delivery.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * The constructor replaces this list with the caller's list, which may be null; getItemCount
     * then reports 0.
     */
    public List<AdapterItem> items = new ArrayList<AdapterItem>();
    public Context context;
    /**
     * Shared with FavoriteClickListener, NoInternetDialog and NoInternetRetryDialog, which all
     * reach it through this adapter.
     */
    public NetworkChecker connectivityHelper;


    public TabStore favoriteStore;

    public FavoritesAdapter(Context context, List<AdapterItem> items) {
        this.items = items;
        this.context = context;
        connectivityHelper = new NetworkChecker(context);
        favoriteStore = new TabStore();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 1 or 0 falls through the switch and returns this null holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
        case 1:
            view = inflater.inflate(R.layout.items, parent, false);
            viewHolder = new ItemViewHolder(view);
            break;
        case 0:
            view = inflater.inflate(R.layout.itemsh, parent, false);
            viewHolder = new FavoritesAdapter.HeaderViewHolder(view);
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                // The cast assumes every item whose view type is 1 is an EntryItem.
                final EntryItem entry = (EntryItem)items.get(position);
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.titleView.setText(entry.entry.url);

                // The night-mode preference is read again on every bind, so a change takes effect
                // when rows are rebound.
                PreferenceHelper prefs=new PreferenceHelper(context);
                boolean isNightModeOn = prefs.getBoolean("NIGHTMODE");
                if(isNightModeOn) {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.darktext));
                }
                else {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.lighttext));
                }

                holder.deleteIcon.setOnClickListener(new View.OnClickListener()
                                                     {
                                                         @Override
                                                         public void onClick(View view) {
                                                             // stored favorites are offset by one from the adapter positions
                                                             ArrayList<FavoriteEntry> favorites = favoriteStore.getFavorites(context);
                                                             // A null stored list skips the removal but still
                                                             // restarts the screen. For example, a delete tapped
                                                             // on adapter position 3 removes stored index 2,
                                                             // using the position captured when the row was
                                                             // bound.
                                                             if (favorites != null) {
                                                                 favorites.remove(position - 1);
                                                                 Toast.makeText(context,"Video Removed From Favorites"+"\n Refreshing",Toast.LENGTH_SHORT).show();
                                                                 favoriteStore.saveFavorites(context, favorites);
                                                             }
                                                             ((Activity)FavoritesAdapter.this.context).finish();
                                                             Intent intent = new Intent(FavoritesAdapter.this.context, DateWiseHistoryActivity.class);
                                                             FavoritesAdapter.this.context.startActivity(intent);

                                                         }

                                                     }
                );

                // Each bind attaches a new listener that holds this adapter and the row's entry,
                // which the no-internet dialogs later use for retrying.
                holder.titleView.setOnClickListener(new FavoriteClickListener(this, entry));
                holder.titleView.setTypeface(SplashActivity.typeface);
                break;

            case 0:
                // The cast assumes items whose view type is 0 are HeaderItem instances.
                HeaderItem header = (HeaderItem)items.get(position);
                HeaderViewHolder headervh = (HeaderViewHolder)viewHolder;
                headervh.titleView.setText(header.title);
                PreferenceHelper prefs1=new PreferenceHelper(context);
                boolean isNightModeOn1 = prefs1.getBoolean("NIGHTMODE");
                if(isNightModeOn1) {
                    headervh.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                else {
                    headervh.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                headervh.titleView.setTypeface(SplashActivity.boldTypeface);
                break;
        }
    }

    /**
     * Holder for entry rows, which looks up the text view txt and the delete icon deleteiv in the
     * items layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView deleteIcon;

        public ItemViewHolder (View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt);
            deleteIcon = itemView.findViewById(R.id.deleteiv);
        }
    }

    /**
     * Holder for header rows, which uses the same view id txt but in the itemsh layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public HeaderViewHolder (View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt);
        }
    }

}
