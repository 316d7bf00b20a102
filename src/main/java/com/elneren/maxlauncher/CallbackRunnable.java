/*
 * Task that signals a load start by calling onLoadStarted on the callback the queue resolves from
 * the stored one. The call is skipped when that resolves to null.
 */
package com.elneren.maxlauncher;

  final class CallbackRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;

    CallbackRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback) {
      this.queue = taskQueue;
      this.callback = pageCallback;
    }

    @Override
    public final void run() {
      AppsPageCallback current = this.queue.resolveCallback(this.callback);
      if (current != null) {
        current.onLoadStarted();
      }
    }
  }
