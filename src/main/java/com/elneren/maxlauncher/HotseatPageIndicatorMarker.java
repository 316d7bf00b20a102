/*
 * A marker holds two stacked images and shows one state at a time through their alpha: activate
 * fades the active image in and hides the inactive one, and deactivate shows the inactive one.
 * Both images are found in onFinishInflate, so setIcons, activate and deactivate need the view to
 * be inflated first. setIcons takes drawable resource ids.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HotseatPageIndicatorMarker extends FrameLayout {
	private boolean active = false;
	private ImageView activeImage;
	private ImageView inactiveImage;

	public HotseatPageIndicatorMarker(Context context) {
		this(context, null);
	}

	public HotseatPageIndicatorMarker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotseatPageIndicatorMarker(Context context, AttributeSet attrs,
			int style) {
		super(context, attrs, style);
	}

	@Override
	protected void onFinishInflate() {
		this.activeImage = (ImageView) findViewById(R.id.active);
		this.inactiveImage = (ImageView) findViewById(R.id.inactive);
	}

	final void setIcons(int activeIcon, int inactiveIcon) {
		Resources resources = getResources();
		this.activeImage
				.setImageDrawable(resources.getDrawable(activeIcon));
		this.inactiveImage.setImageDrawable(resources
				.getDrawable(inactiveIcon));
	}

	final void activate() {
		// The fade runs only when the marker was inactive, so repeated activate calls do not
		// restart it. It takes the active image from transparent to opaque over 575 ms.
		if (!active) {
			activeImage.setAlpha(0f);
			activeImage.animate().alpha(1f).setDuration(575).start();
			inactiveImage.setAlpha(0f);
		}
		active = true;
	}

	final void deactivate() {
		// Cancelling first stops a running fade from raising the active image back toward full
		// alpha after it has been hidden here.
		activeImage.animate().cancel();
		activeImage.setAlpha(0f);
		inactiveImage.setAlpha(1f);
		active = false;
	}
}
