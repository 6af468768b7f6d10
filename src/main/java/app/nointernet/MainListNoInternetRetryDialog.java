/*
 * Shows the repeat no-internet prompt for a category tap after an earlier retry found no
 * connection. Layout, theme and buttons match MainListNoInternetDialog, but a failed retry posts a
 * new instance of this same class, so each failure replaces the current dialog with a fresh one
 * carrying the same parent and index until the check passes or the user declines.
 */
package app.nointernet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.services.fd_delivery.Activities.ListDetilasActivity;
import com.services.fd_delivery.Activities.CategoryItemClickListener;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.R;

public class MainListNoInternetRetryDialog implements Runnable {
	private final CategoryItemClickListener parent;
	/**
	 * Only forwarded to the next instance; the category opened is chosen by
	 * parent.activity.selectedIndex.
	 */
	private final int index;

	public MainListNoInternetRetryDialog(CategoryItemClickListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			// Checked again on every run because the activity may have started finishing during
			// the delay before this runnable ran.
			if (!parent.activity.isFinishing()) {
				final Dialog dialog = new Dialog(parent.activity);
				dialog.setContentView(R.layout.nointernetdialog);
				dialog.setTitle(R.string.app_name);
				LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
				TextView textView1 = dialog.findViewById(R.id.textView1);
				TextView textView2 = dialog.findViewById(R.id.textView2);
				
				textView1.setTypeface(SplashActivity.typeface);
				textView2.setTypeface(SplashActivity.typeface);
				
				// nightMode picks the dark or light pair of background and text colours; both text
				// views get the same colour.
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
						if(parent.activity.connectivityChecker.isConnected()) {
							Intent listIntent = new Intent(parent.activity, ListDetilasActivity.class);
							// Reads items at the activity's current selectedIndex, which must be
							// in range.
							listIntent.putExtra("id", parent.activity.items.get(parent.activity.selectedIndex).categoryId);
							parent.activity.startActivity(listIntent);
							dialog.dismiss();
						} else {
							dialog.dismiss();
							// Each failed retry dismisses this dialog and posts a fresh instance
							// with the same parent and index, 10 ms later on the main looper.
							new Handler().postDelayed(new MainListNoInternetRetryDialog(parent, index), 10);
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
