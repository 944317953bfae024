/*
 * Feeds the gallery ViewPager one GalleryPageFragment per image path, and all of them share the
 * same list. Reporting POSITION_NONE makes the pager rebuild its pages after each data change.
 * Destroyed pages are also removed from their fragment manager.
 */
package com.valdator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class GalleryPagerAdapter extends FragmentStatePagerAdapter{
	private ArrayList<String> items;
	
    public GalleryPagerAdapter(FragmentManager fm, ArrayList<String> objs){
        super(fm);
        this.items = objs;
    }
    
    @Override
    public final Fragment getItem(int position) {
        return GalleryPageFragment.newInstance(position, this.items);
    }
    
    @Override
    public final int getItemPosition(Object object) {
        // Every item is reported as gone, so each data change recreates the pages rather than
        // keeping the old fragments.
        return PagerAdapter.POSITION_NONE;
    }
    
    @Override
    public final int getCount() {
        // A null list gives an empty pager.
        return (this.items != null)?this.items.size():0;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    	super.destroyItem(container, position, object);
    	// After the superclass has handled the page, the fragment is removed in its own
    	// transaction, and any error there is ignored.
    	removeFragmentFromAdapter((Fragment)object);
    }
    
    private void removeFragmentFromAdapter(Fragment fragment) {
    	try{
	        FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
	        trans.remove(fragment);
	        trans.commit();
    	}
    	catch(Exception e){}
    }
}
