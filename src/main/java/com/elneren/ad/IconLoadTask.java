/*
 * Loads one icon bitmap in the background from the loader that sourceType selects, 0 for
 * AppPicksConfigService and 1 for BatMobiAdService, and posts it to its ImageView on the UI
 * thread. Any other type returns null.
 */
package com.elneren.ad;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;

import java.lang.ref.WeakReference;

/**
 * Downloads one pick icon. The params are {icon url, package name, "true"/"false"}.
 */
public final class IconLoadTask extends AsyncTask {

    private int sourceType;
    /**
     * Weak, so a pending download does not keep a discarded row view alive.
     */
    private WeakReference targetView;
    final AppPicksAdapter adapter;

    @Override
    protected final Object doInBackground(Object... strings) {
        // Each param must be a String, or the cast throws ClassCastException.
        String[] string = new String[strings.length];
        for (int j = 0; j < strings.length; j++) {
            string[j] = (String) strings[j];
        }
        Bitmap bitmap = null;
        if (sourceType == 0) {
            // Only the exact text "true" gives true.
            bitmap = AppPicksConfigService.loadIcon(string[0], string[1], TextUtils.equals(string[2], "true"));
        } else if (sourceType == 1) {
            bitmap = BatMobiAdService.loadIcon(string[0], string[1], TextUtils.equals(string[2], "true"));
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // Draws only while the view is alive and its tag is still this task; a rebound row's tag
        // is a newer task or null. A null result is still set, replacing the placeholder.
        if (targetView != null && targetView.get() != null && ((ImageView) targetView.get()).getTag() == this) {
            ((ImageView) targetView.get()).setImageBitmap(bitmap);
        }
    }

    public IconLoadTask(AppPicksAdapter appPicksAdapter) {
        super();
        sourceType = 0;
        adapter = appPicksAdapter;
    }

    public final void setTargetView(ImageView view) {
        if (view == null) {
            targetView = null;
        } else {
            targetView = new WeakReference(view);
        }
    }

    public final void setSourceType(int type) {
        sourceType = type;
    }


}
