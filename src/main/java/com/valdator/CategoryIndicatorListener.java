package com.valdator;

/**
 * Opens the link of a tapped indicator item in a web view.
 */
final class CategoryIndicatorListener implements cn.lightsky.infiniteindicator.b.a_2 {
    final ActivityCategory category;
    final int listType;

    CategoryIndicatorListener(ActivityCategory category, int listType) {
        this.category = category;
        this.listType = listType;
    }

    @Override
    public final void a(int position) {
        // A bad position or a missing key throws, and the tap is silently ignored.
        try {
            String url = "";
            // listType 1 reads AppConfig.categories and 2 reads AppConfig.movies; any other value
            // leaves url empty.
            switch (listType) {
                case 1:
                    url = AppConfig.categories.getJSONObject(position).getString(AppConfig.stringTable[32]);
                    break;
                case 2:
                    url = AppConfig.movies.getJSONObject(position).getString(AppConfig.stringTable[32]);
                    break;
            }
            AppHelper.getInstance().openWebView(category, url);
        } catch (Exception e) {
        }
    }
}
