/*
 * Cancels a LinkResolveTask, interrupting its background thread, when the progress dialog is
 * cancelled, so the resolved link is never opened.
 */
package com.example.demo.adUtils;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
    private final LinkResolveTask task;

    CancelTaskListener(LinkResolveTask task)
    {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialogInterface)
    {
    	if(task!=null && !task.isCancelled())
    		task.cancel(true);
    }
}
