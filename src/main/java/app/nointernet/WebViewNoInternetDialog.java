/*
 * Builds the no-internet prompt themed from the activity's nightMode and the shared SplashActivity
 * typeface. Connectivity is tested with parent.activity.networkHelper at click time, and the item
 * is looked up by the index captured at construction, so historyItems must still hold that
 * position then. Unlike the MainList variants, run has no try, so any failure while building the
 * dialog propagates to the caller.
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

/**
 * No-internet prompt for opening the history item at index from WebViewActivity. Retry opens
 * ListDetilasActivity for that item's categoryId when connected, and otherwise swaps in a
 * WebViewNoInternetRetryDialog.
 */
public class WebViewNoInternetDialog implements Runnable {
	private final ItemClickListener parent;
	/**
	 * Position in parent.activity.historyItems; used directly on retry and passed unchanged to
	 * each retry dialog.
	 */
	private final int index;

	public WebViewNoInternetDialog(ItemClickListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void run() {
		// No dialog for a finishing activity, since its window can no longer host one.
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
					// Closes the dialog only if it is still showing; nothing else happens.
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
						// get throws if index is no longer within historyItems when retry is
						// tapped.
						listIntent.putExtra("id", parent.activity.historyItems.get(index).categoryId);
						parent.activity.startActivity(listIntent);
						if(dialog != null && dialog.isShowing()) dialog.dismiss();
					} else {
						if(dialog != null && dialog.isShowing()) dialog.dismiss();
						// Dismiss comes before posting so the retry prompt replaces this one; it
						// appears 10 ms later via the main looper that dispatched this click.
						new Handler().postDelayed(new WebViewNoInternetRetryDialog(parent, index), 10);
					}
				}
			});
			dialog.show();
		}
	}
}
