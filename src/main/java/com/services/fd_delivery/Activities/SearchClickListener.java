/*
 * Runs a web search from the home screen's search box when the voice-search icon is clicked,
 * following the same steps as the keyboard search action in MainActivity. The text is URL-encoded,
 * kept on the activity and appended to the saved default engine's url. The result opens in
 * WebViewActivity when online; otherwise a no-internet dialog is posted 10 ms later.
 */
package com.services.fd_delivery.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.config.PreferenceHelper;
import app.nointernet.MainNoInternetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchClickListener implements View.OnClickListener {

    /**
     * The activity whose search box, query fields and connectivity checker this listener reads and
     * writes.
     */
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            MainActivity.hideKeyboard(activity);
            String query = activity.searchBox.getText().toString();
            // Only a text of exactly one space is rejected; an empty box still searches.
            if (query == null || query.equalsIgnoreCase(" ")) {
            } else {
                activity.searchActive = false;
                try {
                    // For example, "red shoes" becomes "red+shoes".
                    activity.encodedQuery = URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                activity.searchUri = Uri.parse(PreferenceHelper.getSearchEngine("DEFAULTBROWSURL").url + activity.encodedQuery);

                if (activity.connectivityChecker.isConnected()) {
                    Intent webIntent = new Intent(activity, WebViewActivity.class);
                    webIntent.putExtra("loadurl", activity.searchUri.toString());
                    webIntent.putExtra("googledsearch", 1);
                    webIntent.putExtra("searchedquery", "" + activity.encodedQuery);
                    activity.startActivity(webIntent);
                } else {
                    new Handler().postDelayed(new MainNoInternetDialog(this), 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
