/*
 * Image button that opens a drop-down popup list of adapter items. A tap toggles the popup when
 * the view is selected or no outside click listener is set; otherwise it is forwarded to that
 * listener. The constructor reads the drop-down width, theme and background from styled attributes
 * and builds the SpinnerPopup with the themed context. setAdapter gives the same adapter to the
 * popup. measureContentWidth returns the widest item among a window of at most 15 items near the
 * selection.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.util.EventLogger;

public class SimpleSpinner extends ImageView implements View.OnClickListener {
	private ViewGroup measureParent;
	private SpinnerPopup popup;
	ListAdapter adapter;
	/**
	 * Either a pixel size or a LayoutParams constant; WRAP_CONTENT is used when the attribute is
	 * absent.
	 */
	int dropDownWidth;
	private int popupStyle;
	/**
	 * Start of the measuring window; INVALID_POSITION (-1) counts as 0.
	 */
	private int selection = AdapterView.INVALID_POSITION;
	private Rect padding = new Rect();
	/**
	 * The outside listener is stored here rather than in View, because the view registers itself
	 * as its own click listener.
	 */
	private OnClickListener clickListener = null;
	SpinnerOwner owner = null;

	public SimpleSpinner(Context context) {
		this(context, null);
	}

	public SimpleSpinner(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public SimpleSpinner(Context context, AttributeSet attributeSet, int defStyleAttrs) {
		super(context, attributeSet, defStyleAttrs);
		// Calls View's method directly, because the overridden setOnClickListener only stores the
		// listener and would not register this view.
		super.setOnClickListener(this);
		final TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.SimpleSpinner, defStyleAttrs, 0);
		// Indices 3, 0 and 2 of R.styleable.SimpleSpinner are read as the drop-down width,
		// the popup theme and the popup background.
		dropDownWidth = typedArray.getLayoutDimension(
				R.styleable.SimpleSpinner_dropDownWidthSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupStyle = typedArray.getResourceId(R.styleable.SimpleSpinner_dropDownPopupTheme, 0);
		final Context themedPopupContext;
		// A theme id of 0 means the attribute is absent, so the popup uses the plain context.
		if (popupStyle != 0) {
			themedPopupContext = new ContextThemeWrapper(context, popupStyle);
		} else {
			themedPopupContext = context;
		}
		final SpinnerPopup popup = new SpinnerPopup(this, themedPopupContext,
				attributeSet, defStyleAttrs);
		popup.setBackgroundDrawable(typedArray
				.getDrawable(R.styleable.SimpleSpinner_dropDownSpinnerBackground));
		// Recycled only after every attribute has been read; the array must not be used
		// afterwards.
		typedArray.recycle();
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		if (view.isSelected() || clickListener == null) {
			showPopup(view);
			// Any exception from logging is swallowed so it cannot interrupt the tap.
			try {
				EventLogger.logEvent("Drawer", "userClick3dropToOpenDrawerMenu");
			} catch (Exception e) {
			}
		} else {
			clickListener.onClick(view);
		}
	}

	public final void showPopup(final View view) {
		// A second call while the popup is showing dismisses it.
		if (!popup.isShowing()) {
			View anchorView = view;
			// Before Jelly Bean, and only if the setting asks for it, the popup is anchored to the
			// view's parent instead of the view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && PreferenceStore.SettingsPrefs.anchorPopupToParent(getContext())) {
				anchorView = (View) view.getParent();
			}
			popup.setAnchorView(anchorView);
			popup.show();
			EventLogger.logEvent("Drawer", "ClickMenuToOpenDrawerMenu");
		} else {
			popup.dismiss();
		}
	}

	/**
	 * Null check as in onDetachedFromWindow; popup is assigned at the end of the constructor.
	 */
	public final void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void setOnClickListener(final OnClickListener onClickListener) {
		this.clickListener = onClickListener;
	}

	public final void setOwner(final SpinnerOwner owner) {
		this.owner = owner;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses an open popup when the view leaves the window, so the popup is not left
		// showing after its anchor is gone.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Keeps the adapter for measuring and gives the same adapter to the popup.
	 */
	public final void setAdapter(final DrawerAdapter adapter) {
		this.adapter = adapter;
		popup.setAdapter(adapter);
	}

	/**
	 * Only stores the position and requests layout and a redraw; the popup's list is not touched
	 * here.
	 */
	public final void setSelection(final int i) {
		selection = i;
		requestLayout();
		invalidate();
	}

	public final int getSelection() {
		return selection;
	}

	/**
	 * Measures item views with UNSPECIFIED specs and keeps the widest. It adds the background's
	 * left and right padding when a background is given, and returns 0 when there is no adapter.
	 */
	final int measureContentWidth(ListAdapter adapter, Drawable background) {
		if (adapter == null) {
			return 0;
		}

		int width = 0;
		View itemView = null;
		int itemType = 0;
		final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		// Make sure the number of items we'll measure is capped. If it's a huge
		// data set
		// with wildly varying sizes, oh well.
		final int start = Math.max(0, selection);
		// The window shifts back near the end of the list. Example: 20 items and selection 12 give
		// start 12, end 20 and count 8, so items 5 through 19 are measured.
		final int end = Math.min(adapter.getCount(), start + 15);
		final int count = end - start;
		for (int i = Math.max(0, start - (15 - count)); i < end; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A view can be reused only for the same view type, so a type change drops the
			// recycled view.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}
			if (measureParent == null) {
				// A single FrameLayout is created on first use and kept as the parent passed to
				// getView.
				measureParent = new FrameLayout(getContext());
			}
			itemView = adapter.getView(i, itemView, measureParent);
			// Items without layout params are given WRAP_CONTENT params before they are measured.
			if (itemView.getLayoutParams() == null) {
				itemView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			itemView.measure(widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, itemView.getMeasuredWidth());
		}

		// Add background padding to measured width
		if (background != null) {
			// padding is a reused Rect field that is overwritten on every call.
			background.getPadding(padding);
			width += padding.left + padding.right;
		}

		return width;
	}
}
