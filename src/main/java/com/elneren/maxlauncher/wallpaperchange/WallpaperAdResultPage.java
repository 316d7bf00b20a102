/*
 * Stacks a result view above ad views in a vertical column.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The shuffle wallpaper's result: its buttons first, then any ads.
 */
public class WallpaperAdResultPage extends LinearLayout {

    public WallpaperAdResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setResultView(ViewGroup resultView) {
        // Index 0 keeps the result view above any ads added before it, while each ad is appended
        // at the bottom.
        addView(resultView, 0);
    }

    public void addAdView(View adView) {
        addView(adView);
    }
}
