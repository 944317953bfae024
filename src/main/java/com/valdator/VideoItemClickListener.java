/*
 * Row click handler for the adapter's two modes. Media rows open either a playlist or a detail
 * screen. Document rows first require a PDF viewer, then either open the cached file and report
 * the open to the server, or start a download whose dismiss listener finishes the job. Every
 * failure is swallowed, so a bad row just ignores the click.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.my.MyNetworkRequest;

final class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final JSONObject item;

    VideoItemClickListener(VideoListAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            // In mode "1" the item travels as a JSON string extra. A non-empty playlist stores the
            // item in AppState.selectedVideo and opens ActivityPlaylist. Otherwise the global is
            // cleared and ActivityDetailMovie opens.
            if (adapter.mode.equals("1")) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put(AppState.stringTable[17], item.toString());

                // getString throws if the key is missing, and the outer catch turns that into a
                // click that does nothing.
                String playlist = item.getString(AppState.stringTable[46]);
                Class<?> className = null;
                if (playlist != null && playlist.length() > 0) {
                    AppState.selectedVideo = item;
                    className = ActivityPlaylist.class;
                } else {
                    AppState.selectedVideo = null;
                    className = ActivityDetailMovie.class;
                }

                AppHelper.getInstance().startActivity(adapter.context, className, extras, false);
            } else {
                // url is the item's stringTable[11] value and serves as the file name inside the
                // cache folder.
                String url = item.getString(AppState.stringTable[11]);
                // When no viewer is installed, checkPdfPackage shows the install dialog and
                // returns false, so nothing else runs.
                if (adapter.checkPdfPackage()) {
                    // With download=true, a missing file opens DownloadDialog; opening the file
                    // and reporting it then happen in DownloadDismissListener.
                    if (adapter.checkDownloaded(url, item, true)) {
                        AppHelper.getInstance().openPdf(adapter.context, AppHelper.getInstance().getExternalCacheFile(adapter.context,
                                item.getString( AppState.stringTable[32]).replace(".", "") + "/" + url));
                        // This is the same report as in DownloadDismissListener: the item id is
                        // posted to stringTable[0] plus [62], a successful reply redraws the
                        // adapter, and errors are ignored.
                        try {
                            String videoId = item.getString(AppState.stringTable[10]);
                            Map<String, String> params = new HashMap<>();
                            params.put(AppState.stringTable[10], videoId);
                            MyNetworkRequest.getInstance().makeStringRequest(adapter.context, AppState.stringTable[0] + AppState
                                            .stringTable[62],
                                    null, params, new AdapterRefreshListener(adapter), new SilentErrorListener(adapter), false);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
