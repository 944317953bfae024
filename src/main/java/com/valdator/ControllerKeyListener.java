/*
 * Dialog key hook for the controller screen: the first BACK press, not an auto-repeat, hides the
 * loading indicator.
 */
package com.valdator;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ControllerKeyListener implements DialogInterface.OnKeyListener {
    final ActivityController controller;

    ControllerKeyListener(ActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            controller.hideLoading();
        // Returning false leaves the key unconsumed, so the dialog still runs its own BACK
        // handling.
        return false;
    }
}
