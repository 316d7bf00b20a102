/*
 * A ViewGroup that splits its padded area into countX by countY equal cells. Each child sits at
 * the cell and span in its CellLayout.LayoutParams. onMeasure derives the cell size from the space
 * given and measures each child exactly to its span. onLayout offsets each child by padding plus
 * cell index times cell size. The free-cell searches rebuild an occupancy grid from the children
 * on every call, so they always match the current children. The page also serves as its own apps
 * and item container.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of cells: each child sits at the cell and span of its LayoutParams.
 */
public class CellLayout extends ViewGroup implements AppsContainer {
    /**
     * 4x4 until setGridSize. onMeasure divides by these counts, so they must stay above 0.
     */
    private int countX = 4;
    private int countY = 4;
    /**
     * Set only in onMeasure; 0 before the first measure, which cellAt treats as no grid.
     */
    private int cellWidth;
    private int cellHeight;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where a child sits: its top left cell and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The base width and height are never used for placement; cell and span decide size
            // and position.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        // Cell size depends on the counts, so a new measure and layout are requested.
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    /** A folder of this page has closed: the page is drawn again, its icon shown. */
    void finishFolderAnimation() {
        invalidate();
    }

    /** Lays the page out as a grid of the given size. */
    public void layoutPage(int x, int y) {
        setGridSize(x, y);
    }

    /** Takes the cell counts of the drawer's grid. */
    public void initCellMetrics() {
        DeviceProfile profile = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        // The profile's columns and rows become this page's grid.
        setGridSize(profile.columns, profile.rows);
    }

    /** Keeps the page's gap to its neighbours. */
    public void initGapMetrics() {
        int gap = getResources().getDimensionPixelSize(R.dimen.page_gap);
        // Side padding only; it narrows every cell, since cell width is computed inside the
        // padding.
        setPadding(gap, 0, gap, 0);
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /** The group that holds the page's icons: the page itself. */
    public AppsContainer getAppsContainer() {
        return this;
    }

    /**
     * Adds a child at its cell, if that cell is inside the grid; the child gets childId as its id
     * unless that is -1.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        // Rejects a span that leaves the grid; e.g. cellX 3 with span 2 on a 4-wide grid fails (3
        // + 2 > 4), nothing is added and false returns. Overlap with other children is not
        // checked.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        if (childId != -1) {
            child.setId(childId);
        }
        // Params are already this class's type, so checkLayoutParams accepts them unchanged.
        addView(child, index, params);
        return true;
    }

    /** The cell at a point of the page, or null outside the grid. */
    int[] cellAt(int x, int y) {
        // Points are in page coordinates, so padding is removed first.
        x -= getPaddingLeft();
        y -= getPaddingTop();
        // An unmeasured page (cell size 0) or a point outside the grid gives null; this also keeps
        // the division below from dividing by zero.
        if (cellWidth <= 0 || cellHeight <= 0 || x < 0 || y < 0 || x >= countX * cellWidth
                || y >= countY * cellHeight) {
            return null;
        }
        // E.g. with 90 px cells, a point at (200, 95) after padding gives cell (2, 1).
        return new int[] { x / cellWidth, y / cellHeight };
    }

    /** The child that covers a cell, or null. */
    View getChildAtCell(int cellX, int cellY) {
        // If spans overlap, the first child in child order that covers the cell wins.
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must carry CellLayout params; addView ensures it through
            // checkLayoutParams and generateLayoutParams.
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan && cellY >= lp.cellY
                    && cellY < lp.cellY + lp.cellVSpan) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean[][] occupiedCells() {
        boolean[][] occupied = new boolean[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Spans are clipped to the grid, so a child lying partly outside doesn't index past
            // the array.
            for (int x = Math.max(0, lp.cellX); x < Math.min(countX, lp.cellX + lp.cellHSpan); x++) {
                for (int y = Math.max(0, lp.cellY); y < Math.min(countY, lp.cellY + lp.cellVSpan); y++) {
                    occupied[x][y] = true;
                }
            }
        }
        return occupied;
    }

    /**
     * Finds the first place, row by row, where a span fits on free cells; cellXY gets it, unless
     * it is null.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        boolean[][] occupied = occupiedCells();
        // Row-major scan: the topmost fitting row, then the leftmost column. E.g. a 2x1 span on a
        // 4x4 grid with (0,0) taken lands at (1,0).
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isFree(occupied, x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        // cellXY is left untouched when nothing fits.
        return false;
    }

    /** Whether a span at a cell lies inside the grid on free cells. */
    boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY) {
        // The && chain checks bounds first, so isFree never indexes outside the grid.
        return cellX >= 0 && cellY >= 0 && cellX + spanX <= countX && cellY + spanY <= countY
                && isFree(occupiedCells(), cellX, cellY, spanX, spanY);
    }

    /** Finds a free cell for an item of span x span. */
    public boolean findVacantCell(int[] cellXY, int span) {
        return findCellForSpan(cellXY, span, span);
    }

    /** The group that holds the page's items: the page itself. */
    public CellLayout getIconContainer() {
        return this;
    }

    public CellLayout getItemContainer() {
        return this;
    }

    // Declared here, the drawing-cache switches are open to the pages' pane in this package.
    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    public void setLayersEnabled(boolean enabled) {
        // A hardware layer while enabled, none otherwise.
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Fits an item's span into a desktop page's grid. */
    static void normalizeSpan(ItemInfo item) {
        DeviceProfile grid = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        // Clamped to 1..the profile's numColumns and numRows, not to this page's counts; e.g.
        // spanX 6 on 4 columns becomes 4, and spanX 0 becomes 1.
        item.spanX = Math.max(1, Math.min(item.spanX, grid.numColumns));
        item.spanY = Math.max(1, Math.min(item.spanY, grid.numRows));
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        // The caller must keep the span inside the grid, since an index past it throws.
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** A child added without a cell covers the whole grid. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, countX, countY);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Foreign params are replaced, not converted: any given size is lost and the child covers
        // the whole grid.
        return generateDefaultLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // In a scroll view (an open folder's grid) the height is unbounded: the set height counts.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                && getLayoutParams().height > 0 ? getLayoutParams().height : MeasureSpec.getSize(heightMeasureSpec);
        // Integer division can leave up to countX - 1 spare pixels at the right. E.g. 1000 px
        // wide, 20 px padding each side and 4 columns give 240 px cells.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is forced to exactly its span; 2 columns of 240 px give 480 px.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // E.g. cellX 2 with 20 px left padding and 240 px cells puts the left edge at 500.
            int left = getPaddingLeft() + lp.cellX * cellWidth;
            int top = getPaddingTop() + lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
