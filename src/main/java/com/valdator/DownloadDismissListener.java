/*
 * Runs when the download dialog closes. If the file now exists in the cache folder, it opens the
 * file as a PDF and then posts the item id to a server endpoint. A successful reply redraws the
 * list, and errors are ignored.
 */
package com.valdator;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.my.MyNetworkRequest;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final VideoListAdapter adapter;
    final String fileName;
    final JSONObject item;

    DownloadDismissListener(VideoListAdapter adapter, String fileName, JSONObject item) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.item = item;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            // download=false here, so a failed or cancelled download returns false quietly instead
            // of opening another download dialog.
            if (adapter.checkDownloaded(fileName, item, false)) {
                // The folder is the item's stringTable[32] value with every dot removed, the same
                // path that checkDownloaded tests.
                AppHelper.getInstance().openPdf(adapter.context, AppHelper.getInstance()
                        .getExternalCacheFile(adapter.context, item.getString(AppState.stringTable[32])
                        .replace(".", "") + "/" + fileName));
                // Errors while building the request are swallowed here on their own; the PDF has
                // already been opened by this point.
                try {
                    String videoId = item.getString(AppState.stringTable[10]);
                    Map<String, String> params = new HashMap<>();
                    params.put(AppState.stringTable[10], videoId);
                    MyNetworkRequest.getInstance().makeStringRequest(adapter.context, AppState.stringTable[0] +
                                    AppState.stringTable[62],
                            null, params, new AdapterRefreshListener(adapter), new SilentErrorListener(adapter), false);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
