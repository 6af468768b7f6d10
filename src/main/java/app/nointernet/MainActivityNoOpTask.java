package app.nointernet;

import com.services.fd_delivery.Activities.MainActivity;

/**
 * Posted to the main looper after a push request is sent, and run does nothing.
 */
public class MainActivityNoOpTask implements Runnable {

	public MainActivityNoOpTask(MainActivity mainActivity) {
		
	}

	@Override
	public void run() {
		
	}
}
