/*
 * Runs on the Timer's thread five seconds after openAdItem starts a redirect lookup. If the lookup
 * has not been cancelled, it dismisses the dialog, cancels the lookup and opens the unresolved
 * link with its fallback tracking link.
 */
package com.elneren.ad;

import android.app.ProgressDialog;
import android.content.Context;

import com.tracking.analytics.Analytics;

import java.util.TimerTask;

final class OpenTimeoutTask extends TimerTask {

    private final ProgressDialog dialog;
    private final RedirectResolveTask resolveTask;
    private final Context context;
    private final String link;
    private final String fallbackLink;

    OpenTimeoutTask(RedirectResolveTask resolveTask, ProgressDialog dialog, Context context, String url, String backupLink) {
        this.resolveTask = resolveTask;
        this.dialog = dialog;
        this.context = context;
        this.link = url;
        this.fallbackLink = backupLink;
    }

    @Override
    public final void run() {
        // A user cancel leaves the task cancelled, so nothing happens here.
        if (!resolveTask.isCancelled()) {
            dialog.dismiss();
            resolveTask.cancel(true);
            AdAppRecommendActivity.openLink(context, link, fallbackLink);
            Analytics.logEvent(context, "click_ad_opening_please_wait_then_time_out");
        }
    }
}
