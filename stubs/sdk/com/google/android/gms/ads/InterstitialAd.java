// Stand-in for the Google Mobile Ads SDK (not the real library):
// an interstitial that "loads" on the main looper; a null or empty ad unit id fails.
// show() posts onAdOpened, then onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    /**
     * The context is ignored here, while the real SDK uses it to build and show the ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The AdRequest argument is ignored.
     */
    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(3, "No fill: empty ad unit id"));
                    }
                } else {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    /**
     * The real SDK shows nothing until an ad has loaded, but this fires onAdOpened then onAdClosed
     * on every call and displays nothing.
     */
    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
