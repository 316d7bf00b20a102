/*
 * On click, finishes the BasePreferenceActivity it was built with; that activity sets it on the
 * toolbar's navigation button.
 */
package com.kk.handyswipe.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BasePreferenceActivity activity;

    FinishClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
