/*
 * Builds a new Dialog from the nointernetdialog layout on each run, coloured from
 * activity.nightMode, with a dismiss button and a retry button. Retry checks
 * activity.connectivityChecker, then either recreates the activity or posts a new ShowAdsRunnable
 * 10 ms later. The prompt therefore repeats until the user dismisses it or a connection appears.
 * Any exception while building or showing the dialog is printed, and no prompt appears.
 */
package app.nointernet;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.SplashActivity;
import com.services.fd_delivery.R;

/**
 * MainActivity's own no-internet prompt, posted when it starts or searches offline. Retry, once
 * connected, recreates MainActivity so the home screen loads; still offline, a fresh prompt takes
 * this one's place.
 */
public class ShowAdsRunnable implements Runnable {
	private final MainActivity activity;

	public ShowAdsRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// A dialog cannot be shown on the window of a finishing activity, so a runnable posted
			// late does nothing.
			if (!activity.isFinishing()) {
				final Dialog dialog = new Dialog(activity);
				dialog.setContentView(R.layout.nointernetdialog);
				dialog.setTitle(R.string.app_name);
				LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
				TextView textView1 = dialog.findViewById(R.id.textView1);
				TextView textView2 = dialog.findViewById(R.id.textView2);
				
				textView1.setTypeface(SplashActivity.typeface);
				textView2.setTypeface(SplashActivity.typeface);
				
				// The background and both text colours follow the activity's nightMode field.
				if(activity.nightMode) {
					linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.darkbg));
					textView2.setTextColor(activity.getResources().getColor(R.color.darktext));
					textView1.setTextColor(activity.getResources().getColor(R.color.darktext));
				} else {
					linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightbg));
					textView2.setTextColor(activity.getResources().getColor(R.color.lighttext));
					textView1.setTextColor(activity.getResources().getColor(R.color.lighttext));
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
						dialog.dismiss();
						// Connectivity is checked again at the moment of the tap, not when the
						// prompt was built.
						if(activity.connectivityChecker.isConnected()) {
							activity.recreate();
						} else {
							// A new runnable builds a fresh dialog rather than reusing this
							// dismissed one. The Handler is tied to the main looper because the
							// click runs on the main thread.
							new Handler().postDelayed(new ShowAdsRunnable(activity), 10);
						}
					}
				});
				
				dialog.show();
			}
		} catch (Exception e) {
			// The exception is only printed, so the user sees no prompt.
			e.printStackTrace();
		}
	}
}
