/*
 * Holds an adapter and a row position fixed at construction. On click it checks connectivity, then
 * opens that row's link with an ACTION_VIEW intent, or shows a toast when offline. Any failure,
 * such as a bad link or no app able to open it, is swallowed without notice.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;

/**
 * A row of the market's app list: opens the app's link, as the cards' install buttons do.
 */
public class AppItemClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int position;

    public AppItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isNetworkAvailable(adapter.context)) {
            try {
                // position was fixed when the listener was created; if the list has changed since,
                // this can open another row's link or throw, and the catch swallows it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).link));
                // NEW_TASK is needed because adapter.context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(adapter.context, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
        }
    }
}
