/*
 * When its dialog is dismissed, opens the PDF named key if ensureFileDownloaded returns true. The
 * file is read from the external cache folder named by the object's stringTable[32] value with its
 * dots removed. Any exception is swallowed and nothing opens.
 */
package com.valdator;

import android.content.DialogInterface;

import org.json.JSONObject;

final class MainDownloadDismissListener implements DialogInterface.OnDismissListener {
    final ActivityMain activity;
    final String key;
    final JSONObject object;

    MainDownloadDismissListener(ActivityMain activity, String key, JSONObject object) {
        this.activity = activity;
        this.key = key;
        this.object = object;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            if(activity.ensureFileDownloaded(key, object, false))
                AppHelper.getInstance().openPdf(activity, AppHelper.getInstance().getExternalCacheFile(activity, object.getString(AppState.stringTable[32]).replace(".", "") + "/" + key));
        } catch(Exception e) {

        }
    }
}
