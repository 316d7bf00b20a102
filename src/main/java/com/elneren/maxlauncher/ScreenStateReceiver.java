/*
 * Handles screen-off and user-present broadcasts. On screen off it marks the screen locked, resets
 * the drag layer, updates screen state and closes the apps panel unless an add is pending. It also
 * clears a stored pending-reset flag, notifies the workspace, pauses idle tasks and dismisses the
 * menu tip popup. On user present it marks the screen unlocked and updates screen state; other
 * actions are ignored.
 */
package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.tasks.IdleTaskRunner;

final class ScreenStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ScreenStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            launcher.screenUnlocked = false;
            launcher.dragLayer.reset();
            launcher.updateScreenState();
            // The apps panel stays open while pendingAddInfo.container holds anything other than
            // NO_ID.
            if (launcher.appsPanel != null && launcher.pendingAddInfo.container == ItemInfo.NO_ID) {
                launcher.closeAppsPanel();
            }
            // The stored preference and the first in-memory slot are cleared together so the two
            // agree.
            if (SettingsPrefs.isPendingReset(launcher)) {
                SettingsPrefs.setPendingReset(launcher, false);
                launcher.pendingResets[0] = false;
            }
            if (launcher.workspace != null) {
                launcher.workspace.onScreenOff();
            }
            if (launcher.idleTasksEnabled) {
                IdleTaskRunner.get(launcher).pause();
            }
            if (launcher.menuTipPopup != null) {
                // The popup is dismissed only if it is showing.
                PopupWindow windows = launcher.menuTipPopup.getPopupWindow();
                if (windows.isShowing()) {
                    windows.dismiss();
                }
            }
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            launcher.screenUnlocked = true;
            launcher.updateScreenState();
        }
    }
}
