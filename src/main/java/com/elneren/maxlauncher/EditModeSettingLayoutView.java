/*
 * Layout for the edit mode's settings page that satisfies PageContent by reporting zero cells and
 * having nothing to clear.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements PageContent {

    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getCellCount() {
        return 0;
    }

    @Override
    public final void clearAll() {
    }
}
