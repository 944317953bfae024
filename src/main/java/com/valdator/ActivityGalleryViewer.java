/*
 * Full-screen pager over the image URLs a caller left in AppState. The title, list and start index
 * are read once in onCreate; the news screen passes its own imageUrls list here. The page label
 * shows a 1-based position over the count, and GalleryPageChangeListener receives the same list.
 * When this activity receives a configuration change, the toolbar is hidden in landscape and shown
 * in portrait.
 */
package com.valdator;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ActivityGalleryViewer extends ActivityController {
    private GalleryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Toolbar toolbar;
    TextView pageIndicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
        setContentView(R.layout.activity_gallery_viewer);
        // Any failure here silently leaves the screen partly set up.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView textView = (TextView) findViewById(R.id.toolbar_title);
            textView.setText(AppState.galleryTitle);
            ArrayList<String> images = AppState.galleryImages;
            int currentPage = AppState.galleryStartPage;
            pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), images);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setAdapter(pagerAdapter);
            // The page margin is in pixels, so pages sit 15 px apart.
            viewPager.setPageMargin(15);
            // Set after the adapter is attached so the start index applies to it.
            viewPager.setCurrentItem(currentPage);
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            pageIndicator  = (TextView) findViewById(R.id.tvPage);
            // For example, start index 2 of 5 images reads 3/5.
            pageIndicator.setText((currentPage+1) + "/" + images.size());
            viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this, images));
        }catch(Exception ex){
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        try {
            // Other orientation values leave the toolbar as it was.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                toolbar.setVisibility(View.VISIBLE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toolbar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }
    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back goes through AppHelper.finishActivity, the same as the Up button, instead of the
        // default handling.
        AppHelper.getInstance().finishActivity(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                AppHelper.getInstance().finishActivity(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
