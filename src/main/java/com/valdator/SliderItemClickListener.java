/*
 * Opens the link of a tapped slider entry. The position picks the top (1) or bottom (2) ad list,
 * and the index picks the entry in that list.
 */
package com.valdator;

final class SliderItemClickListener implements cn.lightsky.infiniteindicator.b.a_2 {
    final ActivityDetailMovie activity;
    final int position;

    SliderItemClickListener(ActivityDetailMovie activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void a(int index) {
        // If the lookup or the link key fails, the code drops into the catch and nothing opens.
        try {
            // Any other position leaves the url empty, and openWebView is still called with it.
            String url = "";
            if (position == 1) {
                url = AppHelper.getInstance().getInDateEntry(AppState.detailTopAds, index).getString(AppState.stringTable[32]);
            } else if (position == 2) {
                url = AppHelper.getInstance().getInDateEntry(AppState.detailBottomAds, index).getString(AppState.stringTable[32]);
            }
            AppHelper.getInstance().openWebView(activity, url);
        } catch (Exception ex) {
        }
    }
}
