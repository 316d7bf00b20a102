/*
 * A CellLayout used only for measurement, with no added behaviour.
 */
package com.elneren.maxlauncher;

import android.content.Context;

/**
 * A page of cells that edit mode's pane only measures, to learn the size its pages get.
 */
public class PagedViewCellLayout extends CellLayout {
    public PagedViewCellLayout(Context context) {
        super(context);
    }
}
