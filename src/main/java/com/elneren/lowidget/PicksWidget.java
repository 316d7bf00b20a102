/*
 * Shows up to four recommended apps in tiles, taken from the static picks list that every picks
 * widget shares. Construction starts the config load and posts a PicksRefreshRunnable; the update
 * receiver, registered while attached, posts another one whenever this package's config update
 * action arrives. refreshWidget hides the unused tiles and starts a BitmapLoadTask for each filled
 * one. Only the show-all view opens the full list screen.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.widget.RecyclingImageView;
import com.example.demo.ads.AdItem;
import com.elneren.ad.AdManager;
import com.example.demo.adUtils.AppPicksConfigService;

import java.util.ArrayList;

/**
 * The app picks widget: a row of recommended apps (ads first, then the picks config, installed
 * apps left out); a tap on one opens its store page, and "all" opens the full list.
 */
public final class PicksWidget extends LauncherWidgetView implements View.OnClickListener {
    /** The picks shown, shared by every picks widget. */
    static ArrayList picks = new ArrayList();
    final Context context;
    /** Passed as the config of the links the widget opens: this app's package. */
    final String adPackage;
    private final RecyclingImageView[] tiles;
    /** Takes the picks again when the picks config is updated. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Posting defers the refresh to the widget's message queue rather than running it
            // inside onReceive.
            post(new PicksRefreshRunnable(PicksWidget.this));
        }
    };

    public PicksWidget(Context context) {
        super(context);
        this.context = context;
        adPackage = context.getPackageName();
        LayoutInflater.from(context).inflate(R.layout.picks_widget, this);
        tiles = new RecyclingImageView[] { (RecyclingImageView) findViewById(R.id.picks_tile_1),
                (RecyclingImageView) findViewById(R.id.picks_tile_2),
                (RecyclingImageView) findViewById(R.id.picks_tile_3),
                (RecyclingImageView) findViewById(R.id.picks_tile_4) };
        // Only the show-all view gets this listener, so every onClick comes from that view and the
        // clicked view is never checked.
        findViewById(R.id.picks_show_all).setOnClickListener(this);
        // The key comes from AdManager, which always gives the same constant.
        AppPicksConfigService.loadConfig(context, AdManager.getConfigKey(context));
        // Posting waits until the view's queue runs it, after construction has finished.
        post(new PicksRefreshRunnable(this));
    }

    /** The icon of a pick, from its cached icon file or its icon address; off the UI thread. */
    static Bitmap loadBitmap(AdItem item) {
        return AppPicksConfigService.loadIcon(item.iconUrl, item.packageName, item.iconChanged);
    }

    /** The icon shown for a pick whose own icon could not be loaded. */
    Bitmap loadFallbackBitmap(AdItem item) {
        // The item is not used, so every failed pick gets the same bundled icon.
        return BitmapFactory.decodeResource(getResources(), R.drawable.picks_default_icon);
    }

    /** Shows the first picks in the tiles; tiles without a pick are hidden. */
    void refreshWidget() {
        for (int i = 0; i < tiles.length; i++) {
            // With two picks, tiles 0 and 1 show and tiles 2 and 3 are gone. With more than four
            // picks, only the first four show.
            tiles[i].setVisibility(i < picks.size() ? View.VISIBLE : View.GONE);
            if (i < picks.size()) {
                // Each refresh starts a new load task for every filled tile.
                new BitmapLoadTask(this, tiles[i], (AdItem) picks.get(i)).execute();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The action string includes this app's package name.
        getContext().registerReceiver(updateReceiver, new IntentFilter(adPackage + ".ACTION_UPDATE_APP_PICKS"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick(View view) {
        // The context need not be an activity, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, PicksShowAllActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
