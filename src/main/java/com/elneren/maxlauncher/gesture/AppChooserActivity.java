/*
 * Lets the user pick what a gesture does from three tabs: built-in actions, launchable apps and
 * shortcut-creating activities. launchWithKey stores the choice in preferences under a key (mode
 * 0). launchWithKeyAndMode writes it onto the item captured in the static sharedInfo (modes 3 and
 * 4). The list listeners and onActivityResult record the choice, then call saveGesture, which
 * updates the Workspace gesture flags and finishes. sharedInfo is cleared in onDestroy, so it is
 * only meant to live as long as one chooser.
 */
package com.elneren.maxlauncher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.analytics.agent.Analytics;
import com.elneren.maxlauncher.ItemInfo;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.util.EventLogger;

public class AppChooserActivity extends Activity {

    /**
     * Passed to startActivityForResult for shortcut creation and checked again in
     * onActivityResult.
     */
    static int requestCode = 1;
    private static String EXTRA_GESTURE_TYPE = "fling_gesture";
    private static String EXTRA_PREFERENCE_KEY = "preference_key";
    /**
     * The item whose gesture is being edited in modes 3 and 4. launch sets it only when the caller
     * is a Launcher; otherwise it keeps its earlier value. applyGestureTarget skips it when it is
     * null.
     */
    public static ItemInfo sharedInfo;
    AppListAdapter actionAdapter;
    AppListAdapter appAdapter;
    private ListView actionList;
    
    private ListView appList;
    /**
     * Set to this activity in onCreate. It is used as the context for inflation, preferences and
     * toasts.
     */
    Context hostContext;
    
    AppListAdapter shortcutAdapter;
    private ListView shortcutList;
    /**
     * 0 saves to preferences under preferenceKey. 3 and 4 edit the primary or secondary slot of
     * sharedInfo.
     */
    int mode = 0;
    /**
     * Null in modes 3 and 4, which makes saveGesture leave the Workspace flags untouched.
     */
    String preferenceKey;

    public static void launchWithKey(final Activity activity, final String preferenceKey) {
        launch(activity, preferenceKey, 0);
    }

    public static void launchWithKeyAndMode(Activity activity, int mode) {
        launch(activity, null, mode);
    }

    /**
     * sharedInfo is captured before startActivity, so it is in place by the time the chooser's
     * listeners run.
     */
    private static void launch(final Activity activity, final String preferenceKey, final int mode) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(EXTRA_GESTURE_TYPE, mode);
        if (preferenceKey != null) {
            intent.putExtra(EXTRA_PREFERENCE_KEY, preferenceKey);
        }
        if (activity instanceof Launcher) {
            sharedInfo = ((Launcher) activity).getGestureItemInfo();
        }
        activity.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this;
        // The mode defaults to 0 when the extra is missing.
        mode = getIntent().getIntExtra(EXTRA_GESTURE_TYPE, 0);
        preferenceKey = getIntent().getStringExtra(EXTRA_PREFERENCE_KEY);
        View view = LayoutInflater.from(hostContext).inflate(R.layout.dialog_app_chooser, null);
        
        ((ViewPager)view.findViewById(R.id.pager)).setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, 
                getResources().getDisplayMetrics()));
        // Tabs are added in the order actions, apps, shortcuts, each paired with the id of its
        // list view inside the pager.
        ChooserTabs mTabs = new ChooserTabs(hostContext, (ViewGroup)view.findViewById(R.id.dialog_tabs), (ViewPager)view.findViewById(R.id.pager));
        mTabs.addTab(R.string.shortcut_lo_actions, R.id.lo_shortcuts_list);
        mTabs.addTab(R.string.group_applications, R.id.apps_list);
        mTabs.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
        
        actionList = (ListView) view.findViewById(R.id.lo_shortcuts_list);
        actionList.setOnItemClickListener(new ActionItemClickListener(this));
        
        appList = (ListView) view.findViewById(R.id.apps_list);
        appList.setOnItemClickListener(new AppItemClickListener(this));
        
        shortcutList = (ListView) view.findViewById(R.id.shortcuts_list);
        shortcutList.setOnItemClickListener(new ShortcutItemClickListener(this));
        
        // Adapters are created only if none exists yet. The action adapter gets no intent. The app
        // adapter lists activities matching MAIN with the LAUNCHER category, and the shortcut
        // adapter lists those answering CREATE_SHORTCUT.
        if (actionAdapter == null && appAdapter == null && shortcutAdapter == null) {
            actionAdapter = new AppListAdapter(this, null, true, false);
            appAdapter = new AppListAdapter(this, new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), false, true);
            shortcutAdapter = new AppListAdapter(this, new Intent("android.intent.action.CREATE_SHORTCUT").addCategory("android.intent.category.DEFAULT"), false, false);
        }

        if (actionAdapter != null && actionList != null && appAdapter != null && appList != null && shortcutAdapter != null
                && shortcutList != null) {
            actionList.setAdapter(actionAdapter);
            appList.setAdapter(appAdapter);
            shortcutList.setAdapter(shortcutAdapter);
        }
        setContentView(view);

    }

    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    protected void onDestroy() {
        // Clears the static item so it does not outlast this chooser.
        sharedInfo = null;
        super.onDestroy();
    }

    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // -1 is Activity.RESULT_OK. A cancelled result or another request code leaves everything
        // unchanged and the chooser open.
        if (request == requestCode && result == -1) {
            // If the result is OK but has no data or no shortcut intent, nothing is stored.
            // saveGesture(true) still enables the gesture group and closes the chooser.
            if (data != null) {
                Intent appIntent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String appName = data.getStringExtra("android.intent.extra.shortcut.NAME");
                if (appIntent != null) {
                    // The shortcut's name is put inside the intent under shortcut_extra_name, so
                    // it is carried along in the URI string built by toURI.
                    appIntent.putExtra("shortcut_extra_name", appName);
                    switch (mode) {
                        case 0:
                            // In mode 0, a shortcut choice is recorded as action "7", and its
                            // intent URI is stored under the same key.
                            PreferenceStore.SettingsPrefs.setGestureIntentUri(hostContext, preferenceKey, appIntent.toURI());
                            PreferenceStore.SettingsPrefs.setGestureAction(hostContext, preferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            applyGestureTarget(sharedInfo, 7, null, appIntent.toURI(), appName, mode);
                            break;
                    }
                }
            }
            saveGesture(true);
        }
    }

    /**
     * Updates the workspace gesture flags for the current preference key and
     * closes the chooser. When nothing was chosen, the flag follows the stored
     * preference.
     */
    final void saveGesture(boolean flag) {
        // Modes 3 and 4 launch without a key, so only mode 0 changes the static Workspace flags.
        if (preferenceKey != null) {
            // When flag is true, the matching gesture group is enabled outright. Otherwise the
            // flag is recomputed from the stored actions, where 0 means none: paired gestures such
            // as up and down share one flag, which stays on while either of the two is set.
            if (flag) {
                if (preferenceKey.equals("pref_guesture_swipe_down") || preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.swipeGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_pinch_in") || preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.pinchGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.doubleTapGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up") || preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.twoFingerSwipeGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") || preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.twoFingerRotateGestureEnabled = true;
                }
            } else if (preferenceKey.equals("pref_guesture_swipe_down") || preferenceKey.equals("pref_guesture_swipe_up")) {
                // For example, clearing swipe down while swipe up still holds a nonzero action
                // leaves the flag true.
                Workspace.swipeGestureEnabled = PreferenceStore.SettingsPrefs.getSwipeDownAction(hostContext) != 0
                        || PreferenceStore.SettingsPrefs.getSwipeUpAction(hostContext) != 0;
            } else if (preferenceKey.equals("pref_guesture_pinch_in") || preferenceKey.equals("pref_guesture_pinch_out")) {
                Workspace.pinchGestureEnabled = PreferenceStore.SettingsPrefs.getPinchInAction(hostContext) != 0
                        || PreferenceStore.SettingsPrefs.getPinchOutAction(hostContext) != 0;
            } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                // Double tap has a single key, so without a new choice its flag is switched off
                // rather than read back.
                Workspace.doubleTapGestureEnabled = false;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_up") || preferenceKey.equals("pref_guesture_two_fingers_down")) {
                Workspace.twoFingerSwipeGestureEnabled = PreferenceStore.SettingsPrefs.getTwoFingersUpAction(hostContext) != 0
                        || PreferenceStore.SettingsPrefs.getTwoFingersDownAction(hostContext) != 0;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") || preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                Workspace.twoFingerRotateGestureEnabled = PreferenceStore.SettingsPrefs.getTwoFingersRotateCcwAction(hostContext) != 0
                        || PreferenceStore.SettingsPrefs.getTwoFingersRotateCwAction(hostContext) != 0;
            }
        }
        // finish runs whatever the flag is, so every call closes the chooser, including the
        // header-row path in the action list.
        finish();
    }

    /**
     * Writes the chosen target into the primary slot (mode 3) or the secondary slot (mode 4) of
     * itemInfo. Other modes only run the action-14 logging or broadcast. A null folderId or intent
     * is stored as the marker "null_string". A null shortcutName makes the label come from the
     * action id.
     */
    final void applyGestureTarget(ItemInfo itemInfo, int selectItem, String folderId, String intent, CharSequence shortcutName, int mode) {
        if (itemInfo != null) {
            // Choosing 14 logs an event. Replacing an existing 14 in the slot being edited
            // broadcasts the cover widget's component instead, and only when that component is not
            // null.
            if(selectItem == 14) {
                EventLogger.logEvent("LongClickMenu", "save_gesture_open_cover_widget");
            } else if((mode == 4 ? itemInfo.secondaryAction : itemInfo.primaryAction) == 14) {
                // The cover widget action is being replaced; notify the widget
                ComponentName coverName = itemInfo.getCoverWidgetComponent();
                if(coverName != null) {
                    Intent i = new Intent("com.elneren.maxlauncher.ACTION_GESTURE_COVER_WIDGET_EVENT");
                    i.putExtra("extra_widget_componentname", coverName);
                    sendBroadcast(i);
                }
            }
            switch (mode) {
                case 3:
                    itemInfo.primaryAction = selectItem;
                    if (folderId != null) {
                        itemInfo.primaryAppInfo = folderId;
                    } else {
                        itemInfo.primaryAppInfo = "null_string";
                    }
                    if (intent != null) {
                        itemInfo.primaryIntentUri = intent;
                    } else {
                        itemInfo.primaryIntentUri = "null_string";
                    }
                    if (shortcutName != null) {
                        itemInfo.setPrimaryLabel(shortcutName);
                    } else {
                        itemInfo.setPrimaryActionLabel(selectItem);
                    }
                    break;
                case 4:
                    itemInfo.secondaryAction = selectItem;
                    if (folderId != null) {
                        itemInfo.secondaryAppInfo = folderId;
                    } else {
                        itemInfo.secondaryAppInfo = "null_string";
                    }
                    if (intent != null) {
                        itemInfo.secondaryIntentUri = intent;
                    } else {
                        itemInfo.secondaryIntentUri = "null_string";
                    }
                    if (shortcutName != null) {
                        itemInfo.setSecondaryLabel(shortcutName);
                    } else {
                        itemInfo.setSecondaryActionLabel(selectItem);
                    }
                    break;
            }
        }
    }
    
}
