/*
 * A FrameLayout with only the single-Context constructor, so it can be created from code but not
 * inflated from XML; it adds no behaviour of its own.
 */
package com.example.demo.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the Facebook ad pager (AdPagerAdapter), which holds one recommended ad.
 */
public class FacebookAdRecommendView extends FrameLayout {

    public FacebookAdRecommendView(Context context) {
        super(context);
    }
}
