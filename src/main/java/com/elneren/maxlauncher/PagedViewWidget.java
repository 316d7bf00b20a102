/*
 * Shows a name and a preview image for one entry of edit mode's widget pages, and reports a held
 * press to a listener. The apply methods set the name from a system widget, a launcher item or a
 * shortcut activity, and applyPreview sets the image on its own. On ACTION_DOWN, onTouchEvent
 * posts checkForShortPress. If the finger stays down for SHORT_PRESS_DELAY, the runnable tells the
 * listener and claims the static shortPressTarget, so no other tile reports until
 * resetShortPressTarget clears it. Up or cancel drops the pending runnable and, if it already ran,
 * tells the listener to clean up.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tile of edit mode's widget and wallpaper pages: a preview and a name. A press held for a
 * moment tells the short-press listener, which may prepare the widget for a drag.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * Milliseconds, since View.postDelayed takes milliseconds.
     */
    private static final int SHORT_PRESS_DELAY = 120;
    /** The tile whose short press is being handled; one at a time. */
    private static PagedViewWidget shortPressTarget;
    private WidgetShortPressListener shortPressListener;
    /**
     * Set once the runnable has run for this tile, even with no listener. cleanUpShortPress uses
     * it so the listener is only told to clean up after a short press was handled.
     */
    private boolean shortPressTriggered;
    private final Runnable checkForShortPress = new Runnable() {
        @Override
        public void run() {
            // Another tile already holds the short press, so this one does nothing and
            // shortPressTriggered stays false; its release then won't call the listener's
            // cleanUpShortPress.
            if (shortPressTarget != null) {
                return;
            }
            if (shortPressListener != null) {
                shortPressListener.onShortPress(PagedViewWidget.this);
                // Claimed only when a listener was told. cleanUpShortPress leaves it set, so it
                // stays claimed past the release until resetShortPressTarget runs.
                shortPressTarget = PagedViewWidget.this;
            }
            shortPressTriggered = true;
        }
    };

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setName(CharSequence name) {
        TextView nameView = (TextView) findViewById(R.id.widget_name);
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    /** A system widget: its name and span; the preview comes later. */
    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] span,
            WidgetPreviewLoader loader) {
        // For example, label "Clock" with span {2, 1} gives "Clock 2x1"; span needs at least two
        // entries. The loader is not read here.
        setName(info.loadLabel(getContext().getPackageManager()) + " " + span[0] + "x" + span[1]);
    }

    /** One of the launcher's own widgets, or a tile that opens a picker. */
    public void applyFromCustomWidget(AppItemInfo info, WidgetPreviewLoader loader) {
        setName(AppWidgetCleanup.getTitle(getContext(), info));
    }

    /** An activity that makes shortcuts. */
    public void applyFromResolveInfo(PackageManager packageManager, ResolveInfo info,
            WidgetPreviewLoader loader) {
        setName(info.loadLabel(packageManager));
    }

    /**
     * scale is not read; the drawable is set as given.
     */
    public void applyPreview(IconDrawable preview, boolean scale) {
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(preview);
    }

    public void setShortPressListener(WidgetShortPressListener listener) {
        shortPressListener = listener;
    }

    static void resetShortPressTarget() {
        shortPressTarget = null;
    }

    private void cleanUpShortPress() {
        // The pending runnable is removed first, so a release before the delay ends never reports
        // a short press.
        removeCallbacks(checkForShortPress);
        if (shortPressTriggered) {
            if (shortPressListener != null) {
                shortPressListener.cleanUpShortPress();
            }
            shortPressTriggered = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is ignored and true is always returned, so the tile keeps receiving the
        // rest of the gesture after ACTION_DOWN.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(checkForShortPress, SHORT_PRESS_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cleanUpShortPress();
                break;
            default:
                break;
        }
        return true;
    }
}
