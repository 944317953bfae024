/*
 * Sends the user's rating when OK is tapped in the rating dialog. It posts the star count, the
 * trimmed title and comment, and the item's target and id. SubmitResponseListener and
 * SubmitErrorListener handle the reply: they unlock the form, and on success they close the
 * dialog.
 */
package com.valdator;

import android.content.Context;
import android.view.View;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class RatingSubmitClickListener implements View.OnClickListener
{
    final RatingShowListener showListener;

    RatingSubmitClickListener(RatingShowListener showListener)
    {
        this.showListener = showListener;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // Ignore taps while a request is running
            if (showListener.dialog.ratingBar.getRating() > 0 && !(showListener.dialog.progressBar.getVisibility() == View.VISIBLE))
            {
                if (AppHelper.isNetworkConnected((Context) showListener.dialog.context))
                {
                    // Proceed to post rating here
                    showListener.dialog.lockInputs();

                    String act = AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[30];
                    Map<String, String> params = new HashMap<>();
                    params.put(AppState.stringTable[18], showListener.dialog.ratingTarget);
                    params.put(AppState.stringTable[10], showListener.dialog.params.getString(AppState.stringTable[10]) + "");
                    // Stars are truncated to a whole number, e.g. 4.5 is sent as "4".
                    params.put(AppState.stringTable[20], (int)showListener.dialog.ratingBar.getRating() + "");

                    String t = showListener.dialog.titleInput.getText().toString().trim();
                    String c = showListener.dialog.commentInput.getText().toString().trim();

                    params.put(AppState.stringTable[11], t + "");
                    params.put(AppState.stringTable[19], c + "");

                    MyNetworkRequest myRequest = MyNetworkRequest.getInstance();
                    myRequest.makeStringRequest(showListener.dialog.context, act, null, params, new SubmitResponseListener(this), new SubmitErrorListener(this), false);

                }
                else
                {
                    // Offline, a message is shown and the form stays unlocked.
                    AppHelper.getInstance().showMessage(showListener.dialog.context, showListener.dialog.context.getString(R.string.no_network), showListener.dialog.context.getString(R.string.no_network_content));
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
