/*
 * Once the memory dump service binds, casts its binder to MemoryDumpBinder and has
 * MemoryDumpActivity dump and share a heap profile from that service. It then unbinds itself and
 * runs the optional completion callback.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class MemoryDumpServiceConnection implements ServiceConnection {
	private final Context mContext;
	private final Runnable mOnDone;

	MemoryDumpServiceConnection(Context context, Runnable runnable) {
		this.mContext = context;
		this.mOnDone = runnable;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.v("MemoryDumpActivity", "service connected, dumping...");
		MemoryDumpBinder dumpBinder = (MemoryDumpBinder) service;
		MemoryDumpActivity.dumpHprofAndShare(this.mContext, dumpBinder.getService());
		// Unbinding happens right after the dump call returns and before the callback. A null
		// callback is allowed and simply skipped.
		this.mContext.unbindService(this);
		if (this.mOnDone != null) {
			this.mOnDone.run();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
