/*
 * Shows the no-internet prompt for a search started through SearchClickListener. Retry re-checks
 * parent.activity.connectivityChecker; when connected it opens WebViewActivity on the activity's
 * searchUri with the encoded query, otherwise it closes this dialog and posts a
 * MainNoInternetRetryDialog, which repeats the prompt until the check passes or noneedbtn is
 * tapped.
 */
package app.nointernet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.services.fd_delivery.Activities.SearchClickListener;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.Activities.WebViewActivity;
import com.services.fd_delivery.R;

public class MainNoInternetDialog implements Runnable {
	private final SearchClickListener parent;

	public MainNoInternetDialog(SearchClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Skips everything when the activity is finishing, so no dialog is attached to a
			// closing window.
			if (!parent.activity.isFinishing()) {
				final Dialog dialog = new Dialog(parent.activity);
				dialog.setContentView(R.layout.nointernetdialog);
				dialog.setTitle(R.string.app_name);
				LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
				TextView textView1 = dialog.findViewById(R.id.textView1);
				TextView textView2 = dialog.findViewById(R.id.textView2);
				
				textView1.setTypeface(SplashActivity.typeface);
				textView2.setTypeface(SplashActivity.typeface);
				
				if(parent.activity.nightMode) {
					linearLayout.setBackgroundColor(parent.activity.getResources().getColor(R.color.darkbg));
					textView2.setTextColor(parent.activity.getResources().getColor(R.color.darktext));
					textView1.setTextColor(parent.activity.getResources().getColor(R.color.darktext));
				} else {
					linearLayout.setBackgroundColor(parent.activity.getResources().getColor(R.color.lightbg));
					textView2.setTextColor(parent.activity.getResources().getColor(R.color.lighttext));
					textView1.setTextColor(parent.activity.getResources().getColor(R.color.lighttext));
				}
				
				// noneedbtn only closes the dialog; nothing is retried afterwards.
				TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
				noneedbtn.setTypeface(SplashActivity.typeface);
				noneedbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				
				TextView retrybtn = dialog.findViewById(R.id.retrybtn);
				retrybtn.setTypeface(SplashActivity.typeface);
				retrybtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(parent.activity.connectivityChecker.isConnected()) {
							try {
								Intent intent = new Intent(parent.activity, WebViewActivity.class);
								// A failure in building or starting the intent is caught below,
								// and the dialog then stays open because dismiss comes after
								// startActivity.
								intent.putExtra("loadurl", parent.activity.searchUri.toString());
								// googledsearch is always 1 on this path; searchedquery is built
								// by string concatenation, so a null encodedQuery is sent as the
								// text null.
								intent.putExtra("googledsearch", 1);
								intent.putExtra("searchedquery", "" + parent.activity.encodedQuery);
								parent.activity.startActivity(intent);
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							dialog.dismiss();
							// Dismiss first, then post the replacement 10 ms later on the main
							// looper that runs this click handler.
							new Handler().postDelayed(new MainNoInternetRetryDialog(parent), 10);
						}
					}
				});
				
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
