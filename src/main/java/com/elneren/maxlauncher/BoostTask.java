package com.elneren.maxlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.elneren.cleanupwidget.CleanupWidgetHelper;
import com.elneren.cleanupwidget.SizeFormatter;
import com.elneren.notificationtoolbar.CleanToastView;

/**
 * Kills background processes, then compares memory in use with the value measured just before.
 */
final class BoostTask extends AsyncTask {
    final LauncherService service;

    boolean isRunning;

    Context context;
    String freeMemoryText = "";
    String remainAfterText = "";
    long totalMemory = 0L;
    long remainAfter = 0L;
    long remainBefore;

    BoostTask(LauncherService service) {
        super();
        this.service = service;
    }

    /**
     * Runs before the background work, so this is the memory in use before the kill.
     */
    protected final void onPreExecute() {
        context = service.getApplicationContext();
        remainBefore = CleanupWidgetHelper.getTotalMemory() - CleanupWidgetHelper.getAvailableMemory(context);
        isRunning = true;
        super.onPreExecute();
    }

    /**
     * Runs off the UI thread. remainAfter holds total minus available memory, which is the
     * memory still in use after the kill.
     */
    private Integer cleanMemory() {
        CleanupWidgetHelper.killBackgroundProcesses(service.getApplicationContext());
        totalMemory = CleanupWidgetHelper.getTotalMemory();
        remainAfter = totalMemory - CleanupWidgetHelper.getAvailableMemory(context);
        remainAfterText = SizeFormatter.format(remainAfter);
        freeMemoryText = SizeFormatter.format(CleanupWidgetHelper.getAvailableMemory(context));
        return Integer.valueOf(0);
    }

    protected final Object doInBackground(Object params[]) {
        return cleanMemory();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // The shift by 20 turns bytes into whole MiB. For example, 1800 MiB in use before and 1500
        // MiB in use now gives 300.
        float remainafter_mbsize = remainAfter >> 20;
        float remainbefore_mbsize = remainBefore >> 20;
        float release_size = remainbefore_mbsize - remainafter_mbsize;
        int releasesize = (int) release_size;
        if(releasesize <= 0)
        {
            // One toast view is created lazily and then reused on the service.
            if (service.cleanToastView == null)
                service.cleanToastView = new CleanToastView(context);

            service.cleanToastView.setMessage(
                    service.getString(R.string.cleaner_widget_toast_have_nothing_to_release, releasesize));
            service.cleanToastView.show();
        }
        else
        {
            if (service.cleanToastView == null)
                service.cleanToastView = new CleanToastView(context);

            service.cleanToastView.setMessage(
                    service.getString(R.string.cleaner_widget_toast_have_release, releasesize));
            service.cleanToastView.show();
        }
        // Stores the current in-use size.
        sp.edit().putLong("RemainMemorySize", remainAfter).commit();
    }
}
