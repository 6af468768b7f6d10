/*
 * Handles a tap on one favorite row: if the adapter's network checker reports online, it opens the
 * entry's url in WebViewActivity under the extra "loadurl"; otherwise it posts NoInternetDialog to
 * run 10 ms later.
 */
package app.favorites;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.services.fd_delivery.Activities.WebViewActivity;

public class FavoriteClickListener implements  View.OnClickListener{

    public final FavoritesAdapter adapter;
    public final EntryItem item;

    public FavoriteClickListener(FavoritesAdapter adapter, EntryItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View view) {
        if(adapter.connectivityHelper.isOnline()) {

            Intent intent = new Intent(adapter.context, WebViewActivity.class);
            intent.putExtra("loadurl",item.entry.url);
            adapter.context.startActivity(intent);
        }
        else {
            new Handler().postDelayed(new NoInternetDialog(this), 10);
        }
    }
}
