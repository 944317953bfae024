package com.valdator;

final class IndicatorListener implements cn.lightsky.infiniteindicator.b.a_2 {
    final ActivityNews activity;
    final int sectionType;

    IndicatorListener(ActivityNews activity, int sectionType) {
        this.activity = activity;
        this.sectionType = sectionType;
    }

    /**
     * Opens the link of the tapped entry. sectionType 1 reads from homeTopAds and 2 from homeBottomAds,
     * and any other type leaves url empty. An index out of range throws, and nothing opens.
     */
    @Override
    public final void a(int index) {
        try {
            String url = "";
            switch (sectionType) {
                case 1:
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeTopAds, index).getString(AppState.stringTable[32]);
                    break;
                case 2:
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeBottomAds, index).getString(AppState.stringTable[32]);
                    break;
            }
            AppHelper.getInstance().openWebView(activity, url);
        } catch (Exception ignored) {
        }
    }
}
