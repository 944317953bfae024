/*
 * Base activity that adds a reusable loading indicator and sends back and home navigation through
 * AppHelper.finishActivity. showLoading and hideLoading share the dialog and overlay fields, which
 * are created on first use and kept for later calls. onDestroy hides both before the activity goes
 * away.
 */
package com.valdator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class ActivityController extends AppCompatActivity
{
    /**
     * Created on the first showLoading with the panel theme and a ControllerKeyListener, then
     * reused: it is only dismissed, never rebuilt.
     */
    private Dialog progressDialog;
    private RelativeLayout loadingOverlay;

    public final void showLoading()
    {
        try
        {
            // Hiding first keeps repeated calls from stacking; the same dialog and overlay are
            // shown again.
            hideLoading();
            
            if (progressDialog == null)
            {
                progressDialog = new Dialog(this, android.R.style.Theme_Panel);
                progressDialog.setOnKeyListener(new ControllerKeyListener(this));
            }
            progressDialog.show();
            
            if (loadingOverlay == null)
            {
                ProgressBar progressView = new ProgressBar(this, null, android.R.attr.progressBarStyle);
                progressView.setIndeterminate(true);
                progressView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressView.setLayoutParams(layoutParams);
                loadingOverlay = new RelativeLayout(this);
                loadingOverlay.addView(progressView);
                // The overlay joins the window's content view only on the first call; later calls
                // just make it visible, and bringToFront puts it above any views added since.
                ViewGroup mainView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                mainView.addView(loadingOverlay);
            }
            loadingOverlay.setVisibility(View.VISIBLE);
            loadingOverlay.bringToFront();
        }
        catch (Exception e)
        {
        }
    }

    public final void hideLoading()
    {
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            if (loadingOverlay != null)
            {
                loadingOverlay.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        // A loading dialog still showing would outlive its activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs first, and then AppHelper.finishActivity is called as well.
        super.onBackPressed();
        AppHelper.getInstance().finishActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up button finishes through AppHelper just as back does, and returns
            // true to mark the item handled.
            case android.R.id.home:
                AppHelper.getInstance().finishActivity(this);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
