/*
 * Handles clicks on every control of the tool panel. It logs the view's content description as an
 * analytics parameter and compares the clicked view with the panel's fields to pick an action. The
 * actions toggle Wi-Fi, Bluetooth or sync; launch the dialer, the camera, two app shortcuts or
 * settings; switch the torch; cycle the mode and rotation; or start a memory clean. Toggles then
 * set their selected state to match. Launches set flag, and the method ends with a broadcast
 * asking the panel to close.
 */
package com.kk.handyswipe.view;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.kk.handyswipe.R;
import com.kk.handyswipe.activity.SettingsActivity;
import com.kk.handyswipe.util.SwipeUtils;
import com.tracking.stats.Analytics;

import java.util.HashMap;
import java.util.Map;

final class ToolClickListener implements View.OnClickListener{

	ToolClickListener(ToolPanel toolpanel){
		panel = toolpanel;
	}


	@Override
	public final void onClick(View view) {
		// Set when another screen is opened, so the panel should close.
		boolean flag = false;
        String content_description = (String)view.getContentDescription();
        if(content_description != null)
        {
        	Map map = new HashMap();
        	map.put("type", content_description);
        	Analytics.logEventWithParams(panel.getContext(), "swipe_click_tool_para",map);
        }
        if (view == panel.settingToggle1) {
			// Wi-Fi reads the real state, while Bluetooth and sync below go by the toggle's
			// selected state.
			boolean wifiOn = SwipeUtils.isWifiEnabled(panel.getContext());
			if (wifiOn) {
				SwipeUtils.setWifiEnabled(panel.getContext(), false);
			} else {
				SwipeUtils.setWifiEnabled(panel.getContext(), true);
			}
			panel.settingToggle1.setSelected(!wifiOn);
		} else if (view == panel.settingToggle2) {
			try {
				// The toggle changes only if setBluetoothEnabled returns normally; an exception
				// leaves it as it was.
				boolean bluetoothOn = panel.settingToggle2.isSelected();
				SwipeUtils.setBluetoothEnabled(panel.getContext(), !bluetoothOn);
				if (bluetoothOn)
					panel.settingToggle2.setSelected(false);
				else
					panel.settingToggle2.setSelected(true);
			} catch (Exception ignored) {
			}

		} else if (view == panel.settingToggle3) {
			// If the sync setting changed outside the panel, toggle and setting can disagree until
			// ToolPanel.refresh reads them again.
			boolean isSyncEnabled = panel.settingToggle3.isSelected();
			panel.getContext();
			SwipeUtils.setSyncEnabled(!isSyncEnabled);
			if(isSyncEnabled)
			panel.settingToggle3.setSelected(false);
			else
			panel.settingToggle3.setSelected(true);
		} else if (view == panel.dialerShortcut) {
			Intent dialIntent = new Intent("android.intent.action.DIAL");
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				panel.getContext().startActivity(dialIntent);
			} catch (Exception ignored) {
			}
			flag = true;

		} else if (view == panel.cameraShortcut) {
			Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
			cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				panel.getContext().startActivity(cameraIntent);
			} catch (Exception ignored) {
			}

			flag = true;

		} else if (view == panel.appShortcut1) {
			// When SwipeUtils gives no intent, nothing launches and the panel stays open.
			final Intent appIntent1 = SwipeUtils.getFirstAppIntent(panel.getContext());
			if (appIntent1 != null) {
				appIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					panel.getContext().startActivity(appIntent1);
				} catch (Exception ignored) {
					}
				flag = true;
				}
			} else if (view == panel.appShortcut2) {
			final Intent appIntent2 = SwipeUtils.getSecondAppIntent(panel.getContext());
			if (appIntent2 != null) {
				appIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					panel.getContext().startActivity(appIntent2);
				} catch (Exception ignored) {
					}
				flag = true;
				}
			} else if (view == panel.flashlightButton) {
			// Without a flash feature only a toast is shown.
			if (!panel.getContext().getPackageManager()
					.hasSystemFeature("android.hardware.camera.flash")) {
				Toast.makeText(panel.getContext(), R.string.flashlight_unavailable,
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// torchOn and camera live on the panel, so the on and off taps share one
					// Camera; turning off stops the preview and releases it.
					if (panel.torchOn) {
						panel.camera.stopPreview();
						panel.camera.release();
						panel.camera = null;
						panel.torchOn = false;
						panel.flashlightButton.setSelected(false);
					} else {
						if (panel.camera == null) {
							// A camera is opened only when none is held; torch mode is set before
							// the preview starts.
							panel.camera = Camera.open();
						}
						Camera.Parameters parameters = panel.camera
								.getParameters();
						parameters.setFlashMode("torch");
						panel.camera.setParameters(parameters);
						panel.camera.startPreview();
						panel.torchOn = true;
						panel.flashlightButton.setSelected(true);
		            }
				} catch (Exception exception) {
					// On failure the camera is released and nulled and the torch counts as off,
					// so the next tap opens it afresh.
					if (panel.camera != null) {
						panel.camera.stopPreview();
						panel.camera.release();
						panel.camera = null;
					}
					panel.torchOn = false;
					Toast.makeText(panel.getContext(), R.string.flashlight_unavailable,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (view == panel.modeCycleButton) {
			// Applies the next mode, then redraws the button icon from the stored mode.
			SwipeUtils.applyMode(SwipeUtils.getNextMode(panel.getContext()),
					panel.getContext());
			SwipeUtils.updateModeIcon(panel.modeCycleButton, panel.getContext());
		} else if (view == panel.rotationButton) {
			 // rotation mode
				switch(SwipeUtils.getRotationMode(panel.getContext())) {
				// Cycles rotation mode 0 to 2, 2 to 1 and 1 to 0; any other value becomes 2.
				case 0:
					SwipeUtils.setRotationMode(panel.getContext(), 2);
					break;
				case 1:
					SwipeUtils.setRotationMode(panel.getContext(), 0);
					break;
					
				case 2:
					SwipeUtils.setRotationMode(panel.getContext(), 1);
					break;
				
				default:
					SwipeUtils.setRotationMode(panel.getContext(), 2);
					}
				SwipeUtils.updateRotationIcon(panel.rotationButton, panel.getContext());
		} else if (view == panel.memoryBar) {
			// refreshing blocks a second clean while the bar animates; ProgressRunnable clears it
			// at the end.
			if (!panel.refreshing) {

				// Divided by 1024 like currentMemory, so the final toast can subtract one from the
				// other.
				panel.baselineMemory = SwipeUtils
						.getAvailableMemory(panel.getContext())/ 1024;
				new Thread(new MemoryCleanTask(panel)).start();
				panel.refreshing = true;
				
				// The animation starts from the bar's current used level and, with countingDown
				// true, first runs down to 0.
				panel.progressStep = 100 - panel.progressPercent;
				panel.memoryBar.post(new ProgressRunnable(panel));
			}
		} else if (view == panel.settingsButton) {
			SettingsActivity.start(panel.getContext());
			flag = true;
		}
		

		if (flag)
			panel.getContext().sendBroadcast(
					new Intent("com.kk.handyswipe.action_close_panel"));
	}

	final ToolPanel panel;
}
