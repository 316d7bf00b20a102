/*
 * Task that asks the queue-resolved callback to update the span of a shared app list from start to
 * start plus count.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

  final class RangeRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;
    private final ArrayList<AppItemInfo> apps;
    private final int start;
    private final int count;

    RangeRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, ArrayList<AppItemInfo> apps, int start, int count) {
      this.queue = taskQueue;
      this.callback = pageCallback;
      this.apps = apps;
      this.start = start;
      this.count = count;
    }

    @Override
    public final void run() {
      AppsPageCallback  current = this.queue.resolveCallback(this.callback);
      // Any exception from updateRange is caught and ignored, so a failing update ends this task
      // quietly.
      if (current != null) try {
    		  current.updateRange(apps, start, start + count, false);
      } catch (Exception e) {}
    }
  }
