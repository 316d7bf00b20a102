/*
 * Builds the item lists and listeners for each edit-mode tab, chosen by a mode string. getItems
 * turns a mode into EditModeItem or SwitchItem entries taken from string-array resources and icon
 * id tables. getClickListener, getSeekBarListener and getValueChangeListener return the listener
 * that acts on those items. An unknown mode gets an empty list, or a TabClickListener for clicks.
 */
package com.elneren.maxlauncher.editMode;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.maxlauncher.EditModeTabHost;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore;

import java.util.ArrayList;

public final class EditModeFactory {

	/**
	 * For the DIY tab, the mode name at index i goes with diy_titles entry i and toolIconIds entry
	 * i, so the order here must match those resources.
	 */
	public static final String[] MODE_NAMES = { "EFFECT", "LAYOUT", "SIZE",
			"COLOR", "STATUS_BAR", "NOTIFACITION", "LABEL", "LOCK_DESKTOP" };
	public static String sizeIconDimensionsKey;
	public static String layoutCustomGridSizeKey;

	static {
		sizeIconDimensionsKey = "size_icon_demensions";
		layoutCustomGridSizeKey = "layout_custom_gridsize";
	}

	/**
	 * The raw ArrayList holds EditModeItem entries for EFFECT and LAYOUT, and SwitchItem entries
	 * for DIY, SIZE and LAYOUT_CUSTOM. mode must not be null, because equals is called on it.
	 */
	public static ArrayList getItems(Context context, String mode) {
		if (mode.equals("EFFECT"))
			return getEffectItems(context);
		else if (mode.equals("LAYOUT"))
			return getLayoutItems(context);
		else if (mode.equals("DIY")) {
			ArrayList items = new ArrayList();
			String[] titles = context.getResources().getStringArray(R.array.diy_titles);
			int[] icons = IconResources.toolIconIds;
			// Title, icon and mode name all come from index i of three separate arrays. icon and
			// MODE_NAMES must be at least as long as diy_titles, or an
			// ArrayIndexOutOfBoundsException follows.
			for (int i = 0; i < titles.length; i++) {
				SwitchItem item = new SwitchItem(context, context
						.getResources().getDrawable(icons[i]), titles[i],
						MODE_NAMES[i]);
				items.add(item);
			}
			return items;
		}else if (mode.equals("SIZE")) {
			ArrayList items = new ArrayList();
			// SIZE and LAYOUT_CUSTOM each return one SwitchItem with no icon and no title,
			// carrying only its key.
			SwitchItem item = new SwitchItem(context, null, null,
					sizeIconDimensionsKey);
			items.add(item);
			return items;
		}else if (mode.equals("LAYOUT_CUSTOM")) {
			ArrayList items = new ArrayList();
			SwitchItem item = new SwitchItem(context, null, null,layoutCustomGridSizeKey);
			items.add(item);
			return items;
		}

		return new ArrayList();
	}

	private static ArrayList getLayoutItems(Context context) {
		ArrayList items = new ArrayList();
		String[] titles = context.getResources().getStringArray(
				R.array.diy_layouts);
		// Icons are matched to titles by position, so switchIconIds needs at least as many entries
		// as diy_layouts.
		int[] icons = IconResources.switchIconIds;
		for (int i = 0; i < titles.length; i++) {
			EditModeItem item = new EditModeItem(context, context
					.getResources().getDrawable(icons[i]), titles[i], false);
			items.add(item);
		}
		return items;
	}

	private static ArrayList getEffectItems(Context context) {
		ArrayList items = new ArrayList();
		String[] titles = context.getResources().getStringArray(
				R.array.diy_effect);
		// The stored transition effect is compared by title text, so an item is checked only when
		// its title equals the stored string exactly.
		int[] icons = IconResources.themeIconIds;
		for (int i = 0; i < titles.length; i++) {
			// The currently selected effect is marked as checked
			if (PreferenceStore.SettingsPrefs.getTransitionEffect(context).equals(titles[i])) {
				EditModeItem item = new EditModeItem(context, context
						.getResources().getDrawable(icons[i]), titles[i], true);
				items.add(item);
			} else {
				EditModeItem item = new EditModeItem(context, context
						.getResources().getDrawable(icons[i]), titles[i], false);
				items.add(item);
			}
		}
		return items;
	}

	public static View.OnClickListener getClickListener(Launcher launcher,
			Workspace workspace, EditModeTabHost host, String mode) {
		// EFFECT and LAYOUT get their own listeners. DIY and every other mode fall back to
		// TabClickListener.
		if (mode.equals("EFFECT"))
			return new TransitionSelectListener(launcher, workspace);
		if (mode.equals("LAYOUT"))
			return new LayoutOptionClickListener(launcher, workspace, host);
		else if (mode.equals("DIY")) {
			return new TabClickListener(launcher, workspace, host);
		}
		return new TabClickListener(launcher, workspace, host);
	}

	public static SeekBar.OnSeekBarChangeListener getSeekBarListener(
			Launcher launcher, Workspace workspace, TextView view) {
		return new IconSizeSeekBarListener(launcher, workspace, view);
	}

	public static NumberPicker.OnValueChangeListener getValueChangeListener(
			Launcher launcher, Workspace workspace) {
		return new GridSizeChangeListener(launcher, workspace);
	}
}
