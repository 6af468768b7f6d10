/*
 * Drives an exit screen's interstitial ad: once the ad loads it is shown at once. Whether it is
 * then dismissed or fails with an error, the activity's loading dialog is closed if one is set and
 * continueExit is called, so the exit goes ahead either way.
 */
package app.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.services.fd_delivery.market.Exit_Activity;

public class ExitAdListener implements InterstitialAdListener {

    public final Exit_Activity activity;

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    public ExitAdListener(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.continueExit();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Reads the ad object from the activity's field, so that field must hold the ad this
        // listener was attached to.
        activity.facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
