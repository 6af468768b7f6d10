/*
 * Shows the repeat no-internet prompt for a search after an earlier retry failed. It matches
 * MainNoInternetDialog in layout, theme and the WebViewActivity launch, but a failed retry posts a
 * new instance of this class, so the prompt is replaced by a fresh one with the same parent each
 * time the check fails, until it passes or the user declines.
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

public class MainNoInternetRetryDialog implements Runnable {
	private final SearchClickListener parent;

	public MainNoInternetRetryDialog(SearchClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Re-checked on each run, as the activity may have begun finishing during the delay
			// before this runnable ran.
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
						// The launch below has no try of its own, so an exception from
						// searchUri.toString() or startActivity leaves this handler instead of
						// being printed.
						if(parent.activity.connectivityChecker.isConnected()) {
							Intent intent = new Intent(parent.activity, WebViewActivity.class);
							intent.putExtra("loadurl", parent.activity.searchUri.toString());
							intent.putExtra("googledsearch", 1);
							// Concatenating with an empty string turns a null encodedQuery into
							// the text null.
							intent.putExtra("searchedquery", "" + parent.activity.encodedQuery);
							parent.activity.startActivity(intent);
							dialog.dismiss();
						} else {
							dialog.dismiss();
							// Each failure dismisses this dialog before posting the next, so one
							// click leaves one prompt visible.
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
