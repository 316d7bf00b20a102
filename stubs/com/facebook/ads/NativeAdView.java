/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: draws a
 * native ad as a plain view of the given height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class NativeAdView {

    /** The heights an ad is drawn at. */
    public enum Type {
        HEIGHT_120(120), HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad, Type type) {
        // A blank view sized by height only; the SDK fills it with the ad's template.
        View view = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.height * density)));
        return view;
    }
}
