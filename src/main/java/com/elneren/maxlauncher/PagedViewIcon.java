/*
 * A drawer icon drawn as a TextView. The icon is its top drawable and the label is its text. Size,
 * colour, shadow and line count all come from the settings each time applyFromAppInfo runs. The
 * app info is stored as the tag for click handling.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * An app's icon on a page of the drawer, with its label as the settings say.
 */
public class PagedViewIcon extends TextView {

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon unpressed again. */
    public void resetDrawableState() {
        // Clears the pressed state and refreshes the drawables, so a highlight from before is
        // removed.
        setPressed(false);
        refreshDrawableState();
    }

    /** Shows an app of a pane, as the drawer's icon and label settings say; the app becomes the tag. */
    public void applyFromAppInfo(AppInfo info, PagedView pane) {
        Context context = getContext();
        // Passed as the top compound drawable, so the label sits under the icon.
        setCompoundDrawables(null, IconFactory.createIconDrawable(context, info.iconBitmap,
                IconFactory.TYPE_DRAWER), null, null);
        // With labels off the text is null and only the icon shows.
        setText(SettingsPrefs.isShowLabels(context) ? info.title : null);
        // The device profile's label size is multiplied by the drawer scale; for example, 12 sp
        // times 1.25 gives 15 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, AppContext.getInstance().getLauncherConfig()
                .getDeviceProfile().labelTextSize * SettingsPrefs.getDrawerLabelScale(context));
        setTextColor(SettingsPrefs.getDrawerLabelColor(context));
        // The label shadow of the drawer's style, while the setting has it.
        boolean shadow = SettingsPrefs.isLabelShadowEnabled(context);
        // With the shadow setting on, the radius is 2 with no offset. With it off, a zero radius
        // and a transparent colour remove the shadow.
        setShadowLayer(shadow ? 2f : 0f, 0f, 0f, shadow ? 0xb0000000 : Color.TRANSPARENT);
        setSingleLine(!SettingsPrefs.isDrawerLabelMultiLine(context));
        // Multi-line labels may wrap to two lines; otherwise the label is kept to one line.
        setMaxLines(SettingsPrefs.isDrawerLabelMultiLine(context) ? 2 : 1);
        // Tagged with the app info so that click handling can find the app.
        setTag(info);
    }
}
