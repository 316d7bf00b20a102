/*
 * Builds a live preview of four app icons and lets the user change icon scale, label scale, label
 * visibility, label colour, label shadow and multi-line drawer labels. onCreate places four
 * BubbleTextViews in a one-row CellLayout, loads the stored values from SettingsPrefs into the
 * controls and previews, and registers this activity as the listener for each control. Each
 * callback updates the previews and writes the new value to SettingsPrefs at once, so there is no
 * separate save step. The mode string picks which stored keys are read and written.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.OnColorChangedListener;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon and label settings screen. The "isDesktopOrDrawer" extra sets the mode to "isDesktop" or
 * "isDrawer". A null mode fails at the first mode.equals. onColorChanged receives colours from the picker
 * dialog.
 */
public class IconAndLabelSet extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, OnColorChangedListener {

	/**
	 * The four preview icons are handled the same way throughout: every setting change is applied
	 * to each of the four in turn.
	 */
	private BubbleTextView previewIcon1;
	private BubbleTextView	previewIcon2;
	private BubbleTextView	previewIcon3;
	private BubbleTextView	previewIcon4;
	
	private SeekBar iconSizeSeekBar;
	private SeekBar labelSeekBar;
	
	private RelativeLayout previewLayout;
	private CheckBox labelOnCheck;
	private TextView labelShowText;
	private RelativeLayout labelShowLayout;
	private RelativeLayout labelColorLayout;
	private ImageView labelColorImage;
	private TextView labelColorTitle;
	private TextView labelLinesTitle;
	private TextView labelShadowTitle;
	private TextView iconSizePercent;
	private TextView labelSizeTitle;
	private TextView labelPercent;
	private CheckBox shadowCheck;
	private RelativeLayout labelLinesLayout;
	
	private CheckBox linesCheck;
	private ColorPickerDialog colorDialog;
	/**
	 * Base value for the desktop padding formula; both onCreate and onProgressChanged scale down
	 * from this rather than from the current padding.
	 */
	private int defaultPadding = 0;
	private CellLayout iconSizeLayout;
	
	/**
	 * Four AppInfo entries filled by loadApps; the previews and the icon seek bar read indexes 0
	 * to 3 by position.
	 */
	private ArrayList apps;
	private IconCache iconCache;
	
	private String mode;
	private Intent intent;
	private DeviceProfile deviceProfile;
	
	private String TAG = "IconAndLabelSet";
	private boolean isTablet = false;
	/**
	 * The icon seek bar's progress is the icon percent minus this offset, so progress 0 stands for
	 * 20 percent and a stored scale of 1.0 shows as progress 80.
	 */
	public final int iconSizeOffset = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_layout_label_setting);
		this.intent = getIntent();
		this.mode = intent.getStringExtra("isDesktopOrDrawer");

		// The tablet flag sets the preview height divisor below and the seek bar maxima.
		isTablet = Launcher.isTablet;
		this.apps = new ArrayList();
		this.iconCache = new IconCache(getApplicationContext());
		this.deviceProfile = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
		// loadApps appends to this.apps and uses iconCache, so both must be set first. It gives
		// four apps, repeating them when fewer are installed, for apps.get(0) to get(3) below.
		this.apps = loadApps();
		
		iconSizeLayout = (CellLayout) findViewById(R.id.icon_size_celllayout);
		// Four columns by one row, one cell per preview icon.
		iconSizeLayout.setGridSize(4, 1);
		if (intent != null && intent.getExtras() != null) {
			// getInt returns 0 when the extra is missing, and then the layout keeps its inflated
			// size. Otherwise the preview height is a third of the workspace height on a tablet
			// and a quarter elsewhere; for example 1200 gives 400 or 300.
			int workspaceHeight = intent.getExtras().getInt("extra_workspace_height");
	        if (workspaceHeight > 0) {
	            ViewGroup.LayoutParams layoutParams = iconSizeLayout.getLayoutParams();
	            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	            if (isTablet)
	            	layoutParams.height = workspaceHeight / 3;
	            else
	            	layoutParams.height = workspaceHeight / 4;
	            iconSizeLayout.setLayoutParams(layoutParams);
	        }
	    }
                
		this.previewIcon1 = (BubbleTextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.application, null);
		this.previewIcon1.applyFromAppInfo((AppInfo) this.apps.get(0), this.mode);
		CellLayout.LayoutParams lp1 = new CellLayout.LayoutParams(0, 0, 1, 1);
		// Each preview sits in its own column of row 0 with a 1 by 1 span; the four use ids 2001
		// to 2004.
		iconSizeLayout.addViewToCellLayout(previewIcon1, 0, 2001, lp1, true);
		this.previewIcon2 = (BubbleTextView) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.application, null);
		this.previewIcon2.applyFromAppInfo((AppInfo) this.apps.get(1), this.mode);
		CellLayout.LayoutParams lp2 = new CellLayout.LayoutParams(1, 0, 1, 1);
		iconSizeLayout.addViewToCellLayout(previewIcon2, 0, 2002, lp2, true);
		this.previewIcon3 = (BubbleTextView) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.application, null);
		this.previewIcon3.applyFromAppInfo((AppInfo) this.apps.get(2), this.mode);
		CellLayout.LayoutParams lp3 = new CellLayout.LayoutParams(2, 0, 1, 1);
		iconSizeLayout.addViewToCellLayout(previewIcon3, 0, 2003, lp3, true);
		this.previewIcon4 = (BubbleTextView) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.application, null);
		this.previewIcon4.applyFromAppInfo((AppInfo) this.apps.get(3), this.mode);
		CellLayout.LayoutParams lp4 = new CellLayout.LayoutParams(3, 0, 1, 1);
		iconSizeLayout.addViewToCellLayout(previewIcon4, 0, 2004, lp4, true);
		
		// Only desktop mode reads the stored hidden flag here; drawer previews keep the label
		// visibility they were inflated with.
		if (this.mode.equals("isDesktop")) {
			if (SettingsPrefs.isDesktopLabelHidden(this.getApplicationContext())) {
				previewIcon1.setLabelVisible(false);
				previewIcon2.setLabelVisible(false);
				previewIcon3.setLabelVisible(false);
				previewIcon4.setLabelVisible(false);
			}
			else {
				previewIcon1.setLabelVisible(true);
				previewIcon2.setLabelVisible(true);
				previewIcon3.setLabelVisible(true);
				previewIcon4.setLabelVisible(true);
			}
		}

		// Taken before any setCompoundDrawablePadding call in this class, so it holds the padding
		// as inflated.
		this.defaultPadding = this.previewIcon1.getCompoundDrawablePadding();

		// label show
		this.previewLayout = (RelativeLayout) this
				.findViewById(R.id.iconlabelpreview);
		// The preview area shows the current wallpaper behind the icons.
		this.previewLayout.setBackgroundDrawable(WallpaperManager
				.getInstance(getApplicationContext()).getDrawable());
		this.labelOnCheck = (CheckBox) this.findViewById(R.id.label_on);
		this.labelShowText = (TextView) this.findViewById(R.id.label_show);
		this.labelShowLayout = (RelativeLayout) this.findViewById(R.id.label_show_layout);
		if (this.mode.equals("isDesktop")) {
			if (SettingsPrefs.isDesktopLabelHidden(this.getApplicationContext()))
				this.labelOnCheck.setChecked(false);
			else
				this.labelOnCheck.setChecked(true);
		} else if (this.mode.equals("isDrawer")) {
			// In drawer mode labels cannot be switched off here: the box is forced on, disabled
			// and its whole row hidden.
			this.labelOnCheck.setChecked(true);
			this.labelOnCheck.setEnabled(false);
			this.labelShowText.setTextColor(getResources().getColor(R.color.icon_layou_set_gray));
			this.labelShowText.setVisibility(View.GONE);
			this.labelOnCheck.setVisibility(View.GONE);
			this.labelShowLayout.setVisibility(View.GONE);
		}
		// The listener is attached after setChecked, so loading the stored state does not call
		// onCheckedChanged and write the hidden flag back.
		this.labelOnCheck
				.setOnCheckedChangeListener(this);
		
		this.iconSizeSeekBar = (SeekBar) this.findViewById(R.id.iconsize_seekbar);
		this.labelSeekBar = (SeekBar) this.findViewById(R.id.label_seekbar);
		
		if (this.isTablet) {
			// With the offset, tablet icon sizes range from 20 to 110 percent, and label sizes
			// from 0 to 110 percent.
			iconSizeSeekBar.setMax(90);
			labelSeekBar.setMax(110);
		}
		
		if (this.mode.equals("isDesktop")) {
			// Progress is the stored scale times 100 minus the offset, truncated; for example 1.2
			// gives 100, which shows as 120 percent. Label progress has no offset, so 0.9 gives
			// 90.
			this.iconSizeSeekBar
					.setProgress((int) (SettingsPrefs.getDesktopIconScale(this.getApplicationContext()) * 100f - iconSizeOffset));
			this.labelSeekBar
					.setProgress((int) (SettingsPrefs.getDesktopLabelScale(this.getApplicationContext()) * 100f));
			this.labelSeekBar.setEnabled(!SettingsPrefs.isDesktopLabelHidden(getApplicationContext()));
		} else if (this.mode.equals("isDrawer")) {
			this.iconSizeSeekBar
					.setProgress((int) (SettingsPrefs.getDrawerIconScale(this.getApplicationContext()) * 100f - iconSizeOffset));
			this.labelSeekBar
					.setProgress((int) (SettingsPrefs.getDrawerLabelScale(this.getApplicationContext()) * 100f));
		}
		// Listeners are attached only after the stored progress is set, so setProgress does not
		// store the values again or reach the percent views, which are looked up on the next
		// lines.
		this.iconSizeSeekBar.setOnSeekBarChangeListener(this);
		this.labelSeekBar.setOnSeekBarChangeListener(this);
		this.iconSizePercent = (TextView) this.findViewById(R.id.iconsize_percent);
		this.labelSizeTitle = (TextView) this.findViewById(R.id.label_size_title);
		this.labelPercent = (TextView) this.findViewById(R.id.label_percent);
		if (this.mode.equals("isDesktop")) {
			// The percent text comes straight from the stored scale, with no offset, truncated to
			// a whole number.
			this.iconSizePercent.setText((new StringBuilder(String.valueOf((int) (SettingsPrefs.getDesktopIconScale(this.getApplicationContext()) * 100f)))).append("%").toString());
			this.labelPercent.setText((new StringBuilder(String.valueOf((int) (SettingsPrefs.getDesktopLabelScale(this.getApplicationContext()) * 100f)))).append("%").toString());
			// A gray title marks each label control that is disabled while desktop labels are
			// hidden; onCheckedChanged changes the title colours again when the box is toggled.
			if (SettingsPrefs.isDesktopLabelHidden(this.getApplicationContext()))
				this.labelSizeTitle.setTextColor(getResources().getColor(R.color.icon_layou_set_gray));
		}
		else if (this.mode.equals("isDrawer")) {
			this.iconSizePercent.setText((new StringBuilder(String.valueOf((int) (SettingsPrefs.getDrawerIconScale(this.getApplicationContext()) * 100f)))).append("%").toString());
			this.labelPercent.setText((new StringBuilder(String.valueOf((int) (SettingsPrefs.getDrawerLabelScale(this.getApplicationContext()) * 100f)))).append("%").toString());	
		}

		// label color
		this.labelColorLayout = (RelativeLayout) this.findViewById(R.id.label_color);
		this.labelColorImage = (ImageView) this.findViewById(R.id.label_color_image);
		this.labelColorTitle = (TextView) this.findViewById(R.id.label_color_title);
		this.labelColorLayout.setOnClickListener(this);
		if (this.mode.equals("isDesktop")) {
			this.labelColorImage.setBackgroundColor(SettingsPrefs.getDesktopLabelColor(this.getApplicationContext()));
			// Disabling the row while desktop labels are hidden stops it from delivering clicks,
			// so the picker cannot open.
			this.labelColorLayout.setEnabled(!SettingsPrefs.isDesktopLabelHidden(getApplicationContext()));
			if (SettingsPrefs.isDesktopLabelHidden(getApplicationContext()))
				this.labelColorTitle.setTextColor(getResources().getColor(R.color.icon_layou_set_gray));
		}
		else if (this.mode.equals("isDrawer")) {
			this.labelColorImage.setBackgroundColor(SettingsPrefs.getDrawerLabelColor(this.getApplicationContext()));
		}

		
		// label shadow
		boolean shadowEnabled = SettingsPrefs.isLabelShadowEnabled(this.getApplicationContext());
		// The shadow setting has one stored value shared by desktop and drawer modes.
		this.shadowCheck = (CheckBox) this.findViewById(R.id.label_shadow_check);
		this.labelShadowTitle = (TextView) this.findViewById(R.id.label_shadow_title);
		// Here the listener is attached before setChecked, so when the stored value differs from
		// the box's state the callback runs, applies it to the previews and stores the same value
		// again; the explicit calls below cover the case where nothing changes.
		this.shadowCheck.setOnCheckedChangeListener(this);
		this.shadowCheck.setChecked(shadowEnabled);
		previewIcon1.setShadowEnabled(shadowEnabled);
		previewIcon2.setShadowEnabled(shadowEnabled);
		previewIcon3.setShadowEnabled(shadowEnabled);
		previewIcon4.setShadowEnabled(shadowEnabled);
		if (this.mode.equals("isDesktop")) {
			this.shadowCheck.setEnabled(!SettingsPrefs.isDesktopLabelHidden(this.getApplicationContext()));
			if (SettingsPrefs.isDesktopLabelHidden(this.getApplicationContext()))
				this.labelShadowTitle.setTextColor(getResources().getColor(R.color.icon_layou_set_gray));
		} else if (this.mode.equals("isDrawer")) {
		}

		// label lines
		this.labelLinesLayout = (RelativeLayout) this.findViewById(R.id.label_lines);
		this.labelLinesTitle = (TextView) this.findViewById(R.id.label_lines_title);
		this.linesCheck = (CheckBox) this.findViewById(R.id.label_lines_check);
		this.linesCheck.setOnCheckedChangeListener(this);
		if (this.mode.equals("isDesktop")) {
			// The multi-line option exists only for the drawer, so its row is hidden in desktop
			// mode.
			this.labelLinesLayout.setVisibility(View.GONE);
		} else if (this.mode.equals("isDrawer")) {
			// As with the shadow box, the listener is already attached, so a stored true switches
			// the previews to two-line labels through onCheckedChanged.
			linesCheck.setChecked(SettingsPrefs
					.isDrawerLabelMultiLine(this.getApplicationContext()));
		}
		
		
		// Read back from the seek bar, so the value reflects both the stored scale and the bar's
		// maximum.
		int labelProgress = this.labelSeekBar.getProgress();
		// Label size equals labelTextSize * progress / 100, set in sp. For example, 14 at
		// progress 80 gives 11.2.
		float labelSize = ((float) this.deviceProfile.labelTextSize)
				* (float) ((double) labelProgress / 100D);

		if (this.mode.equals("isDesktop")) {
			// Padding shrinks as the larger scale rises above 1. With padding 10: scale = 1.1 gives 5,
			// scale = 1.2 gives 0, and above 1.2 it goes negative.
			double scale = Math.max(Math.max(1.0D, (double) labelProgress * 0.01D),
					SettingsPrefs.getDesktopIconScale(this.getApplicationContext()));
			// scale is the largest of 1, the label scale and the desktop icon scale, so padding
			// changes only once either scale passes 100 percent; label 80 percent with icon 1.1
			// gives scale 1.1.
			int padding = (int) ((double) this.defaultPadding - (double) this.defaultPadding
					/ 0.2D * (scale - 1.0D));

			// The label size is in sp, so it also follows the system font scale.
			this.previewIcon1.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon2.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon3.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon4.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);

			this.previewIcon1.setCompoundDrawablePadding(padding);
			this.previewIcon2.setCompoundDrawablePadding(padding);
			this.previewIcon3.setCompoundDrawablePadding(padding);
			this.previewIcon4.setCompoundDrawablePadding(padding);

		}

		else if (this.mode.equals("isDrawer")) {
			// Drawer previews take the stored drawer label colour and keep their inflated padding.
			int labelColor = SettingsPrefs.getDrawerLabelColor(this.getApplicationContext());

			this.previewIcon1.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon2.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon3.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			this.previewIcon4.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);

			this.previewIcon1.setTextColor(labelColor);
			this.previewIcon2.setTextColor(labelColor);
			this.previewIcon3.setTextColor(labelColor);
			this.previewIcon4.setTextColor(labelColor);
		}
		
		// The gray backdrop applies in drawer mode unless the stored drawer style equals Zoom;
		// TextUtils.equals also accepts a null style.
		if (this.mode.equals("isDrawer") && !TextUtils.equals(SettingsPrefs.getDrawerStyle(this.getApplicationContext()), "Zoom")) {
			iconSizeLayout.setBackgroundColor(getResources().getColor(R.color.gray_white));
		}
	}

	/**
	 * Queries every activity with the MAIN action and LAUNCHER category and takes four entries by
	 * index modulo the result count; for example two results give entries 0, 1, 0, 1. With no
	 * results the modulo divides by zero and throws ArithmeticException.
	 */
	private ArrayList loadApps() {
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		PackageManager packageManager = this.getPackageManager();
		List appList = packageManager.queryIntentActivities(intent, 0);
		for (int i = 0; i < 4; i++) {
			ResolveInfo info = (ResolveInfo) appList.get(i % appList.size());
			if (info != null) {
				apps.add(new AppInfo(packageManager, info, this.iconCache,
						null));
			}
		}
		// Returns the same list it appended to, so onCreate's assignment keeps the list created
		// just before.
		return this.apps;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning labels on also sets every preview's text to opaque white, whatever colour is
		// stored, and re-enables the size, colour and shadow controls with black titles; turning
		// them off disables those controls and grays their titles.
		if (buttonView.getId() == R.id.label_on) {
			if (isChecked) {
				previewIcon1.setLabelVisible(isChecked);
				previewIcon1.setTextColor(0xffffffff);
				previewIcon2.setLabelVisible(isChecked);
				previewIcon2.setTextColor(0xffffffff);
				previewIcon3.setLabelVisible(isChecked);
				previewIcon3.setTextColor(0xffffffff);
				previewIcon4.setLabelVisible(isChecked);
				previewIcon4.setTextColor(0xffffffff);
				
				this.labelSeekBar.setEnabled(true);
				this.labelColorLayout.setEnabled(true);
				this.shadowCheck.setEnabled(true);
				this.labelSizeTitle.setTextColor(0xff000000);
				this.labelColorTitle.setTextColor(0xff000000);
				this.labelShadowTitle.setTextColor(0xff000000);
			} else {
				previewIcon1.setLabelVisible(false);
				previewIcon2.setLabelVisible(false);
				previewIcon3.setLabelVisible(false);
				previewIcon4.setLabelVisible(false);
				
				this.labelSeekBar.setEnabled(false);
				this.labelColorLayout.setEnabled(false);
				this.shadowCheck.setEnabled(false);
				this.labelSizeTitle.setTextColor(Color.GRAY);
				this.labelColorTitle.setTextColor(Color.GRAY);
				this.labelShadowTitle.setTextColor(Color.GRAY);
			}
			// Only desktop mode stores the visibility; in drawer mode this box is disabled and
			// hidden.
			if (this.mode.equals("isDesktop"))
				SettingsPrefs.setDesktopLabelHidden(this.getApplicationContext(), !isChecked);
			else if (this.mode.equals("isDrawer")) {
			}
		}

		else if (buttonView.getId() == R.id.label_shadow_check) {
			if (previewIcon1 != null && previewIcon2 != null
					&& previewIcon3 != null && previewIcon4 != null)
			{
				previewIcon1.setShadowEnabled(isChecked);
				previewIcon2.setShadowEnabled(isChecked);
				previewIcon3.setShadowEnabled(isChecked);
				previewIcon4.setShadowEnabled(isChecked);
			}
			SettingsPrefs.setLabelShadowEnabled(this.getApplicationContext(), isChecked);
		}

		else if (buttonView.getId() == R.id.label_lines_check) {
			// setMaxLines is called after setSingleLine(false) so the two-line cap is the last
			// limit applied.
			if (isChecked) {
				previewIcon1.setSingleLine(!isChecked);
				previewIcon2.setSingleLine(!isChecked);
				previewIcon3.setSingleLine(!isChecked);
				previewIcon4.setSingleLine(!isChecked);
				previewIcon1.setMaxLines(2);
				previewIcon2.setMaxLines(2);
				previewIcon3.setMaxLines(2);
				previewIcon4.setMaxLines(2); //max 2 lines
			} else {
				previewIcon1.setSingleLine(true);
				previewIcon2.setSingleLine(true);
				previewIcon3.setSingleLine(true);
				previewIcon4.setSingleLine(true);
			}
			// Stored whatever the mode, though desktop mode hides this box.
			SettingsPrefs.setDrawerLabelMultiLine(this.getApplicationContext(), isChecked);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar.getId() == R.id.iconsize_seekbar) {
			// Shown percent and stored scale both add the offset: progress 80 gives 100 percent
			// and a stored 1.0.
			this.iconSizePercent.setText((new StringBuilder(String.valueOf(progress + iconSizeOffset))).append("%").toString());
			// type is 1 for desktop, 2 for drawer and 0 otherwise, and is passed to IconFactory
			// together with each app's cached bitmap.
			int type = 0;
			if (this.mode.equals("isDesktop")) {
				type = 1;
				SettingsPrefs.setDesktopIconScale(this.getApplicationContext(), (float) (((double) (seekBar.getProgress() + iconSizeOffset)) / 100D));
			}
			else if (this.mode.equals("isDrawer")) {
				type = 2;
				SettingsPrefs.setDrawerIconScale(this.getApplicationContext(), (float)(((double)(seekBar.getProgress() + iconSizeOffset)) / 100D));
			}
			// New icon drawables are built at each progress step and set as the top compound
			// drawable, which also clears the left, right and bottom ones.
			Drawable iconDrawable1 = IconFactory.createIconDrawable(this.getApplicationContext(), ((AppInfo) apps.get(0)).iconBitmap, type);
			Drawable iconDrawable2 = IconFactory.createIconDrawable(this.getApplicationContext(), ((AppInfo) apps.get(1)).iconBitmap, type);
			Drawable iconDrawable3 = IconFactory.createIconDrawable(this.getApplicationContext(), ((AppInfo) apps.get(2)).iconBitmap, type);
			Drawable iconDrawable4 = IconFactory.createIconDrawable(this.getApplicationContext(), ((AppInfo) apps.get(3)).iconBitmap, type);
			previewIcon1.setCompoundDrawables(null,iconDrawable1, null, null);
			previewIcon2.setCompoundDrawables(null,iconDrawable2, null, null);
			previewIcon3.setCompoundDrawables(null,iconDrawable3, null, null);
			previewIcon4.setCompoundDrawables(null,iconDrawable4, null, null);
		} 
		else if (seekBar.getId() == R.id.label_seekbar) {
			// The label bar has no offset: progress 110 shows 110 percent and stores 1.1.
			labelPercent.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
			if (this.mode.equals("isDesktop"))
				SettingsPrefs.setDesktopLabelScale(this.getApplicationContext(), (float) ((double) seekBar.getProgress() / 100D));
			else if (this.mode.equals("isDrawer"))
				SettingsPrefs.setDrawerLabelScale(this.getApplicationContext(), (float) ((double) seekBar.getProgress() / 100D));
			// The label size is recomputed from the profile's base text size, the same formula
			// onCreate uses.
			float labelSize = this.deviceProfile.labelTextSize * (float) ((double) seekBar.getProgress() / 100D);

			previewIcon1.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			
			// As in onCreate, only desktop mode derives the padding from the scales; the drawer keeps its own.
			double scale = Math.max(Math.max(1.0D, (double) progress * 0.01D), SettingsPrefs.getDesktopIconScale(getApplicationContext()));
			int padding = this.mode.equals("isDesktop") ? (int) ((double) defaultPadding - (double) defaultPadding / 0.2D * (scale - 1.0D)) : defaultPadding;
			previewIcon1.setCompoundDrawablePadding(padding);

			previewIcon2.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			previewIcon3.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
			previewIcon4.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);

			previewIcon2.setCompoundDrawablePadding(padding);
			previewIcon3.setCompoundDrawablePadding(padding);
			previewIcon4.setCompoundDrawablePadding(padding);
		}
	}

	/**
	 * Dragging stores each intermediate value through onProgressChanged, so the start and stop
	 * callbacks have nothing to do.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		// The handler ignores v because the colour row is the only view registered with this
		// listener; color stays 0 if mode is neither value.
		int color = 0;
		if (this.mode.equals("isDesktop"))
			color = SettingsPrefs.getDesktopLabelColor(this.getApplicationContext());
		else if (this.mode.equals("isDrawer"))
			color = SettingsPrefs.getDrawerLabelColor(this.getApplicationContext());
		// The picker opens on the colour stored for the current mode. The chosen colour comes back
		// through onColorChanged(int).
		this.colorDialog = new ColorPickerDialog(this, color, false, color);
		this.colorDialog.setOnColorChangedListener(this);
		this.colorDialog.show();
	}

	@Override
	public final void onColorChanged(int color) {
		// The chosen colour goes to the previews and the swatch, and is stored for the current
		// mode only.
		previewIcon1.setTextColor(color);
		previewIcon2.setTextColor(color);
		previewIcon3.setTextColor(color);
		previewIcon4.setTextColor(color);
		this.labelColorImage.setBackgroundColor(color);
		if (this.mode.equals("isDesktop"))
			SettingsPrefs.setDesktopLabelColor(this.getApplicationContext(), color);
		else if (this.mode.equals("isDrawer"))
			SettingsPrefs.setDrawerLabelColor(this.getApplicationContext(), color);
	}
}
