package com.example.demo.adapter;

import android.content.Context;
import android.support.v7.widget.cn;
import android.support.v7.widget.di;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.s;
import com.android.volley.toolbox.m;
import com.android.volley.toolbox.y;
import com.example.demo.LayoutRes;
import com.example.demo.Utils.ImageCacheProvider;
import com.example.demo.Utils.NetUtils;
import com.example.demo.ads.AdItem;

import java.util.List;

/**
 * Every row inflates list_item whatever view type is passed; the imageLoader is built once and
 * shared by all rows.
 */
public final class ItemListAdapter extends cn {
	
	private List items;
	private Context context;
	OnItemClickListener clickListener;
	private  m imageLoader;

	@Override
	public final di a(ViewGroup parent, int viewType) {
		NetUtils.check();
		return new ItemViewHolder(this, 
				LayoutInflater.from(context).inflate(LayoutRes.list_item, parent, false));
	}

	@Override
	public final void a(di viewHolder, int position) {
		ItemViewHolder holder = (ItemViewHolder)viewHolder;
		NetUtils.check();
		// Each call re-reads items.get(position), so the list must not change size between b() and
		// binding.
		holder.imageView.a(
				((AdItem)items.get(position)).adId, imageLoader);
		holder.titleView.setText(((AdItem)items.get(position)).subtitle);
		holder.subtitleView.setText(((AdItem)items.get(position)).imageUrl);
		// Listeners are attached at bind time, so one set later only reaches rows bound after it.
		if (clickListener != null) {
			NetUtils.check();
			holder.a.
			    setOnClickListener(new ItemClickListener(this, holder));
			holder.a.
			    setOnLongClickListener(
					new ItemLongClickListener(this, holder));
		}
	}

	@Override
	public final int b() {
		NetUtils.check();
		return items.size();
	}

	
	@Override
	public final int a(int position) {
		NetUtils.check();
		// Only the last position gets view type 1, e.g. with 10 items position 9 gives 1 and
		// positions 0 to 8 give 0.
		return position + 1 == b() ? 1 : 0;
	}
	
	public final void setClickListener(OnItemClickListener clickListener2) {
		this.clickListener = clickListener2;		
	}
	
	public ItemListAdapter(Context context, List items) {
		NetUtils.check();
		this.items = items;
		this.context = context;
		s requestQueue = y.a(context);
		this.imageLoader = new m(requestQueue, 
				ImageCacheProvider.getImageCache(context));
		a();
	}

}
