/*
 * Adds to Android's SectionIndexer a label for the section that holds a given row; the scroll
 * listener reads it to light the ruler.
 */
package com.elneren.maxlauncher;

import android.widget.SectionIndexer;

/**
 * A section indexer that also names the section of a position.
 */
public interface SectionIndexerCompat extends SectionIndexer {
    String getSectionLabel(int position);
}
