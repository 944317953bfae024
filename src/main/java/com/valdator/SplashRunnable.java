package com.valdator;

/**
 * Calls requestOptionDate on the splash activity when run.
 */
final
class SplashRunnable implements Runnable
{
    final ActivitySplash splash;

    SplashRunnable(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void run()
    {
        ActivitySplash.requestOptionDate(this.splash);
    }
}
