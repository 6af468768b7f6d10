/*
 * A Runnable that FavoriteClickListener posts when it finds no connection; it builds and shows a
 * dialog in the adapter's context, styled with the shared typeface and the NIGHTMODE colors. The
 * dismiss button only closes the dialog. Retry asks the adapter's network checker again: if
 * online, it opens the entry url in WebViewActivity and closes the dialog; otherwise it closes the
 * dialog and posts a NoInternetRetryDialog for the same listener 10 ms later. The adapter, the
 * connectivity checker and the entry are all reached through the stored listener.
 */
package app.favorites;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PreferenceHelper;

import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.Activities.WebViewActivity;
import com.services.fd_delivery.R;

public class NoInternetDialog implements Runnable {

    public final FavoriteClickListener listener;

    public NoInternetDialog(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With a null context no dialog is built, so the tap has no visible effect.
        if (listener.adapter.context != null) {
            final Dialog dialog = new Dialog(listener.adapter.context);
            dialog.setContentView(R.layout.nointernetdialog);
            dialog.setTitle(R.string.app_name);

            // These lookups work only after setContentView, and they find the views inside the
            // nointernetdialog layout.
            LinearLayout layout = dialog.findViewById(R.id.linearlayout);
            TextView tv1 = dialog.findViewById(R.id.textView1);
            TextView tv2 = dialog.findViewById(R.id.textView2);

            tv1.setTypeface(SplashActivity.typeface);
            tv2.setTypeface(SplashActivity.typeface);

            PreferenceHelper prefs = new PreferenceHelper(listener.adapter.context);

            // Dark mode sets the dark background and text colors, and the other branch sets the
            // light ones, for the layout and both texts.
            if (prefs.getBoolean("NIGHTMODE")) {
                layout.setBackgroundColor(listener.adapter.context.getResources().getColor(R.color.darkbg));
                tv2.setTextColor(listener.adapter.context.getResources().getColor(R.color.darktext));
                tv1.setTextColor(listener.adapter.context.getResources().getColor(R.color.darktext));
            } else {
                layout.setBackgroundColor(listener.adapter.context.getResources().getColor(R.color.lightbg));
                tv2.setTextColor(listener.adapter.context.getResources().getColor(R.color.lighttext));
                tv1.setTextColor(listener.adapter.context.getResources().getColor(R.color.lighttext));
            }

            TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
            noneedbtn.setTypeface(SplashActivity.typeface);

            noneedbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            TextView retry = dialog.findViewById(R.id.retrybtn);
            retry.setTypeface(SplashActivity.typeface);

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked again at the moment retry is tapped, not when the
                    // dialog was built.
                    if(listener.adapter.connectivityHelper.isOnline()) {

                        Intent intent = new Intent(listener.adapter.context, WebViewActivity.class);
                        intent.putExtra("loadurl",listener.item.entry.url);
                        listener.adapter.context.startActivity(intent);
                        // The dialog is dismissed after startActivity, so it closes once the web
                        // view has been launched.
                        dialog.dismiss();
                    }
                    else {
                        dialog.dismiss();
                        // The next attempt is posted on a new Handler 10 ms after the dismiss, so
                        // the new dialog is built after this one closes.
                        new Handler().postDelayed(new NoInternetRetryDialog(listener), 10);
                    }
                }
            });

            dialog.show();
        }
    }
}
