// Stand-in for the Facebook Audience Network SDK (not the real library):
// the error passed to onError when an ad cannot load.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
