/*
 * Shows up to twelve recently used apps as label-and-button slots. showApps fills the slots from a
 * list of ResolveInfo. It stores each app's launch intent under its slot in launchIntents, tags
 * each label with its slot number and tags each button with its package name. onItemClick reads
 * those tags back: a label starts its app and broadcasts a request to close the panel, while a
 * button closes that app and empties the panel. show hides the buttons, also runs on detach, and
 * sets buttonsShown false, the value isVisible reports.
 */
package com.kk.handyswipe.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.handyswipe.R;
import com.kk.handyswipe.panel.PanelControl;
import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.util.SwipeUtils;
import com.tracking.stats.Analytics;

import java.util.List;

public final class RecentAppsPanel extends LinearLayout implements PanelControl,
		Refreshable {

	private boolean buttonsShown;
	private TextView appLabel0;
	private TextView appLabel1;
	private TextView appLabel2;
	private TextView appLabel3;
	private TextView appLabel4;
	private TextView appLabel5;
	private TextView appLabel6;
	private TextView appLabel7;
	private TextView appLabel8;
	private TextView appLabel9;
	private TextView appLabel10;
	private TextView appLabel11;
	private ImageButton appButton0;
	private ImageButton appButton1;
	private ImageButton appButton2;
	private ImageButton appButton3;
	private ImageButton appButton4;
	private ImageButton appButton5;
	private ImageButton appButton6;
	private ImageButton appButton7;
	private ImageButton appButton8;
	private ImageButton appButton9;
	private ImageButton appButton10;
	private ImageButton appButton11;
	private int appCount;
	private boolean needsReset;
	/**
	 * Launch intents keyed by slot index; showApps writes them and onItemClick reads them.
	 */
	SparseArray launchIntents;
	/**
	 * Label descriptions are this prefix followed by the slot number.
	 */
	private final String textViewTag = "pcd_text_view";
	private final String imageButtonTag = "pcd_image_button";
	{
		launchIntents = new SparseArray();
		needsReset = true;
	}

	/**
	 * @purpose:listener of app items,jump to selected app
	 */
	private android.view.View.OnClickListener clickListener = new RecentAppClickListener(this);
	public final android.view.View.OnTouchListener touchListener = new HighlightTouchListener(this);
	
	/**
	 * @purpose:initialize the layout and data
	 */
	public RecentAppsPanel(Context mContext) {
		super(mContext);
		android.view.LayoutInflater mLayoutInflater = (android.view.LayoutInflater) getContext().getSystemService("layout_inflater");
		// Inflating into this view lets the findViewById calls below find the slot views inside
		// the panel.
		mLayoutInflater.inflate(R.layout.swipest_favor_apps_panel, this);
		appLabel0 = (TextView) findViewById(R.id.lbl0);
		appLabel1 = (TextView) findViewById(R.id.lbl1);
		appLabel2 = (TextView) findViewById(R.id.lbl2);
		appLabel3 = (TextView) findViewById(R.id.lbl3);
		appLabel4 = (TextView) findViewById(R.id.lbl4);
		appLabel5 = (TextView) findViewById(R.id.lbl5);
		appLabel6 = (TextView) findViewById(R.id.lbl6);
		appLabel7 = (TextView) findViewById(R.id.lbl7);
		appLabel8 = (TextView) findViewById(R.id.lbl8);
		appLabel9 = (TextView) findViewById(R.id.lbl9);
		appLabel10 = (TextView) findViewById(R.id.lbl10);
		appLabel11 = (TextView) findViewById(R.id.lbl11);
		appButton0 = (ImageButton) findViewById(R.id.btn0);
		appButton1 = (ImageButton) findViewById(R.id.btn1);
		appButton2 = (ImageButton) findViewById(R.id.btn2);
		appButton3 = (ImageButton) findViewById(R.id.btn3);
		appButton4 = (ImageButton) findViewById(R.id.btn4);
		appButton5 = (ImageButton) findViewById(R.id.btn5);
		appButton6 = (ImageButton) findViewById(R.id.btn6);
		appButton7 = (ImageButton) findViewById(R.id.btn7);
		appButton8 = (ImageButton) findViewById(R.id.btn8);
		appButton9 = (ImageButton) findViewById(R.id.btn9);
		appButton10 = (ImageButton) findViewById(R.id.btn10);
		appButton11 = (ImageButton) findViewById(R.id.btn11);
		SwipeUtils.applyStyle(appLabel0);
		SwipeUtils.applyStyle(appLabel1);
		SwipeUtils.applyStyle(appLabel2);
		SwipeUtils.applyStyle(appLabel3);
		SwipeUtils.applyStyle(appLabel4);
		SwipeUtils.applyStyle(appLabel5);
		SwipeUtils.applyStyle(appLabel6);
		SwipeUtils.applyStyle(appLabel7);
		SwipeUtils.applyStyle(appLabel8);
		SwipeUtils.applyStyle(appLabel9);
		SwipeUtils.applyStyle(appLabel10);
		SwipeUtils.applyStyle(appLabel11);
	}

	/**
	 * Empty: content arrives only through showApps.
	 */
	@Override
	public final void refresh() {
	}

	/**
	 * @purpose:refresh app panel data 
	 */
	public final void showApps(List appListToCache) {
		// Number of null entries seen so far; subtracting it from i packs the apps into
		// consecutive slots, so [A, null, B] puts B in slot 1.
		int appOffset=0;
		PackageManager pm = getContext().getPackageManager();
		for(int i=0; i< appListToCache.size(); i++) {
			// The label is fetched before the null check; a slot index above 11 gives a null
			// label, so the list should yield at most twelve slots.
			TextView buttonLabel = labelAt(i-appOffset);
			ResolveInfo resolveInfo = (ResolveInfo)appListToCache.get(i);
			if(resolveInfo==null) {
				++appOffset;
				--appCount;
				continue;
			}
			
			ActivityInfo curActivity = resolveInfo.activityInfo;
			// onItemClick parses this slot number back to find the stored intent.
			buttonLabel.setContentDescription(textViewTag+(i-appOffset));
			buttonLabel.setOnTouchListener(touchListener);
			buttonLabel.setOnClickListener(clickListener);
			SwipeUtils
					.setItemIcon(
							getContext(),
							buttonLabel,
							curActivity.loadIcon(getContext()
									.getPackageManager()));
			buttonLabel.setText(curActivity
					.loadLabel(pm).toString());
			// Get the preferred launch intent
			String curPkg = curActivity.packageName;
			// getLaunchIntentForPackage returns null for a package without a launch activity, and
			// that null is stored as is.
			final Intent launchIntent = pm
					.getLaunchIntentForPackage(curPkg);
			launchIntents.put(i-appOffset, launchIntent);

			ImageButton curButton = buttonAt(i-appOffset);
			// Button descriptions carry the package name instead of the slot, so a button click
			// knows which app to close.
			curButton.setContentDescription(imageButtonTag+curPkg);
			curButton.setOnClickListener(clickListener);
			
			++appCount;
			
		}
	}

	/**
	 * @purpose:jump to the clicked app, or close the app whose button was clicked
	 */
	static void onItemClick(RecentAppsPanel panel, View v) {
		// 返回ContentDescription的内容作为String
		String content_description = (String) v.getContentDescription();
		// 提交统计事件
		Analytics.logEvent(panel.getContext(), "swipe_click_recent_items");
		// Views without a description are ignored; the label prefix is tested before the button
		// prefix.
		if(content_description !=null){
		if (content_description.contains(panel.textViewTag)) {
			// 当前点击的TextView
			int position = Integer.parseInt(v.getContentDescription()
					.toString().replace(panel.textViewTag, ""));
			// 通过存储的Intent，获取当前被点击的Item的Intent，用于启动
			Intent getAppIntent = (Intent) panel.launchIntents.get(position);
			// Launch failures are swallowed and the close broadcast below is still sent.
			try {
				panel.getContext().startActivity(getAppIntent);
			} catch (Exception ignored) {
			}
			panel.getContext().sendBroadcast(
					new Intent("com.kk.handyswipe.action_close_panel"));

		} else if (content_description.contains(panel.imageButtonTag)) {
			String packageName = content_description.toString().replace(
					panel.imageButtonTag, "");
			SwipeUtils.closeApp(panel.getContext(), packageName);

			ActivityManager am = (ActivityManager) panel.getContext()
					.getSystemService("activity");
			List appList = am.getRecentTasks(12, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
			if (appList.size() > 1)
				appList.remove(1);
			// Detaches listeners from all twelve labels; clearApps then wipes them and show hides
			// the buttons, so nothing is shown until showApps runs again.
			for (int i = 0; i < 12; i++) {
				panel.labelAt(i).setOnClickListener(null);
				panel.labelAt(i).setOnTouchListener(null);
			}

			panel.clearApps();
			panel.show();
		}
		}
	}

	/**
	 * @purpose: hide the app buttons when detached
	 */
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		show();
	}

	/**
	 * @purpose: get valid app item
	 */
	private TextView labelAt(int index) {
		// Returns the label for slots 0 to 11 and null otherwise.
		return index == 0 ? appLabel0 : index == 1 ? appLabel1
				: index == 2 ? appLabel2 : index == 3 ? appLabel3
						: index == 4 ? appLabel4 : index == 5 ? appLabel5
								: index == 6 ? appLabel6 : index == 7 ? appLabel7
										: index == 8 ? appLabel8
												: index == 9 ? appLabel9
														: index == 10 ? appLabel10
																: index == 11 ? appLabel11
																		: null;
	}

	/**
	 * @purpose: get valid image button
	 */
	private ImageButton buttonAt(int index) {
		return index == 0 ? appButton0 : index == 1 ? appButton1
				: index == 2 ? appButton2 : index == 3 ? appButton3
						: index == 4 ? appButton4 : index == 5 ? appButton5
								: index == 6 ? appButton6 : index == 7 ? appButton7
										: index == 8 ? appButton8
												: index == 9 ? appButton9
														: index == 10 ? appButton10
																: index == 11 ? appButton11
																		: null;
	}

	/**
	 * @purpose: hide valid button
	 */
	@Override
	public final void show() {
		// Hides all twelve buttons whatever their current state.
		for (int i = 0; i < 12; i++) {
			final ImageButton btn = buttonAt(i);
			if (btn != null)
				btn.setVisibility(View.GONE);
		}

		buttonsShown = false;
	}

	/**
	 * @purpose:clear all app item data
	 */
	public final void clearApps() {
		// Removes the stored intents, so a stale slot number finds nothing until showApps runs
		// again.
		if (launchIntents != null)
			launchIntents.clear();
		for (int i = 0; i < 12; i++) {
			final TextView label = labelAt(i);
			if (label != null) {
				label.setText(null);
				label.setCompoundDrawables(null, null, null, null);
				label.setOnClickListener(null);
				label.setOnTouchListener(null);
			}
		}
		appCount = 0;
		needsReset = true;
	}

	/**
	 * @purpose:is button shown
	 */
	@Override
	public final boolean isVisible() {
		// Reports the flag that show sets to false.
		return buttonsShown;
	}

}
