/*
 * Draws the current time into the clock widget's four digit images and then schedules the next
 * run. Digits come from one of three sources: preloaded bitmaps, drawables of the chosen style
 * package, or the app's own drawables when that lookup throws.
 */
package com.elneren.lowidget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.elneren.maxlauncher.util.ActivityUtil;

import java.util.Calendar;

final class ClockUpdateRunnable implements Runnable
{

	final ClockWidget owner;
	ClockUpdateRunnable(ClockWidget clockWidget) {
		this.owner = clockWidget;
	}

	@Override
	public final void run() 
	{
	    final int minute = Calendar.getInstance().get(Calendar.MINUTE);
	    int hour;
	    
	    if (DateFormat.is24HourFormat(owner.getContext())) {
			  hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			else {
			  // In 12-hour mode, twelve o'clock reads as hour 0 and is shown as 12; for example,
			  // 12:30 gives hour tens 1 and hour ones 2.
			  hour = Calendar.getInstance().get(Calendar.HOUR);
			  if (hour == 0) {
			    hour = 12;
			  }
			}
	    
	    
	    // A style package that is not installed and is not one of the two built-in names uses the
	    // preloaded bitmaps. These are drawn only when all ten digits 0 to 9 are present;
	    // otherwise the images stay unchanged.
	    if (!ActivityUtil.isPackageInstalled(owner.getContext(), owner.stylePackage) && !owner.stylePackage.equals("com.elneren.maxlauncher.androidL") && !owner.stylePackage.equals("native")) {
	    	if (owner.digitBitmaps.size() == 10) {
	    		// Single-digit hours clear the tens image instead of showing a zero, so 9:05 draws
	    		// blank, 9, 0, 5.
	    		if(hour >= 10){
	    			owner.hourTens.setImageBitmap((Bitmap)owner.digitBitmaps.get(hour / 10));
	    		}else{
	    			owner.hourTens.setImageDrawable(null);
	    		}
	    	    owner.hourOnes.setImageBitmap((Bitmap)owner.digitBitmaps.get(hour % 10));
	    	    owner.minuteTens.setImageBitmap((Bitmap)owner.digitBitmaps.get(minute / 10));
	    	    owner.minuteOnes.setImageBitmap((Bitmap)owner.digitBitmaps.get(minute % 10));
	    	}  
	     } else {
	    	 try {
	    		 if(hour >= 10){
		        	 owner.hourTens.setImageDrawable(owner.getPackageResources().getDrawable(owner.getDigitResId(hour / 10)));
		        }else{
	    			owner.hourTens.setImageDrawable(null);
	    		}
		         owner.hourOnes.setImageDrawable(owner.getPackageResources().getDrawable(owner.getDigitResId(hour % 10)));
		         owner.minuteTens.setImageDrawable(owner.getPackageResources().getDrawable(owner.getDigitResId(minute / 10)));
	             owner.minuteOnes.setImageDrawable(owner.getPackageResources().getDrawable(owner.getDigitResId(minute % 10)));
	  		} catch(Exception e) {
	  			Resources res  = owner.getResources();
	  			if(hour >= 10){
	    			owner.hourTens.setImageDrawable(res.getDrawable(ClockWidget.digitResIds[hour / 10]));
	    		}else{
	    			owner.hourTens.setImageDrawable(null);
	    		}
	  			owner.hourOnes.setImageDrawable(res.getDrawable(ClockWidget.digitResIds[hour % 10]));
	  			owner.minuteTens.setImageDrawable(res.getDrawable(ClockWidget.digitResIds[minute / 10]));
	  			owner.minuteOnes.setImageDrawable(res.getDrawable(ClockWidget.digitResIds[minute % 10]));  		
	  		}
	     }
	     // Runs after the digits are drawn on every path that does not throw, so each run chains
	     // to the next.
	     owner.scheduleNextUpdate();
	  }
}
