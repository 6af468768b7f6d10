package app.nointernet;

import android.widget.Toast;

import com.services.fd_delivery.Activities.MainActivity;

/**
 * Run on the UI thread when the category list can't be parsed: tells the user.
 */
public class ErrorReportRunnable implements Runnable {
	private final MainActivity activity;
	private final Exception error;

	public ErrorReportRunnable(MainActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
