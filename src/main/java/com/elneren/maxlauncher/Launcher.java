/*
 * Runs the home screen and ties its parts together. onCreate wires the views and listeners, then
 * starts two loads: a thread for all apps and a task for the stored pages and items, whose result
 * lands in the static loadResult for onLoadResultReady to build pages and bind items. As the
 * model's AppsPageCallback it refreshes an open drawer on every app change. The state field and
 * appsPanel decide what back and home do, and pendingAddInfo carries a widget's target place
 * across the system's bind and configure screens, whose results come back through
 * onActivityResult.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.elneren.maxlauncher.widget.AppWidgetContainer;
import java.io.IOException;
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
import com.elneren.cleanupwidget.CleanupWidget;
import com.elneren.lowidget.BoostWidget;
import com.elneren.loscreenshot.service.ScreenShotService;
import com.elneren.loscreenshot.util.ScreenshotPathProvider;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.util.LabelIndexer;
import com.elneren.maxlauncher.util.SettingsNavigator;
import com.elneren.maxlauncher.data.AppGroupDataHelper;
import com.example.demo.ads.AdItem;
import com.kk.handyswipe.util.SwipeUtils;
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
    /**
     * Also the length of the drawer's transition and the delay before the menu's end tasks, so
     * those tasks run as the animations finish.
     */
    private static final int MENU_ANIMATION_DURATION = 200;
    /** Milliseconds between daily stats checks. */
    private static final long STATS_DELAY = 1000L;

    /** The last result of loading the store. */
    static LoadTaskResult loadResult;

    /**
     * Taken from AppContext in onCreate, so it is shared with the rest of the app.
     */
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

    /**
     * Runs DailyStatsTask once, STATS_DELAY after onCreate; onDestroy removes it if it is still
     * pending.
     */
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
    private LauncherActionReceiver actionReceiver;
    /** An item waiting to be added; its container is -1 while there is none. */
    final ItemInfo pendingAddInfo = new ItemInfo();
    /** Whether a settings reset waits to be applied. */
    final boolean[] pendingResets = new boolean[1];
    /** Whether the screen is a tablet's, which shows icons and previews larger. */
    public static boolean isTablet;
    /** The item whose gestures are being chosen, if any. */
    ItemInfo gestureItemInfo;
    /** 0 on the desktop, 1 in edit mode, 3 in the screen manager. */
    int state;
    /**
     * State 0, which has no named constant, is the plain desktop; onBackPressed and onNewIntent
     * test these two to leave the mode first.
     */
    static final int STATE_EDIT = 1;
    static final int STATE_SCREEN_MANAGER = 3;
    /** Set when edit mode changed what the desktop shows, which is laid out again on leaving it. */
    static boolean relayoutNeeded;
    /**
     * Listens from onCreate to onDestroy and allocates the ids of picked and bound AppWidgets.
     */
    LauncherAppWidgetHost appWidgetHost;
    EditModeTabHost editModeTabHost;
    EditModePagedView editModePane;
    View screenManager;
    /** The provider of an AppWidget waiting to be bound or configured. */
    AppWidgetProviderInfo pendingAddWidgetInfo;
    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart by them
     * alone, so each must stay distinct.
     */
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_FOLDER_APPS = 35;
    static final int REQUEST_SUPER_FOLDER_APPS = 36;
    static final int REQUEST_PRIVATE_FOLDER_APPS = 69;
    /** The chooser of ACTION_TOUCHER_ADD_FAVORITE_APPS, whose apps become the swipe panel's favourites. */
    static final int REQUEST_SWIPE_FAVORITES = 51;
    /** The chooser of ACTION_LOTOOL_SELECT. */
    static final int REQUEST_LO_TOOLS = 33;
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
    /** The AppWidget ids of the widgets that gestures cover. */
    final ArrayList<Integer> gestureWidgetIds = new ArrayList<Integer>();
    /** The cell asked for by the last widget added through ACTION_ADD_CUSTOM_WIDGET_EVENT. */
    int[] pendingWidgetCell;
    /** While set, a widget added through ACTION_ADD_CUSTOM_WIDGET_EVENT does not open its app. */
    boolean skipWidgetAppLaunch;
    /** Whether the kid zone is running over the launcher. */
    boolean inKidZone;
    /** Missed calls and unread messages, as the settings last gave them, with their texts. */
    static int missedCallCount;
    static String missedCallCountText;
    static int unreadSmsCount;
    static String unreadSmsCountText;
    /** Whether the "THEME" and "APPS" promotion icons are drawn as shown. */
    static boolean themeIconShown;
    static boolean picksIconShown;
    /** The drawer's groups as last loaded, and whether they changed since the drawer showed them. */
    static ArrayList<AppGroup> appGroups;
    static boolean groupsChanged;
    /** The slot of the launcher's BatMobi ad, made at the first ad refresh. */
    AdItem batMobiAd;
    /** How far down the desktop is moved from its place; edit mode moves it up. */
    int contentTopMargin;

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
        // The config is reloaded before the device profile is read, so the hotseat gets the grid
        // of the current settings.
        appContext.getLauncherConfig().reload(this);
        DeviceProfile grid = appContext.getLauncherConfig().getDeviceProfile();

        // A smallest width of 600 dp or more counts as a tablet in either orientation.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Made before the layout is inflated, because the drag layer and edit mode's pane are
        // given it right after.
        dragController = new DragController(this);
        appWidgetHost = new LauncherAppWidgetHost(this);
        // Listening starts before any widget view is made, so bound AppWidgets get their updates.
        appWidgetHost.startListening();
        // Edit mode's pane reads the widget providers as it is made.
        LauncherModel.loadWidgetProviders(this);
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
        // One row of numHotseatIcons cells; addAllAppsButton later takes its middle cell.
        hotseat.setGridSize(grid.numHotseatIcons, 1);
        pageIndicator = (HotseatPageIndicator) findViewById(R.id.page_indicator);
        menuPanel = findViewById(R.id.menu_panel);
        menuBackground = findViewById(R.id.menu_background);
        menuBackground.setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnLongClickListener(new SearchLongClickListener(this));
        searchAction = new GoogleSearchLauncher(this);
        // All eight menu items share this activity's onClick, which tells them apart by id through
        // isMenuItem.
        for (int id : new int[] { R.id.menu_app_layout1, R.id.menu_app_layout2, R.id.menu_app_layout3,
                R.id.menu_app_layout4, R.id.menu_app_layout5, R.id.menu_app_layout6,
                R.id.menu_app_layout7, R.id.menu_app_layout8 }) {
            findViewById(id).setOnClickListener(this);
        }
        // setupEditMode hands edit mode's pane the drag controller made above.
        setupEditMode();
        screenManager = findViewById(R.id.screen_manager);
        findViewById(R.id.screen_manager_add).setOnClickListener(this);
        applyStatusBar();
        if (SettingsPrefs.isNotificationEnabled(this)) {
            Workspace.applyNotification(this);
        }
        menuTipPopup = new MenuTipPopup(this);

        // The model gets this activity before either load starts.
        model.initialize(this);
        // Apps load on their own thread while ModelLoadTask loads pages and items; the two loads
        // are independent and may finish in either order.
        new ModelLoadThread(this, "launcher-apps", new LoadTaskResult((byte) 0)).start();
        new ModelLoadTask(this).execute();

        screenStateReceiver = new ScreenStateReceiver(this);
        // Screen off and user present both reach one receiver; updateScreenState closes the menu
        // while the screen is locked.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, filter);
        // The service adds the edge-swipe triggers when swipe is on, and stops itself when not.
        LauncherService.applySwipeEnabled(this);
        actionReceiver = new LauncherActionReceiver(this);
        // Wallpaper changes and every action listed in R.array.launcher_actions share one receiver
        // and one filter.
        IntentFilter actions = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        for (String action : getResources().getStringArray(R.array.launcher_actions)) {
            actions.addAction(action);
        }
        registerReceiver(actionReceiver, actions);
        // A cold start with the extra opens the drawer at once, without the animation onNewIntent
        // uses.
        if (getIntent().getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(false, DrawerPage.Applications, true);
        }
        unreadReceiver = new UnreadNotificationReceiver(this);
        registerReceiver(unreadReceiver,
                new IntentFilter("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION"));
        startService(new Intent().setClassName(this, ChargingVersionService.CLASS_NAME));

        statsHandler = new Handler();
        statsRunnable = new DailyStatsTask(this);
        // A single delayed run; nothing here posts it again.
        statsHandler.postDelayed(statsRunnable, STATS_DELAY);

        // Fills the trending words' cache; the fetch waits for the network, so not on this thread.
        new Thread(new HotwordStartTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every receiver registered in onCreate is unregistered here; one left registered would
        // leak the activity.
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(unreadReceiver);
        // Pending posted work is dropped so DailyStatsTask and firstDrawTask never run after the
        // activity is destroyed.
        statsHandler.removeCallbacks(statsRunnable);
        editModePane.unregisterReceivers();
        appWidgetHost.stopListening();
        workspace.removeCallbacks(firstDrawTask);
    }

    /** Back from the settings after a reset of them: the launcher takes them again. */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload is posted, so a later resume does not reload
        // again.
        if (SettingsPrefs.isPendingReset(this)) {
            SettingsPrefs.setPendingReset(this, false);
            // Posted, so the reload runs after onResume returns.
            workspace.post(new LauncherReloadTask(this));
        }
    }

    /** Takes the settings again: the grid of the desktop and the hotseat, and the desktop's items. */
    void reload() {
        // The config reload comes first so the hotseat and the pages read the new grid.
        AppContext.getInstance().getLauncherConfig().reload(this);
        hotseat.setGridSize(AppContext.getInstance().getLauncherConfig().getDeviceProfile().numHotseatIcons, 1);
        // Pages and items reload off the UI thread; refreshAllAppsView acts only if the drawer is
        // open.
        new ModelLoadTask(this).execute();
        refreshAllAppsView();
    }

    /** Reads the desktop pages and the items of the store; runs off the UI thread. */
    void loadWorkspace(LoadTaskResult result) {
        // Ordered by screenRank, so screenIds come out in display order; a null cursor leaves the
        // list empty and the desktop without pages.
        Cursor cursor = getContentResolver().query(WorkspaceScreenUris.workspaceScreensUri,
                new String[] { "_id" }, null, null, "screenRank");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.screenIds.add(cursor.getLong(0));
            }
            cursor.close();
        }
        // Items load after the pages, into the same result object.
        result.items = LauncherModel.loadAllItems(this);
    }

    /**
     * Loads every launchable app into the model, which hands them over as they load; runs off the
     * UI thread. An open drawer shows them.
     */
    void loadAllApps(LoadTaskResult result) {
        // Runs on the calling thread, which the load thread provides.
        model.loadAllApps(this);
        synchronized (model.appList) {
            // Copied under the list's lock, so the result is a snapshot the model may change
            // afterwards.
            result.apps = new ArrayList<AppInfo>(model.appList.allApps);
        }
    }

    /** Makes the desktop pages and puts the loaded items in their cells. */
    void onLoadResultReady() {
        // Reads the static loadResult, which must be set before this runs; reloadWorkspace sets it
        // just before calling.
        DeviceProfile grid = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        // All pages are rebuilt from scratch: one CellLayout per stored screen id in rank order,
        // each numColumns by numRows, with one indicator marker each.
        workspace.removeAllScreens();
        ArrayList<ActiveInactiveIcons> markers = new ArrayList<ActiveInactiveIcons>();
        for (long screenId : loadResult.screenIds) {
            CellLayout page = new CellLayout(this);
            page.setGridSize(grid.numColumns, grid.numRows);
            workspace.addScreen(screenId, page);
            markers.add(new ActiveInactiveIcons(R.drawable.page_indicator_active,
                    R.drawable.page_indicator_inactive));
        }
        // The indicator's markers are replaced, so its count always matches the new pages.
        pageIndicator.removeAllMarkers(false);
        pageIndicator.addMarkers(markers, false);
        bindItems(loadResult.items);
        // Always back to page 0; reloadWorkspace restores the page it was on afterwards.
        workspace.setCurrentPage(0);
        // A new draw listener is added on every call.
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
    }

    /** Drops the result of the last load, which the desktop has shown by now. */
    static void clearStaticCache() {
        loadResult = null;
    }

    /** Shows the desktop and hotseat items of a list; folder contents show in their folders. */
    private void bindItems(ArrayList<ItemInfo> items) {
        // The hotseat is emptied and the all-apps button added back first, so the button holds the
        // middle cell before any item is bound.
        hotseat.removeAllViews();
        addAllAppsButton();
        // Every page is emptied, so items moved or removed in the store leave no stale views.
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).removeAllViews();
        }
        for (ItemInfo item : items) {
            bindItem(item);
        }
        // Badges are applied again because all the icon views are new.
        updateUnreadViews();
    }

    /** Shows on each desktop and hotseat icon the count of its app's unread notifications. */
    void updateUnreadViews() {
        // Maps each item to its package's count: with unreadCounts holding 3 for com.a, every item
        // of com.a gets 3.
        HashMap<ItemInfo, Integer> counts = new HashMap<ItemInfo, Integer>();
        for (Map.Entry<String, Integer> unread : unreadCounts.entrySet()) {
            for (ItemInfo item : model.getItemsForPackage(unread.getKey())) {
                counts.put(item, unread.getValue());
            }
        }
        // Page -1 stands for the hotseat, so one loop covers it and every desktop page.
        for (int page = -1; page < workspace.getPageCount(); page++) {
            CellLayout layout = page < 0 ? hotseat : (CellLayout) workspace.getChildAt(page);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // Only BubbleTextView children show a count; an item with no entry gets 0, which
                // clears a count that has gone away.
                if (child instanceof BubbleTextView) {
                    Integer count = counts.get(child.getTag());
                    ((BubbleTextView) child).setUnreadCount(count == null ? 0 : count);
                }
            }
        }
    }

    /** The button in the middle of the hotseat that opens the app drawer. */
    private void addAllAppsButton() {
        // Inflated from the same layout as app icons so it looks like one.
        BubbleTextView button = (BubbleTextView) LayoutInflater.from(this)
                .inflate(R.layout.application, hotseat, false);
        Drawable icon = getResources().getDrawable(R.drawable.all_apps_button_icon);
        // Bounds set to app_icon_size square so it lines up with the other hotseat icons.
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        icon.setBounds(0, 0, size, size);
        button.setCompoundDrawables(null, icon, null, null);
        button.setText(R.string.all_apps_button_label);
        button.setOnClickListener(this);
        // Placed at column countX / 2: with 5 hotseat cells it takes column 2; its view id is what
        // onClick checks to open the drawer.
        hotseat.addViewToCellLayout(button, -1, R.id.all_apps_button,
                new CellLayout.LayoutParams(hotseat.getCountX() / 2, 0, 1, 1), true);
    }

    void bindItem(ItemInfo item) {
        // Only desktop and hotseat items get a view here; items in folders or the drawer have
        // other containers, so layout is null and they are skipped.
        CellLayout layout = item.container == ItemInfo.CONTAINER_HOTSEAT ? hotseat
                : item.container == ItemInfo.CONTAINER_DESKTOP ? workspace.getScreenWithId(item.screen)
                : null;
        if (layout == null) {
            return;
        }
        View view;
        if (item instanceof FolderInfo) {
            view = FolderIcon.fromXml(R.layout.folder_icon, this, layout, (FolderInfo) item);
        } else if (item instanceof AppItemInfo) {
            view = createWidgetView((AppItemInfo) item);
            // A system AppWidget whose provider info is gone has no view and is not shown, though
            // it stays in the store.
            if (view == null) {
                return;
            }
            view.setTag(item);
        } else {
            // Any item that is neither folder nor widget must be a ShortcutInfo for this cast.
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(this)
                    .inflate(R.layout.application, layout, false);
            icon.applyFromShortcutInfo((ShortcutInfo) item, iconCache);
            icon.setOnClickListener(this);
            view = icon;
        }
        // Every bound view, folders and widgets included, starts a drag on long press through
        // onLongClick.
        view.setOnLongClickListener(this);
        layout.addViewToCellLayout(view, -1, -1,
                new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: view ids first, then widget view classes, then the tag's type; a
        // view matching none does nothing.
        Object tag = v.getTag();
        if (isMenuItem(v.getId())) {
            // Menu items act after clickDelay milliseconds rather than at once.
            dragLayer.postDelayed(new MenuItemClickTask(this, v), clickDelay);
        } else if (v.getId() == R.id.edit_mode_done) {
            exitEditMode();
        } else if (v.getId() == R.id.screen_manager_add) {
            addScreen();
        } else if (v.getId() == R.id.search_button) {
            searchAction.openSearch();
        } else if (v.getId() == R.id.all_apps_button) {
            showAllApps(true, DrawerPage.Applications, true);
        } else if (v instanceof CleanupWidget || v instanceof BoostWidget) {
            dragLayer.post(new CleanupWidgetTask(this));
        } else if (tag instanceof ShortcutInfo) {
            dragLayer.reset();
            dragLayer.post(new IntentLaunchTask(this, ((ShortcutInfo) tag).intent));
        } else if (tag instanceof AppInfo) {
            dragLayer.post(new IntentLaunchTask(this, ((AppInfo) tag).intent));
        } else if (tag instanceof FolderInfo) {
            dragLayer.openFolder((FolderIcon) v);
            // Every folder opening adds one to a stored counter.
            SettingsPrefs.setOpenFolderCount(this, SettingsPrefs.getOpenFolderCount(this) + 1);
        }
    }

    /** A long press on a desktop icon starts dragging it. */
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unhandled, so no drag starts while one is under
        // way or the desktop is locked.
        if (dragController.isDragging() || SettingsPrefs.isDesktopLocked(this)) {
            return false;
        }
        // The workspace is both where the drag starts and the handler of the shared drag.
        workspace.beginDragShared(v, workspace);
        return true;
    }

    /** Starts an app, and counts it in the day's stats. The drawer's recent apps follow. */
    void launchIntent(Intent intent) {
        try {
            // A copy gets FLAG_ACTIVITY_NEW_TASK, so the caller's intent is left as it was.
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            // A missing or forbidden activity shows a toast and returns before any count changes.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The package comes from the explicit component, else from the intent's package; with
        // neither, only the launch count grows.
        String packageName = intent.getComponent() != null
                ? intent.getComponent().getPackageName() : intent.getPackage();
        String opened = SettingsPrefs.getOpenedApps(this);
        // openedApps is a ';'-joined list: launching com.a for the first time turns "com.b;" into
        // "com.b;com.a;" and adds one to the count of distinct apps opened.
        if (packageName != null && !opened.contains(packageName + ";")) {
            SettingsPrefs.setOpenedApps(this, opened + packageName + ";");
            SettingsPrefs.setOpenAppNumber(this, SettingsPrefs.getOpenAppNumber(this) + 1);
        }
        // Every successful launch adds one here, repeats included.
        SettingsPrefs.setOpenAppTimes(this, SettingsPrefs.getOpenAppTimes(this) + 1);
        // The drawer page registered through setAppsPageListener rebuilds, so its recent apps
        // include this launch.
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
        // appsPanel being non-null is what marks the drawer open for back, home,
        // refreshAllAppsView and spring-loaded drags.
        appsPanel = appsTabHost;
        appsTabHost.applySettings();
        refreshAllAppsView();
        if (resetPage) {
            // The page's ordinal is used as the pager index, so DrawerPage's order must match the
            // drawer's pages.
            appsView.setCurrentPage(page.ordinal());
        }
        // Alpha and translation go back to normal first, so a drawer left faded or offset by an
        // earlier transition starts in place.
        appsTabHost.setAlpha(1f);
        appsTabHost.setTranslationY(0f);
        appsTabHost.setVisibility(View.VISIBLE);
        String style = SettingsPrefs.getDrawerTransitionAnimation(this);
        // A non-animated call or the None style shows the drawer at once with no AnimatorSet.
        if (animated && !"None".equals(style)) {
            ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
            progress.addUpdateListener(new AlphaUpdateListener(this, launcherContent, appsTabHost));
            Animator drawerIn;
            // Fade starts the drawer at alpha 0; every other style slides it up from one
            // drag-layer height below to 0.
            if ("Fade".equals(style)) {
                appsTabHost.setAlpha(0f);
                drawerIn = ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, 0f, 1f);
            } else {
                appsTabHost.setTranslationY(dragLayer.getHeight());
                drawerIn = ObjectAnimator.ofFloat(appsTabHost, View.TRANSLATION_Y, dragLayer.getHeight(), 0f);
            }
            AnimatorSet set = new AnimatorSet();
            // The desktop fades out over the same 200 ms while the 0-to-1 progress drives
            // AlphaUpdateListener.
            set.playTogether(progress, drawerIn, ObjectAnimator.ofFloat(launcherContent, View.ALPHA, 1f, 0f));
            set.setDuration(MENU_ANIMATION_DURATION);
            set.addListener(new AppsTransitionListener(this, launcherContent, animated, appsTabHost,
                    launcherContent, appsTabHost, null, null, appsView, launcherContent));
            // Both views draw on hardware layers during the transition, so changing alpha and
            // translation does not redraw their children each frame.
            launcherContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            appsTabHost.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Kept so closeAppsPanel can cancel a transition still running.
            stateAnimation = set;
            // Started from a posted task rather than directly here.
            appsTabHost.post(new AnimatorStartTask(this, set));
        } else if (appsOverlay != null) {
            // Without a transition the drawer shows at once, and so the overlay hides.
            appsOverlay.setVisible(false);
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
        // The host gets the negation of toWorkspace, true when the drawer is where the transition
        // ends.
        if (view instanceof LauncherAnimationHost) {
            ((LauncherAnimationHost) view).animateToVisible(this, !toWorkspace, animated);
        }
    }

    /** Shows the model's apps in the open drawer again. */
    void refreshAllAppsView() {
        // Nothing happens while the drawer is closed; showAllApps refreshes on opening, so changes
        // in the meantime still show.
        if (appsPanel != null) {
            synchronized (model.appList) {
                // Copied under appList's lock, so the pager never holds the model's live list.
                appsView.setApps(new ArrayList<AppInfo>(model.appList.allApps));
            }
        }
    }

    /** Adds an empty folder of the drawer to the store; a null title gives the default one. */
    FolderInfo addDrawerFolder(String title) {
        FolderInfo folder = new FolderInfo();
        // A null title takes drawer_folder_title.
        folder.title = title != null ? title : getString(R.string.drawer_folder_title);
        // Stored in the drawer container at screen 0, cell (0, 0); LauncherModel.folders then
        // indexes it by the id it has after the store write.
        LauncherModel.addItemToDatabase(this, folder, ItemInfo.CONTAINER_DRAWER, 0, 0, 0);
        LauncherModel.folders.put(folder.id, folder);
        return folder;
    }

    /**
     * Puts these apps in a folder in place of its contents, in the store too; an open drawer shows
     * its folders again. Folders change here without an animation, whatever animate says.
     */
    void updateFolderApps(FolderInfo folder, List<ComponentName> apps, boolean animate) {
        // The old contents are removed from the store one by one, iterating over a copy of the
        // list.
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            LauncherModel.removeItem(this, item);
        }
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo shortcut = new ShortcutInfo(apps.get(i), iconCache);
            // Each new shortcut's cellX is its index, so the order of apps becomes their place:
            // the third app goes at cell (2, 0).
            LauncherModel.addItemToDatabase(this, shortcut, folder.id, 0, i, 0);
            folder.add(shortcut);
        }
        refreshAllAppsView();
    }

    /** No item waits to be added. */
    void resetAddInfo() {
        // Container NO_ID is the marker that placeAppWidget tests for "nothing waits"; cells go
        // back to -1 for "any free cell".
        pendingAddInfo.container = ItemInfo.NO_ID;
        pendingAddInfo.cellX = -1;
        pendingAddInfo.cellY = -1;
    }

    ArrayList<AppGroup> loadAppGroups() {
        return AppGroupDataHelper.getInstance(this).getGroups();
    }

    /** Shows over the desktop how the app drawer opens; the drawer's opening hides it again. */
    void showTeachingView() {
        // The teaching view is made and added to the drag layer once, then reused as appsOverlay
        // on later calls.
        if (appsOverlay == null) {
            TeachingView view = new TeachingView(this);
            dragLayer.addView(view);
            appsOverlay = view;
        }
        appsOverlay.setVisible(true);
    }

    /** Another wallpaper is set: the desktop is drawn again over it. */
    void onWallpaperChanged() {
        launcherContent.invalidate();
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
        // Only a drag from an open drawer hides it; desktop drags change nothing here.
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
        // Unless a drawer drag is under way, this does nothing, so any drag's end may call it.
        if (!springLoaded) {
            return;
        }
        springLoaded = false;
        // A successful drop closes the drawer; any other end makes the hidden drawer visible
        // again.
        if (successfulDrop) {
            closeAppsPanel();
        } else {
            appsPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the system's page of an app's details. */
    void showAppDetails(ComponentName component) {
        // Opens the details of the component's package, not of the component itself.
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
        // A call while the menu counts as showing is ignored.
        if (menuShowing) {
            return;
        }
        menuBackground.setVisibility(View.VISIBLE);
        menuBackground.startAnimation(fade(0f, 1f));
        menuPanel.setVisibility(View.VISIBLE);
        // Slides up from one full panel height below its place to 0, measured relative to the
        // panel itself.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(MENU_ANIMATION_DURATION);
        menuPanel.startAnimation(slide);
        // The end task is timed to the slide's 200 ms by a delay, not by an animation listener.
        menuPanel.postDelayed(new ShowAnimationEndTask(this), MENU_ANIMATION_DURATION);
    }

    /** Fades the launcher menu out, then hides it. */
    void hideMenu() {
        // These fades do not fill after, so the views would return to full alpha when they end;
        // HideMenuTask hides them once the 200 ms are over.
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
        // The menu key toggles the menu on key-up; other keys get the default handling.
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
        // The search key opens the same search as the search button; true marks the request
        // handled.
        searchAction.openSearch();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time in this order; with none open it does nothing, and super
        // is never called, so back never finishes the launcher.
        if (state == STATE_EDIT) {
            exitEditMode();
        } else if (state == STATE_SCREEN_MANAGER) {
            hideScreenManager();
        } else if (appsPanel != null) {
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
        // Every open layer closes, edit mode and screen manager included, before the extra is
        // checked.
        dragLayer.reset();
        if (menuShowing) {
            hideMenu();
        }
        if (state == STATE_EDIT) {
            exitEditMode();
        } else if (state == STATE_SCREEN_MANAGER) {
            hideScreenManager();
        }
        // With the extra the drawer reopens animated and the page snap is skipped.
        if (intent.getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(true, DrawerPage.Applications, true);
            return;
        }
        if (appsPanel != null) {
            closeAppsPanel();
        }
        // Otherwise the desktop scrolls to its home page with the drawer closed.
        workspace.snapToPage(workspace.getHomePage());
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
        // Without the provider's package installed, its store page opens and nothing is sent.
        if (!ActivityUtil.isPackageInstalled(context, provider.getPackageName())) {
            ActivityUtil.openInStore(context, provider.getPackageName());
            return;
        }
        // The widget request goes out as a broadcast carrying provider, screen id, cell and span
        // as extras.
        Intent intent = new Intent("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        intent.putExtra("extra_widget_componentname", provider);
        intent.putExtra("extra_widget_screen", screen);
        intent.putExtra("extra_widget_cell", cell);
        intent.putExtra("extra_widget_span", span);
        context.sendBroadcast(intent);
    }

    /** Counts an app started from outside the launcher's own icons. */
    public static void onAppLaunched(Context context) {
        // Only the total launch count grows; the distinct-app list in launchIntent is left alone.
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
        // The start time is recorded on every call, before the fetch.
        wallpaperDownloadStart = System.currentTimeMillis();
        // Panel and fragment are made on the first call only; later calls reuse them.
        if (wallpaperChangeFragment == null) {
            wallpaperChangePanel = new FrameLayout(this);
            // A generated id lets the fragment transaction find the container view.
            wallpaperChangePanel.setId(View.generateViewId());
            // Stays hidden until applyShuffleWallpaper shows it.
            wallpaperChangePanel.setVisibility(View.GONE);
            addContentView(wallpaperChangePanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wallpaperChangeFragment = new WallpaperChangeFragment();
            // commitNow attaches the fragment synchronously, so the fetch below can use it even on
            // the first call.
            getFragmentManager().beginTransaction()
                    .add(wallpaperChangePanel.getId(), wallpaperChangeFragment).commitNow();
        }
        wallpaperChangeFragment.fetchNextWallpaperUrl(this);
    }

    /** The shuffle wallpaper is applied: shows its panel. */
    void applyShuffleWallpaper() {
        // Needs changeWallpaper to have run first; before that wallpaperChangePanel is null.
        wallpaperChangePanel.setVisibility(View.VISIBLE);
    }

    public void hideWallpaperChangePanel() {
        wallpaperChangePanel.setVisibility(View.GONE);
    }

    /** Applies the screen's state: with the screen locked, the menu closes. */
    void updateScreenState() {
        // Only a locked screen with the menu showing acts; unlocking changes nothing here.
        if (!screenUnlocked && menuShowing) {
            hideMenu();
        }
    }

    /** Closes the drawer, stopping its transition, and shows the desktop again. */
    void closeAppsPanel() {
        // A running transition is cancelled before the drawer is hidden.
        if (stateAnimation != null) {
            stateAnimation.cancel();
            stateAnimation = null;
        }
        // appsPanel must be non-null here; callers check it or know the drawer is open.
        appsPanel.setVisibility(View.GONE);
        appsPanel = null;
        launcherContent.setVisibility(View.VISIBLE);
    }

    /** Part of the daily stats check, every few hours: logs when the launcher is in use. */
    void checkDailyEvents(Calendar now) {
        // Logs the hour of day, 0 to 23.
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
        // One cell array is reused; findCellForSpan fills it with the first free 1x1 cell of a
        // page.
        int[] cell = new int[2];
        for (ItemInfo item : items) {
            // Each item handed over here must be an AppInfo.
            AppInfo app = (AppInfo) item;
            // Pages are tried in order; an app with no free cell on any page gets no shortcut and
            // no message.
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
        // ScreenshotTask runs on this thread, and capturing still being true after it is taken as
        // success for the toast.
        new ScreenshotTask(this).run();
        Toast.makeText(this, ScreenShotService.capturing
                ? getString(R.string.screenshot_saved, ScreenshotPathProvider.getScreenshotPath())
                : getString(R.string.screenshot_failed), Toast.LENGTH_LONG).show();
        // Both flags are lowered once the toast is shown.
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
        // Page -1 is the hotseat; each layout gets its own posted IconRefreshTask.
        for (int page = -1; page < workspace.getPageCount(); page++) {
            ViewGroup layout = page < 0 ? hotseat : (ViewGroup) workspace.getChildAt(page);
            layout.post(new IconRefreshTask(this, layout, type, shown));
        }
    }

    /** Whether an icon opens the themes, the "THEME" promotion icon. */
    static boolean isThemeIcon(ComponentName component) {
        // Matches by class name only, whatever the component's package.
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
            // The status bar service is reached by its name and its expandNotificationsPanel
            // method through reflection.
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
        // Any code outside 1 to 7 falls to default and does nothing.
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
                // The stored app is "package;class;title;": "com.a;com.a.Main;A;" launches
                // com.a/com.a.Main, and fewer than two parts launches nothing.
                String[] app = SettingsPrefs.getGestureAppInfo(this, key).split(";");
                if (app.length >= 2) {
                    launchIntent(AppInfo.makeLaunchIntent(new ComponentName(app[0], app[1])));
                }
                break;
            case 7:
                try {
                    // A malformed URI and a null stored URI both end in the not-found toast.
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
        // The range arguments are not used: the whole drawer list is set again.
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
        // Only the change to idle acts, through onLoadFinished, which refreshes an open drawer.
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
        // Counts the pager's list, not the model's, so it lags the model until refreshAllAppsView
        // runs with the drawer open.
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

    // Edit mode, widgets on the desktop, wallpapers and the screen manager.

    private static boolean isMenuItem(int id) {
        // The eight menu items wired in onCreate; a new menu item needs its id here too.
        return id == R.id.menu_app_layout1 || id == R.id.menu_app_layout2 || id == R.id.menu_app_layout3
                || id == R.id.menu_app_layout4 || id == R.id.menu_app_layout5 || id == R.id.menu_app_layout6
                || id == R.id.menu_app_layout7 || id == R.id.menu_app_layout8;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /** Joins edit mode's pane and toolbar to the launcher. */
    private void setupEditMode() {
        editModeTabHost = (EditModeTabHost) findViewById(R.id.edit_mode_tab_host);
        editModePane = (EditModePagedView) findViewById(R.id.edit_mode_pane_content);
        // Edit mode's pane gets the same drag controller as the desktop, so its items can be
        // dropped on desktop pages.
        editModePane.setup(this, dragController);
        View settings = findViewById(R.id.settings_button);
        settings.setOnClickListener(new EditClickListener(this));
        settings.setOnLongClickListener(new EditLongClickListener(this));
        findViewById(R.id.wallpaper_button).setOnClickListener(new ToolbarClickListener(this));
        findViewById(R.id.lo_settings_button).setOnClickListener(new SettingsClickListener(this));
        // One touch listener is shared by all three toolbar buttons.
        ToolbarTouchListener touchListener = new ToolbarTouchListener(this);
        for (int id : new int[] { R.id.wallpaper_button, R.id.settings_button, R.id.lo_settings_button }) {
            findViewById(id).setOnTouchListener(touchListener);
        }
        findViewById(R.id.edit_mode_done).setOnClickListener(this);
    }

    /** Before edit mode opens: nothing it changes needs a relayout yet. */
    static void prepareEditMode() {
        relayoutNeeded = false;
    }

    /** Opens edit mode's pane, its apps tab holding the model's apps. */
    void enterEditMode() {
        // The state is set first so back and home see edit mode at once.
        state = STATE_EDIT;
        synchronized (model.appList) {
            // The pane gets a snapshot of the model's apps taken under its lock.
            editModePane.setApps(new ArrayList<AppInfo>(model.appList.allApps));
        }
        editModeTabHost.setVisibility(View.VISIBLE);
        workspace.setPanelShown(true);
        // Posted, so the top margin is worked out after the visibility change.
        workspace.post(new TopMarginResetTask(this));
    }

    void exitEditMode() {
        // 0 is the plain desktop state.
        state = 0;
        editModeTabHost.setVisibility(View.GONE);
        // A relayout happens only when relayoutNeeded was set during edit mode.
        if (relayoutNeeded) {
            workspace.requestLayout();
        }
        workspace.post(new HidePanelTask(this));
        workspace.post(new TopMarginResetTask(this));
    }

    /**
     * Works out where the desktop goes: in edit mode up by what edit mode's pane hides of its page,
     * so that the page ends where the pane begins; else back in its place.
     */
    void updateContentTopMargin() {
        // Example: drag layer 1920, pane 600 and workspace bottom 1700 give 1920 - 600 - 1700 =
        // -380, so the desktop moves up 380; a positive result is clamped to 0, so it never moves
        // down.
        contentTopMargin = state != STATE_EDIT ? 0 : Math.min(0, dragLayer.getHeight()
                - editModeTabHost.getLayoutParams().height - workspace.getBottom());
    }

    /** A toolbar button shows its press. */
    static void onToolbarButtonTouch(Launcher launcher, View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Only ACTION_DOWN dims to half alpha; up, cancel and even moves restore full alpha.
        v.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.5f : 1f);
    }

    public void startWallpaperPicker() {
        startActivity(new Intent(this, WallpaperPickerActivity.class));
    }

    /** The wallpaper becomes one plain colour. */
    void setColorWallpaper(int color) {
        // The colour is stored before the wallpaper is set, so it stays stored even when setBitmap
        // fails.
        SettingsPrefs.setWallpaperColor(this, color);
        // A 1x1 bitmap filled with the colour is all a plain wallpaper needs.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** The status bar shows over the launcher unless the setting hides it. */
    void applyStatusBar() {
        if (SettingsPrefs.isStatusBarHidden(this)) {
            // FLAG_FULLSCREEN hides the status bar over this window; clearing it shows the bar
            // again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Stores the desktop's page transition: its effect name and the title edit mode shows. */
    public void applyTransitionEffect(String effect, String title) {
        // A null effect stores nothing, its title included.
        if (effect != null) {
            SettingsPrefs.setTransitionEffect(this, effect, title);
        }
    }

    /** Shows the desktop again from the store: its pages, at the grid of the settings, and items. */
    void reloadWorkspace() {
        // Runs on the calling thread, store queries included, unlike the ModelLoadTask load.
        int page = workspace.getCurrentPage();
        AppContext.getInstance().getLauncherConfig().reload(this);
        LoadTaskResult result = new LoadTaskResult((byte) 0);
        loadWorkspace(result);
        // loadResult is set before onLoadResultReady reads it; that call resets to page 0, and the
        // page saved above is restored after.
        loadResult = result;
        onLoadResultReady();
        workspace.setCurrentPage(page);
    }

    void applyGridSize() {
        reloadWorkspace();
    }

    void showOutOfSpaceMessage(boolean hotseat) {
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    boolean isHotseatLayout(CellLayout layout) {
        return layout == hotseat;
    }

    CellLayout getCellLayout(long container, long screen) {
        // Any container other than the hotseat is looked up as a desktop page by screen id.
        return container == ItemInfo.CONTAINER_HOTSEAT ? hotseat : workspace.getScreenWithId(screen);
    }

    int getCurrentWorkspaceScreen() {
        return workspace.getCurrentPage();
    }

    /** Whether the desktop or the hotseat has a shortcut to the same activity. */
    boolean containsShortcut(ShortcutInfo shortcut) {
        // workspaceItems is locked while it is walked.
        synchronized (LauncherModel.workspaceItems) {
            for (ItemInfo item : LauncherModel.workspaceItems) {
                // A negative container covers desktop and hotseat; shortcuts inside folders have
                // the folder's id and are skipped. Matching is by component only, and
                // shortcut.intent must not be null.
                if (item instanceof ShortcutInfo && item.container < 0 && ((ShortcutInfo) item).intent != null
                        && ((ShortcutInfo) item).intent.getComponent() != null
                        && ((ShortcutInfo) item).intent.getComponent().equals(shortcut.intent.getComponent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A drag from edit mode did not end on the desktop. */
    void exitDragMode() {
        exitSpringLoadedMode(false, false);
    }

    void finishDrag(boolean successfulDrop, boolean extendedDelay) {
        exitSpringLoadedMode(successfulDrop, extendedDelay);
    }

    /** The page edit mode adds to: the one being scrolled to, or the current one. */
    private CellLayout getTargetPage() {
        // -1 from getNextPage means no scroll is under way.
        int next = workspace.getNextPage();
        return (CellLayout) workspace.getChildAt(next == -1 ? workspace.getCurrentPage() : next);
    }

    /** Puts an app's shortcut on a desktop page at a cell. */
    void addApplication(Intent intent, long container, long screen, int cellX, int cellY) {
        ShortcutInfo shortcut = new ShortcutInfo(intent.getComponent(), iconCache);
        LauncherModel.addItemToDatabase(this, shortcut, container, screen, cellX, cellY);
        bindItem(shortcut);
    }

    /** Puts a shortcut of a title and intent in the first free cell of the current page. */
    void addShortcutToCurrentPage(String title, Intent intent, Bitmap icon) {
        CellLayout page = getTargetPage();
        int[] cell = new int[2];
        // Without a free cell a toast shows, and nothing is stored or bound.
        if (page == null || !page.findVacantCell(cell, 1)) {
            showOutOfSpaceMessage(false);
            return;
        }
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = title;
        shortcut.intent = intent;
        // A null icon leaves the ShortcutInfo's own icon.
        if (icon != null) {
            shortcut.setIcon(icon);
        }
        LauncherModel.addItemToDatabase(this, shortcut, ItemInfo.CONTAINER_DESKTOP,
                workspace.getIdForScreen(page), cell[0], cell[1]);
        bindItem(shortcut);
    }

    /** One of the launcher's own shortcuts, in the order of R.array.launcher_shortcut_titles. */
    public void addLauncherShortcut(int which, String title) {
        // which indexes this array: 0 opens the drawer, 1 the launcher settings, 2 the themes, 3
        // the wallpaper picker; a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        Intent[] intents = { new Intent(this, Launcher.class).putExtra(EXTRA_IS_START_ALL_APPS, true),
                new Intent(this, LauncherSetting.class), new Intent(this, LOStoreTabHostActivity.class),
                new Intent(this, WallpaperPickerActivity.class) };
        addShortcutToCurrentPage(title, intents[which], null);
    }

    /**
     * Where an item of a span goes on a page: at the cell asked for when the span is free there,
     * else at the first free place; null when there is none.
     */
    private int[] findPlace(CellLayout page, int[] cell, int spanX, int spanY) {
        if (page == null) {
            return null;
        }
        // Example: asked for (2, 1) with a 2x2 span, the cell is kept when that block is free;
        // otherwise findCellForSpan picks the first free 2x2 block, and a null cell goes straight
        // to that search.
        if (cell != null && page.isRegionVacant(cell[0], cell[1], spanX, spanY)) {
            return cell;
        }
        int[] place = new int[2];
        return page.findCellForSpan(place, spanX, spanY) ? place : null;
    }

    /** Puts one of the launcher's own widgets on the desktop and in the store. */
    boolean addCustomWidget(CustomWidgetItem widget, long container, long screen, int[] cell, int[] span) {
        // getCellLayout picks the hotseat or the page, and findPlace falls back to any free spot
        // of the span.
        int[] place = findPlace(getCellLayout(container, screen), cell, span[0], span[1]);
        if (place == null) {
            showOutOfSpaceMessage(false);
            return false;
        }
        // A new item copies the widget's type and appWidgetId, so the dragged object itself never
        // goes into the store.
        AppItemInfo item = new AppItemInfo(widget.appItemInfo.type, ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET);
        item.appWidgetId = widget.appItemInfo.appWidgetId;
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screen, place[0], place[1]);
        bindItem(item);
        return true;
    }

    /**
     * Puts a system AppWidget on the desktop: bound under the id it got while being dragged, or
     * under a new one; the system asks the user where it must, and the widget's configure screen
     * runs first where it has one.
     */
    void addAppWidget(WidgetInfo info, long container, long screen, int[] cell, int[] span) {
        // The target is saved in pendingAddInfo first, because the bind and configure screens
        // return through onActivityResult and placeAppWidget reads it from there.
        pendingAddInfo.container = container;
        pendingAddInfo.screen = screen;
        pendingAddInfo.cellX = cell == null ? -1 : cell[0];
        pendingAddInfo.cellY = cell == null ? -1 : cell[1];
        pendingAddInfo.spanX = span[0];
        pendingAddInfo.spanY = span[1];
        pendingAddWidgetInfo = info.providerInfo;
        int appWidgetId;
        // A widget bound during its drag keeps that id, and its parked view leaves the drag layer;
        // bindItem makes the desktop's own view.
        if (info.boundWidget != null) {
            appWidgetId = info.boundWidget.getAppWidgetId();
            dragLayer.removeView(info.boundWidget);
        } else {
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            // When the launcher may not bind on its own, the system's bind screen asks, and
            // REQUEST_BIND_APPWIDGET continues in onActivityResult.
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId,
                    info.componentName, info.bindOptions)) {
                startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName),
                        REQUEST_BIND_APPWIDGET);
                return;
            }
        }
        configureOrPlaceAppWidget(appWidgetId);
    }

    /** A bound AppWidget: its configure screen first, where it has one, else onto the desktop. */
    private void configureOrPlaceAppWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // A widget with a configure activity is placed only when that screen returns as
        // REQUEST_CREATE_APPWIDGET.
        if (info != null && info.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId),
                    REQUEST_CREATE_APPWIDGET);
        } else {
            placeAppWidget(appWidgetId);
        }
    }

    /** Puts a bound AppWidget at the pending place, or the first free one of its span. */
    void placeAppWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // No pending target means the widget came from the system picker: it goes on the target
        // page at the span of its minimum size.
        if (pendingAddInfo.container == ItemInfo.NO_ID) {
            pendingAddInfo.container = ItemInfo.CONTAINER_DESKTOP;
            pendingAddInfo.screen = workspace.getIdForScreen(getTargetPage());
            int[] span = getSpanForWidget(this, info);
            pendingAddInfo.spanX = span[0];
            pendingAddInfo.spanY = span[1];
        }
        // A negative cellX becomes a null cell, so findPlace takes the first free block.
        int[] cell = pendingAddInfo.cellX < 0 ? null : new int[] { pendingAddInfo.cellX, pendingAddInfo.cellY };
        int[] place = findPlace(getCellLayout(pendingAddInfo.container, pendingAddInfo.screen), cell,
                pendingAddInfo.spanX, pendingAddInfo.spanY);
        // With the provider gone or no room left, the id is deleted on a worker thread and nothing
        // is stored.
        if (info == null || place == null) {
            new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            showOutOfSpaceMessage(false);
        } else {
            AppItemInfo item = new AppItemInfo(0, ItemInfo.ITEM_TYPE_APPWIDGET);
            item.appWidgetId = appWidgetId;
            item.spanX = pendingAddInfo.spanX;
            item.spanY = pendingAddInfo.spanY;
            LauncherModel.addItemToDatabase(this, item, pendingAddInfo.container, pendingAddInfo.screen,
                    place[0], place[1]);
            AppWidgetCleanup.boundWidgetIds.add(appWidgetId);
            bindItem(item);
        }
        // The pending target is cleared on every path, so the next widget starts with none.
        pendingAddInfo.container = ItemInfo.NO_ID;
        pendingAddWidgetInfo = null;
    }

    /** The view of a desktop widget: a system AppWidget's, or the launcher's own widget's. */
    private View createWidgetView(AppItemInfo item) {
        if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            // A null provider info gives no view, and bindItem then skips the item.
            return info == null ? null : new AppWidgetContainer(this, item.appWidgetId, info);
        }
        View view = LauncherWidgetView.create(this, item.type);
        if (view == null) {
            // A widget of the launcher's own with no view here shows its name.
            TextView title = new TextView(this);
            title.setText(AppWidgetCleanup.getTitle(this, item));
            view = title;
        }
        return view;
    }

    /**
     * A widget or shortcut maker dropped from edit mode on a desktop cell; a widget that is set up
     * first opens its setup screen, as a tap of its tile does.
     */
    void addItemFromDrop(AppWidgetItem item, long screen, int[] cell) {
        // The drop's span comes from the dragged item.
        int[] span = { item.spanX, item.spanY };
        if (item instanceof WidgetInfo) {
            addAppWidget((WidgetInfo) item, ItemInfo.CONTAINER_DESKTOP, screen, cell, span);
        } else if (item instanceof CustomWidgetItem && !editModePane.startWidgetSetup((CustomWidgetItem) item)) {
            addCustomWidget((CustomWidgetItem) item, ItemInfo.CONTAINER_DESKTOP, screen, cell, span);
        } else if (item instanceof ShortcutItem) {
            // The shortcut this maker returns comes back as REQUEST_CREATE_SHORTCUT and goes on
            // the current page, not the dropped cell.
            startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(item.componentName),
                    REQUEST_CREATE_SHORTCUT);
        }
    }

    /**
     * A desktop widget is gone: its AppWidget id is deleted and released, or what the setup screen
     * of a launcher widget chose is forgotten.
     */
    void removeWidget(AppItemInfo item) {
        if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            // AppWidget deletion and release run on their own thread.
            new WidgetDeleteAndReleaseThread("deleteAppWidgetId", appWidgetHost, item).start();
        } else {
            // Launcher widgets keep their setup choice under appWidgetId; null forgets it.
            SettingsPrefs.setWidgetChoice(this, item.appWidgetId, null);
        }
    }

    /** Opens the system's widget picker; the widget picked goes on the current page. */
    void pickAppWidget() {
        // The id is allocated before the picker opens; a cancel deletes it in onActivityResult.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /** Opens the system's list of shortcut makers; the shortcut made goes on the current page. */
    void pickShortcut() {
        startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    /** The span that an AppWidget's smallest size takes on the desktop, within its grid. */
    static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return spanFor(context, info.minWidth, info.minHeight);
    }

    /** The span of the smallest size an AppWidget may be resized to. */
    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        // A zero minimum resize size falls back to the minimum size on that axis.
        return spanFor(context, info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth,
                info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight);
    }

    /** Cells of 70 dp, less 30 dp of padding, fit n * 70 - 30 dp. */
    private static int[] spanFor(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        DeviceProfile grid = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        // Sizes arrive in pixels and are turned into dp. Example: 250 px at density 2.5 is 100 dp,
        // and (100 + 30) / 70 = 1.86 rounds up to 2 cells; the result is then kept between 1 and
        // the grid's columns or rows.
        int spanX = (int) Math.ceil((width / density + 30) / 70);
        int spanY = (int) Math.ceil((height / density + 30) / 70);
        return new int[] { Math.max(1, Math.min(spanX, grid.numColumns)),
                Math.max(1, Math.min(spanY, grid.numRows)) };
    }

    /** The most used apps' new folder on a page at a cell, in the store; its icon is shown there. */
    FolderIcon addFolder(CellLayout layout, long screen, int cellX, int cellY) {
        return addFolder(layout, screen, cellX, cellY, FolderInfo.TYPE_MOST_USED,
                getString(R.string.editmode_mostuse_folder_title));
    }

    private FolderIcon addFolder(CellLayout layout, long screen, int cellX, int cellY, int folderType,
            String title) {
        FolderInfo folder = new FolderInfo();
        folder.folderType = folderType;
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, ItemInfo.CONTAINER_DESKTOP, screen, cellX, cellY);
        // Registered by id in LauncherModel.folders, which is filled from the store write just
        // above.
        LauncherModel.folders.put(folder.id, folder);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folder);
        // The new icon starts drags on long press, like the views bindItem makes.
        icon.setOnLongClickListener(this);
        layout.addViewToCellLayout(icon, -1, -1, new CellLayout.LayoutParams(cellX, cellY, 1, 1), true);
        return icon;
    }

    /** A folder of a kind on the current page, holding the given shortcuts; null without room. */
    private FolderIcon addSpecialFolder(int folderType, String title, List<ShortcutInfo> shortcuts) {
        CellLayout page = getTargetPage();
        int[] cell = new int[2];
        // Without room on the target page a toast shows and null is returned; callers must allow
        // for null.
        if (page == null || !page.findVacantCell(cell, 1)) {
            showOutOfSpaceMessage(false);
            return null;
        }
        FolderIcon icon = addFolder(page, workspace.getIdForScreen(page), cell[0], cell[1], folderType, title);
        for (ShortcutInfo shortcut : shortcuts) {
            // Shortcuts are added through the folder icon, one at a time.
            icon.addItem(shortcut);
        }
        return icon;
    }

    private ArrayList<ShortcutInfo> shortcutsOf(List<ComponentName> components) {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        for (ComponentName component : components) {
            shortcuts.add(new ShortcutInfo(component, iconCache));
        }
        return shortcuts;
    }

    /** The tool box folder: the system tools' shortcuts. */
    void addToolBoxFolder(ArrayList shortcuts) {
        addSpecialFolder(FolderInfo.TYPE_TOOL_BOX, getString(R.string.lo_tool_box_widget_title), shortcuts);
    }

    /** The game boost folder, with the installed games; their packages are remembered. */
    void addGameBoostFolder(List<AppInfo> games) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        StringBuilder packages = new StringBuilder();
        for (AppInfo game : games) {
            components.add(game.componentName);
            // packages becomes "com.a;com.b;" and is stored only when the folder was made.
            packages.append(game.componentName.getPackageName()).append(';');
        }
        FolderIcon folder = addSpecialFolder(FolderInfo.TYPE_GAME_BOOST,
                getString(R.string.editmode_gameboost_folder_title), shortcutsOf(components));
        if (folder != null) {
            SettingsPrefs.setGameBoostPackages(this, packages.toString());
            SettingsPrefs.addGameFolderId(this, folder.getFolderInfo().id);
        }
    }

    /**
     * Back from a screen started for a result: a drag of a drawer app that waited for it ends, the
     * drawer closing if the result came and coming back if it was cancelled; then what the screen
     * gave back is added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // StateApplyTask is posted for every result, OK or not, with the result code.
        workspace.post(new StateApplyTask(this, resultCode));
        // -1 when there is no data or no id extra.
        int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (resultCode != RESULT_OK) {
            // Cancelled widget requests delete the id they allocated, so none is left bound to
            // nothing.
            if (appWidgetId != -1 && (requestCode == REQUEST_PICK_APPWIDGET
                    || requestCode == REQUEST_CREATE_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET)) {
                new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            }
            // Any cancel drops the pending widget target.
            pendingAddInfo.container = ItemInfo.NO_ID;
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_APPWIDGET:
            case REQUEST_BIND_APPWIDGET:
                // A picked or newly bound widget goes to its configure screen or straight onto the
                // desktop.
                configureOrPlaceAppWidget(appWidgetId);
                break;
            case REQUEST_CREATE_APPWIDGET:
                workspace.post(new WidgetRefreshTask(this, appWidgetId, null, resultCode));
                break;
            case REQUEST_SWIPE_FAVORITES:
                ArrayList<String> packages = new ArrayList<String>();
                // The chooser returns ComponentNames; only their packages are kept and joined by
                // SwipeUtils.
                for (Object app : data.getParcelableArrayListExtra("intent_key_apps")) {
                    packages.add(((ComponentName) app).getPackageName());
                }
                // commit writes synchronously, unlike apply.
                getSharedPreferences("key_shared_preferences_handy_swipe", MODE_PRIVATE).edit()
                        .putString("key_chose_favor_apps", SwipeUtils.joinPackageNames(packages)).commit();
                break;
            case REQUEST_LO_TOOLS:
                StringBuilder tools = new StringBuilder();
                // Tools are stored as one ';'-joined string: "a" and "b" become "a;b;".
                for (String tool : data.getStringArrayListExtra("intent_key_apps")) {
                    tools.append(tool).append(';');
                }
                SettingsPrefs.setLoToolItems(this, tools.toString());
                break;
            case REQUEST_PICK_SHORTCUT:
                // The picked maker's intent is started in turn, and its result returns as
                // REQUEST_CREATE_SHORTCUT.
                startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
                break;
            case REQUEST_CREATE_SHORTCUT:
                Parcelable icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                addShortcutToCurrentPage(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME),
                        (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT),
                        icon instanceof Bitmap ? (Bitmap) icon : null);
                break;
            case REQUEST_FOLDER_APPS:
            case REQUEST_SUPER_FOLDER_APPS:
            case REQUEST_PRIVATE_FOLDER_APPS:
                ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
                // Only the private folder's apps are also saved, as flattened component names
                // joined by ';'.
                if (requestCode == REQUEST_PRIVATE_FOLDER_APPS) {
                    StringBuilder components = new StringBuilder();
                    for (ComponentName app : apps) {
                        components.append(app.flattenToString()).append(';');
                    }
                    SettingsPrefs.setPrivateFolderApps(this, components.toString());
                }
                // The request code picks the folder type and its title together.
                int type = requestCode == REQUEST_FOLDER_APPS ? FolderInfo.TYPE_FOLDER
                        : requestCode == REQUEST_SUPER_FOLDER_APPS ? FolderInfo.TYPE_SUPER : FolderInfo.TYPE_PRIVATE;
                int title = requestCode == REQUEST_FOLDER_APPS ? R.string.pref_folder_title
                        : requestCode == REQUEST_SUPER_FOLDER_APPS ? R.string.editmode_super_folder_title
                        : R.string.editmode_private_folder_title;
                addSpecialFolder(type, getString(title), shortcutsOf(apps));
                break;
            default:
                break;
        }
    }

    /** The screen manager: a card for each desktop page, to add, remove and reorder pages. */
    void showScreenManager() {
        // The menu that opened it closes at once, so that its items take no taps meant for the cards.
        new HideMenuTask(this).run();
        state = STATE_SCREEN_MANAGER;
        screenManager.setVisibility(View.VISIBLE);
        ViewGroup pages = (ViewGroup) findViewById(R.id.screen_manager_pages);
        // The cards are rebuilt from scratch on every call.
        pages.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // A stored home id of -1 makes the first page the home page.
        long home = SettingsPrefs.getHomeScreenId(this);
        for (int i = 0; i < workspace.getPageCount(); i++) {
            View card = inflater.inflate(R.layout.screen_manager_page, pages, false);
            ((TextView) card.findViewById(R.id.screen_page_label)).setText(getString(R.string.screen_manager_page, i + 1));
            TextView homeLabel = (TextView) card.findViewById(R.id.screen_home_label);
            View homeButton = card.findViewById(R.id.screen_home);
            boolean isHome = workspace.getScreenIdAt(i) == home || (home == -1 && i == 0);
            homeButton.setSelected(isHome);
            homeLabel.setVisibility(isHome ? View.VISIBLE : View.GONE);
            homeButton.setOnClickListener(new HomeSelectListener(this, homeLabel));
            // Each card holds its page index in its tag and listeners; indexes go stale after a
            // change, so every add, remove or move rebuilds the cards.
            card.setTag(i);
            card.setOnClickListener(new ScreenCardListener(this, i));
            card.findViewById(R.id.screen_move).setOnClickListener(new ScreenCardListener(this, i));
            card.findViewById(R.id.screen_remove).setOnClickListener(new ScreenCardListener(this, i));
            pages.addView(card);
        }
    }

    void hideScreenManager() {
        state = 0;
        screenManager.setVisibility(View.GONE);
    }

    /** The page ids in rank order, as the store keeps them. */
    private ArrayList<Long> loadScreenIds() {
        // Reuses loadWorkspace, which also loads every item into a result that is then dropped.
        LoadTaskResult result = new LoadTaskResult((byte) 0);
        loadWorkspace(result);
        return result.screenIds;
    }

    /** Writes the pages' order to the store. */
    private void saveScreenRanks(ArrayList<Long> screenIds) {
        // Each page's rank becomes its index in the list, one update per page.
        for (int rank = 0; rank < screenIds.size(); rank++) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("screenRank", rank);
            getContentResolver().update(WorkspaceScreenUris.workspaceScreensUri, values, "_id = ?",
                    new String[] { String.valueOf(screenIds.get(rank)) });
        }
    }

    /** Adds an empty page after the last one. */
    void addScreen() {
        ArrayList<Long> screenIds = loadScreenIds();
        // The new id is one past the highest: ids 1, 2 and 5 give 6 at rank 3, and no pages give
        // id 1 at rank 0.
        long id = 1;
        for (long screenId : screenIds) {
            id = Math.max(id, screenId + 1);
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_id", id);
        values.put("screenRank", screenIds.size());
        getContentResolver().insert(WorkspaceScreenUris.workspaceScreensUri, values);
        // The desktop and the cards are rebuilt to show the new page.
        reloadWorkspace();
        showScreenManager();
    }

    /** Removes a page and the items on it; the last page stays. */
    void removeScreen(int page) {
        ArrayList<Long> screenIds = loadScreenIds();
        // The last page is never removed.
        if (screenIds.size() <= 1) {
            return;
        }
        // page indexes the store's rank order, which matches the desktop because loadWorkspace
        // sorts by screenRank.
        long id = screenIds.remove(page);
        // Walks a copy of workspaceItems while items are removed from the store.
        for (ItemInfo item : new ArrayList<ItemInfo>(LauncherModel.workspaceItems)) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screen == id) {
                LauncherModel.removeItem(this, item);
                if (item instanceof AppItemInfo) {
                    // Widgets also give up their AppWidget id or setup choice.
                    removeWidget((AppItemInfo) item);
                }
            }
        }
        getContentResolver().delete(WorkspaceScreenUris.workspaceScreensUri, "_id = ?",
                new String[] { String.valueOf(id) });
        // Ranks are rewritten to close the gap: removing the middle of 10, 11, 12 leaves 10 at
        // rank 0 and 12 at rank 1.
        saveScreenRanks(screenIds);
        reloadWorkspace();
        showScreenManager();
    }

    /** Moves a page one place to the left. */
    void moveScreenLeft(int page) {
        // The first page cannot move left.
        if (page <= 0) {
            return;
        }
        ArrayList<Long> screenIds = loadScreenIds();
        // Swaps the page with its left neighbour: 10, 11, 12 with page 2 becomes 10, 12, 11.
        screenIds.add(page - 1, screenIds.remove(page));
        saveScreenRanks(screenIds);
        reloadWorkspace();
        showScreenManager();
    }
}
