/*
 * Handles the choose button. It calls saveChosenApps and only then finishes, so the preference is
 * written before the screen closes.
 */
package com.kk.handyswipe.activity;

import android.view.View;

/**
 * 用来处理选择确定按钮
 */
final class SaveAndFinishListener implements View.OnClickListener {
    final ChoseAppsActivity activity;

    SaveAndFinishListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //保存选择
        this.activity.saveChosenApps();
        //关闭自身
        this.activity.finish();
    }
}
