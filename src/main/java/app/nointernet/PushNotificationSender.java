/*
 * Runs once per instance, assembling a fixed notification and data payload, choosing the recipient
 * by target, and writing the JSON as the body of one POST. The response status is read and
 * dropped, and the run ends by posting a MainActivityNoOpTask to the main looper; JSON or I/O
 * failures are printed and skip that post.
 */
package app.nointernet;

import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;

import com.services.fd_delivery.Activities.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Firebase Cloud Messaging send request and POSTs it to AppConfig.pushUrl. This blocks
 * on the network, so it must not run on the main thread.
 */
public class PushNotificationSender implements Runnable {
	private final MainActivity activity;
	/**
	 * Selects the addressing mode; must be non-null, since a switch on a null String throws
	 * NullPointerException, which the catch below does not handle.
	 */
	private final String target;
		
	public PushNotificationSender(MainActivity activity, String target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		JSONObject notification = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			notification.put("title", "Google I/O 2016");
			notification.put("body", "Firebase Cloud Messaging (App)");
			notification.put("sound", "default");
			notification.put("badge", "1");
			notification.put("click_action", "OPEN_ACTIVITY_1");
			notification.put("icon", "ic_notification");
			
			data.put("picture", "https://miro.medium.com/max/1400/1*QyVPcBbT_jENl8TGblk52w.png");
			
			// Addressing mode: device token list, topic, topic condition or single token
			switch (target) {
				case "tokens" :
					JSONArray registrationIds = new JSONArray();
					// "tokens" sends a one-element registration_ids array holding
					// activity.fcmToken.
					registrationIds.put(activity.fcmToken);
					json.put("registration_ids", registrationIds);
					break;
				case "topic" :
					json.put("to", "/topics/news");
					break;
				case "condition" :
					json.put("condition", "'sport' in topics || 'news' in topics");
					break;
				// Any other target, such as an unknown word, addresses the single token directly
				// through to.
				default :
					json.put("to", activity.fcmToken);
			}
			json.put("priority", "high");
			json.put("notification", notification);
			json.put("data", data);
			
			URL url = new URL(AppConfig.pushUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Authorization", "key="+"YOUR_FCM_SERVER_KEY");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(json.toString().getBytes());
			os.close();
			// The body is sent when the response is read.
			conn.getResponseCode();
			conn.disconnect();
			
			new Handler(Looper.getMainLooper()).post(new MainActivityNoOpTask(activity));
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
		
	}
}
