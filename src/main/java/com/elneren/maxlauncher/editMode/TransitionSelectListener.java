/*
 * Handles a tap on a page-transition item. It marks the tapped entry as the only selected one
 * across every page of the edit-mode pager, then maps its title to an effect id and a display name
 * and hands both to the launcher. The mapping covers sixteen fixed English titles.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;

import com.elneren.maxlauncher.EditModePagedView;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.PagedViewGridLayout;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;

public final class TransitionSelectListener extends BaseEditModeListener {

    public TransitionSelectListener(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
    }

    @Override
    public final void onClick(View view) {
        // Holds the effect id; it stays null when the title matches none of the names below.
        String str = null;
        // The tapped view must sit in a PagedViewGridLayout whose parent is the EditModePagedView.
        EditModePagedView pagedView = (EditModePagedView) ((PagedViewGridLayout) view.getParent()).getParent();
        // Walks all pages, not just the visible one, so a selection on another page is cleared
        // too; every child's tag must be an EditModeItem.
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            PagedViewGridLayout page = (PagedViewGridLayout) pagedView.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                // Items are matched by title, so every entry that shares the tapped title is
                // marked selected.
                if (((EditModeItem) page.getChildAt(j).getTag()).title.equals(((EditModeItem) view.getTag()).title)) {
                    ((EditModeItem) page.getChildAt(j).getTag()).selected = true;
                    page.getChildAt(j).findViewById(R.id.item_image_selected).setVisibility(View.VISIBLE);
                } else {
                    ((EditModeItem) page.getChildAt(j).getTag()).selected = false;
                    // INVISIBLE, unlike the GONE used in bindItem, keeps the marker's space so the
                    // cells do not shift.
                    page.getChildAt(j).findViewById(R.id.item_image_selected).setVisibility(View.INVISIBLE);
                }
            }
        }
        String str2;
        // An effect is applied only when the tapped view carries an EditModeItem with a title.
        if (view != null && (view.getTag() instanceof EditModeItem) && ((EditModeItem) view.getTag()).title != null) {
            // Most ids follow the title, but some differ: Classic maps to none, Windmill to
            // rotate-up, Wheel to rotate-down and Cross to flip.
            if (((EditModeItem) view.getTag()).title.equals("Classic")) {
                str = "none";
                str2 = "Classic";
            } else if (((EditModeItem) view.getTag()).title.equals("Tablet")) {
                str = "tablet";
                str2 = "Tablet";
            } else if (((EditModeItem) view.getTag()).title.equals("In and Out")) {
                str = "in-and-out";
                str2 = "In and Out";
            } else if (((EditModeItem) view.getTag()).title.equals("Wave")) {
                str = "wave";
                str2 = "Wave";
            } else if (((EditModeItem) view.getTag()).title.equals("Zoom In")) {
                str = "zoom-in";
                str2 = "Zoom In";
            } else if (((EditModeItem) view.getTag()).title.equals("Zoom Out")) {
                str = "zoom-out";
                str2 = "Zoom Out";
            } else if (((EditModeItem) view.getTag()).title.equals("Cube In")) {
                str = "cube-in";
                str2 = "Cube In";
            } else if (((EditModeItem) view.getTag()).title.equals("Cube Out")) {
                str = "cube-out";
                str2 = "Cube Out";
            } else if (((EditModeItem) view.getTag()).title.equals("Stack")) {
                str = "stack";
                str2 = "Stack";
            } else if (((EditModeItem) view.getTag()).title.equals("Windmill")) {
                str = "rotate-up";
                str2 = "Windmill";
            } else if (((EditModeItem) view.getTag()).title.equals("Wheel")) {
                str = "rotate-down";
                str2 = "Wheel";
            } else if (((EditModeItem) view.getTag()).title.equals("Cross")) {
                str = "flip";
                str2 = "Cross";
            } else if (((EditModeItem) view.getTag()).title.equals("Accordian")) {
                str = "accordion";
                str2 = "Accordian";
            } else if (((EditModeItem) view.getTag()).title.equals("Cylinder In")) {
                str = "cylinder-in";
                str2 = "Cylinder In";
            } else if (((EditModeItem) view.getTag()).title.equals("Cylinder Out")) {
                str = "cylinder-out";
                str2 = "Cylinder Out";
            } else if (((EditModeItem) view.getTag()).title.equals("Carousel")) {
                str = "carousel";
                str2 = "Carousel";
            } else {
                // An unknown title passes null for both values to applyTransitionEffect.
                str2 = null;
            }
            this.launcher.applyTransitionEffect(str, str2);
        }
    }
}
