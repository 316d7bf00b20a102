/*
 * Handles the picker's cancel button. It reports RESULT_CANCELED and finishes without calling
 * saveChosenApps, so the stored favourites stay as they were.
 */
package com.kk.handyswipe.activity;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮
 */
final class CancelClickListener implements View.OnClickListener {
    final ChoseAppsActivity activity;

    CancelClickListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
