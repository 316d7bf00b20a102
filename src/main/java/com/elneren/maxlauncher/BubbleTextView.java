/*
 * A TextView whose top compound drawable is an app's or shortcut's icon and whose text is the
 * label. The apply methods set icon, text and tag. Only the shortcut path also applies the desktop
 * label size, colour, shadow and visibility settings. Hiding the label turns its colour
 * transparent and remembers the old colour. onDraw paints an unread badge at the top right while
 * the count is positive.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * An icon with its label under it.
 */
public class BubbleTextView extends TextView {
    private static final float SHADOW_RADIUS = 2f;
    private static final int SHADOW_COLOR = 0xb0000000;
    /** The label's colour while it is hidden. */
    private int shownTextColor = Color.WHITE;
    /** Unread notifications of the icon's app, shown in a badge while above 0. */
    int unreadCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a shortcut's icon and title, as the desktop's settings say; the shortcut becomes the tag. */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        // setCompoundDrawables uses the drawable's existing bounds, so the factory's drawable must
        // come with bounds set or it is not drawn.
        setCompoundDrawables(null, IconFactory.createIconDrawable(getContext(), info.getIcon(iconCache),
                IconFactory.TYPE_DESKTOP), null, null);
        setText(info.title);
        setTag(info);
        Context context = getContext();
        // Size in sp is the profile's base size times the user's scale; e.g. 12 x 1.25 gives 15
        // sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, AppContext.getInstance().getLauncherConfig()
                .getDeviceProfile().labelTextSize * SettingsPrefs.getDesktopLabelScale(context));
        // Colour is set before setLabelVisible, so a hidden label saves this colour as the one to
        // restore.
        setTextColor(SettingsPrefs.getDesktopLabelColor(context));
        setShadowEnabled(SettingsPrefs.isLabelShadowEnabled(context));
        setLabelVisible(!SettingsPrefs.isDesktopLabelHidden(context));
    }

    /** Shows an app's icon and title for the desktop ("isDesktop") or the drawer ("isDrawer"). */
    public void applyFromAppInfo(AppInfo info, String mode) {
        // Any mode other than "isDrawer" gets the desktop icon type.
        setCompoundDrawables(null, IconFactory.createIconDrawable(getContext(), info.iconBitmap,
                "isDrawer".equals(mode) ? IconFactory.TYPE_DRAWER : IconFactory.TYPE_DESKTOP), null, null);
        setText(info.title);
        setTag(info);
    }

    /** A hidden label keeps its place: its text turns transparent. */
    public void setLabelVisible(boolean visible) {
        // The transparent colour itself marks the hidden state, so repeating a call with the same
        // value changes nothing.
        if (!visible && getCurrentTextColor() != Color.TRANSPARENT) {
            shownTextColor = getCurrentTextColor();
            setTextColor(Color.TRANSPARENT);
        } else if (visible && getCurrentTextColor() == Color.TRANSPARENT) {
            setTextColor(shownTextColor);
        }
    }

    public void setShadowEnabled(boolean enabled) {
        // A zero radius removes the shadow.
        setShadowLayer(enabled ? SHADOW_RADIUS : 0f, 0f, 0f, enabled ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    public void setUnreadCount(int count) {
        // Redraws only when the count really changes.
        if (unreadCount != count) {
            unreadCount = count;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unreadCount > 0) {
            // A red disc with the count in white, at the top right corner.
            float radius = getTextSize();
            // Adding getScrollX keeps the badge at the visible right edge if the text is scrolled.
            float x = getScrollX() + getWidth() - radius;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(x, radius, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(getTextSize());
            badgePaint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so subtracting the mean of ascent and descent centres the digits
            // vertically on the disc.
            canvas.drawText(String.valueOf(unreadCount), x, radius - (badgePaint.ascent()
                    + badgePaint.descent()) / 2, badgePaint);
        }
    }
}
