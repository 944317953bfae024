/*
 * Maps a tapped banner position to a link taken from one of two ad lists in AppState and opens
 * that link in a web view over the category screen.
 */
package com.valdator;

final class CategoryIndicatorListener implements cn.lightsky.infiniteindicator.b.a_2 {
    final ActivityCategory category;
    final int listType;

    CategoryIndicatorListener(ActivityCategory category, int listType) {
        this.category = category;
        this.listType = listType;
    }

    @Override
    public final void a(int position) {
        // Any exception thrown while looking up the entry or opening the link is swallowed, so the
        // tap then has no effect.
        try {
            String url = "";
            // listType 1 reads AppState.homeTopAds and 2 reads AppState.homeBottomAds; any other value
            // leaves url empty.
            switch (listType) {
                case 1:
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeTopAds, position).getString(AppState.stringTable[32]);
                    break;
                case 2:
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeBottomAds, position).getString(AppState.stringTable[32]);
                    break;
            }
            // This runs even when listType matched neither case, so openWebView then receives the
            // empty string.
            AppHelper.getInstance().openWebView(category, url);
        } catch (Exception e) {
        }
    }
}
