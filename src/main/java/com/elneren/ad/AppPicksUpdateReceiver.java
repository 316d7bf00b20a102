/*
 * Reloads the picks and refreshes the list when the activity's package-scoped
 * ACTION_UPDATE_APP_PICKS broadcast arrives.
 */
package com.elneren.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AppPicksUpdateReceiver extends BroadcastReceiver {
    final AdAppRecommendActivity activity;

    AppPicksUpdateReceiver(AdAppRecommendActivity adAppRecommendActivity) {
        activity = adAppRecommendActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !TextUtils.equals(intent.getAction(), activity.getPackageName() + ".ACTION_UPDATE_APP_PICKS")) {
            return;
        }
        // A null adapter means onCreate has not built it yet, so the reload is skipped.
        if (activity.adapter != null) {
            activity.reloadPicks();
            activity.adapter.notifyDataSetChanged();
        }
    }

}
