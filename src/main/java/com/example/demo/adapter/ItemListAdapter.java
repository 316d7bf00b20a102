/*
 * Binds ad items into a plain RecyclerView list, one row per item, with icons loaded through a
 * Volley image loader backed by the ImageCacheProvider cache. Each bind fills the icon, title and
 * summary, and, when a click listener is set, attaches click and long-click handlers that report
 * the row's layout position.
 */
package com.example.demo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.demo.LayoutRes;
import com.example.demo.Utils.ImageCacheProvider;
import com.example.demo.Utils.NetUtils;
import com.example.demo.ads.AdItem;

import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter {
	
	private List items;
	private Context context;
	/**
	 * Read at bind time and again by ItemClickListener on each click; rows bound before
	 * setClickListener get no handlers.
	 */
	OnItemClickListener clickListener;
	private  ImageLoader imageLoader;

	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		NetUtils.check();
		// The same list_item layout is inflated for every viewType, including type 1.
		return new ItemViewHolder(this, 
				LayoutInflater.from(context).inflate(LayoutRes.list_item, parent, false));
	}

	@Override
	public final void onBindViewHolder(ViewHolder viewHolder, int position) {
		ItemViewHolder holder = (ItemViewHolder)viewHolder;
		NetUtils.check();
		// Each call re-reads items.get(position), so the list must not change size between getItemCount() and
		// binding.
		holder.imageView.setImageUrl(
				((AdItem)items.get(position)).iconUrl, imageLoader);
		holder.titleView.setText(((AdItem)items.get(position)).title);
		holder.subtitleView.setText(((AdItem)items.get(position)).summary);
		if (clickListener != null) {
			NetUtils.check();
			holder.itemView.
			    setOnClickListener(new ItemClickListener(this, holder));
			holder.itemView.
			    setOnLongClickListener(
					new ItemLongClickListener(this, holder));
		}
	}

	@Override
	public final int getItemCount() {
		NetUtils.check();
		return items.size();
	}

	
	@Override
	public final int getItemViewType(int position) {
		NetUtils.check();
		// The last row reports type 1 and every other row 0: with 5 items, position 4 gives 1 and
		// positions 0 to 3 give 0.
		return position + 1 == getItemCount() ? 1 : 0;
	}
	
	public final void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;		
	}
	
	public ItemListAdapter(Context context, List items) {
		NetUtils.check();
		this.items = items;
		this.context = context;
		// Each adapter builds its own Volley request queue.
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		this.imageLoader = new ImageLoader(requestQueue, 
				ImageCacheProvider.getImageCache(context));
		notifyDataSetChanged();
	}

}
