/*
 * Task that passes a captured item list to setItems on the callback that the queue's
 * resolveCallback returns for the stored one. A null result means nothing is delivered.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

  final class ApplyListRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;
    private final ArrayList<ItemInfo> items;

    ApplyListRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, ArrayList<ItemInfo> arrayList) {
      this.queue = taskQueue;
      this.callback = pageCallback;
      this.items = arrayList;
    }

    @Override
    public final void run() {
      AppsPageCallback current = this.queue.resolveCallback(this.callback);
      if (current != null) {
        current.setItems(this.items);
      }
    }
  }
