// Stand-in for the Facebook Audience Network SDK (not the real library):
// renders a native banner ad as a plain "Sponsored" TextView.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText("Sponsored");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes != null ? attributes.getBackgroundColor() : Color.WHITE);
        view.setTextColor(attributes != null ? attributes.getTitleTextColor() : Color.BLACK);
        float density = context.getResources().getDisplayMetrics().density;
        int heightDp = type != null ? type.heightDp : Type.HEIGHT_120.heightDp;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density)));
        return view;
    }

    public enum Type {
        /**
         * This stub has only HEIGHT_120, whereas the real SDK also offers smaller banner heights.
         */
        HEIGHT_120(120);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
