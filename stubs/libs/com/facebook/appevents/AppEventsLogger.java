// Stand-in for the Facebook SDK's app-events logger: logs nothing; no network.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
