package com.valdator;

/**
 * Hides the loading that onCreate showed, once the page has finished.
 */
final
class HideLoadingRunnable implements Runnable
{
    final ActivityWebView.WebClient holder;

    HideLoadingRunnable(ActivityWebView.WebClient holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        this.holder.outer.hideLoading();
    }
}
