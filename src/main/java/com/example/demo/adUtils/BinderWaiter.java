/*
 * Passes a bound service's IBinder from the connection callback to a waiting thread:
 * onServiceConnected puts it into a one-slot queue, and takeBinder blocks until it arrives.
 * takeBinder may be called once per instance and must not run on the main thread, where connection
 * callbacks are delivered, or it would wait forever.
 */
package com.example.demo.adUtils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderWaiter implements ServiceConnection {
    boolean taken = false;
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    BinderWaiter(byte b) {
        this();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // put blocks while the slot is full; an interrupt drops the binder.
            this.binderQueue.put(service);
        } catch (InterruptedException e) {
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
    }

    private BinderWaiter() {
    }

    public final IBinder takeBinder() throws InterruptedException {
        // A second call throws IllegalStateException instead of waiting on an already emptied
        // queue.
        if (this.taken) {
            throw new IllegalStateException();
        }
        this.taken = true;
        return this.binderQueue.take();
    }
}
