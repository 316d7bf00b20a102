/*
 * Runs a PreviewLoadData job on AsyncTask's worker thread. doInBackground calls the job's
 * background callback and returns the same data, and onPostExecute passes it to the post callback
 * on the UI thread. setThreadPriority only stores a value; syncThreadPriority applies it to
 * whichever thread calls it. A cancelled task recycles the bitmaps it made.
 */
package com.elneren.maxlauncher;

import android.os.AsyncTask;
import android.os.Process;

/**
 * Makes one page's widget previews in the background at the priority its page has, then hands
 * them to the page.
 */
final class PreviewLoadTask extends AsyncTask<PreviewLoadData, Void, PreviewLoadData> {
    final int page;
    final PreviewTaskType taskType;
    private int threadPriority = Process.THREAD_PRIORITY_DEFAULT;

    PreviewLoadTask(int page, PreviewTaskType taskType) {
        this.page = page;
        this.taskType = taskType;
    }

    void setThreadPriority(int priority) {
        threadPriority = priority;
    }

    /** Gives the working thread the priority last set. */
    void syncThreadPriority() {
        // Process.setThreadPriority without a thread id changes the calling thread.
        Process.setThreadPriority(threadPriority);
    }

    @Override
    protected PreviewLoadData doInBackground(PreviewLoadData... params) {
        // Only the first argument is used, so execute must be given at least one.
        params[0].backgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(PreviewLoadData data) {
        data.postCallback.run(this, data);
    }

    @Override
    protected void onCancelled(PreviewLoadData data) {
        // The result is null when the task was cancelled before doInBackground returned.
        if (data != null) {
            data.cleanup(true);
        }
    }
}
