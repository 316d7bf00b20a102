package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *
 * ImageView that marks each {@link RecyclableDrawable} it is given as displayed,
 * including the layers of a {@link LayerDrawable}.
 *
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// This has been detached from Window, so clear the drawable
		setImageDrawable(null);

		super.onDetachedFromWindow();
	}

    /**
     * @see ImageView#setImageDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setImageDrawable(Drawable drawable) {

        getDrawable();
        super.setImageDrawable(drawable);

        // Marks the new drawable as displayed after it is set. Null and non-recyclable drawables
        // are ignored.
        setRecycleFlag(drawable, true);
    }

    /**
     * Recurses into each LayerDrawable layer so nested recyclable drawables get the same flag. Any
     * other drawable type is left alone.
     */
    private static void setRecycleFlag(Drawable d, boolean recycle) {
        if (d instanceof RecyclableDrawable) {
            ((RecyclableDrawable) d).setDisplayed(recycle);
        } else if (d instanceof LayerDrawable) {
            // loop through layers to handle each one
            LayerDrawable ld = (LayerDrawable) d;
            for (int i = 0, z = ld.getNumberOfLayers(); i < z; i++) {
                setRecycleFlag(ld.getDrawable(i), recycle);
            }
        }
    }
}
