/*
 * Task that sets the busy state on the queue-resolved callback, then tells the queue the flag was
 * updated.
 */
package com.elneren.maxlauncher;

  final class SetFlagRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;
    private final boolean busy;
    private final long timestamp;

    SetFlagRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, boolean busy, long l) {
      this.queue = taskQueue;
      this.callback = pageCallback;
      this.busy = busy;
      this.timestamp = l;
    }

    @Override
    public final void run() {
    	AppsPageCallback current = this.queue.resolveCallback(this.callback);
      if (current != null) {
        current.setBusy(this.busy);
      }
      // This call is made even when no callback resolved, so the queue is always informed.
      this.queue.onFlagUpdated();
    }
  }
