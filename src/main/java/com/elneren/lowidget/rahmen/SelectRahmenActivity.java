/*
 * Reuses the shared setup flow for the photo frame: it relabels the create button, offers an image
 * pick intent through getPicker and names the photo frame's create action. RahmenWidget later
 * decodes the chosen picture's URI.
 */
package com.elneren.lowidget.rahmen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.R;

/**
 * The setup screen of the photo frame widget: its button opens the system's image picker, and the
 * picture picked (its address) is what the frame shows.
 */
public class SelectRahmenActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit) {
        start(context, SelectRahmenActivity.class, widgetId, edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.widget_create_button)).setText(R.string.rahmen_choose_picture);
    }

    @Override
    protected String getCreateAction() {
        return RahmenWidgetActions.ACTION_CREATE;
    }

    @Override
    protected Intent getPicker() {
        // setDataAndType is used because setData clears the type and setType clears the data;
        // together they ask for one image from external storage and return its content URI.
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }
}
