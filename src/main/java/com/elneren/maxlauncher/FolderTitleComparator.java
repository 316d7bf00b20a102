/*
 * Raw Comparator for sorting FolderInfo objects by title; any other element type makes compare
 * throw ClassCastException, and a null title throws NullPointerException.
 */
package com.elneren.maxlauncher;

import java.text.Collator;
import java.util.Comparator;

final class FolderTitleComparator implements Comparator {
	final PageCellLayout page;
    FolderTitleComparator(PageCellLayout page) {
        super();
        this.page = page;
    }

    /**
     * Both items must be FolderInfo. Trimmed titles are compared with the default-locale Collator
     * rather than by char codes.
     */
    public final int compare(Object info1, Object info2) {
    	FolderInfo folder1 = (FolderInfo) info1;
    	FolderInfo folder2 = (FolderInfo) info2;
        return Collator.getInstance().compare(folder1.title.toString().trim(), folder2.title.toString().trim());
    }
}
