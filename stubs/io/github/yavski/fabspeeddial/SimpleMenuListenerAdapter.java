// Stand-in for FabSpeedDial's SimpleMenuListenerAdapter: receives the tapped menu item.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter {

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
