/*
 * Cancels the pending redirect lookup when the user cancels the progress dialog; the task then
 * skips onPostExecute, and OpenTimeoutTask finds it cancelled, so no link opens.
 */
package com.elneren.ad;

import android.content.DialogInterface;

final class OpenCancelListener implements DialogInterface.OnCancelListener {

    private final RedirectResolveTask task;

    OpenCancelListener(RedirectResolveTask redirectResolveTask) {
        task = redirectResolveTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
