package com.elneren.lowidget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.example.demo.ads.AdItem;
import com.elneren.maxlauncher.widget.RecyclingBitmapDrawable;
import com.elneren.maxlauncher.widget.RecyclingImageView;

import java.lang.ref.WeakReference;

/**
 * Loads an ad item's bitmap off the UI thread. The view is held weakly, so a view that is gone by
 * the time the result arrives is left alone.
 */
final class BitmapLoadTask extends AsyncTask
{
	final PicksWidget owner;
	AdItem item;
	final WeakReference imageView;
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		// A null item gives a null result without loading anything.
		return this.item == null ? null : PicksWidget.loadBitmap(this.item);
	}
	
	@Override
	protected final void onPostExecute(Object obj) 
	{
		final Bitmap localBitmap= (Bitmap)obj;
		super.onPostExecute(localBitmap);
		final RecyclingImageView localImageView= (RecyclingImageView)this.imageView.get();
		if(localImageView != null)
		{
			Bitmap finalmap;
			if(this.item != null && (localBitmap != null || !this.item.defaultIcon.isEmpty()))
				localImageView.setOnClickListener(new PicksItemClickListener(this));
			
			// A failed load with a known item falls back to the owner's fallback bitmap.
			if(localBitmap == null && this.item != null)
			{
				finalmap= owner.loadFallbackBitmap(this.item);
			}
			else
			{				
				finalmap= localBitmap;
			}
			
			Drawable finalBitmapDrawable= new RecyclingBitmapDrawable(owner.getResources(), finalmap);
			localImageView.setImageDrawable(finalBitmapDrawable);
		}
	}
	
	public BitmapLoadTask(PicksWidget picksWidget, RecyclingImageView imageView, AdItem item) 
	{
		super();
		this.owner = picksWidget;
		this.item= item;
		this.imageView= new WeakReference(imageView);
	}
	
	
}
