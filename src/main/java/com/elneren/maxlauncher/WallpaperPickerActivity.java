package com.elneren.maxlauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The wallpaper picker: a picture from the gallery, or one of the installed live wallpapers, whose
 * preview the system opens to set it.
 */
public class WallpaperPickerActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    static final int REQUEST_PICK_IMAGE = 5;
    LiveWallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        findViewById(R.id.wallpaper_gallery).setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.wallpaper_live_list);
        adapter = new LiveWallpaperAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /** The frame of a live wallpaper item shows its press over the thumbnail. */
    static void initItemFrame(FrameLayout frame) {
        frame.setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The gallery: a picture picked there becomes the wallpaper. */
    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperItem item = (WallpaperItem) adapter.getItem(position);
        startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(item.info.getPackageName(), item.info.getServiceName())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                WallpaperManager.getInstance(this).setStream(in);
            } finally {
                in.close();
            }
            finish();
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
