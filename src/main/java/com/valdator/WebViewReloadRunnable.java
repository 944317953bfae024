package com.valdator;

/**
 * Hides the loading that onCreate showed, once the page has finished.
 */
final
class WebViewReloadRunnable implements Runnable
{
    final ActivityWebView.WebClient holder;

    WebViewReloadRunnable(ActivityWebView.WebClient holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        this.holder.outer.hideLoading();
    }
}
