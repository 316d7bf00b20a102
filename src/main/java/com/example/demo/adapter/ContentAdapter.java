/*
 * Binds ad items into a sectioned RecyclerView, loading each icon through a Volley image loader
 * backed by the cache from ImageCacheProvider. SectionedAdapter picks the row type, maps positions
 * and calls the create and bind hooks here, passing bindContent an index into the content list.
 * Native ads (adType 4) register the whole row for their own click handling, while other rows
 * forward clicks to the item listener through ContentClickListener. The footer's ViewStub shows or
 * hides a loading view according to showLoading.
 */
package com.example.demo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.demo.LayoutRes;
import com.example.demo.Utils.ImageCacheProvider;
import com.example.demo.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

public final class ContentAdapter extends SectionedAdapter {

	private List items;
	private Context context = null;
	private int imageSize;
	private View currentView;
	private  ImageLoader imageLoader;
	OnContentItemClickListener itemListener;
	private boolean showLoading;
	
	/**
	 * The same list is handed to the base class, so both read one list whenever it is not null.
	 */
	public ContentAdapter(Context context, ArrayList items) {   
        super(items);
        showLoading = false;
        this.context = context;
        this.items = items;

        // Icons are two ninths of the display width, dividing first: a 1080-pixel width gives 1080
        // / 9 = 120, times 2 = 240; the context must be an Activity or this cast fails.
        imageSize = (((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth() / 9) * 2;
        // Each adapter builds its own Volley request queue for icon loading.
        RequestQueue requestQueue = Volley.newRequestQueue(this.context);
        this.imageLoader = new ImageLoader(requestQueue, ImageCacheProvider.getImageCache(this.context));
    }   
	
	/**
	 * Takes effect on the next footer bind; the adapter is not notified here.
	 */
	public final void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;		
	}

	/**
	 * Only rows bound after this call get click and long-click handlers, since bindContent
	 * attaches them only when a listener is set.
	 */
	public final void setItemListener(OnContentItemClickListener listener) {
		itemListener = listener;
	}
	
    @Override
    public final void bindContent(final ViewHolder holder, int position) {
        // position is already relative to the content list, because the base class subtracts the
        // header count.
        AdItem item = (AdItem) items.get(position);
        ((ContentViewHolder) holder).imageView.setImageUrl(item.iconUrl, imageLoader);
        ((ContentViewHolder) holder).ratingBar.setRating((float)item.getRating());

        // The params are rebuilt on every bind, so a recycled row always gets the square icon
        // size, centred horizontally.
        android.widget.RelativeLayout.LayoutParams params =
    			new android.widget.RelativeLayout.LayoutParams(imageSize, imageSize);
    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	((ContentViewHolder) holder).imageView.setLayoutParams(params);

        ((ContentViewHolder) holder).titleView.setText(item.title);
        
        // items of type 4 hand the whole item view to their native ad
        if (item.adType == 4) {
			if (item.nativeAd != null) {
				// The ad's earlier view registration is dropped before this row's view is
				// registered as its only clickable view.
				item.nativeAd.unregisterView();
				
				List clickableViews = new ArrayList();
				clickableViews.add(holder.itemView);
				item.nativeAd.registerViewForInteraction(holder.itemView, clickableViews);
			}
		}else{
        	if (itemListener != null) {
        	     holder.itemView.setOnClickListener(new ContentClickListener(this, holder));
                 holder.itemView.setOnLongClickListener(new ContentLongClickListener(this, holder));
        	}
		}
    }

    @Override
    public final ViewHolder createContentViewHolder(ViewGroup parent) {
        // currentView always holds the most recently inflated row, whether content, header or
        // footer.
        currentView = LayoutInflater.from(context).inflate(LayoutRes.content_item, parent, false);
        return new ContentViewHolder(currentView);
    }

    @Override
    public final ViewHolder createHeaderViewHolder(ViewGroup parent) {
        currentView = LayoutInflater.from(context).inflate(LayoutRes.content_header, parent, false);
        return new StubViewHolder(currentView);
    }

    @Override
    public final void bindHeader(ViewHolder holder) {
        // This runs the base class's footer hook, which is empty there, so header rows receive no
        // binding.
        super.bindFooter(holder);
    }

    @Override
    public final ViewHolder createFooterViewHolder(ViewGroup parent) {
        currentView = LayoutInflater.from(context).inflate(LayoutRes.content_footer, parent, false);
        return new StubViewHolder(currentView);
    }
    
    @Override
    public final void bindFooter(ViewHolder holder) {
        // When not loading, GONE on the stub also hides any view it has already inflated.
        if (showLoading) {
        	// A stub leaves its parent when inflated; a holder bound again shows what it inflated.
        	if (((StubViewHolder) holder).stub.getParent() != null) {
        	     ((StubViewHolder) holder).stub.inflate();
        	} else {
        	     ((StubViewHolder) holder).stub.setVisibility(View.VISIBLE);
        	}        	
        } else {
        	((StubViewHolder) holder).stub.setVisibility(View.GONE);
        }
    }
    
}
