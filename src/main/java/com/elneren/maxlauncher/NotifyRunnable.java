/*
 * Marks the queue's current step finished and wakes one thread waiting on the queue.
 */
package com.elneren.maxlauncher;

  final class NotifyRunnable implements Runnable {
    final AppsTaskQueue queue;

    NotifyRunnable(AppsTaskQueue taskQueue) {
      this.queue = taskQueue;
    }

    @Override
    public final void run() {
      // notify requires holding the queue's monitor.
      synchronized (this.queue) {
        this.queue.markStepFinished();
        this.queue.notify();
      }
    }
  }
