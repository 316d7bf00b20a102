/*
 * Grid view for an apps page that draws a thin horizontal line under the last row of header items.
 * onDraw asks the owning AppsPageView's adapter for its header count and draws only when that
 * count fills whole rows of the column count set through setColumns. setSelection also passes the
 * position to the adapter's selectSection. The paint is built once in the constructor from the
 * display density and the divider color in the settings prefs.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class DividerGridView extends GridView {
    final AppsPageView owner;
    private float density;
    private int columns;
    private Paint dividerPaint;
    public int index;

    public DividerGridView(AppsPageView owner, Context context) {
        super(context);

        this.owner = owner;

        density = context.getResources().getDisplayMetrics().density;
        // Multiplying by 1 leaves the density unchanged; this factor scales both the stroke width
        // and the 8 dp offset below.
        density *= 1;

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(density);
        dividerPaint.setColor(SettingsPrefs.getDividerColor(context));
        // setAlpha must follow setColor, because setColor replaces the alpha; the line is drawn at
        // alpha 50 of 255.
        dividerPaint.setAlpha(50);
        dividerPaint.setAntiAlias(true);
    }

    public final void setColumns(int columns) {
        this.setGravity(Gravity.CENTER);
        this.setNumColumns(columns);
        // Set this before the first draw with headers, since onDraw computes headerCount % columns
        // and a zero here throws ArithmeticException.
        this.columns = columns;
    }

    @Override
    public final void setSelection(int position) {
        super.setSelection(position);
        // The adapter is cast to AppsCustomizeAdapter so the selected position can be passed on to
        // it.
        AppsCustomizeAdapter adapter = (AppsCustomizeAdapter) getAdapter();
        if (adapter != null) {
            adapter.selectSection(position);
        }
        String TAG = "setSelection " + position;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int position = getFirstVisiblePosition();

        // With no adapter there is no header count, so only the grid itself is drawn.
        if (owner.adapter != null) {
            final int headerCount = owner.adapter.getHeaderCount();

            // Divider line below the last row of header items
            if (headerCount > 0 && headerCount % columns == 0) {
                // At the top of the list, child indexes match positions, so the header's last row
                // is children headerCount - columns to headerCount - 1; for example, 8 headers in
                // 4 columns gives children 4 to 7.
                if (position == 0) {
                    View firstCell = getChildAt(headerCount - columns);
                    View lastCell = getChildAt(headerCount - 1);

                    // Header rows below the visible ones have no child yet, and no divider.
                    if (firstCell != null && lastCell != null) {
                        // The line sits 8 dp above the bottom edge of the cells.
                        canvas.drawLine(firstCell.getLeft(), firstCell.getBottom() - (density * 8),
                                lastCell.getRight(), lastCell.getBottom() - (density * 8), dividerPaint);
                    }

                } else if (position == headerCount - columns) {
                    // When the header's last row is the first visible row, its cells are children
                    // 0 to columns - 1.
                    View firstCell = getChildAt(0);
                    View lastCell = getChildAt(columns - 1);

                    canvas.drawLine(firstCell.getLeft(), firstCell.getBottom() - (density * 8),
                            lastCell.getRight(), lastCell.getBottom() - (density * 8), dividerPaint);
                }
            }

        }
    }
}
