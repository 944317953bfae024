/*
 * Opens the screen for a tapped drawer row and then closes the drawer. For a category row, the
 * position is passed as an extra under stringTable[4], and the category's stringTable[57] value
 * picks the screen. For a fixed row, the view id decides. Any exception, for example a position
 * beyond categoryList, also skips closing the drawer.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

/**
 * Drawer menu taps. A non-negative position selects an entry in AppState.categoryList. A
 * negative position means a fixed menu row, which is told apart by view id.
 */
final class MenuClickListener implements View.OnClickListener {
    /**
     * The row view given at construction; for fixed rows its id is read instead of the clicked
     * view v.
     */
    final View view;
    final ActivityMain activity;
    final int position;

    MenuClickListener(ActivityMain activity, int pos, View view) {
        this.activity = activity;
        position = pos;
        this.view = view;
    }
    @Override
    public final void onClick(View v) {
        try {
            if(position >= 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put(AppState.stringTable[4], "" + position);
                String categoryType = AppState.categoryList.getJSONObject(position).getString(AppState.stringTable[57]);
                // Types "1" and "2" both open ActivityCategory and "3" opens ActivityNews; any
                // other value opens nothing but still closes the drawer.
                if(categoryType.equals("1")) {
                    AppHelper.getInstance().startActivity(activity, ActivityCategory.class, map, false);
                } else if(categoryType.equals("2")) {
                    AppHelper.getInstance().startActivity(activity, ActivityCategory.class, map, false);
                } else if(categoryType.equals("3")) {
                    AppHelper.getInstance().startActivity(activity, ActivityNews.class, map, false);
                }
            } else {
                switch (view.getId()) {
                    case R.id.linearFavorite:
                        AppHelper.getInstance().startActivity(activity, ActivityFavorite.class, null, false);
                        break;
                    // The Help, About and Setting rows show the same info message; ids not listed
                    // do nothing.
                    case R.id.linearHelp:
                        AppHelper.getInstance().showMessage(activity, activity.getString(R.string.info), activity.getString(R.string.available_soon));
                        break;
                    case R.id.linearAbout:
                        AppHelper.getInstance().showMessage(activity, activity.getString(R.string.info), activity.getString(R.string.available_soon));
                        break;
                    case R.id.linearSetting:
                        AppHelper.getInstance().showMessage(activity, activity.getString(R.string.info), activity.getString(R.string.available_soon));
                        break;
                }
            }
            if(activity.drawerLayout != null)
                activity.drawerLayout.closeDrawers();
        } catch(Exception e) {

        }
    }
}
