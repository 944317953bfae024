/*
 * Builds the restriction dialog and loads a server image into its layout. OK is wired through
 * RestrictShowListener to RestrictOkClickListener, the only place that sets the acceptance flag.
 * Cancel goes to an empty listener.
 */
package com.valdator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.my.MyImageLoader;

/**
 * Shows a server image with OK and Cancel. AppState.restrictAccepted stays false unless OK is tapped.
 */
public final class RestrictDialog extends AlertDialog
{

    // Variables
    private Context context;

    // Constructor
    public RestrictDialog(Context context, String revealImg)
    {
        super(context, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.style.DialogAlert : 0);
        setCanceledOnTouchOutside(false);
        try
        {
            // Reset on each construction so an earlier acceptance does not carry over.
            AppState.restrictAccepted = false;

            // Initialize variables
            this.context = context;

            // Initialize view
            Activity activity = ((Activity) context);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_restrict, null);
            this.setView(view);

            // Load the restriction image
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            MyImageLoader imageLoader = MyImageLoader.getInstance();

            // The image URL is two table prefixes plus revealImg; the image is cached under
            // revealImg's hash code, sized to the screen width, and uses loading and fallback
            // drawables.
            imageLoader.setImage(imageView, AppState.stringTable[0] + AppState.stringTable[60] + revealImg, revealImg.hashCode() + "", AppHelper.getScreenWidth(context), 0, -1, R.drawable.loading2, R.drawable.noimg2);

            // Initialize buttons
            this.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
            // Because the OK button above has a null listener, RestrictShowListener swaps in the
            // real click handler once the dialog is shown.
            this.setOnShowListener(new RestrictShowListener(this));

            this.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.cancel), new RestrictCancelListener(this));

        }
        catch (Exception e)
        {
            return;
        }
    }
}
