package com.services.fd_delivery.market;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.ui.ExitAdListener;
import app.ui.ExitDialogCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Opened by Back on the home screen: shows a loading dialog and one interstitial, Facebook's when
 * AppConfig.primaryAdNetwork is "fb", else AdMob's. Its listeners call continueExit once the ad
 * is closed or fails.
 */
public class Exit_Activity extends AppCompatActivity {

    public Dialog loadingDialog;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        loadingDialog.show();

        if (AppConfig.primaryAdNetwork.equals("fb")) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AppConfig.facebookPlacementA1);
            facebookInterstitialAd.buildLoadAdConfig().withAdListener(new ExitAdListener(this));
            facebookInterstitialAd.loadAd();
        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConfig.admobAdUnit1);
            interstitialAd.setAdListener(new ExitDialogCallback(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Ends the app: this screen and the home screen below it. */
    public void continueExit() {
        finishAffinity();
    }
}
