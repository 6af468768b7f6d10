/*
 * Shows the repeat no-internet prompt for a history item after a failed retry from
 * WebViewNoInternetDialog. It keeps the same layout, theme and buttons, and on a failed check
 * posts a new instance of this class with the same parent and index, so the prompt cycles until
 * networkHelper reports a connection or the user taps noneedbtn. No try surrounds run, so errors
 * while building the dialog reach the caller.
 */
package app.nointernet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.services.fd_delivery.Activities.ListDetilasActivity;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.Activities.WebViewActivity.ItemClickListener;
import com.services.fd_delivery.R;

public class WebViewNoInternetRetryDialog implements Runnable {
	private final ItemClickListener parent;
	/**
	 * Fixed for the whole retry chain; the same history position is opened however many times the
	 * prompt reappears.
	 */
	private final int index;

	public WebViewNoInternetRetryDialog(ItemClickListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void run() {
		// Tested on each run, as the activity may have begun finishing during the delay before
		// this runnable ran.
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
					if(dialog != null && dialog.isShowing()) dialog.dismiss();
				}
			});
			
			TextView retrybtn = dialog.findViewById(R.id.retrybtn);
			retrybtn.setTypeface(SplashActivity.typeface);
			retrybtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(parent.activity.networkHelper.isConnected()) {
						Intent listIntent = new Intent(parent.activity, ListDetilasActivity.class);
						// Passes the categoryId of historyItems at index to ListDetilasActivity;
						// an out-of-range index throws here.
						listIntent.putExtra("id", parent.activity.historyItems.get(index).categoryId);
						parent.activity.startActivity(listIntent);
						if(dialog != null && dialog.isShowing()) dialog.dismiss();
					} else {
						if(dialog != null && dialog.isShowing()) dialog.dismiss();
						// Replacement posted on the main looper 10 ms after this dialog is
						// dismissed.
						new Handler().postDelayed(new WebViewNoInternetRetryDialog(parent, index), 10);
					}
				}
			});
			
			dialog.show();
		}
	}
}
