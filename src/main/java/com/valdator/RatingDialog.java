/*
 * Dialog for rating an item with a star bar, a title and a comment. On construction it fetches the
 * user's existing rating and fills the inputs through UserRatingResponseListener.
 * RatingShowListener rewires OK so that RatingSubmitClickListener can post the rating without
 * closing the dialog. The submit listeners close it on success. A visible progress bar marks a
 * request in flight, and the inputs stay locked meanwhile.
 */
package com.valdator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RatingDialog extends AlertDialog
{

    // Variables
    Context context;
    /**
     * The item's JSON: its id entry is sent with every request, and its title entry becomes the
     * dialog title.
     */
    JSONObject params;
    /**
     * Sent under the same parameter key in both the load and the submit requests.
     */
    String ratingTarget;

    // Ui Widgets
    RatingBar ratingBar;
    EditText titleInput;
    EditText commentInput;
    ProgressBar progressBar;

    // Constructor
    public RatingDialog(Context context, JSONObject params, String ratingTarget)
    {
        super(context, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.style.DialogAlert : 0);
        setCanceledOnTouchOutside(false);
        try
        {
            // Reset here; SubmitResponseListener sets it to true only after a successful submit.
            AppState.ratingSubmitted = false;

            // Initialize variables
            this.context = context;
            this.params = params;
            this.ratingTarget = ratingTarget;

            // Set title
            this.setTitle(params.getString(AppState.stringTable[11]));

            // Initialize view
            Activity activity = ((Activity)context);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);
            this.setView(view);

            // ^Grab inputs
            titleInput = (EditText) view.findViewById(R.id.txtTitle);
            commentInput = (EditText) view.findViewById(R.id.txtComment);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBarGradingDialog);
            TextView ratingStatus = (TextView) view.findViewById(R.id.tvRateStatus);
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratingStatus, context));

            // Initialize buttons
            this.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
            this.setOnShowListener(new RatingShowListener(this));

            this.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.cancel), new RatingCancelListener(this));

        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            // Because it sits in finally, the load request runs even when setup above threw; with
            // the network offline it does nothing.
            submitRating();
        }
    }

    private void submitRating()
    {
        try
        {
            // Offline, nothing is locked and the empty form stays editable.
            if (AppHelper.isNetworkConnected(context))
            {
                lockInputs();
                String act = AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[29];
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppState.stringTable[18], ratingTarget);
                params.put(AppState.stringTable[10], this.params.getString(AppState.stringTable[10]) + "");

                MyNetworkRequest myRequest = MyNetworkRequest.getInstance();
                myRequest.makeStringRequest(context, act, null, params, new UserRatingResponseListener(this), new UserRatingErrorListener(this), false);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The visible progress bar doubles as the busy flag that RatingSubmitClickListener checks
     * before sending.
     */
    final void lockInputs()
    {
        progressBar.setVisibility(View.VISIBLE);

        ratingBar.setEnabled(false);
        titleInput.setEnabled(false);
        commentInput.setEnabled(false);
    }
}
