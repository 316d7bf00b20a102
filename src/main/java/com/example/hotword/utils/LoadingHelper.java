/*
 * show sets the activity's content view and then opens a ProgressDialog with no title over it;
 * dismiss closes that dialog.
 */
package com.example.hotword.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.example.hotword.R;

/**
 * Puts a screen's layout in place and shows a loading dialog over it until dismiss().
 */
public final class LoadingHelper
{
    private final Activity activity;
    private final int layoutResId;
    private ProgressDialog dialog;

    public LoadingHelper(Activity activity, int layoutResId)
    {
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    public void show()
    {
        activity.setContentView(layoutResId);
        dialog = ProgressDialog.show(activity, null, activity.getString(R.string.hotword_loading));
    }

    public void dismiss()
    {
        // show must run first, because dialog is only assigned there.
        dialog.dismiss();
    }
}
