package com.valdator;

/**
 * Calls access$3600 on the splash activity when run.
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
        ActivitySplash.access$3600(this.splash);
    }
}
