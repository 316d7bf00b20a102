package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.colorpicker.ColorPickerDialog;
import com.elneren.maxlauncher.editMode.ThemeColorPicker;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The desktop: one CellLayout page per workspace screen, in rank order. Its icons can be dragged
 * to other cells, and items dragged from the drawer can be dropped on its free cells.
 */
public class Workspace extends PagedView implements DropTarget, DragSource {
    private final ArrayList<Long> screenIds = new ArrayList<Long>();
    private Launcher launcher;
    /** Which kinds of gesture are set, as the gesture chooser turns them on and off. */
    public static boolean swipeGestureEnabled;
    public static boolean pinchGestureEnabled;
    public static boolean doubleTapGestureEnabled;
    public static boolean twoFingerSwipeGestureEnabled;
    public static boolean twoFingerRotateGestureEnabled;
    /** A pinch changes the fingers' distance by this factor, a turn their angle by this much. */
    private static final float PINCH_FACTOR = 1.5f;
    private static final double ROTATE_DEGREES = 45;
    private float gestureDownX;
    private float gestureDownY;
    private float gestureStartSpan;
    private double gestureStartAngle;
    /** Fingers of the touch so far; 0 once its gesture is handled. */
    private int gesturePointers;
    private long lastTapTime;
    /** The desktop icon being dragged, hidden in its cell meanwhile. */
    private View dragView;
    /** The span of the item being dragged from edit mode. */
    private int dragSpanX = 1;
    private int dragSpanY = 1;
    private final PageScrollEffect scrollEffect = new PageScrollEffect();
    private final PageZoomEffect zoomEffect = new PageZoomEffect();
    private final PageRotateEffect rotateEffect = new PageRotateEffect();
    private final PageFadeEffect fadeEffect = new PageFadeEffect();
    private final PageTurnEffect turnEffect = new PageTurnEffect();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        this.launcher = launcher;
        swipeGestureEnabled = SettingsPrefs.getSwipeUpAction(launcher) != 0
                || SettingsPrefs.getSwipeDownAction(launcher) != 0;
        pinchGestureEnabled = SettingsPrefs.getPinchInAction(launcher) != 0
                || SettingsPrefs.getPinchOutAction(launcher) != 0;
        doubleTapGestureEnabled = SettingsPrefs.getGestureAction(launcher, "pref_guesture_desktop_double_tap") != 0;
        twoFingerSwipeGestureEnabled = SettingsPrefs.getTwoFingersUpAction(launcher) != 0
                || SettingsPrefs.getTwoFingersDownAction(launcher) != 0;
        twoFingerRotateGestureEnabled = SettingsPrefs.getTwoFingersRotateCcwAction(launcher) != 0
                || SettingsPrefs.getTwoFingersRotateCwAction(launcher) != 0;
        launcher.dragController.addDropTarget(this);
    }

    /** Drops every page. */
    void removeAllScreens() {
        removeAllViews();
        screenIds.clear();
    }

    /** Adds a page for the workspace screen with this id. */
    void addScreen(long screenId, CellLayout page) {
        screenIds.add(screenId);
        addView(page);
    }

    /** The page of a workspace screen, or null. */
    CellLayout getScreenWithId(long screenId) {
        int index = screenIds.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    long getScreenIdAt(int page) {
        return screenIds.get(page);
    }

    int getWorkspaceHeight() {
        return getHeight();
    }

    /** The page being scrolled to, or -1 when the pages stand still. */
    int getNextPage() {
        return isPageMoving() ? getCurrentPage() : -1;
    }

    /** The workspace screen id of a page, or -1. */
    long getIdForScreen(CellLayout layout) {
        int index = indexOfChild(layout);
        return index < 0 ? -1 : screenIds.get(index);
    }

    /** A drag of an app from edit mode leaves the desktop's icons in place. */
    void prepareIconDrag(View v) {
        dragView = null;
        dragSpanX = 1;
        dragSpanY = 1;
    }

    /** The size in pixels of an item of a span on a page. */
    int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        DeviceProfile grid = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        int cellWidth = page != null && page.getCellWidth() > 0 ? page.getCellWidth()
                : Math.max(1, getWidth() / grid.numColumns);
        int cellHeight = page != null && page.getCellHeight() > 0 ? page.getCellHeight()
                : Math.max(1, getHeight() / grid.numRows);
        return new int[] { spanX * cellWidth, spanY * cellHeight };
    }

    /** A widget or shortcut from edit mode is dragged: its span must fit where it drops. */
    void onDragStartedWithItem(AppWidgetItem item, Bitmap preview, boolean clipAlpha) {
        dragView = null;
        dragSpanX = item.spanX;
        dragSpanY = item.spanY;
    }

    /** The desktop takes the grid size of the settings; its items stay in their cells. */
    public void applyGridSize() {
        launcher.applyGridSize();
    }

    /** Picks the desktop labels' colour. */
    public void showColorPicker() {
        ColorPickerDialog dialog = new ColorPickerDialog(launcher,
                SettingsPrefs.getDesktopLabelColor(launcher), false, 0);
        dialog.setOnColorChangedListener(new ThemeColorPicker(launcher, this));
        dialog.show();
    }

    /** Shows the desktop labels, or hides them. */
    public void toggleLabels() {
        boolean hidden = !SettingsPrefs.isDesktopLabelHidden(launcher);
        SettingsPrefs.setDesktopLabelHidden(launcher, hidden);
        for (int page = 0; page < getChildCount(); page++) {
            CellLayout layout = (CellLayout) getChildAt(page);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof BubbleTextView) {
                    ((BubbleTextView) layout.getChildAt(i)).setLabelVisible(!hidden);
                }
            }
        }
    }

    /** Shows the status bar over the launcher, or hides it. */
    public void toggleStatusBar() {
        SettingsPrefs.setStatusBarHidden(launcher, !SettingsPrefs.isStatusBarHidden(launcher));
        launcher.applyStatusBar();
    }

    /** Shows the tools notification, or hides it. */
    public void toggleNotification() {
        SettingsPrefs.setNotificationEnabled(launcher, !SettingsPrefs.isNotificationEnabled(launcher));
        applyNotification(launcher);
    }

    /** Has the launcher's service show (operation 100) or hide (101) the tools notification. */
    static void applyNotification(Launcher launcher) {
        launcher.startService(new Intent(launcher, LauncherService.class)
                .setAction("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")
                .putExtra("extra_tools_notify_operation",
                        SettingsPrefs.isNotificationEnabled(launcher) ? 100 : 101));
    }

    /** Locks the desktop's items in place, or lets them be moved again. */
    public void toggleDesktopLock() {
        SettingsPrefs.setDesktopLocked(launcher, !SettingsPrefs.isDesktopLocked(launcher));
    }

    /** In edit mode each page shows as a panel, so that its cells can be seen; else plain. */
    void setPanelShown(boolean shown) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(shown ? getResources().getColor(R.color.workspace_panel) : Color.TRANSPARENT);
        }
    }

    /** The icon of a folder on a desktop page, or null. */
    View getViewForFolder(FolderInfo folder) {
        for (int page = 0; page < getChildCount(); page++) {
            CellLayout layout = (CellLayout) getChildAt(page);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getTag() == folder) {
                    return layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The page shown now becomes the home page, which the home button goes back to. */
    void selectAsHome() {
        SettingsPrefs.setHomeScreenId(launcher, getScreenIdAt(getCurrentPage()));
    }

    /** The index of the home page; the first page when it is gone. */
    int getHomePage() {
        return Math.max(0, screenIds.indexOf(SettingsPrefs.getHomeScreenId(launcher)));
    }

    /**
     * Turns each page as the chosen transition effect says, by its distance from the middle of
     * the screen.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (launcher == null || getWidth() == 0) {
            return;
        }
        String effect = SettingsPrefs.getTransitionEffectName(launcher);
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            float offset = (l - i * getWidth()) / (float) getWidth();
            scrollEffect.transform(page, offset);
            if (Math.abs(offset) >= 1f) {
                continue;
            }
            if ("zoom-in".equals(effect) || "zoom-out".equals(effect) || "in-and-out".equals(effect)) {
                zoomEffect.transform(page, offset, !"zoom-out".equals(effect));
            } else if ("rotate-up".equals(effect) || "rotate-down".equals(effect)) {
                rotateEffect.transform(page, offset, "rotate-up".equals(effect));
            } else if ("stack".equals(effect) || "wave".equals(effect)) {
                fadeEffect.transform(page, offset);
            } else {
                turnEffect.transform(page, offset, effect);
            }
        }
    }

    /** Ends a scroll in progress when the screen goes off, on the page it was going to. */
    void onScreenOff() {
        setCurrentPage(getCurrentPage());
    }

    @Override
    protected void onPageSwitched(int page) {
        if (launcher != null) {
            launcher.onPageSwitched(page);
        }
    }

    /**
     * Watches the touches on the desktop for the gestures that are set: a vertical swipe with one
     * or two fingers, a pinch, a two-finger turn and a double tap. The launcher runs what each is
     * set to; the touch goes on to the pages and icons as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureDownX = ev.getX();
                gestureDownY = ev.getY();
                gesturePointers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2 && gesturePointers == 1) {
                    gesturePointers = 2;
                    gestureStartSpan = span(ev);
                    gestureStartAngle = angle(ev);
                    gestureDownY = (ev.getY(0) + ev.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() == 2 && gesturePointers == 2) {
                    gesturePointers = 0;
                    onTwoFingerGesture(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gesturePointers == 1) {
                    onOneFingerGesture(ev);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float swipeDistance() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
    }

    private void onOneFingerGesture(MotionEvent ev) {
        float dx = ev.getX() - gestureDownX;
        float dy = ev.getY() - gestureDownY;
        if (Math.abs(dy) > swipeDistance() && Math.abs(dy) > 2 * Math.abs(dx)) {
            if (swipeGestureEnabled) {
                launcher.runGesture(dy < 0 ? "pref_guesture_swipe_up" : "pref_guesture_swipe_down");
            }
        } else if (Math.abs(dx) < swipeDistance() && Math.abs(dy) < swipeDistance()) {
            if (ev.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = 0;
                if (doubleTapGestureEnabled) {
                    launcher.runGesture("pref_guesture_desktop_double_tap");
                }
            } else {
                lastTapTime = ev.getEventTime();
            }
        }
    }

    private void onTwoFingerGesture(MotionEvent ev) {
        float factor = span(ev) / Math.max(1f, gestureStartSpan);
        double turn = angle(ev) - gestureStartAngle;
        float dy = (ev.getY(0) + ev.getY(1)) / 2 - gestureDownY;
        if (factor > PINCH_FACTOR || factor < 1 / PINCH_FACTOR) {
            if (pinchGestureEnabled) {
                launcher.runGesture(factor < 1 ? "pref_guesture_pinch_in" : "pref_guesture_pinch_out");
            }
        } else if (Math.abs(turn) > ROTATE_DEGREES) {
            if (twoFingerRotateGestureEnabled) {
                launcher.runGesture(turn > 0 ? "pref_guesture_two_fingers_rotate_cw"
                        : "pref_guesture_two_fingers_rotate_ccw");
            }
        } else if (Math.abs(dy) > swipeDistance() && twoFingerSwipeGestureEnabled) {
            launcher.runGesture(dy < 0 ? "pref_guesture_two_fingers_up" : "pref_guesture_two_fingers_down");
        }
    }

    private static float span(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    /** The angle of the line between the two fingers, in degrees; it grows clockwise on screen. */
    private static double angle(MotionEvent ev) {
        return Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    /** Starts dragging a view's item; the drag comes from source, the desktop or the drawer. */
    void beginDragShared(View child, DragSource source) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()),
                Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(bitmap));
        int action = DragController.DRAG_ACTION_COPY;
        if (source == this) {
            dragView = child;
            child.setVisibility(View.INVISIBLE);
            action = DragController.DRAG_ACTION_MOVE;
        }
        launcher.dragController.startDrag(child, bitmap, source, child.getTag(), action, null, 1f);
    }

    /** The cell of the current page under the drag, or null off the grid. */
    private int[] cellUnder(DragObject d) {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (page == null) {
            return null;
        }
        int[] pos = launcher.dragController.positionInDragLayer(page);
        return page.cellAt(d.x - pos[0], d.y - pos[1]);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        int[] cell = cellUnder(d);
        if (cell == null) {
            return false;
        }
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (d.dragInfo instanceof AppWidgetItem) {
            return page.isRegionVacant(cell[0], cell[1], dragSpanX, dragSpanY);
        }
        View there = page.getChildAtCell(cell[0], cell[1]);
        return there == null || there == dragView;
    }

    /** Puts a drawer app in the cell as a new shortcut, or moves a desktop item there. */
    @Override
    public void onDrop(DragObject d) {
        int[] cell = cellUnder(d);
        long screen = getScreenIdAt(getCurrentPage());
        if (d.dragInfo instanceof AppWidgetItem) {
            launcher.addItemFromDrop((AppWidgetItem) d.dragInfo, screen, cell);
        } else if (d.dragInfo instanceof AppInfo) {
            ShortcutInfo shortcut = new ShortcutInfo(((AppInfo) d.dragInfo).componentName,
                    launcher.iconCache);
            LauncherModel.addItemToDatabase(launcher, shortcut, ItemInfo.CONTAINER_DESKTOP, screen,
                    cell[0], cell[1]);
            launcher.bindItem(shortcut);
        } else {
            ItemInfo item = (ItemInfo) d.dragInfo;
            LauncherModel.addOrMoveItemInDatabase(launcher, item, ItemInfo.CONTAINER_DESKTOP, screen,
                    cell[0], cell[1]);
            ((ViewGroup) dragView.getParent()).removeView(dragView);
            ((CellLayout) getChildAt(getCurrentPage())).addViewToCellLayout(dragView, -1, -1,
                    new CellLayout.LayoutParams(cell[0], cell[1], item.spanX, item.spanY), true);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    /** The dragged icon shows again where it ended, or leaves with its item when deleted. */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (success && target instanceof DeleteDropTarget && d.dragInfo instanceof AppItemInfo) {
            launcher.removeWidget((AppItemInfo) d.dragInfo);
        }
        if (success && target instanceof DeleteDropTarget) {
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
        dragView.setVisibility(View.VISIBLE);
        dragView = null;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }
}
