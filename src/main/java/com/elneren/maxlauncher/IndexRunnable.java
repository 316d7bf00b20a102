/*
 * Task that applies a stored page index through setPageIndex on the callback resolved by the
 * queue. Nothing happens when resolution yields null.
 */
package com.elneren.maxlauncher;

  final class IndexRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;
    private final int pageIndex;

    IndexRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, int pageIndex) {
      this.queue = taskQueue;
      this.callback = pageCallback;
      this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
      AppsPageCallback current = this.queue.resolveCallback(this.callback);
      if (current != null) {
        current.setPageIndex(this.pageIndex);
      }
    }
  }
