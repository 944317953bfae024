/*
 * Click handler that opens the supplied navigation drawer from the left edge each time the bound
 * view is tapped.
 */
package com.valdator;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

final class DrawerOpenListener implements View.OnClickListener
{
    final DrawerToggle owner;
    final DrawerLayout drawer;

    DrawerOpenListener(final DrawerToggle owner, final DrawerLayout drawer) {
        this.owner = owner;
        this.drawer = drawer;
    }

    @Override
    public final void onClick(final View view) {
        this.drawer.openDrawer(Gravity.LEFT);
    }
}
