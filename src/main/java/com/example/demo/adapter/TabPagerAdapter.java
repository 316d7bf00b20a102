/*
 * Serves two tabs of AppPicksFragment, creating each fragment once and keeping it in a field, then
 * hiding and showing fragments through the FragmentManager when the pager asks for a page again.
 * The fetch mode decides which constructor argument the second tab receives, while the first tab
 * always gets an empty argument. destroyItem does nothing, so the pager never removes pages.
 */
package com.example.demo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.example.demo.StringRes;
import com.example.demo.apppicks.AppPicksFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private AppPicksFragment firstFragment;
    private AppPicksFragment secondFragment;
    private FragmentManager fragmentManager;
    /**
     * Both the tab count and the titles come from this array, so positions run from 0 to 1.
     */
    private int[] titleIds = { StringRes.tab_title_first,StringRes.tab_title_second };
    
    private Context context;
    private String firstArg, secondArg;
    private int mode;

    public TabPagerAdapter(Context context,FragmentManager fm, 
    		String arg, int fetchMode) {
        super(fm);
        fragmentManager = fm;
        // Mode 1 stores arg as firstArg and mode 2 as secondArg; any other mode keeps neither.
        mode = fetchMode;
        // Only the application context is kept, and it is used solely to resolve tab titles.
        this.context = context.getApplicationContext();
        if (mode == 1) {
              firstArg = arg;
        } else if (mode == 2) {
              secondArg = arg;
        } 
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return context.getResources().getString(titleIds[position]);
    }
    
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		
	}
    
    @Override
    public final Fragment getItem(int position) {
    	Fragment f = null;
    	// Every existing tab is hidden first, but this transaction is committed only on the path
    	// that shows an existing fragment.
    	FragmentTransaction ft = fragmentManager.beginTransaction();
    	if (secondFragment != null) {
    		ft.hide(secondFragment);
    	}  
    	if (firstFragment != null) {
    		ft.hide(firstFragment);
    	}
        switch (position) {
	        case 0:
	            if (firstFragment == null) {
	            	// A new fragment is returned for the pager to add; once the field is set,
	            	// later calls show it and return null.
	            	firstFragment = AppPicksFragment.newInstance("", true, mode);
		            f = firstFragment;
	            } else {
	            	ft.show(firstFragment).commit();
	            }
	            break;
	        case 1:
	        	if (secondFragment == null) {
		            // With any mode other than 1 or 2 no second fragment is created, and getItem
		            // returns null.
		            if (mode == 1) {
		            	secondFragment = AppPicksFragment.newInstance(firstArg, false, mode);
		            } else if (mode == 2) {
		            	secondFragment = AppPicksFragment.newInstance(secondArg, false, mode);
		            } 
		            f = secondFragment;
	        	} else {
	        		ft.show(secondFragment).commit();
	        	}
	            break;
        }
        
        return f;
    }

    @Override
    public final int getCount() {
        return titleIds.length;
    }

}
