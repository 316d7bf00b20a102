/*
 * Builds a launcher cell that shows a preview image for a widget type and, when tapped, asks the
 * launcher to place the matching external widget in this cell. The constructor inflates the layout
 * into this view, picks the image and target component from the type, and gives itself to a click
 * listener that reads componentName later.
 */
package com.elneren.lowidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

public  final class AppCustomWidgetView extends LauncherWidgetView
{
	ComponentName componentName = null;
	public AppCustomWidgetView(Context context,int type) 
	{
		super(context);
		LayoutInflater globalInflater = (LayoutInflater)context.
		           getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		globalInflater.inflate(R.layout.appcustom_widget, this);
		
		final View container = this.findViewById(R.id.app_custom);
		ImageView customImg =(ImageView) container.findViewById(R.id.app_custom_img);
		
		
		// Only type 8086 sets an image and a component; any other type keeps the layout's default
		// image and leaves componentName null, so taps place nothing.
		switch(type)
		{
		case 8086:
		{
			customImg.setImageResource(R.drawable.widget_preview_super);
			componentName = new ComponentName("com.kk.superwidget","com.kk.superwidget.receiver.AppWidget_4X1");
			
		}
		break;
		default:
			componentName = null;
			break;
		}
		
		container.setOnClickListener(new WidgetClickListener(this, context));
		
		
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
	
}
