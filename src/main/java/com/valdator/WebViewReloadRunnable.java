package com.valdator;

/**
 * Calls reload on the client's outer object when run.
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
        this.holder.outer.reload();
    }
}
