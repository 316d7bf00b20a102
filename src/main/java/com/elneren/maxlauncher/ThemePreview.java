/*
 * A preference whose row shows a list of image views. addPreview collects them, and each time the
 * row is bound, onBindView moves every one into the row's theme_preview_images layout.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The settings row that shows a preview image of each installed theme.
 */
public class ThemePreview extends android.preference.Preference {
    private final ArrayList<ImageView> previews = new ArrayList<ImageView>();

    public ThemePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.theme_preview_preference);
    }

    void addPreview(ImageView preview) {
        previews.add(preview);
        // notifyChanged makes the list bind the row again, so the new image shows.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        LinearLayout images = (LinearLayout) view.findViewById(R.id.theme_preview_images);
        // Emptied first, so binding again adds no duplicates.
        images.removeAllViews();
        for (ImageView preview : previews) {
            // A view can have only one parent. A preview still in an earlier bound row is taken
            // out first, or addView would throw IllegalStateException.
            if (preview.getParent() != null) {
                ((ViewGroup) preview.getParent()).removeView(preview);
            }
            images.addView(preview);
        }
    }
}
