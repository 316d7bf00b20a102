/*
 * Lays rows out as headers, then content, then footers, and routes holder creation and binding to
 * per-section hooks. Positions below the header count are headers, positions at or past headers
 * plus content are footers, and the rest map to content indices by subtracting the header count.
 * Subclasses supply the content hooks and may override the header and footer ones, whose defaults
 * create and bind nothing.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SectionedAdapter extends
		android.support.v7.widget.RecyclerView.Adapter {
	
	/**
	 * Values returned by getItemViewType(int); types 0, 2 and 3 are used, and 1 is not.
	 */
	public static final int VIEW_TYPE_CONTENT = 0;
	public static final int VIEW_TYPE_HEADER = 2;
	public static final int VIEW_TYPE_FOOTER = 3;

	/**
	 * Starts at 0 and is read only by getItemCount.
	 */
	public int state;
	public ArrayList contentItems;
	/**
	 * Only the sizes of the header and footer lists are used; they start empty, so those rows
	 * appear only after callers add to these public lists.
	 */
	public ArrayList headerItems;
	public ArrayList footerItems;
	
	public SectionedAdapter(ArrayList items) {
		// Both private constructors just chain, so every instance is built by the char constructor
		// below.
		this(items, (byte) 0);
	}
	
	private SectionedAdapter(ArrayList items, byte b){this(items, '\0');}
	
	private SectionedAdapter(ArrayList items, char c) {
		// A null list becomes an empty one, so getItemCount() never dereferences null.
		this.contentItems = items == null ?
				new ArrayList() : items ;
		this.headerItems = new ArrayList();
		this.footerItems = new ArrayList();
		contentItems.isEmpty();
		state = 0;
	}

	// any non-zero state shows a single item
	@Override
	public final int getItemCount() {
		return state == 0 ? contentItems.size() + headerItems.size() +
				footerItems.size() : 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// With 1 header, 3 content items and 1 footer, position 0 is a header, positions 1 to 3
		// are content, and position 4 is a footer.
		if (position < headerItems.size()) {
			return VIEW_TYPE_HEADER;
		}
		if (position >= headerItems.size() + contentItems.size()) {
			return VIEW_TYPE_FOOTER;
		}
		return VIEW_TYPE_CONTENT;
	}

	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than header or footer, including unknown ones, gets a content holder.
		return viewType == VIEW_TYPE_HEADER ? createHeaderViewHolder(parent)
				: viewType == VIEW_TYPE_FOOTER ? createFooterViewHolder(parent)
						: createContentViewHolder(parent);
	}

	@Override
	public final void onBindViewHolder(ViewHolder holder, int position) {
		if (position < headerItems.size()) {
			if (headerItems.size() > 0) {
				bindHeader(holder);
			}
		} else if (position >= headerItems.size() + contentItems.size()) {
			if (footerItems.size() > 0) {
				headerItems.size();
				contentItems.size();
				bindFooter(holder);			
			}
		} else {
			// In that example, position 3 binds content index 3 - 1 = 2.
			bindContent(holder, (position-headerItems.size()));
		}		
	}
	
    public abstract void bindContent(ViewHolder holder, int position);
    
    /**
     * Returns null by default, so a subclass that adds header items must override this.
     */
    public ViewHolder createHeaderViewHolder(ViewGroup parent) {
    	return null;
    }

    public void bindHeader(ViewHolder holder) {

    }  
    
    public ViewHolder createFooterViewHolder(ViewGroup parent) {
    	return null;
    }
    
    public void bindFooter(ViewHolder holder) {
    }  

    public abstract ViewHolder createContentViewHolder(ViewGroup parent);
    
}
