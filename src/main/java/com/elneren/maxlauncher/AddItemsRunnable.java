/*
 * Task that hands a captured item list to a page callback's addItems. The queue's resolveCallback
 * decides which callback receives it. When that returns null, the items are dropped.
 */
package com.elneren.maxlauncher;

import android.os.SystemClock;

import java.util.ArrayList;

  final class AddItemsRunnable implements Runnable {
    final AppsTaskQueue queue;
    private final AppsPageCallback callback;
    private final ArrayList<ItemInfo> items;

    AddItemsRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, ArrayList<ItemInfo> arrayList) {
      this.queue = taskQueue;
      this.callback = pageCallback;
      this.items = arrayList;
    }

    @Override
    public final void run() {
      long startTime = SystemClock.uptimeMillis();
      AppsPageCallback current = this.queue.resolveCallback(this.callback);
      if (current != null) {
        current.addItems(this.items);
      }
    }
  }
