/*
 * Connects a DrawerLayout to a Toolbar, with the two string resources as the indicator's open and
 * close descriptions.
 */
package com.valdator;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * The toolbar's drawer button opens the drawer through DrawerOpenListener.
 */
final class DrawerToggle extends ActionBarDrawerToggle {

    DrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        super(activity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Set after super, which installs its own navigation handler, so this one replaces it.
        toolbar.setNavigationOnClickListener(new DrawerOpenListener(this, drawer));
    }
}
