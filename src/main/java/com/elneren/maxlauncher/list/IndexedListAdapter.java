/*
 * An adapter that is a section indexer itself and can also carry a separate one, which
 * setSectionIndexer stores and getSectionIndexer returns.
 */
package com.elneren.maxlauncher.list;

import android.widget.BaseAdapter;

import com.elneren.maxlauncher.SectionIndexerCompat;

/**
 * A list adapter whose positions fall into sections; its indexer names them.
 */
public abstract class IndexedListAdapter extends BaseAdapter implements SectionIndexerCompat {
    private SectionIndexerCompat sectionIndexer;

    public void setSectionIndexer(SectionIndexerCompat indexer) {
        sectionIndexer = indexer;
    }

    public SectionIndexerCompat getSectionIndexer() {
        return sectionIndexer;
    }
}
