package com.elneren.maxlauncher;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row of page markers that shows at most maxVisible of them at once, in a window around the
 * current page.
 */
public class HotseatPageIndicator extends LinearLayout {
	private int currentPage;
	private int maxVisible;
	private int[] visibleRange = new int[2];
	private LayoutInflater inflater;
	private ArrayList markers = new ArrayList();

	public HotseatPageIndicator(Context context) {
		this(context, null);
	}

	public HotseatPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotseatPageIndicator(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator,
				style, 0);
		// Styled attribute 0 sets the window size; it defaults to 3 markers.
		this.maxVisible = a.getInteger(0, 3);
		this.visibleRange[0] = 0;
		this.visibleRange[1] = 0;
		this.inflater = LayoutInflater.from(context);
		a.recycle();
		// Needs a LayoutTransition already set on this layout, usually through
		// animateLayoutChanges; getLayoutTransition() returns null otherwise.
		getLayoutTransition().setDuration(175);
	}

	private void updateVisibleMarkers(int currentPage, boolean animate) {
		// A negative page only logs a stack trace; the window is still computed from it.
		if (currentPage < 0)
			(new Throwable()).printStackTrace();

		// Center a window of at most maxVisible markers on the current page
		int visibleCount = Math.min(this.markers.size(), this.maxVisible);
		// Worked example with 5 markers, maxVisible 3 and currentPage 4: min 3, max 5, start 2.
		// Markers 2 to 4 are shown, so near the end the window shifts left and stays full.
		int min = Math.max(0, currentPage - visibleCount / 2);
		int max = Math.min(this.markers.size(), min + this.maxVisible);
		int start = max - Math.min(this.markers.size(), visibleCount);
		// When animate is false, all four transition types are switched off so markers swap without
		// animation. They are switched back on below.
		if (!animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LayoutTransition layoutTransition = getLayoutTransition();
			layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
			layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
			layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
			layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		}
		// Runs backwards so that removing a child does not shift the children not yet visited.
		for (int i = -1 + getChildCount(); i >= 0; i--) {
			HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) getChildAt(i);
			// A marker already dropped from the list gets index -1. start is never negative, so
			// that marker is always removed.
			int markerIndex = markers.indexOf(marker);
			if (markerIndex < start || markerIndex >= max) {
				removeView(marker);
			}
		}
		for (int i = 0; i < markers.size(); i++) {
			HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) this.markers.get(i);
			if (start <= i && i < max) {
				if (indexOfChild(marker) < 0) {
					// Inserting at i - start keeps the child order the same as the list order.
					addView(marker, i - start);
				}
				if (i == currentPage) {
					marker.activate();
				} else {
					marker.deactivate();
				}

			} else {
				marker.deactivate();
			}
		}
		if (!animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LayoutTransition layoutTransition = getLayoutTransition();
			layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
			layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
			layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
			layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		}
		this.visibleRange[0] = start;
		this.visibleRange[1] = max;
	}

	final void addMarkers(ArrayList icons, boolean animate) {
		for (int i = 0; i < icons.size(); i++) {
			int k = icons.size();
			ActiveInactiveIcons activeInactiveIcons = (ActiveInactiveIcons) icons
					.get(i);
			// j always equals markers.size(), so each marker is appended.
			int j = Math.max(0, Math.min(Integer.MAX_VALUE, markers.size()));
			HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) inflater
					.inflate(R.layout.hotseat_page_indicator_marker, this,
							false);
			Resources resources = getContext().getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			// Each marker gets the screen width divided by the size of this batch, not the total
			// number of markers.
			marker.getLayoutParams().width = width / k;
			marker.setIcons(activeInactiveIcons.activeIcon, activeInactiveIcons.inactiveIcon);
			markers.add(j, marker);
			updateVisibleMarkers(currentPage, animate);
		}
	}

	final void removeMarkerAt(int index, boolean animate) {
		if (markers.size() > 0) {
			// Clamps the index to the range 0 to size-1, so Integer.MAX_VALUE removes the last
			// marker.
			int k = Math.max(
					0,
					Math.min(-1 + markers.size(),
							index));
			markers.remove(k);
			updateVisibleMarkers(currentPage, animate);
		}
	}

	final void removeAllMarkers(boolean animate) {
		while (markers.size() > 0) {
			removeMarkerAt(Integer.MAX_VALUE, animate);
		}
	}

	final void setCurrentPage(int p) {
		this.currentPage = p;
		updateVisibleMarkers(this.currentPage, false);
	}
}
