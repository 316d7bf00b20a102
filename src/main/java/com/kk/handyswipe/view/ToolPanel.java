/*
 * Tool panel holding quick toggles, launch shortcuts, torch, mode, rotation, settings and a memory
 * bar. Its package-private fields are the shared state that ToolClickListener and ProgressRunnable
 * read and write: view references, torch and camera state, and the memory animation's step,
 * percentage, direction and readings. refresh works only while needsRefresh is set, by
 * construction or requestRefresh. It then syncs the toggles and icons with system state and
 * redraws the bar.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.handyswipe.R;
import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.util.SwipeUtils;

public final class ToolPanel extends LinearLayout implements Refreshable {
	ImageView cameraShortcut;
	ImageView dialerShortcut;
	ImageView appShortcut1;
	ImageView appShortcut2;
	ImageView flashlightButton;
	ImageView modeCycleButton;
	ImageView rotationButton;
	ImageView settingsButton;
	MemoryProgressBar memoryBar;
	ImageView settingToggle1;
	ImageView settingToggle2;
	ImageView settingToggle3;
	/**
	 * True while a clean animation runs; the click handler ignores the bar meanwhile.
	 */
	boolean refreshing;
	/**
	 * Current bar value; at rest it equals 100 minus progressPercent, the used share.
	 */
	int progressStep;
	/**
	 * Share of total memory that is available, as a whole percentage.
	 */
	int progressPercent;
	/**
	 * Available memory divided by 1024, sampled at the bottom of the animation.
	 */
	float currentMemory;
	float baselineMemory;
	/**
	 * Direction of the bar animation; true means moving down.
	 */
	boolean countingDown;
	private boolean needsRefresh;
	boolean torchOn;
	Camera camera;

	@Override
	public final void refresh() {
		if (!needsRefresh)
			return;

		needsRefresh = false;
		// Any failure while reading system state is logged and the rest is skipped, with
		// needsRefresh already cleared.
		try{
			settingToggle1.setSelected(SwipeUtils.isWifiEnabled(getContext()));
			settingToggle3.setSelected(SwipeUtils.isSyncEnabled());
			settingToggle2.setSelected(SwipeUtils.isBluetoothEnabled(getContext()));
			SwipeUtils.updateModeIcon(modeCycleButton, getContext());
			SwipeUtils.updateRotationIcon(rotationButton, getContext());
			// Check for flashlight state
			flashlightButton.setSelected(torchOn);
			// For example 1 of 4 units available gives progressPercent 25 and a bar at 75; the
			// division by 1024 comes only after the percentage.
			baselineMemory = SwipeUtils.getAvailableMemory(getContext());
			progressPercent = (int) (baselineMemory / SwipeUtils.getTotalMemory() * 100);
			baselineMemory = baselineMemory / 1024;
			progressStep = 100 - progressPercent;
			memoryBar.setProgress(progressStep);
		}catch(Exception e){
			Log.e("ToolPanel", "Exception e:"+e);
			e.printStackTrace();
			
		}
		
	}

	public final void requestRefresh() {
		needsRefresh = true;
	}

	public ToolPanel(Context context) {
		super(context);
		// Starts true so the first memory animation runs down before it climbs.
		countingDown = true;
		needsRefresh = true;
		// Created before inflation so it is ready when the views below get their listeners.
		clickListener = new ToolClickListener(this);
		((LayoutInflater) getContext().getSystemService("layout_inflater"))
				.inflate(R.layout.swipest_favor_tool_panel, this);
		settingToggle1 = (ImageView) findViewById(R.id.set1ImageView);
		settingToggle2 = (ImageView) findViewById(R.id.set2ImageView);
		settingToggle3 = (ImageView) findViewById(R.id.set3ImageView);
		cameraShortcut = (ImageView) findViewById(R.id.cameraImageView);
		dialerShortcut = (ImageView) findViewById(R.id.dialerImageView);
		appShortcut1 = (ImageView) findViewById(R.id.app1ImageView);
		appShortcut2 = (ImageView) findViewById(R.id.app2ImageView);
		flashlightButton = (ImageView) findViewById(R.id.flashlightImageView);
		modeCycleButton = (ImageView) findViewById(R.id.modecycletImageView);
		rotationButton = (ImageView) findViewById(R.id.rotationImageView);
		settingsButton = (ImageView) findViewById(R.id.settingImageView);
		memoryBar = (MemoryProgressBar) findViewById(R.id.memory_progressbar);
		settingToggle1.setOnClickListener(clickListener);
		settingToggle2.setOnClickListener(clickListener);
		settingToggle3.setOnClickListener(clickListener);
		cameraShortcut.setOnClickListener(clickListener);
		dialerShortcut.setOnClickListener(clickListener);
		appShortcut1.setOnClickListener(clickListener);
		appShortcut2.setOnClickListener(clickListener);
		flashlightButton.setOnClickListener(clickListener);
		modeCycleButton.setOnClickListener(clickListener);
		rotationButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		memoryBar.setOnClickListener(clickListener);
		SwipeUtils.applyStyle(settingToggle1);
		SwipeUtils.applyStyle(settingToggle2);
		SwipeUtils.applyStyle(settingToggle3);
		SwipeUtils.applyStyle(cameraShortcut);
		SwipeUtils.applyStyle(dialerShortcut);
		SwipeUtils.applyStyle(appShortcut1);
		SwipeUtils.applyStyle(appShortcut2);
		SwipeUtils.applyStyle(flashlightButton);
		SwipeUtils.applyStyle(modeCycleButton);
		SwipeUtils.applyStyle(settingsButton);
		SwipeUtils.applyStyle(rotationButton);
		// The launch shortcuts are drawn as selected from the start, unlike the toggles whose
		// selection follows system state.
		cameraShortcut.setSelected(true);
		dialerShortcut.setSelected(true);
		appShortcut1.setSelected(true);
		appShortcut2.setSelected(true);
		settingsButton.setSelected(true);
	}

	private OnClickListener clickListener;

}
