/*
 * Runnable that appends the given view to the activity's videoContainer when it runs.
 */
package com.valdator;

import android.view.View;

final class ViewAdder implements Runnable {
    final View view;
    final ActivityMain activity;

    ViewAdder(ActivityMain activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.videoContainer.addView(view);
    }
}
