// Stand-in for the Google Mobile Ads SDK (not the real library):
// the error passed to onAdFailedToLoad.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
