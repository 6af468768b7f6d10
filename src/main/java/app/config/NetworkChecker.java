/*
 * Answers connectivity through AppConfig.isNetworkAvailable for a kept Context; isOnline and
 * isConnected give the same answer.
 */
package app.config;

import android.content.Context;

public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppConfig.isNetworkAvailable(context);
    }

    public boolean isOnline() {
        return isConnected();
    }
}
