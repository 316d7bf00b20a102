package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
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
    /** The desktop icon being dragged, hidden in its cell meanwhile. */
    private View dragView;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        this.launcher = launcher;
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
        View there = ((CellLayout) getChildAt(getCurrentPage())).getChildAtCell(cell[0], cell[1]);
        return there == null || there == dragView;
    }

    /** Puts a drawer app in the cell as a new shortcut, or moves a desktop item there. */
    @Override
    public void onDrop(DragObject d) {
        int[] cell = cellUnder(d);
        long screen = getScreenIdAt(getCurrentPage());
        if (d.dragInfo instanceof AppInfo) {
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
