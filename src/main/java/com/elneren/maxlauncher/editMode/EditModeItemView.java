/*
 * Renders one EditModeItem as a grid cell: a title with its icon drawn above it, a selection
 * marker and a status badge. The child views are looked up once after inflation, so bindItem works
 * only on an inflated view. For SwitchItem entries the selection marker becomes an on/off switch
 * image read from SettingsPrefs. The bound item is stored as the view's tag, and the click
 * listeners read it back from there.
 */
package com.elneren.maxlauncher.editMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

public class EditModeItemView extends FrameLayout {
    private ImageView selectedIcon;
    private ImageView statusIcon;
    private TextView titleView;

    public EditModeItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public EditModeItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public EditModeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditModeItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain these three ids; otherwise the fields stay null and
        // bindItem fails on them.
        this.titleView = (TextView) findViewById(R.id.item_text_view);
        this.selectedIcon = (ImageView) findViewById(R.id.item_image_selected);
        this.statusIcon = (ImageView) findViewById(R.id.item_image_status);
    }

    /**
     * Requires the item's icon to be a BitmapDrawable, because it is cast to read the bitmap size;
     * the bounds are then set on the item's own drawable object.
     */
    public final void bindItem(EditModeItem editModeItem) {
        Bitmap bitmap = ((BitmapDrawable) editModeItem.icon).getBitmap();
        // Uses bounds of half the bitmap size, so a 96x96 bitmap is drawn at 48x48;
        // setCompoundDrawables uses these bounds as given rather than the intrinsic size.
        editModeItem.icon.setBounds(0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        this.titleView.setCompoundDrawables(null, editModeItem.icon, null, null);
        this.titleView.setText(editModeItem.title);
        if (editModeItem.selected) {
            this.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            this.selectedIcon.setVisibility(View.GONE);
        }
        // Switch items reuse the selection marker as a switch. For a known key it is always made
        // visible and shows on or off from the stored setting, which overrides the selected flag
        // applied above.
        if (editModeItem instanceof SwitchItem) {
            // Switching on a String throws NullPointerException for a null key; a key that matches
            // no case leaves the marker as the selected flag set it.
            switch (((SwitchItem) editModeItem).key) {
                case "NOTIFACITION":
                    this.selectedIcon.setVisibility(View.VISIBLE);
                    if (SettingsPrefs.isNotificationEnabled(getContext())) {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_on));
                    } else {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_off));
                    }
                    break;
                case "LOCK_DESKTOP":
                    this.selectedIcon.setVisibility(View.VISIBLE);
                    if (SettingsPrefs.isDesktopLocked(getContext())) {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_on));
                    } else {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_off));
                    }
                    break;
                // Label and status bar store a hidden flag, so their images are inverted: hidden
                // shows the off image.
                case "LABEL":
                    this.selectedIcon.setVisibility(View.VISIBLE);
                    if (SettingsPrefs.isDesktopLabelHidden(getContext())) {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_off));
                    } else {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_on));
                    }
                    break;
                case "STATUS_BAR":
                    this.selectedIcon.setVisibility(View.VISIBLE);
                    if (SettingsPrefs.isStatusBarHidden(getContext())) {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_off));
                    } else {
                        this.selectedIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.editmode_switch_on));
                    }
                    break;
            }
        }
        if (editModeItem.showStatus) {
            this.statusIcon.setVisibility(View.VISIBLE);
        } else {
            this.statusIcon.setVisibility(View.GONE);
        }
        // TabClickListener and TransitionSelectListener read this tag back to find the item that
        // was tapped.
        setTag(editModeItem);
    }
}
