package com.elneren.maxlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen: the desktop pages, the hotseat, the page indicator and the launcher menu. It
 * loads the store's items and all apps off the UI thread, and, as the model's callback, shows the
 * model's changes.
 */
public class Launcher extends Activity implements View.OnClickListener, AppsPageCallback {
    /** Milliseconds between a tap on a launcher button and its action. */
    static int clickDelay = 100;
    private static final int MENU_ANIMATION_DURATION = 200;
    /** Milliseconds between daily stats checks. */
    private static final long STATS_DELAY = 1000L;

    /** The last result of loading the store. */
    static LoadTaskResult loadResult;

    LauncherModel model;
    IconCache iconCache;
    DragLayer dragLayer;
    Workspace workspace;
    CellLayout hotseat;
    private HotseatPageIndicator pageIndicator;
    View menuPanel;
    View menuBackground;
    boolean menuShowing;
    MenuTipPopup menuTipPopup;
    AlertDialog googleNoticeDialog;
    private SearchActionListener searchAction;

    Handler statsHandler;
    Runnable statsRunnable;
    private ScreenStateReceiver screenStateReceiver;
    boolean screenUnlocked = true;
    boolean idleTasksEnabled = true;
    /** The open app drawer; null while there is none. */
    View appsPanel;
    /** An item waiting to be added; its container is -1 while there is none. */
    final ItemInfo pendingAddInfo = new ItemInfo();
    /** Whether a settings reset waits to be applied. */
    final boolean[] pendingResets = new boolean[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext appContext = AppContext.getInstance();
        model = appContext.getModel();
        iconCache = appContext.getIconCache();
        appContext.getLauncherConfig().reload(this);
        DeviceProfile grid = appContext.getLauncherConfig().getDeviceProfile();

        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.setup(this);
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        hotseat.setGridSize(grid.numHotseatIcons, 1);
        pageIndicator = (HotseatPageIndicator) findViewById(R.id.page_indicator);
        menuPanel = findViewById(R.id.menu_panel);
        menuBackground = findViewById(R.id.menu_background);
        menuBackground.setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(this);
        searchAction = new GoogleSearchLauncher(this);
        menuTipPopup = new MenuTipPopup(this);

        model.initialize(this);
        new ModelLoadThread(this, "launcher-apps", new LoadTaskResult((byte) 0)).start();
        new ModelLoadTask(this).execute();

        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, filter);

        statsHandler = new Handler();
        statsRunnable = new DailyStatsTask(this);
        statsHandler.postDelayed(statsRunnable, STATS_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenStateReceiver);
        statsHandler.removeCallbacks(statsRunnable);
    }

    /** Reads the desktop pages and the items of the store; runs off the UI thread. */
    void loadWorkspace(LoadTaskResult result) {
        Cursor cursor = getContentResolver().query(WorkspaceScreenUris.workspaceScreensUri,
                new String[] { "_id" }, null, null, "screenRank");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.screenIds.add(cursor.getLong(0));
            }
            cursor.close();
        }
        result.items = LauncherModel.loadAllItems(this);
    }

    /** Loads every launchable app into the model; runs off the UI thread. */
    void loadAllApps(LoadTaskResult result) {
        model.loadAllApps(this);
        synchronized (model.packageCache) {
            result.apps = new ArrayList<AppInfo>(model.packageCache.allApps);
        }
    }

    /** Makes the desktop pages and puts the loaded items in their cells. */
    void onLoadResultReady() {
        DeviceProfile grid = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        workspace.removeAllScreens();
        ArrayList<ActiveInactiveIcons> markers = new ArrayList<ActiveInactiveIcons>();
        for (long screenId : loadResult.screenIds) {
            CellLayout page = new CellLayout(this);
            page.setGridSize(grid.numColumns, grid.numRows);
            workspace.addScreen(screenId, page);
            markers.add(new ActiveInactiveIcons(R.drawable.page_indicator_active,
                    R.drawable.page_indicator_inactive));
        }
        pageIndicator.removeAllMarkers(false);
        pageIndicator.addMarkers(markers, false);
        bindItems(loadResult.items);
        workspace.setCurrentPage(0);
    }

    /** Shows the desktop and hotseat items of a list; folder contents show in their folders. */
    private void bindItems(ArrayList<ItemInfo> items) {
        hotseat.removeAllViews();
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).removeAllViews();
        }
        for (ItemInfo item : items) {
            bindItem(item);
        }
    }

    private void bindItem(ItemInfo item) {
        CellLayout layout = item.container == ItemInfo.CONTAINER_HOTSEAT ? hotseat
                : item.container == ItemInfo.CONTAINER_DESKTOP ? workspace.getScreenWithId(item.screen)
                : null;
        if (layout == null) {
            return;
        }
        View view;
        if (item instanceof FolderInfo) {
            view = FolderIcon.fromXml(R.layout.folder_icon, this, layout, (FolderInfo) item);
        } else {
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(this)
                    .inflate(R.layout.application, layout, false);
            icon.applyFromShortcutInfo((ShortcutInfo) item, iconCache);
            icon.setOnClickListener(this);
            view = icon;
        }
        layout.addViewToCellLayout(view, -1, -1,
                new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v.getId() == R.id.search_button) {
            searchAction.openSearch();
        } else if (tag instanceof ShortcutInfo) {
            dragLayer.reset();
            dragLayer.post(new IntentLaunchTask(this, ((ShortcutInfo) tag).intent));
        } else if (tag instanceof FolderInfo) {
            dragLayer.openFolder(((FolderIcon) v).folder);
            SettingsPrefs.setOpenFolderCount(this, SettingsPrefs.getOpenFolderCount(this) + 1);
        }
    }

    /** Starts an app, and counts it in the day's stats. */
    void launchIntent(Intent intent) {
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        String packageName = intent.getComponent() != null
                ? intent.getComponent().getPackageName() : intent.getPackage();
        String opened = SettingsPrefs.getOpenedApps(this);
        if (packageName != null && !opened.contains(packageName + ";")) {
            SettingsPrefs.setOpenedApps(this, opened + packageName + ";");
            SettingsPrefs.setOpenAppNumber(this, SettingsPrefs.getOpenAppNumber(this) + 1);
        }
        SettingsPrefs.setOpenAppTimes(this, SettingsPrefs.getOpenAppTimes(this) + 1);
    }

    /** Moves the page indicator to the desktop page now shown. */
    void onPageSwitched(int page) {
        pageIndicator.setCurrentPage(page);
    }

    /** Slides the launcher menu in; it counts as showing once the slide has ended. */
    void showMenu() {
        if (menuShowing) {
            return;
        }
        menuBackground.setVisibility(View.VISIBLE);
        menuBackground.startAnimation(fade(0f, 1f));
        menuPanel.setVisibility(View.VISIBLE);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(MENU_ANIMATION_DURATION);
        menuPanel.startAnimation(slide);
        menuPanel.postDelayed(new ShowAnimationEndTask(this), MENU_ANIMATION_DURATION);
    }

    /** Fades the launcher menu out, then hides it. */
    void hideMenu() {
        menuBackground.startAnimation(fade(1f, 0f));
        menuPanel.startAnimation(fade(1f, 0f));
        menuPanel.postDelayed(new HideMenuTask(this), MENU_ANIMATION_DURATION);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(MENU_ANIMATION_DURATION);
        return animation;
    }

    /** The view the menu tip points at. */
    View getMenuAnchor() {
        return findViewById(R.id.menu_button);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuShowing) {
                hideMenu();
            } else {
                showMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onSearchRequested() {
        searchAction.openSearch();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (dragLayer.getOpenFolder() != null) {
            dragLayer.reset();
        } else if (menuShowing) {
            hideMenu();
        }
    }

    /** The home button while the launcher is shown: back to the first page, with nothing open. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dragLayer.reset();
        if (menuShowing) {
            hideMenu();
        }
        workspace.snapToPage(0);
    }

    /** Right after the notice before the first Google search is shown. */
    void onGoogleNoticeShown() {
        EventLogger.log("Launcher", "google_notice_shown");
    }

    void onGoogleNoticeConfirmed() {
        googleNoticeDialog = null;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** The search of the search bar widget: finds apps of a list by their label. */
    public void openSearch(List apps) {
        new AppSearchDialog(this, apps).show();
    }

    /**
     * Places a package's AppWidget on a desktop page in the given cell and span, through
     * ACTION_ADD_CUSTOM_WIDGET_EVENT; without the package, opens its store page instead.
     */
    public static void addExternalWidget(Context context, ComponentName provider, int[] cell, int[] span,
            long screen) {
        if (!ActivityUtil.isPackageInstalled(context, provider.getPackageName())) {
            ActivityUtil.openInStore(context, provider.getPackageName());
            return;
        }
        Intent intent = new Intent("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        intent.putExtra("extra_widget_componentname", provider);
        intent.putExtra("extra_widget_screen", screen);
        intent.putExtra("extra_widget_cell", cell);
        intent.putExtra("extra_widget_span", span);
        context.sendBroadcast(intent);
    }

    /** Counts an app started from outside the launcher's own icons. */
    public static void onAppLaunched(Context context) {
        SettingsPrefs.setOpenAppTimes(context, SettingsPrefs.getOpenAppTimes(context) + 1);
    }

    /** When the last shuffle wallpaper download began. */
    long wallpaperDownloadStart;
    WallpaperChangeFragment wallpaperChangeFragment;
    View wallpaperChangePanel;

    /**
     * Shuffle wallpaper: fetches a random wallpaper and applies it. The panel that offers cancel,
     * save and more is made now and shows once the wallpaper is applied.
     */
    public void changeWallpaper() {
        wallpaperDownloadStart = System.currentTimeMillis();
        if (wallpaperChangeFragment == null) {
            wallpaperChangePanel = new FrameLayout(this);
            wallpaperChangePanel.setId(View.generateViewId());
            wallpaperChangePanel.setVisibility(View.GONE);
            addContentView(wallpaperChangePanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wallpaperChangeFragment = new WallpaperChangeFragment();
            getFragmentManager().beginTransaction()
                    .add(wallpaperChangePanel.getId(), wallpaperChangeFragment).commitNow();
        }
        wallpaperChangeFragment.fetchNextWallpaperUrl(this);
    }

    /** The shuffle wallpaper is applied: shows its panel. */
    void applyShuffleWallpaper() {
        wallpaperChangePanel.setVisibility(View.VISIBLE);
    }

    public void hideWallpaperChangePanel() {
        wallpaperChangePanel.setVisibility(View.GONE);
    }

    /** Applies the screen's state: with the screen locked, the menu closes. */
    void updateScreenState() {
        if (!screenUnlocked && menuShowing) {
            hideMenu();
        }
    }

    void closeAppsPanel() {
        appsPanel.setVisibility(View.GONE);
        appsPanel = null;
    }

    /** Part of the daily stats check, every few hours: logs when the launcher is in use. */
    void checkDailyEvents(Calendar now) {
        EventLogger.log("Launcher", "active_hour: " + now.get(Calendar.HOUR_OF_DAY));
    }

    /** The store changed under the model: shows its items again. */
    @Override
    public void onAppsLoaded(ArrayList<ItemInfo> allItems) {
        bindItems(allItems);
    }

    /** Puts newly bound apps on the desktop, each in the first free cell. */
    @Override
    public void addItems(ArrayList<ItemInfo> items) {
        int[] cell = new int[2];
        for (ItemInfo item : items) {
            AppInfo app = (AppInfo) item;
            for (int page = 0; page < workspace.getPageCount(); page++) {
                CellLayout layout = (CellLayout) workspace.getChildAt(page);
                if (layout.findCellForSpan(cell, 1, 1)) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    shortcut.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
                    shortcut.title = app.title;
                    shortcut.intent = app.intent;
                    LauncherModel.addItemToDatabase(this, shortcut, ItemInfo.CONTAINER_DESKTOP,
                            workspace.getScreenIdAt(page), cell[0], cell[1]);
                    bindItem(shortcut);
                    break;
                }
            }
        }
    }

    // The rest of the model's callback is for the app drawer. The desktop is shown again from the
    // store by onAppsLoaded.

    @Override
    public void updateRange(ArrayList<AppItemInfo> apps, int start, int end,
            boolean forceUpdateSearchIndices) {
    }

    @Override
    public void updateIconMap(HashMap<Object, byte[]> iconMapCache) {
    }

    @Override
    public void updateLists(ArrayList<AppItemInfo> addedItems, ArrayList<AppItemInfo> removedItems,
            ArrayList<AppItemInfo> modifiedItems, ArrayList<AppItemInfo> migratedItems) {
    }

    @Override
    public void updateSplit(ArrayList<String> changed, ArrayList<AppInfo> appInfos,
            boolean packagesRemoved) {
    }

    @Override
    public void setItems(ArrayList<ItemInfo> items) {
    }

    @Override
    public void onItemChanged(AppItemInfo info) {
    }

    @Override
    public void setBusy(boolean busy) {
    }

    @Override
    public void setPageIndex(int page) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isAccepted(ShortcutInfo itemInfo) {
        return false;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onItemsReady(ArrayList<AppInfo> twoFacedItems) {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void refreshAll() {
    }
}
