/*
 * Fires on the Timer thread five seconds after openAdLink starts resolving. If the resolve task
 * has not been cancelled, it dismisses the dialog, cancels the task and opens the unresolved link
 * directly.
 */
package com.example.demo.adUtils;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.TimerTask;

final class RedirectTimeoutTask extends TimerTask {
    private final LinkResolveTask task;
    private final ProgressDialog progressDialog;
    private final Context context;
    private final String url;
    private final String clickTrackingUrl;

    RedirectTimeoutTask(LinkResolveTask task, ProgressDialog progressDialog, Context context, String url, String clickTrackingUrl)
    {
        this.task = task;
        this.progressDialog = progressDialog;
        this.context = context;
        this.url = url;
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public final void run()
    {
        // Skips the fallback after a dialog cancel, since CancelTaskListener has already cancelled
        // the task.
        if(!task.isCancelled())
        {
        	progressDialog.dismiss();
            task.cancel(true);
            // Opens the link as it was before resolution, called from the timer thread.
            AdDeviceLinkUtils.openLink(context, url, clickTrackingUrl);
        }
    }
}
