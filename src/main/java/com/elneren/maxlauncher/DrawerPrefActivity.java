/*
 * Shows the app drawer's settings screen, built from an XML preference resource and wired to click
 * and change listeners that live outside this class. onCreate finds each preference by key,
 * attaches listeners, fills summaries from the launcher's device profile and stored settings, and
 * swaps in a "pro" row layout on the non-pro edition. The static dialog helpers read the
 * activity's gridConfig and hand the pickers to confirm listeners, which store the values through
 * setGridSize or the icon background setting. onActivityResult stores hidden apps or broadcasts
 * added folders. start() is the entry point and passes the launcher's workspace height as an
 * extra.
 */
package com.elneren.maxlauncher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import com.android.colorpicker.ColorPickerPreference;
import com.elneren.maxlauncher.hide.ChoseCustomItemActivity;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.setting.sub.IconListPreference;
import com.elneren.maxlauncher.util.ActivityUtil;

public class DrawerPrefActivity extends PreferenceActivity {

    /**
     * Set once in onCreate; non-pro gets the pro row layout on folders and group, pro gets the
     * transition effect lock check.
     */
    private boolean proEdition = false;

    CheckBoxPreference pagesAsCardsPref;
    Preference iconBgPref = null;
    /**
     * Device profile read in onCreate; the grid dialogs take their starting row and column counts
     * from it.
     */
    DeviceProfile gridConfig = null;
    private Preference spareGridPref = null;
    private Preference spareLandscapePref = null;
    Preference portraitGridPref = null;
    Preference landscapeGridPref = null;
    IconListPreference transitionEffectPref = null;
    private CheckBoxPreference quickAzBarPref = null;
    private Preference foldersPref = null;
    private Preference groupPref = null;
    IconListPreference transitionAnimationPref = null;
    ColorPickerPreference spareColorPref = null;
    ColorPickerPreference cardColorPref = null;
    private Preference iconLayoutPref = null;

    /**
     * Workspace height passed in by start(); stays 0 when the extra is absent, because
     * Bundle.getInt defaults to 0.
     */
    int workspaceHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading flag is cleared only while the XML preferences are inflated and is set again
        // right after.
        LauncherSetting.setLoading(false);
        addPreferencesFromResource(R.xml.launcher_setting_drawer);
        LauncherSetting.setLoading(true);

        final LauncherConfig cfg = AppContext.getInstance().getLauncherConfig();
        // Without a launcher config there is no device profile to fill summaries from, so the
        // screen closes at once.
        if (cfg == null) {
            finish();
            return;
        }

        proEdition = ActivityUtil.isProEdition();
        gridConfig = cfg.getDeviceProfile();
        // grid apps
        portraitGridPref = findPreference("pref_drawer_grid_size");
        if (portraitGridPref != null) {
            portraitGridPref.setOnPreferenceClickListener(new PortraitGridClickListener(this));
        }
        landscapeGridPref = findPreference("pref_drawer_landscape_grid_size");
        if (landscapeGridPref != null) {
            landscapeGridPref.setOnPreferenceClickListener(new LandscapeGridClickListener(this));
        }

        // transition style
        transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");

        quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

        foldersPref = findPreference("pref_drawer_folders");
        if (foldersPref != null) {
            foldersPref.setOnPreferenceClickListener(new FoldersClickListener(this));
        }
      
        Preference hideApps = findPreference("pref_hide_apps");
        if (hideApps != null) {
            hideApps.setOnPreferenceClickListener(new HideAppsClickListener(this));
        }
        iconBgPref = findPreference("pref_iconbg_transparent");
        if (iconBgPref != null) {
            // Summary shows transparency as a percent with integer division: alpha 255 gives 0%,
            // alpha 0 gives 100%, alpha 128 gives 127*100/255 = 49%.
            iconBgPref.setSummary((255 - PreferenceStore.SettingsPrefs.getIconBgAlpha(this)) * 100 / 255 + "%");
            iconBgPref.setOnPreferenceClickListener(new IconBgClickListener(this));
        }

        IconListPreference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slideOrientationPref != null){
            slideOrientationPref.setSummary(PreferenceStore.SettingsPrefs.getSlideOrientation(this));
            slideOrientationPref.setOnPreferenceChangeListener(new SlideOrientationChangeListener(this));
        }

        cardColorPref = (ColorPickerPreference) findPreference("pref_drawer_card_color");
        if (cardColorPref != null) {
            // The card color can only be picked when the stored drawer effect is not exactly
            // "Zoom"; a null effect compares unequal, so the row stays enabled.
            if (TextUtils.equals(PreferenceStore.SettingsPrefs.getDrawerTransitionEffect(this), "Zoom")) {
                cardColorPref.setEnabled(false);
            } else {
                cardColorPref.setEnabled(true);
            }
        }

        transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (transitionAnimationPref != null) {
          transitionAnimationPref.setOnPreferenceChangeListener(new TransitionAnimationChangeListener(this));
        }

        pagesAsCardsPref = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
        if (pagesAsCardsPref != null) {
              pagesAsCardsPref.setOnPreferenceClickListener(new PagesAsCardsClickListener(this));
        }

        groupPref = findPreference("pref_drawer_group");
        if (groupPref != null) {
            groupPref.setOnPreferenceClickListener(new GroupClickListener(this));
        }


        iconLayoutPref = findPreference("pref_drawer_icon_layout");
        if (iconLayoutPref != null) {
            iconLayoutPref.setOnPreferenceClickListener(new IconLayoutClickListener(this));
        }
        // Non-pro: folders and group rows get the pro layout. Pro: the transition effect row is
        // enabled unless the stored setting locks it.
        if (!proEdition) {
            foldersPref.setLayoutResource(R.layout.preference_layout_pro);
            LauncherSetting.setProLayout(this, foldersPref);

            groupPref.setLayoutResource(R.layout.preference_layout_pro);
            LauncherSetting.setProLayout(this, groupPref);
        } else {
            transitionEffectPref.setEnabled(!PreferenceStore.SettingsPrefs.isTransitionEffectLocked(this));
        }

        quickAzBarPref.setEnabled(true);
        // Summaries read "rows x columns", e.g. a profile with 5 portrait rows and 4 columns shows
        // "5 x 4".
        portraitGridPref.setSummary(gridConfig.portraitRows + " x " + gridConfig.portraitColumns);
        landscapeGridPref.setSummary(gridConfig.landscapeRows + " x " + gridConfig.landscapeColumns);

        foldersPref.setSummary(R.string.pref_drawer_folder_summary);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        // The workspace height extra is read only when the launching intent carries extras.
        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            workspaceHeight = intent.getExtras().getInt("extra_workspace_height");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        // The action bar's home button closes this screen; other items go to the default handling.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            consumed = true;
            break;
        default:
            consumed = super.onOptionsItemSelected(item);
            break;
        }

        return consumed;
    }

    /**
     * Rows range 2 to 10 and columns 2 to 20. NumberPicker clamps setValue to that range, so a
     * stored 12 rows shows as 10. Only the confirm button stores the picked values, through the
     * confirm listener holding both pickers; cancel just dismisses.
     */
    static void showPortraitGridSizeDialog(DrawerPrefActivity prefActivity, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(prefActivity.gridConfig.portraitRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(prefActivity.gridConfig.portraitColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        builder.setTitle(R.string.pref_drawer_portrait_grid_size_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new PortraitGridConfirmListener(prefActivity, rowPicker, columnPicker, activity))
                .setNegativeButton(R.string.cancel, null).create();
        builder.show();
    }

    /**
     * Same as the portrait dialog but seeded from and stored as the landscape grid; the ranges are
     * identical.
     */
    static void showLandscapeGridSizeDialog(DrawerPrefActivity prefActivity, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(prefActivity.gridConfig.landscapeRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(prefActivity.gridConfig.landscapeColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        builder.setTitle(R.string.pref_drawer_landscape_grid_size_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new LandscapeGridConfirmListener(prefActivity, rowPicker, columnPicker, activity))
                .setNegativeButton(R.string.cancel, null).create();
        builder.show();
    }

    /**
     * Keeps a drawer grid picked in a dialog, in portrait or landscape; its row's summary reads
     * "rows x columns".
     */
    void setGridSize(Activity activity, boolean landscape, int rows, int columns) {
        if (landscape) {
            PreferenceStore.SettingsPrefs.setDrawerLandscapeGrid(activity, rows, columns);
        } else {
            PreferenceStore.SettingsPrefs.setDrawerPortraitGrid(activity, rows, columns);
        }
        // The launcher config is reloaded after storing, so the launcher picks up the new grid
        // before the summary is updated.
        AppContext.getInstance().getLauncherConfig().reload(activity);
        (landscape ? landscapeGridPref : portraitGridPref).setSummary(rows + " x " + columns);
    }

    /**
     * Seek bar runs 0 to 255 and its progress is 255 minus the stored alpha, so further right
     * means more transparent. Stored alpha 200 gives progress 55 and text 55*100/255 = 21%. The
     * seek bar listener updates the percent text while dragging; the confirm listener stores the
     * value.
     */
    static void showIconBgTransparencyDialog(DrawerPrefActivity prefActivity, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView percentText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        seekBar.setMax(255);
        seekBar.setProgress(255 - PreferenceStore.SettingsPrefs.getIconBgAlpha(activity));
        percentText.setText(seekBar.getProgress() * 100 / 255 + "%");
        seekBar.setOnSeekBarChangeListener(new IconBgSeekBarListener(prefActivity, percentText));
        builder.setTitle(R.string.pref_iconbg_transparent_title).setView(view)
                .setPositiveButton(R.string.confirm, new IconBgConfirmListener(prefActivity, activity, seekBar))
                .setNegativeButton(R.string.cancel, null).create();
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only handled when the child activity returned RESULT_OK with an intent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
            case ChoseCustomItemActivity.REQUEST_CHOSE_ITEMS:
                // Package names are joined with a trailing ';' each, e.g. ["a","b"] becomes
                // "a;b;"; an empty list stores "".
                StringBuffer sb = new StringBuffer();
                if (data != null) {
                    List<String> apps = data.getStringArrayListExtra("intent_key_apps");
                    for (String app : apps) {
                        sb.append(app).append(";");
                    }
                }
                String apps = sb.toString();
                // A failure while storing is printed and swallowed, so the screen stays open.
                try {
                    PreferenceStore.SettingsPrefs.setHideApps(this, apps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // When at least one item came back, the same result intent is re-sent as a broadcast
            // with the add-folder action. markFoldersAdded runs even when the list is empty.
            case 34:
                if (data != null) {
                    //get the added apps list
                    List<Parcelable> info = data.getParcelableArrayListExtra("intent_key_apps");
                    final int size = info.size();

                    if (size > 0) {
                        data.setAction("com.elneren.maxlauncher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                        sendBroadcast(data);
                    }

                    PreferenceStore.SettingsPrefs.markFoldersAdded(this);
                }
                break;

            default:
                break;
            }
        }
    }

    public static void start(Context context) {
        int workspaceHeight = 0;
        // Workspace height is only known when started from the launcher with a workspace;
        // otherwise 0 is passed.
        if (context instanceof Launcher) {
            if (((Launcher)context).workspace != null) {
                workspaceHeight = ((Launcher)context).workspace.getWorkspaceHeight();
            }
         }
        final Intent intent = new Intent(context, DrawerPrefActivity.class);
        // NEW_TASK lets a non-activity context such as the application start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_workspace_height", workspaceHeight);
        context.startActivity(intent);
    }
}
