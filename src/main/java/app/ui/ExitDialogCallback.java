package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.services.fd_delivery.market.Exit_Activity;

public class ExitDialogCallback extends AdListener {
    public final Exit_Activity activity;

    public ExitDialogCallback(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {

    }

    // The ad failed: close the dialog and carry on as if it had been shown.
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.e("onError: ","fffffggg");
        // The dialog may be null, so it is checked first. continueExit runs either way, so a
        // failed ad still lets the user leave.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }

    // The ad is ready: show it.
    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

    // The ad was closed.
    @Override
    public void onAdClosed() {
        // Same teardown as the failure path.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }
}
