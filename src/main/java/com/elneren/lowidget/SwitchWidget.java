/*
 * Four text buttons each show a setting's name over its state, and refresh reads all four settings
 * and rewrites every label. The receiver for Wi-Fi, Bluetooth and ringer broadcasts and the
 * observer of the two brightness settings both call refresh. Both are registered only while the
 * widget is attached. A tap changes one setting through the helper classes, then refreshes at once
 * without waiting for the broadcast.
 */
package com.elneren.lowidget;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.kk.handyswipe.util.SwipeUtils;
import com.mirevik.SwitcherActivity;

/**
 * The switches: Wi-Fi, Bluetooth, ringer and brightness in a row, each showing its name and its
 * state as the quick settings screen names them. A tap switches one: Wi-Fi and Bluetooth on or
 * off, the ringer and the brightness to their next level.
 */
public final class SwitchWidget extends LauncherWidgetView implements View.OnClickListener {
    final TextView wifi;
    final TextView bluetooth;
    final TextView ringer;
    final TextView brightness;
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    /**
     * The observer's Handler is made on the constructing thread, so onChange runs on that thread.
     */
    private final ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    public SwitchWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.switch_widget, this);
        wifi = (TextView) findViewById(R.id.switch_widget_wifi);
        bluetooth = (TextView) findViewById(R.id.switch_widget_bluetooth);
        ringer = (TextView) findViewById(R.id.switch_widget_ringer);
        brightness = (TextView) findViewById(R.id.switch_widget_brightness);
        wifi.setOnClickListener(this);
        bluetooth.setOnClickListener(this);
        ringer.setOnClickListener(this);
        brightness.setOnClickListener(this);
    }

    /** Shows the state of each setting. */
    void refresh() {
        Context context = getContext();
        // setText with a resource id first replaces the label with the bare state. name then reads
        // that text back and adds the name in front, so these two steps must stay in this order.
        wifi.setText(SwipeUtils.isWifiEnabled(context) ? R.string.mirevik_state_on : R.string.mirevik_state_off);
        bluetooth.setText(SwipeUtils.isBluetoothEnabled(context) ? R.string.mirevik_state_on : R.string.mirevik_state_off);
        // getRingerMode gives 0, 1 or 2 (silent, vibrate, normal) and is used directly as an
        // index, so the array must list the modes in that order.
        ringer.setText(getResources().getStringArray(R.array.mirevik_ringer_modes)[
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()]);
        // The level is used directly as an index, so the array needs an entry for every level that
        // getBrightnessLevel can return.
        brightness.setText(getResources().getStringArray(R.array.mirevik_brightness_levels)[
                SwitcherActivity.getBrightnessLevel(context)]);
        name(wifi, R.string.mirevik_wifi);
        name(bluetooth, R.string.mirevik_bluetooth);
        name(ringer, R.string.mirevik_ringer);
        name(brightness, R.string.mirevik_brightness);
    }

    /** Puts the switch's name, as the quick settings screen has it, over the state that it shows. */
    private void name(TextView button, int name) {
        // A name "Wi-Fi" and a state "On" would give the two-line label "Wi-Fi\nOn".
        button.setText(getResources().getString(name) + "\n" + button.getText());
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        try {
            if (v == wifi) {
                SwipeUtils.setWifiEnabled(context, !SwipeUtils.isWifiEnabled(context));
            } else if (v == bluetooth) {
                SwipeUtils.setBluetoothEnabled(context, !SwipeUtils.isBluetoothEnabled(context));
            } else if (v == ringer) {
                SwipeUtils.applyMode(SwipeUtils.getNextMode(context), context);
            } else {
                // Any view other than the first three is taken as brightness; only the four
                // buttons have this listener. The level wraps around: with four levels, level 3
                // goes to 0.
                int level = (SwitcherActivity.getBrightnessLevel(context) + 1) % SwitcherActivity.brightnessLevels.length;
                SwitcherActivity.applyBrightness(SwitcherActivity.brightnessLevels[level], context);
            }
        } catch (RuntimeException e) {
            // A setting this app may not change (no permission, no such radio) stays as it is.
        }
        // Refreshing right away shows the new state. The broadcast or observer refreshes again
        // when the system finishes the change.
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        getContext().registerReceiver(stateReceiver, filter);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        // One observer watches both URIs, so switching between automatic and manual brightness
        // also refreshes.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, brightnessObserver);
        // The labels are first filled here, because the constructor leaves them as inflated.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(stateReceiver);
        // A single unregister removes the observer from both URIs.
        getContext().getContentResolver().unregisterContentObserver(brightnessObserver);
    }
}
