// Stand-in for the Facebook Audience Network SDK (not the real library):
// colours for a rendered native banner; only background and title colour are used.
package com.facebook.ads;

import android.graphics.Color;

public class NativeAdViewAttributes {
    private int backgroundColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    int getTitleTextColor() {
        return titleTextColor;
    }
}
