package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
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

import com.elneren.ad.AdAppRecommendActivity;
import com.elneren.loscreenshot.service.ScreenShotService;
import com.elneren.loscreenshot.util.ScreenshotPathProvider;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.util.LabelIndexer;
import com.elneren.maxlauncher.util.SettingsNavigator;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeFragment;
import com.lib.ch.ChargingVersionService;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the desktop pages, the hotseat, the page indicator, the launcher menu and the
 * app drawer. It loads the store's items and all apps off the UI thread, and, as the model's
 * callback, shows the model's changes. Desktop icons and drawer apps can be dragged to desktop
 * cells.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        AppsPageCallback {
    /** A start intent with this extra set opens the app drawer. */
    static final String EXTRA_IS_START_ALL_APPS = "EXTRA_IS_START_ALL_APPS";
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
    private UnreadNotificationReceiver unreadReceiver;
    /** Unread notifications of each app, by package. */
    final HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();
    boolean screenUnlocked = true;
    boolean idleTasksEnabled = true;
    /** The open app drawer; null while there is none. */
    View appsPanel;
    AppsCustomizeTabHost appsTabHost;
    AppsCustomizePagedView appsView;
    DragController dragController;
    /** Whether the drawer is hidden for a drag of one of its apps to the desktop. */
    boolean springLoaded;
    /** Whether the drawer's pages keep a margin at their top and bottom. */
    static boolean fullPadding;
    private final LabelIndexer labelIndexer = new LabelIndexer();
    private AppsPageListener appsPageListener;
    private DrawerActionReceiver drawerActionReceiver;
    /** An item waiting to be added; its container is -1 while there is none. */
    final ItemInfo pendingAddInfo = new ItemInfo();
    /** Whether a settings reset waits to be applied. */
    final boolean[] pendingResets = new boolean[1];
    /** Whether the screen is a tablet's, which shows icons and previews larger. */
    public static boolean isTablet;
    /** The item whose gestures are being chosen, if any. */
    ItemInfo gestureItemInfo;
    /** The desktop: its pages, page indicator, hotseat and buttons; hidden behind an open drawer. */
    View launcherContent;
    /** The drawer's transition while it runs. */
    AnimatorSet stateAnimation;
    /** A view over the desktop that the drawer's transition hides; none until one is set. */
    AppsOverlay appsOverlay;
    /** Whether the overlay hides as the drawer's transition starts, not only as it ends. */
    boolean hideOverlayOnTransition;
    /** Runs 500 ms after the desktop is first drawn with its items. */
    Runnable firstDrawTask = new StaticCacheClearTask();

    /** A view over the desktop that the drawer's transition hides. */
    interface AppsOverlay {
        void setVisible(boolean visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext appContext = AppContext.getInstance();
        model = appContext.getModel();
        iconCache = appContext.getIconCache();
        appContext.getLauncherConfig().reload(this);
        DeviceProfile grid = appContext.getLauncherConfig().getDeviceProfile();

        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        dragController = new DragController(this);
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragLayer.dragController = dragController;
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.setup(this);
        launcherContent = findViewById(R.id.launcher_content);
        appsTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsTabHost.setup(this);
        appsView = appsTabHost.pagedView;
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        hotseat.setGridSize(grid.numHotseatIcons, 1);
        pageIndicator = (HotseatPageIndicator) findViewById(R.id.page_indicator);
        menuPanel = findViewById(R.id.menu_panel);
        menuBackground = findViewById(R.id.menu_background);
        menuBackground.setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnLongClickListener(new SearchLongClickListener(this));
        searchAction = new GoogleSearchLauncher(this);
        menuTipPopup = new MenuTipPopup(this);

        model.initialize(this);
        new ModelLoadThread(this, "launcher-apps", new LoadTaskResult((byte) 0)).start();
        new ModelLoadTask(this).execute();

        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, filter);
        // The service adds the edge-swipe triggers when swipe is on, and stops itself when not.
        LauncherService.applySwipeEnabled(this);
        drawerActionReceiver = new DrawerActionReceiver(this);
        IntentFilter drawerFilter = new IntentFilter(DrawerActionReceiver.ACTION_ALL_APPS);
        drawerFilter.addAction(DrawerActionReceiver.ACTION_DRAWER_ADD_FOLDER);
        registerReceiver(drawerActionReceiver, drawerFilter);
        if (getIntent().getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(false, DrawerPage.Applications, true);
        }
        unreadReceiver = new UnreadNotificationReceiver(this);
        registerReceiver(unreadReceiver,
                new IntentFilter("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION"));
        startService(new Intent().setClassName(this, ChargingVersionService.CLASS_NAME));

        statsHandler = new Handler();
        statsRunnable = new DailyStatsTask(this);
        statsHandler.postDelayed(statsRunnable, STATS_DELAY);

        // Fills the trending words' cache; the fetch waits for the network, so not on this thread.
        new Thread(new HotwordStartTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(drawerActionReceiver);
        unregisterReceiver(unreadReceiver);
        statsHandler.removeCallbacks(statsRunnable);
        workspace.removeCallbacks(firstDrawTask);
    }

    /** Back from the settings after a reset of them: the launcher takes them again. */
    @Override
    protected void onResume() {
        super.onResume();
        if (SettingsPrefs.isPendingReset(this)) {
            SettingsPrefs.setPendingReset(this, false);
            workspace.post(new LauncherReloadTask(this));
        }
    }

    /**
     * Back from a screen started for a result: a drag of a drawer app that waited for it ends, the
     * drawer closing if the result came and coming back if it was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        workspace.post(new StateApplyTask(this, resultCode));
    }

    /** Takes the settings again: the grid of the desktop and the hotseat, and the desktop's items. */
    void reload() {
        AppContext.getInstance().getLauncherConfig().reload(this);
        hotseat.setGridSize(AppContext.getInstance().getLauncherConfig().getDeviceProfile().numHotseatIcons, 1);
        new ModelLoadTask(this).execute();
        refreshAllAppsView();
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

    /**
     * Loads every launchable app into the model, which hands them over as they load; runs off the
     * UI thread. An open drawer shows them.
     */
    void loadAllApps(LoadTaskResult result) {
        model.loadAllApps(this);
        synchronized (model.appList) {
            result.apps = new ArrayList<AppInfo>(model.appList.allApps);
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
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
    }

    /** Drops the result of the last load, which the desktop has shown by now. */
    static void clearStaticCache() {
        loadResult = null;
    }

    /** Shows the desktop and hotseat items of a list; folder contents show in their folders. */
    private void bindItems(ArrayList<ItemInfo> items) {
        hotseat.removeAllViews();
        addAllAppsButton();
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).removeAllViews();
        }
        for (ItemInfo item : items) {
            bindItem(item);
        }
        updateUnreadViews();
    }

    /** Shows on each desktop and hotseat icon the count of its app's unread notifications. */
    void updateUnreadViews() {
        HashMap<ItemInfo, Integer> counts = new HashMap<ItemInfo, Integer>();
        for (Map.Entry<String, Integer> unread : unreadCounts.entrySet()) {
            for (ItemInfo item : model.getItemsForPackage(unread.getKey())) {
                counts.put(item, unread.getValue());
            }
        }
        for (int page = -1; page < workspace.getPageCount(); page++) {
            CellLayout layout = page < 0 ? hotseat : (CellLayout) workspace.getChildAt(page);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView) {
                    Integer count = counts.get(child.getTag());
                    ((BubbleTextView) child).setUnreadCount(count == null ? 0 : count);
                }
            }
        }
    }

    /** The button in the middle of the hotseat that opens the app drawer. */
    private void addAllAppsButton() {
        BubbleTextView button = (BubbleTextView) LayoutInflater.from(this)
                .inflate(R.layout.application, hotseat, false);
        Drawable icon = getResources().getDrawable(R.drawable.all_apps_button_icon);
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        icon.setBounds(0, 0, size, size);
        button.setCompoundDrawables(null, icon, null, null);
        button.setText(R.string.all_apps_button_label);
        button.setOnClickListener(this);
        hotseat.addViewToCellLayout(button, -1, R.id.all_apps_button,
                new CellLayout.LayoutParams(hotseat.getCountX() / 2, 0, 1, 1), true);
    }

    void bindItem(ItemInfo item) {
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
        view.setOnLongClickListener(this);
        layout.addViewToCellLayout(view, -1, -1,
                new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v.getId() == R.id.search_button) {
            searchAction.openSearch();
        } else if (v.getId() == R.id.all_apps_button) {
            showAllApps(true, DrawerPage.Applications, true);
        } else if (tag instanceof ShortcutInfo) {
            dragLayer.reset();
            dragLayer.post(new IntentLaunchTask(this, ((ShortcutInfo) tag).intent));
        } else if (tag instanceof AppInfo) {
            dragLayer.post(new IntentLaunchTask(this, ((AppInfo) tag).intent));
        } else if (tag instanceof FolderInfo) {
            dragLayer.openFolder(((FolderIcon) v).folder);
            SettingsPrefs.setOpenFolderCount(this, SettingsPrefs.getOpenFolderCount(this) + 1);
        }
    }

    /** A long press on a desktop icon starts dragging it. */
    @Override
    public boolean onLongClick(View v) {
        if (dragController.isDragging()) {
            return false;
        }
        workspace.beginDragShared(v, workspace);
        return true;
    }

    /** Starts an app, and counts it in the day's stats. The drawer's recent apps follow. */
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
        if (appsPageListener != null) {
            appsPageListener.refreshAdapter();
        }
    }

    /**
     * Opens the app drawer with all apps, at the given page when resetPage is set; animated, it
     * comes in as the drawer settings say, fading in or sliding up, while the desktop fades out.
     * The desktop is then hidden behind it.
     */
    void showAllApps(boolean animated, DrawerPage page, boolean resetPage) {
        dragLayer.reset();
        appsPanel = appsTabHost;
        appsTabHost.applySettings();
        refreshAllAppsView();
        if (resetPage) {
            appsView.setCurrentPage(page.ordinal());
        }
        appsTabHost.setAlpha(1f);
        appsTabHost.setTranslationY(0f);
        appsTabHost.setVisibility(View.VISIBLE);
        String style = SettingsPrefs.getDrawerTransitionAnimation(this);
        if (animated && !"None".equals(style)) {
            ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
            progress.addUpdateListener(new AlphaUpdateListener(this, launcherContent, appsTabHost));
            Animator drawerIn;
            if ("Fade".equals(style)) {
                appsTabHost.setAlpha(0f);
                drawerIn = ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, 0f, 1f);
            } else {
                appsTabHost.setTranslationY(dragLayer.getHeight());
                drawerIn = ObjectAnimator.ofFloat(appsTabHost, View.TRANSLATION_Y, dragLayer.getHeight(), 0f);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(progress, drawerIn, ObjectAnimator.ofFloat(launcherContent, View.ALPHA, 1f, 0f));
            set.setDuration(MENU_ANIMATION_DURATION);
            set.addListener(new AppsTransitionListener(this, launcherContent, animated, appsTabHost,
                    launcherContent, appsTabHost, null, null, appsView, launcherContent));
            launcherContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            appsTabHost.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            stateAnimation = set;
            appsTabHost.post(new AnimatorStartTask(this, set));
        }
    }

    /** One step of the drawer's transition, for a view that follows it. */
    static void dispatchTransitionStep(View view, float progress) {
        if (view instanceof LauncherAnimationHost) {
            ((LauncherAnimationHost) view).setAnimationProgress(progress);
        }
    }

    /** The end of the drawer's transition, for a view that follows it. */
    void dispatchTransitionEnd(View view, boolean animated, boolean toWorkspace) {
        if (view instanceof LauncherAnimationHost) {
            ((LauncherAnimationHost) view).animateToVisible(this, !toWorkspace, animated);
        }
    }

    /** Shows the model's apps in the open drawer again. */
    void refreshAllAppsView() {
        if (appsPanel != null) {
            synchronized (model.appList) {
                appsView.setApps(new ArrayList<AppInfo>(model.appList.allApps));
            }
        }
    }

    /** Adds an empty folder of the drawer to the store; a null title gives the default one. */
    FolderInfo addDrawerFolder(String title) {
        FolderInfo folder = new FolderInfo();
        folder.title = title != null ? title : getString(R.string.drawer_folder_title);
        LauncherModel.addItemToDatabase(this, folder, ItemInfo.CONTAINER_DRAWER, 0, 0, 0);
        LauncherModel.folders.put(folder.id, folder);
        return folder;
    }

    LabelIndexer getLabelIndexer() {
        return labelIndexer;
    }

    /** The drawer page whose header apps follow the launches. */
    void setAppsPageListener(AppsPageListener listener) {
        appsPageListener = listener;
    }

    /**
     * Gets ready for a drag. A drag of a drawer app (fromDrawer) hides the drawer meanwhile: the
     * launcher is spring-loaded.
     */
    void prepareDrag(boolean fromDrawer) {
        if (fromDrawer && appsPanel != null) {
            springLoaded = true;
            appsPanel.setVisibility(View.GONE);
            launcherContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the spring-loaded state after a drag of a drawer app: a drop on the desktop closes the
     * drawer, any other end brings it back. The edit mode's drags ask for a later return
     * (extendedDelay); the drawer comes back at once.
     */
    void exitSpringLoadedMode(boolean successfulDrop, boolean extendedDelay) {
        if (!springLoaded) {
            return;
        }
        springLoaded = false;
        if (successfulDrop) {
            closeAppsPanel();
        } else {
            appsPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the system's page of an app's details. */
    void showAppDetails(ComponentName component) {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
        if (appsPanel != null) {
            closeAppsPanel();
        } else if (dragLayer.getOpenFolder() != null) {
            dragLayer.reset();
        } else if (menuShowing) {
            hideMenu();
        }
    }

    /**
     * The home button while the launcher is shown: back to the first page, with nothing open; or,
     * with EXTRA_IS_START_ALL_APPS, the app drawer.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dragLayer.reset();
        if (menuShowing) {
            hideMenu();
        }
        if (intent.getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(true, DrawerPage.Applications, true);
            return;
        }
        if (appsPanel != null) {
            closeAppsPanel();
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

    /** The search of the search bar widget: the desktop search, over the model's apps. */
    public void openSearch(List apps) {
        DesktopSearchActivity.launch(this);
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

    /** Closes the drawer, stopping its transition, and shows the desktop again. */
    void closeAppsPanel() {
        if (stateAnimation != null) {
            stateAnimation.cancel();
            stateAnimation = null;
        }
        appsPanel.setVisibility(View.GONE);
        appsPanel = null;
        launcherContent.setVisibility(View.VISIBLE);
    }

    /** Part of the daily stats check, every few hours: logs when the launcher is in use. */
    void checkDailyEvents(Calendar now) {
        EventLogger.log("Launcher", "active_hour: " + now.get(Calendar.HOUR_OF_DAY));
    }

    /** The store and the apps changed under the model: shows its items and an open drawer again. */
    @Override
    public void onAppsLoaded(ArrayList<ItemInfo> allItems) {
        bindItems(allItems);
        refreshAllAppsView();
    }

    /** Puts newly bound apps on the desktop, each in the first free cell; the drawer shows them. */
    @Override
    public void addItems(ArrayList<ItemInfo> items) {
        int[] cell = new int[2];
        for (ItemInfo item : items) {
            AppInfo app = (AppInfo) item;
            for (int page = 0; page < workspace.getPageCount(); page++) {
                CellLayout layout = (CellLayout) workspace.getChildAt(page);
                if (layout.findCellForSpan(cell, 1, 1)) {
                    ShortcutInfo shortcut = new ShortcutInfo(app.componentName, iconCache);
                    LauncherModel.addItemToDatabase(this, shortcut, ItemInfo.CONTAINER_DESKTOP,
                            workspace.getScreenIdAt(page), cell[0], cell[1]);
                    bindItem(shortcut);
                    break;
                }
            }
        }
        refreshAllAppsView();
    }

    /**
     * Saves a picture of the home screen over its wallpaper where ScreenshotPathProvider says, and
     * tells where; or that it failed.
     */
    void takeScreenshot() {
        ScreenShotService.running = true;
        ScreenShotService.capturing = true;
        new ScreenshotTask(this).run();
        Toast.makeText(this, ScreenShotService.capturing
                ? getString(R.string.screenshot_saved, ScreenshotPathProvider.getScreenshotPath())
                : getString(R.string.screenshot_failed), Toast.LENGTH_LONG).show();
        ScreenShotService.capturing = false;
        ScreenShotService.running = false;
    }

    int getCurrentWorkspacePage() {
        return workspace.getCurrentPage();
    }

    /**
     * Draws the desktop's and the hotseat's promotion icons of a type ("THEME" or "APPS") again:
     * on their shape while the promotion is shown, plain when not.
     */
    void refreshPromotionIcons(boolean shown, String type) {
        for (int page = -1; page < workspace.getPageCount(); page++) {
            ViewGroup layout = page < 0 ? hotseat : (ViewGroup) workspace.getChildAt(page);
            layout.post(new IconRefreshTask(this, layout, type, shown));
        }
    }

    /** Whether an icon opens the themes, the "THEME" promotion icon. */
    static boolean isThemeIcon(ComponentName component) {
        return component != null && LOStoreTabHostActivity.class.getName().equals(component.getClassName());
    }

    /** Whether an icon opens the recommended apps, the "APPS" promotion icon. */
    static boolean isPicksIcon(ComponentName component) {
        return component != null && AdAppRecommendActivity.class.getName().equals(component.getClassName());
    }

    /** Opens the launcher's settings, which size their icon previews by the desktop's height. */
    public void openLauncherSettings() {
        startActivity(new Intent(this, LauncherSetting.class)
                .putExtra("extra_workspace_height", workspace.getHeight()));
    }

    /** Opens the themes screen. */
    static void openThemes(Context context) {
        context.startActivity(new Intent(context, LOStoreTabHostActivity.class)
                .putExtra("tab", "THEME").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The "Rate" menu item: the launcher's page in the store. */
    void rateApp() {
        ActivityUtil.openInStore(this, getPackageName());
    }

    /** Pulls the notification bar down, where the system lets the launcher. */
    private void expandNotifications() {
        try {
            Object statusBar = getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            // The system has no such panel, or does not let the launcher open it.
        }
    }

    public ItemInfo getGestureItemInfo() {
        return gestureItemInfo;
    }

    /**
     * Runs what the gesture with this preference key is set to: one of the launcher's own actions
     * (codes 1-5, as the gesture chooser lists them), an app (6) or a shortcut (7).
     */
    void runGesture(String key) {
        switch (SettingsPrefs.getGestureAction(this, key)) {
            case 1:
                expandNotifications();
                break;
            case 2:
                openLauncherSettings();
                break;
            case 3:
                SettingsNavigator.openSystemSettings(this);
                break;
            case 4:
                onSearchRequested();
                break;
            case 5:
                openThemes(this);
                break;
            case 6:
                String[] app = SettingsPrefs.getGestureAppInfo(this, key).split(";");
                if (app.length >= 2) {
                    launchIntent(AppInfo.makeLaunchIntent(new ComponentName(app[0], app[1])));
                }
                break;
            case 7:
                try {
                    launchIntent(Intent.parseUri(SettingsPrefs.getGestureIntentUri(this, key), 0));
                } catch (URISyntaxException | NullPointerException e) {
                    Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // The rest of the model's callback is for the app drawer: an open drawer shows the model's
    // apps again. The desktop is shown again from the store by onAppsLoaded.

    /** The apps loaded so far are handed over: an open drawer shows them. */
    @Override
    public void updateRange(ArrayList<AppItemInfo> apps, int start, int end,
            boolean forceUpdateSearchIndices) {
        refreshAllAppsView();
    }

    @Override
    public void updateIconMap(HashMap<Object, byte[]> iconMapCache) {
    }

    @Override
    public void updateLists(ArrayList<AppItemInfo> addedItems, ArrayList<AppItemInfo> removedItems,
            ArrayList<AppItemInfo> modifiedItems, ArrayList<AppItemInfo> migratedItems) {
        refreshAllAppsView();
    }

    @Override
    public void updateSplit(ArrayList<String> changed, ArrayList<AppInfo> appInfos,
            boolean packagesRemoved) {
        refreshAllAppsView();
    }

    @Override
    public void setItems(ArrayList<ItemInfo> items) {
    }

    @Override
    public void onItemChanged(AppItemInfo info) {
        refreshAllAppsView();
    }

    /** The model's last step of handing over the apps: no longer busy, their load has finished. */
    @Override
    public void setBusy(boolean busy) {
        if (!busy) {
            onLoadFinished();
        }
    }

    @Override
    public void setPageIndex(int page) {
        appsView.setCurrentPage(page);
    }

    /** How many apps the drawer shows. */
    @Override
    public int getCount() {
        return appsView.allApps.size();
    }

    @Override
    public boolean isAccepted(ShortcutInfo itemInfo) {
        return false;
    }

    /** The apps begin to come, a range at a time: an open drawer shows those there are. */
    @Override
    public void onLoadStarted() {
        refreshAllAppsView();
    }

    @Override
    public void onLoadFinished() {
        refreshAllAppsView();
    }

    /** Whether the model is still handing the apps over. */
    @Override
    public boolean isLoading() {
        return model.taskQueue.bindingApps;
    }

    @Override
    public void onItemsReady(ArrayList<AppInfo> twoFacedItems) {
        refreshAllAppsView();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void refreshAll() {
        refreshAllAppsView();
    }
}
