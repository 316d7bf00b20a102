/*
 * Drives the memory tracker's periodic refresh through three message codes sent to the tracker's
 * handler. Code 1 refreshes at once, code 2 cancels a pending refresh, and code 3 calls update and
 * then schedules the next code 3 for 5000 ms later.
 */
package com.elneren.maxlauncher;

import android.os.Handler;
import android.os.Message;

final class MemoryTrackerHandler extends Handler {
	final MemoryTracker tracker;

	MemoryTrackerHandler(MemoryTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
            case 1:
                // Pending 3 messages are removed before each send, so a repeated start does not
                // queue a second refresh.
                this.tracker.handler.removeMessages(3);
                this.tracker.handler.sendEmptyMessage(3);
                break;
            case 2:
                this.tracker.handler.removeMessages(3);
                break;
            case 3:
                this.tracker.update();
                this.tracker.handler.removeMessages(3);
                this.tracker.handler.sendEmptyMessageDelayed(3, 5000L);
                break;
            default:
                break;
        }
    }
}
