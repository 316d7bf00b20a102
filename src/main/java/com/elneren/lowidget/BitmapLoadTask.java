/*
 * Loads an item's icon off the main thread and shows it in a recycling image view, using the
 * owner's fallback bitmap when loading yields nothing. The view is held weakly, so a view
 * discarded before the load ends is simply skipped.
 */
package com.elneren.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.example.demo.ads.AdItem;
import com.elneren.maxlauncher.widget.RecyclingBitmapDrawable;
import com.elneren.maxlauncher.widget.RecyclingImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask
{
	final PicksWidget owner;
	AdItem item;
	final WeakReference imageView;
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		return this.item == null ? null : PicksWidget.loadBitmap(this.item);
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		final Bitmap bitmap= (Bitmap)result;
		super.onPostExecute(bitmap);
		final RecyclingImageView view= (RecyclingImageView)this.imageView.get();
		if(view != null)
		{
			Bitmap shownBitmap;
			// Taps are enabled only when there is something real to show: a loaded bitmap or a
			// non-empty default icon. With a null bitmap, this check needs defaultIcon to be
			// non-null.
			if(this.item != null && (bitmap != null || !this.item.defaultIcon.isEmpty()))
				view.setOnClickListener(new PicksItemClickListener(this));
			
			if(bitmap == null && this.item != null)
			{
				shownBitmap= owner.loadFallbackBitmap(this.item);
			}
			else
			{				
				shownBitmap= bitmap;
			}
			
			view.setImageDrawable(new RecyclingBitmapDrawable(owner.getResources(), shownBitmap));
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
