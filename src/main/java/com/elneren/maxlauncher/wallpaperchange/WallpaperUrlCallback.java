/*
 * Takes the server's JSON list of wallpaper URLs, pools all but the last through
 * saveUrlsAndGetLast, and starts downloading the last one.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.content.Context;
import android.content.Intent;

import com.elneren.net.UrlCallback;

import org.json.JSONException;

//broadcast:错误

//  格式为：XMLnaame:  存一个key为URL，Value 为URL STring Set, 每次取一个下载，为空时，请求, Json String to URL list

final class WallpaperUrlCallback implements UrlCallback {
    WallpaperUrlCallback(WallpaperChangeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    final WallpaperChangeFragment fragment;
    private final Context context;

    @Override
    public final void onUrlReceived(String JSONString) {
        String wallpaperUrl = null;
        try {
            // A null reply, invalid JSON or an empty array all leave wallpaperUrl null, which ends
            // in the failure broadcast instead of a download.
            wallpaperUrl = JSONString == null ? null : WallpaperChangeFragment.saveUrlsAndGetLast(context, JSONString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (wallpaperUrl != null) {
            fragment.downloadWallpaper(context, wallpaperUrl);
        } else {
            context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
        }
    }
}
