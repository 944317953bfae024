/*
 * Handles OK on the restriction dialog by recording acceptance in AppState and then closing the
 * dialog.
 */
package com.valdator;

import android.view.View;

final class RestrictOkClickListener implements View.OnClickListener
{
    final RestrictShowListener showListener;

    RestrictOkClickListener(RestrictShowListener showListener)
    {
        this.showListener = showListener;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // Set before dismiss, so any dismiss handling that reads the flag sees true.
            AppState.restrictAccepted = true;

            showListener.dialog.dismiss();
        }
        catch (Exception e)
        {
        }
    }
}
