/*
 * Implements the a_2 interface from cn.lightsky.infiniteindicator. Its a(int) looks up an entry by
 * index in the list chosen by type and opens that entry's link.
 */
package com.valdator;

/**
 * Opens the link of the tapped entry. Type 1 reads it from AppState.homeTopAds and type 2 from
 * AppState.homeBottomAds.
 */
final
class PlaylistTabListener implements cn.lightsky.infiniteindicator.b.a_2
{
    final ActivityPlaylist activity;
    final int type;

    PlaylistTabListener(ActivityPlaylist activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    public final void a(int i)
    {
        try
        {
            // Starts empty, so a type other than 1 or 2 reaches openWebView with an empty string.
            String url = "";
            switch (this.type)
            {
                case 1:
                    // If getInDateEntry finds no entry for index i, or the entry lacks the key,
                    // the call throws and the catch skips opening anything.
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeTopAds, i).getString(AppState.stringTable[32]);
                    break;

                case 2:
                    url = AppHelper.getInstance().getInDateEntry(AppState.homeBottomAds, i).getString(AppState.stringTable[32]);
                    break;
            }

            AppHelper.getInstance().openWebView(this.activity, url);
        }
        catch (Exception ignored)
        {
        }
    }
}
