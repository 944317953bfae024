/*
 * Runnable that appends the given TextView to the activity's categoryContainer when run, so the
 * add can be posted rather than done inline.
 */
package com.valdator;

import android.widget.TextView;

final class TextViewAdder implements Runnable {
    final TextView view;
    final ActivityMain activity;

    TextViewAdder(ActivityMain activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.categoryContainer.addView(view);
    }
}
